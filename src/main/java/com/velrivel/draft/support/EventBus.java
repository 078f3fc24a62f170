/*
 * Turns a shared WebSocketClient into typed RxJava streams and sends a few client events back over
 * it. Each stream method fills an id into a channel template, asks the client for one event name
 * on that channel, and decodes each event's data string with the shared Gson, mostly through
 * parseEvent. List methods repeat this per draft, booking, game or contest and merge the results
 * into one Observable. Lobby-facing streams wrap each decoded item in a LobbyAmountUpdate whose
 * State tells the subscriber to add, remove or refresh a row.
 */
package com.velrivel.draft.support;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velrivel.draft.api.responses.ActiveParticipantsUpdate;
import com.velrivel.draft.api.responses.AuctionNominationResponse;
import com.velrivel.draft.api.responses.AuctionPrivateBidResponse;
import com.velrivel.draft.api.responses.AwardNominationResponse;
import com.velrivel.draft.api.responses.ContestsStatus;
import com.velrivel.draft.api.responses.EmojiReactResponse;
import com.velrivel.draft.api.responses.PlayerAwardedResponse;
import com.velrivel.draft.api.responses.SeriesBooking;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.BookingEvent;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Draftable;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.Event;
import com.velrivel.draft.models.LobbyAmount;
import com.velrivel.draft.models.LobbyAmountUpdate;
import com.velrivel.draft.models.NewPick;
import com.velrivel.draft.models.PlayerUpdate;
import com.velrivel.draft.models.SlateStarted;
import com.velrivel.draft.models.Ticket;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.models.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Singleton, so every injected caller within one object graph shares the same client and Gson.
 */
@Singleton
public class EventBus {
    /**
     * Templates ending in _%s take an id through String.format, so draft id "42" gives "draft_42";
     * constants without %s are event names matched within a channel.
     */
    private static final String TOURNAMENT_CHANNEL = "tournament_%s";
    private static final String CONTEST_CHANNEL = "contest_%s";
    private static final String LOBBY_CHANNEL = "lobby_%s";
    private static final String DRAFT_CHANNEL = "draft_%s";
    private static final String DRAFT_PRIVATE_CHANNEL = "private-draft_%s";
    private static final String USER_CASH_CHANNEL = "private-user_%s";
    /**
     * Although named as a channel, this value is passed as the event name on the private user
     * channel in userSwappableStatusUpdate.
     */
    private static final String USER_SWAP_UPDATE_CHANNEL = "swappable_update";
    private static final String USER_CASH_EVENT = "cash_update";
    private static final String USER_STATE_EVENT = "verification_status_update";
    private static final String NEW_TICKET_EVENT = "new_ticket";
    private static final String REMOVE_TICKET_EVENT = "remove_ticket";
    private static final String DRAFT_NEW_PICK_EVENT = "v2_new_pick";
    private static final String PLAYER_SWAPPED_EVENT = "v2_player_swapped";
    private static final String PLAYER_STAT_EVENT = "stat_update";
    private static final String V2_STAT_UPDATE = "v2_stat_update";
    private static final String DRAFT_UPDATE_EVENT = "v2_draft_update";
    private static final String DRAFT_ACTIVE_PARTICIPANTS_EVENT = "v2_update_active_participants";
    private static final String DRAFT_AMOUNT_UPDATE_EVENT = "draft_amount_update";
    private static final String DRAFT_STATE_CHANGED_EVENT = "state_change";
    private static final String DRAFT_REMOVAL_EVENT = "removal";
    private static final String UPDATE_ACTIVE_PARTICIPANTS_EVENT = "update_active_participants";
    private static final String SLATE_STARTED_EVENT = "slate_started";
    private static final String TIME_WINDOW_ADD_AMOUNT_EVENT = "add_sit_and_go";
    private static final String TIME_WINDOW_REMOVE_AMOUNT_EVENT = "remove_sit_and_go";
    private static final String MY_LOBBY_CHANNEL = "my_lobby_%s";
    private static final String FOLLOWING_CHANNEL = "following_%s";
    private static final String FOLLOWING_DRAFT_ADDED_EVENT = "v2_add_draft";
    /**
     * Prefix joined to a game id by concat rather than format, so id "g1" gives "event_g1".
     */
    private static final String GAME_UPDATE = "event_";
    private static final String BOOKING_STAT_CHANNEL = "booking_%s";
    /**
     * Two placeholders filled in order, section id then booking id: section 3 and booking 9 give
     * "section_id_3_booking_9".
     */
    private static final String SUMMARY_STAT_CHANNEL = "section_id_%s_booking_%s";
    private static final String HOME_SCREEN_CHANNEL = "home_screen_%s";
    private static final String HOME_SCREEN_NEW_DRAFT_EVENT = "v2_new_draft";
    private static final String NOMINATION_EVENT = "new_nomination";
    private static final String PLAYER_AWARDED = "award_booking";
    private static final String PRIVATE_AUCTION_EVENT = "client-bid";
    private static final String EMOJI_REACT_EVENT = "client-react";
    private static final String AWARD_NEW_NOMINATION = "award_new_nomination";

    /**
     * Source of every incoming stream and target of both trigger methods; connection state lives
     * only here.
     */
    private final WebSocketClient client;
    /**
     * Decodes every incoming payload and encodes the outgoing trigger payloads.
     */
    private final Gson gson;

    @Inject
    public EventBus(WebSocketClient client, Gson gson) {
        this.client = client;
        this.gson = gson;
    }

    /**
     * Calls client.connect only when the client reports it is not connected, so repeated calls
     * while connected do not reach it again.
     */
    public void connect(User user) {
        if (!client.isConnected()) {
            client.connect(user);
        }
    }

    /**
     * Passes the client's connection-state stream through unchanged.
     */
    public Observable<Boolean> connected() {
        return client.connected();
    }

    /**
     * Cash and verification updates, new tickets and removed tickets all arrive on the same
     * private user channel and are told apart only by event name; user id 5 gives
     * "private-user_5".
     */
    public Observable<User> userCash(User user) {
        String channelName = String.format(USER_CASH_CHANNEL, user.getId());
        return client.fromChannel(channelName, USER_CASH_EVENT)
                .map(e -> {
                    // For a plain class, a TypeToken type decodes the same as passing the class,
                    // which is what parseEvent does elsewhere.
                    Type type = new TypeToken<User>() {
                    }.getType();
                    User returned = gson.fromJson(e.getData(), type);
                    return returned;
                });
    }

    public Observable<User> userState(User user) {
        String channelName = String.format(USER_CASH_CHANNEL, user.getId());
        return client.fromChannel(channelName, USER_STATE_EVENT)
                .map(e -> {
                    Type type = new TypeToken<User>() {
                    }.getType();
                    User returned = gson.fromJson(e.getData(), type);
                    return returned;
                });
    }

    public Observable<Ticket> newTicket(User user) {
        String channelName = String.format(USER_CASH_CHANNEL, user.getId());
        return client.fromChannel(channelName, NEW_TICKET_EVENT)
                .map(e -> {
                    Type type = new TypeToken<Ticket>() {
                    }.getType();
                    Ticket returned = gson.fromJson(e.getData(), type);
                    return returned;
                });
    }

    public Observable<Ticket> removeTicket(User user) {
        String channelName = String.format(USER_CASH_CHANNEL, user.getId());
        return client.fromChannel(channelName, REMOVE_TICKET_EVENT)
                .map(e -> {
                    Type type = new TypeToken<Ticket>() {
                    }.getType();
                    Ticket returned = gson.fromJson(e.getData(), type);
                    return returned;
                });
    }

    /**
     * The methods below on draft_<id> share one channel per draft and differ only in event name
     * and target type.
     */
    public Observable<Draft> draftRemoval(Draft draft) {
        String channelName = String.format(DRAFT_CHANNEL, draft.getId());
        return client.fromChannel(channelName, DRAFT_REMOVAL_EVENT)
                .map(e -> parseEvent(Draft.class, e));
    }

    /**
     * The payload is decoded as a Draft and emitted under the wider Draftable type.
     */
    public Observable<Draftable> homeScreen(User user) {
        String channelName = String.format(HOME_SCREEN_CHANNEL, user.getId());
        return client.fromChannel(channelName, HOME_SCREEN_NEW_DRAFT_EVENT)
                .map(e -> {
                    return parseEvent(Draft.class, e);
                });
    }

    public Observable<Draft> draftState(Draft draft) {
        String channelName = String.format(DRAFT_CHANNEL, draft.getId());
        return client.fromChannel(channelName, DRAFT_STATE_CHANGED_EVENT)
                .map(e -> {
                    return parseEvent(Draft.class, e);
                });
    }

    public Observable<Draft> draftUpdate(Draft draft) {
        String channelName = String.format(DRAFT_CHANNEL, draft.getId());
        return client.fromChannel(channelName, DRAFT_UPDATE_EVENT)
                .map(e -> parseEvent(Draft.class, e));
    }

    public Observable<Draft> draftAmountUpdate(Draft draft) {
        String channelName = String.format(DRAFT_CHANNEL, draft.getId());
        return client.fromChannel(channelName, DRAFT_AMOUNT_UPDATE_EVENT)
                .map(e -> parseEvent(Draft.class, e));
    }

    /**
     * Same stream as draftUpdate(Draft), keyed by a raw id for callers that hold only the id.
     */
    public Observable<Draft> draftUpdate(String draftId) {
        String channelName = String.format(DRAFT_CHANNEL, draftId);
        return client.fromChannel(channelName, DRAFT_UPDATE_EVENT)
                .map(e -> parseEvent(Draft.class, e));
    }

    public Observable<NewPick> newPick(Draft draft) {
        String channelName = String.format(DRAFT_CHANNEL, draft.getId());
        return client.fromChannel(channelName, DRAFT_NEW_PICK_EVENT)
                .map(e -> parseEvent(NewPick.class, e));
    }

    /**
     * Swap events are decoded into the NewPick shape, so subscribers handle a swap with the same
     * type as a pick.
     */
    public Observable<NewPick> playerSwapped(Draft draft) {
        String channelName = String.format(DRAFT_CHANNEL, draft.getId());
        return client.fromChannel(channelName, PLAYER_SWAPPED_EVENT)
                .map(e -> parseEvent(NewPick.class, e));
    }

    public Observable<ActiveParticipantsUpdate> activeParticipants(Draft draft) {
        String channelName = String.format(DRAFT_CHANNEL, draft.getId());
        return client.fromChannel(channelName, DRAFT_ACTIVE_PARTICIPANTS_EVENT)
                .map(e -> parseEvent(ActiveParticipantsUpdate.class, e));
    }

    /**
     * One stream per distinct booking channel of this draft, merged; bookings sharing an id
     * collapse into one channel in the set. A draft with no bookings gives an empty merge, which
     * completes without items.
     */
    public Observable<PlayerUpdate> playersStats(Draft draft) {
        Set<String> names = getPlayerStatChannelNames(Collections.singletonList(draft));
        List<Observable<PlayerUpdate>> observables = new ArrayList<>();
        for (String name : names) {
            Observable<PlayerUpdate> channel = client.fromChannel(name, V2_STAT_UPDATE)
                    .map(e -> parseEvent(PlayerUpdate.class, e));
            observables.add(channel);
        }
        return Observable.merge(observables);
    }

    /**
     * Same pattern on section-scoped summary channels built from the draft's own bookings.
     */
    public Observable<PlayerUpdate> playerStatSummary(Draft draft) {
        Set<String> names = getPlayerSummaryStatChannelNames(Collections.singletonList(draft));
        List<Observable<PlayerUpdate>> observables = new ArrayList<>();
        for (String name : names) {
            Observable<PlayerUpdate> channel = client.fromChannel(name, V2_STAT_UPDATE)
                    .map(e -> parseEvent(PlayerUpdate.class, e));
            observables.add(channel);
        }
        return Observable.merge(observables);
    }

    /**
     * Takes booking ids from the given series bookings instead of the draft's bookings, still
     * scoped by the draft's section id.
     */
    public Observable<PlayerUpdate> playerStatSummary(Draft draft, List<SeriesBooking> seriesBookings) {
        Set<String> names = getPlayerSummaryStatChannelNames(Collections.singletonList(draft), seriesBookings);
        List<Observable<PlayerUpdate>> observables = new ArrayList<>();
        for (String name : names) {
            Observable<PlayerUpdate> channel = client.fromChannel(name, V2_STAT_UPDATE)
                    .map(e -> parseEvent(PlayerUpdate.class, e));
            observables.add(channel);
        }
        return Observable.merge(observables);
    }

    /**
     * Merges one stream per followed user's following_<id> channel with the caller's own
     * my_lobby_<id> channel, all on the same add-draft event and all mapped to ADD updates; with
     * an empty userIds list only the own-lobby stream remains.
     */
    public Observable<LobbyAmountUpdate> following(User user, List<String> userIds) {
        List<Observable<LobbyAmountUpdate>> observables = new ArrayList<>();
        for (String userId : userIds) {
            String channelName = String.format(FOLLOWING_CHANNEL, userId);
            Observable<LobbyAmountUpdate> followingUpdate = client.fromChannel(channelName, FOLLOWING_DRAFT_ADDED_EVENT)
                    .map(e -> {
                        return new LobbyAmountUpdate(LobbyAmountUpdate.State.ADD,
                                parseEvent(Draft.class, e));
                    });
            observables.add(followingUpdate);
        }

        String myChannelName = String.format(MY_LOBBY_CHANNEL, user.getId());
        Observable<LobbyAmountUpdate> myLobbyUpdate = client.fromChannel(myChannelName, FOLLOWING_DRAFT_ADDED_EVENT)
                .map(e -> {
                    return new LobbyAmountUpdate(LobbyAmountUpdate.State.ADD,
                            parseEvent(Draft.class, e));
                });
        observables.add(myLobbyUpdate);

        return Observable.merge(observables);
    }

    /**
     * This payload is a JSON array: it is decoded as a List<LobbyAmount>, flattened with flatMap,
     * and each element becomes its own ACTIVE_PARTICIPANTS update, so an array of three amounts
     * yields three emissions and an empty array yields none.
     */
    public Observable<LobbyAmountUpdate> lobbySitAndGoParticipants(String lobbyId) {
        String channelName = String.format(LOBBY_CHANNEL, lobbyId);
        return client.fromChannel(channelName, UPDATE_ACTIVE_PARTICIPANTS_EVENT)
                .map(e -> gson.<List<LobbyAmount>>fromJson(e.getData(), new TypeToken<List<LobbyAmount>>() {
                }.getType()))
                .flatMap(Observable::from)
                .map(lobbyAmount -> new LobbyAmountUpdate(LobbyAmountUpdate.State.ACTIVE_PARTICIPANTS, lobbyAmount));
    }

    /**
     * The lobby channel events here map to SLATE_STARTED, ADD or REMOVE updates carrying the
     * decoded LobbyAmount, so one subscriber can merge them and switch on State.
     */
    public Observable<LobbyAmountUpdate> slateStart(String lobbyId) {
        String channelName = String.format(LOBBY_CHANNEL, lobbyId);
        return client.fromChannel(channelName, SLATE_STARTED_EVENT)
                .map(e -> {
                    return new LobbyAmountUpdate(LobbyAmountUpdate.State.SLATE_STARTED,
                            parseEvent(LobbyAmount.class, e));
                });
    }

    public Observable<LobbyAmountUpdate> addTimeWindow(String lobbyId) {
        String channelName = String.format(LOBBY_CHANNEL, lobbyId);
        return client.fromChannel(channelName, TIME_WINDOW_ADD_AMOUNT_EVENT)
                .map(e -> {
                    return new LobbyAmountUpdate(LobbyAmountUpdate.State.ADD,
                            parseEvent(LobbyAmount.class, e));
                });
    }

    public Observable<LobbyAmountUpdate> removeTimeWindow(String lobbyId) {
        String channelName = String.format(LOBBY_CHANNEL, lobbyId);
        return client.fromChannel(channelName, TIME_WINDOW_REMOVE_AMOUNT_EVENT)
                .map(e -> {
                    return new LobbyAmountUpdate(LobbyAmountUpdate.State.REMOVE,
                            parseEvent(LobbyAmount.class, e));
                });
    }

    /**
     * For each draft, two streams on the same draft channel are added, participant counts and
     * removals; the 5 is only an initial list capacity.
     */
    public Observable<LobbyAmountUpdate> draftListUpdates(List<Draft> drafts) {
        List<Observable<LobbyAmountUpdate>> observables = new ArrayList<>(5);
        for (Draft draft : drafts) {
            String channelName = String.format(DRAFT_CHANNEL, draft.getId());
            final Observable<LobbyAmountUpdate> swipeParticipants = draftActiveParticipantsUpdate(draft);
            observables.add(swipeParticipants);

            final Observable<LobbyAmountUpdate> removal = client.fromChannel(channelName, DRAFT_REMOVAL_EVENT)
                    .map(e -> {
                        return new LobbyAmountUpdate(LobbyAmountUpdate.State.REMOVE,
                                parseEvent(Draft.class, e));
                    });
            observables.add(removal);
        }
        return Observable.merge(observables);
    }

    /**
     * Decodes the payload as a full Draft and tags it ACTIVE_PARTICIPANTS for lobby lists.
     */
    public Observable<LobbyAmountUpdate> draftActiveParticipantsUpdate(Draft draft) {
        final String activeParticipantChannelName = String.format(DRAFT_CHANNEL, draft.getId());
        return client.fromChannel(activeParticipantChannelName, DRAFT_ACTIVE_PARTICIPANTS_EVENT)
                .map(e -> new LobbyAmountUpdate(LobbyAmountUpdate.State.ACTIVE_PARTICIPANTS, parseEvent(Draft.class, e)));
    }

    /**
     * Merges the participant stream of each tournament; an empty list gives a merged stream that
     * completes at once.
     */
    public Observable<LobbyAmountUpdate> tournamentListParticipantUpdates(List<Tournament> tournaments) {
        List<Observable<LobbyAmountUpdate>> observables = new ArrayList<>(5);
        for (Tournament tournament : tournaments) {
            observables.add(tournamentParticipantUpdates(tournament.getId()));
        }
        return Observable.merge(observables);
    }

    /**
     * Per contest, participant counts plus removals, both on contest_<id>; the removal event name
     * is the one drafts use, but the payload is read as a LobbyAmount.
     */
    public Observable<LobbyAmountUpdate> dreamTeamListUpdates(List<DreamTeamContest> dreamTeamContests) {
        List<Observable<LobbyAmountUpdate>> observables = new ArrayList<>(5);
        for (DreamTeamContest dreamTeamContest : dreamTeamContests) {
            observables.add(dreamTeamParticipantsUpdate(dreamTeamContest.getId()));

            String channelName = String.format(CONTEST_CHANNEL, dreamTeamContest.getId());
            final Observable<LobbyAmountUpdate> removal = client.fromChannel(channelName, DRAFT_REMOVAL_EVENT)
                    .map(e -> {
                        return new LobbyAmountUpdate(LobbyAmountUpdate.State.REMOVE,
                                parseEvent(LobbyAmount.class, e));
                    });
            observables.add(removal);
        }
        return Observable.merge(observables);
    }

    /**
     * Decodes with Gson directly, the same result parseEvent would give, then tags it
     * ACTIVE_PARTICIPANTS.
     */
    public Observable<LobbyAmountUpdate> tournamentParticipantUpdates(String tournamentId) {
        String channelName = String.format(TOURNAMENT_CHANNEL, tournamentId);
        return client.fromChannel(channelName, UPDATE_ACTIVE_PARTICIPANTS_EVENT)
                .map(e -> {
                    LobbyAmount returned = gson.fromJson(e.getData(), LobbyAmount.class);
                    return returned;
                }).map(lobbyAmount -> new LobbyAmountUpdate(LobbyAmountUpdate.State.ACTIVE_PARTICIPANTS, lobbyAmount));
    }

    public Observable<LobbyAmountUpdate> dreamTeamParticipantsUpdate(String contestId) {
        String channelName = String.format(CONTEST_CHANNEL, contestId);
        return client.fromChannel(channelName, UPDATE_ACTIVE_PARTICIPANTS_EVENT)
                .map(e -> new LobbyAmountUpdate(LobbyAmountUpdate.State.ACTIVE_PARTICIPANTS,
                        parseEvent(LobbyAmount.class, e)));
    }

    /**
     * One stream per distinct game of the draft, each throttled to the last event in every 500 ms
     * window before decoding: score updates at 100, 200 and 300 ms into one window yield only the
     * 300 ms one, and the dropped ones are never parsed.
     */
    public Observable<BookingEvent> gameScoreUpdates(Draft draft) {
        Set<String> channelNames = getGameChannelNames(draft);
        List<Observable<BookingEvent>> observables = new ArrayList<>(channelNames.size());
        for (String name : channelNames) {
            observables.add(client.fromChannel(name, "score_update")
                    .throttleLast(500, TimeUnit.MILLISECONDS)
                    .map(e -> parseEvent(BookingEvent.class, e)));
        }
        return Observable.merge(observables);
    }

    /**
     * Same throttled, merged pattern for game state changes.
     */
    public Observable<BookingEvent> gameStateUpdates(Draft draft) {
        Set<String> channelNames = getGameChannelNames(draft);
        List<Observable<BookingEvent>> observables = new ArrayList<>(channelNames.size());
        for (String name : channelNames) {
            observables.add(client.fromChannel(name, "state_update")
                    .throttleLast(500, TimeUnit.MILLISECONDS)
                    .map(e -> parseEvent(BookingEvent.class, e)));
        }
        return Observable.merge(observables);
    }

    /**
     * The set removes duplicate game ids, so two events with the same id produce one channel; 20
     * is an initial capacity, not a limit.
     */
    private Set<String> getGameChannelNames(Draft draft) {
        final Set<String> names = new HashSet<>(20);
        for (BookingEvent gameState : draft.getEvents()) {
            String name = GAME_UPDATE.concat(gameState.getId());
            names.add(name);
        }
        return names;
    }

    /**
     * Delegates to the shared client that every stream here reads from.
     */
    public void disconnect() {
        client.disconnect();
    }

    /**
     * Nested loops over each draft's bookings; the callers here pass a single-draft list.
     */
    private Set<String> getPlayerStatChannelNames(List<Draft> drafts) {
        final Set<String> names = new HashSet<>(20);
        for (Draft draft : drafts) {
            for (Booking booking : draft.getBookings()) {
                String name = String.format(BOOKING_STAT_CHANNEL, booking.getId());
                names.add(name);
            }
        }
        return names;
    }

    private Set<String> getPlayerSummaryStatChannelNames(List<Draft> drafts) {
        final Set<String> names = new HashSet<>(20);
        for (Draft draft : drafts) {
            for (Booking booking : draft.getBookings()) {
                String name = String.format(SUMMARY_STAT_CHANNEL, draft.getSectionId(), booking.getId());
                names.add(name);
            }
        }
        return names;
    }

    private Set<String> getPlayerSummaryStatChannelNames(List<Draft> drafts, List<SeriesBooking> seriesBookings) {
        final Set<String> names = new HashSet<>(20);
        for (Draft draft : drafts) {
            for (SeriesBooking booking : seriesBookings) {
                String name = String.format(SUMMARY_STAT_CHANNEL, draft.getSectionId(), booking.getId());
                names.add(name);
            }
        }
        return names;
    }

    /**
     * Auction nomination, award and combined award-plus-nomination events all come on the public
     * draft channel.
     */
    public Observable<AuctionNominationResponse> nominationEvents(Draft draft) {
        String channelName = String.format(DRAFT_CHANNEL, draft.getId());
        return client.fromChannel(channelName, NOMINATION_EVENT)
                .map(e -> parseEvent(AuctionNominationResponse.class, e));
    }

    public Observable<PlayerAwardedResponse> playerAwarded(Draft draft) {
        String channelName = String.format(DRAFT_CHANNEL, draft.getId());
        return client.fromChannel(channelName, PLAYER_AWARDED)
                .map(e -> parseEvent(PlayerAwardedResponse.class, e));
    }

    public Observable<AwardNominationResponse> awardAndNominationEvent(Draft draft) {
        String channelName = String.format(DRAFT_CHANNEL, draft.getId());
        return client.fromChannel(channelName, AWARD_NEW_NOMINATION)
                .map(e -> parseEvent(AwardNominationResponse.class, e));
    }

    /**
     * Private bids use the private-draft_<id> channel under the same event name that
     * triggerClientAuctionEvent sends.
     */
    public Observable<AuctionPrivateBidResponse> privateAuctionChannel(Draft draft) {
        String channelName = String.format(DRAFT_PRIVATE_CHANNEL, draft.getId());
        return client.fromChannel(channelName, PRIVATE_AUCTION_EVENT)
                .map(event -> parseEvent(AuctionPrivateBidResponse.class, event));
    }

    /**
     * Builds a JSON object and hands it to the client as a string: draftId "7" and rosterId "r1"
     * send {"roster_id":"r1"} on "private-draft_7".
     */
    public void triggerClientAuctionEvent(String draftId, String rosterId) {
        String channelName = String.format(DRAFT_PRIVATE_CHANNEL, draftId);
        JsonObject bid = new JsonObject();
        bid.addProperty("roster_id", rosterId);
        client.trigger(channelName, PRIVATE_AUCTION_EVENT, gson.toJson(bid));
    }

    /**
     * Shared decoder from the event's data string to the given class; a Gson parse exception
     * thrown inside map ends that stream with onError.
     */
    private <T> T parseEvent(final Class<T> type, final Event event) {
        return gson.fromJson(event.getData(), type);
    }

    /**
     * Merges the state-change stream of each draft in the list, so one subscriber sees changes for
     * all of them.
     */
    public Observable<Draft> draftStates(List<Draft> drafts) {
        List<Observable<Draft>> observables = new ArrayList<>(drafts.size());
        for (Draft draft : drafts) {
            String channelName = String.format(DRAFT_CHANNEL, draft.getId());
            observables.add(client.fromChannel(channelName, DRAFT_STATE_CHANGED_EVENT)
                    .map(e -> parseEvent(Draft.class, e)));
        }
        return Observable.merge(observables);
    }

    /**
     * Listens on the lobby channel keyed by the draft's sport id; each event, once decoded as
     * SlateStarted, sets the passed draft's state to "scoring" and re-emits that same instance, so
     * the change is visible to anyone holding it.
     */
    public Observable<Draft> slateStarted(Draft draft) {
        String channelName = String.format(LOBBY_CHANNEL, draft.getSportId());
        return client.fromChannel(channelName, SLATE_STARTED_EVENT)
                .map(e -> parseEvent(SlateStarted.class, e))
                .map(slateStarted -> {
                    draft.setState("scoring");
                    return draft;
                });
    }

    /**
     * Emoji reactions share the private draft channel with bids but use their own event name.
     */
    public Observable<EmojiReactResponse> emojiChannel(String draftId) {
        String channelName = String.format(DRAFT_PRIVATE_CHANNEL, draftId);
        return client.fromChannel(channelName, EMOJI_REACT_EVENT)
                .map(event -> parseEvent(EmojiReactResponse.class, event));
    }

    /**
     * For pick 3 and emoji 1 this sends {"pick_number":3,"emoji_index":1}; both values are written
     * as JSON numbers, not strings.
     */
    public void triggerEmojiReaction(String draftId, int pickNumber, int emojiIndex) {
        String channelName = String.format(DRAFT_PRIVATE_CHANNEL, draftId);
        JsonObject bid = new JsonObject();
        bid.addProperty("pick_number", pickNumber);
        bid.addProperty("emoji_index", emojiIndex);
        client.trigger(channelName, EMOJI_REACT_EVENT, gson.toJson(bid));
    }

    /**
     * Swappable-status updates arrive on the private user channel for the given id and are decoded
     * as ContestsStatus.
     */
    public Observable<ContestsStatus> userSwappableStatusUpdate(String userId) {
        String channelName = String.format(USER_CASH_CHANNEL, userId);
        return client.fromChannel(channelName, USER_SWAP_UPDATE_CHANNEL)
                .map(e -> parseEvent(ContestsStatus.class, e));
    }
}
