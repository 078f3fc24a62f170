// Stand-in for the app's game servers: in-memory state and the REST answers built from it, for tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Users, sessions, sent codes, promo codes and lobby contests. Answers are JSON in the app's
 * snake_case model shapes; errors are 422 bodies as ApiError parses them.
 */
public class GameState {

    /** One account; fields are public so tests can flip them (fanduel accounts sign in at sessions/fanduel). */
    public static class Account {
        public final String id, authId;
        public String email, password, phone, username;
        public double cash, bonusCash;
        public boolean fanduel, mfa;
        /** false for a FanDuel login that no Draft account uses yet; its first FanDuel sign-in makes one (201). */
        public boolean draftAccount = true;
        /** The Facebook login linked to the account (the stand-in takes the token as the Facebook identity). */
        public String facebookToken;
        /** What transfer_funds moved to the linked FanDuel account. */
        public double fanDuelCash;
        /** Verification state as models/UserState numbers it: 0 unverified, 1 pending, 2 verified, 3 failed. */
        public int state = 2;
        final java.util.Set<String> contests = ConcurrentHashMap.newKeySet();
        /** What paid each contest entry: the ticket, or the cash amount. */
        final Map<String, JsonElement> paid = new ConcurrentHashMap<>();
        /** Entries per tournament id. */
        final Map<String, Integer> entries = new ConcurrentHashMap<>();
        /** One of the server's own drafters, which fill seats and pick in turn. */
        public boolean serverDrafter;
        /** Ids of the users this one follows. */
        public final java.util.Set<String> follows = ConcurrentHashMap.newKeySet();
        /** Ids of the users this one blocked, and muted. */
        public final java.util.Set<String> blocked = ConcurrentHashMap.newKeySet(), muted = ConcurrentHashMap.newKeySet();
        /** Free entries, as models/Ticket reads them. */
        public final JsonArray tickets = new JsonArray();
        /** The uploaded avatar picture (its bytes as ISO-8859-1 characters), and where this server serves it ("" before one). */
        public String avatar, avatarUrl = "";

        Account(String id, String authId) {
            this.id = id;
            this.authId = authId;
        }
    }

    /** HTTP answer: status, JSON body and extra headers. */
    static class Reply {
        final int status;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, Object body) {
            this.status = status;
            this.body = body.toString();
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final double MIN_DEPOSIT = 10, MAX_DEPOSIT = 1000;

    private final Map<String, Account> users = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> challenges = new ConcurrentHashMap<>();
    private final Map<String, Double> promoCodes = new ConcurrentHashMap<>();
    private final Map<String, String> loginTokens = new ConcurrentHashMap<>();
    /** The e-mail of each Facebook login's profile, which the stand-in cannot ask Facebook for. */
    public final Map<String, String> facebookEmails = new ConcurrentHashMap<>();
    /** The bonus a referred sign-up is offered (referral_promotions). */
    public volatile double referralBonus = 10;
    private final Map<String, JsonObject> lobbies = new LinkedHashMap<>();
    private final Map<String, JsonObject> contests = new ConcurrentHashMap<>();
    private final Map<String, String> contestSport = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> drafts = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> tournaments = new ConcurrentHashMap<>();
    /** Each pick's change log (v1/picks/{id}/log): who took the player, and when. */
    private final Map<String, JsonArray> pickLogs = new ConcurrentHashMap<>();
    /** The amount of each user's last checked deposit, which the PayPal payment that follows pays; the payments credited. */
    private final Map<String, Double> checkedDeposits = new ConcurrentHashMap<>();
    private final java.util.Set<String> creditedPayments = ConcurrentHashMap.newKeySet();
    /** Each user's pending withdrawal ({id, amount}): its cash is held until it is cancelled. */
    private final Map<String, JsonObject> pendingWithdrawals = new ConcurrentHashMap<>();
    /** The promotion offers each user took (user_promotion_offers), by user id. */
    private final Map<String, java.util.Set<String>> promotionOffers = new ConcurrentHashMap<>();
    /** The ID scan images each user uploaded, by user id. */
    private final Map<String, JsonObject> idScans = new ConcurrentHashMap<>();
    /** Salary-cap lineups by id: whose, and the booking in each slot. */
    private final Map<String, JsonObject> lineups = new ConcurrentHashMap<>();
    /** Mass swaps by id: whose, the booking and slot they replace in a time window, the ranked replacements, and once run what went in. */
    private final Map<String, JsonObject> bulkSwaps = new ConcurrentHashMap<>();
    /** The draft that each sit-and-go is filling. */
    private final Map<String, String> contestDraft = new ConcurrentHashMap<>();
    private int nextId = 1;
    /** When set, a join or a swap answers DRAFT.1 until it is sent confirmed, and a join DRAFT.6 until the player pool is confirmed. */
    public volatile boolean requireConfirmation, requirePlayerPoolConfirmation;
    /** The config host's teams (teams.v1.json), which the games of a time window are played by. */
    volatile JsonArray teams = new JsonArray();
    /** The config host's roster slots (slot_plans.v1.json), whose positions the player pools hold. */
    volatile JsonArray slots = new JsonArray();
    /** The config host's slot plans: which slots a roster of each contest type fills. */
    volatile JsonArray slotPlans = new JsonArray();
    /** When above 0, the pick clock in seconds for every draft (tests set a short one); else the draft's own. */
    public volatile double secondsPerPick;
    private final java.util.concurrent.ScheduledExecutorService pickClock =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "standin-pick-clock");
                t.setDaemon(true);
                return t;
            });
    private final Map<String, java.util.concurrent.ScheduledFuture<?>> turns = new ConcurrentHashMap<>();
    /** The sealed bids on each auction's open nomination, by roster id, in the order they came. */
    private final Map<String, Map<String, Integer>> bids = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> playerPools = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> queues = new ConcurrentHashMap<>();
    /** The last stat line (yards, touchdowns) of each booking in a live game. */
    private final Map<String, int[]> statLines = new ConcurrentHashMap<>();
    /** Saved rankings (booking ids) by "userId/slateId", and position limits by "userId/slateId/slotPlanId". */
    private final Map<String, JsonArray> rankings = new ConcurrentHashMap<>(), slotLimits = new ConcurrentHashMap<>();
    /** When set, sign-in without an X-User-Location header answers DRAFT.3. */
    public volatile boolean requireLocation;
    /** Whether the request being answered carries the user's location (X-User-Location). */
    private final ThreadLocal<Boolean> located = ThreadLocal.withInitial(() -> false);

    private final Map<String, String> slateIds = new HashMap<>();

    GameState(JsonObject configuration) {
        long day = 24L * 3600 * 1000;
        Date start = new Date((System.currentTimeMillis() / day + 1) * day + 18 * 3600 * 1000L);
        for (JsonElement e : configuration.getAsJsonArray("sports")) {
            JsonObject sport = e.getAsJsonObject();
            if (!sport.get("active").getAsBoolean()) continue;
            String sportId = sport.get("id").getAsString();
            // The app reads slate ids as numbers (LobbySlateSpinnerAdapter.getItemId).
            String slateId = String.valueOf(101 + slateIds.size());
            slateIds.put(sportId, slateId);
            JsonObject type = obj("id", sportId + "-draft", "slot_plan_id", sportId + "-standard",
                    "salary_cap_amount", 0, "seconds_per_pick", 30, "seconds_per_bid", null,
                    "style", "draft", "sport_id", sportId, "employee", false);
            JsonObject slate = obj("id", slateId, "sport_id", sportId, "game_count", 4,
                    "start_time", date(start), "game_text", "4 games", "info_text", "Main slate",
                    "info_url", null, "rank", 1);
            JsonObject window = obj("id", sportId + "-tw1", "start_time", date(start), "name", "Main",
                    "description", sport.get("name").getAsString(), "rank", 1, "header_text", "Main slate",
                    "is_random", false, "games_count", 4, "game_text", "4 games", "sport_id", sportId,
                    "max_participants", 10, "min_participants", 2, "slate_id", slateId);
            window.add("contest_types", arr(type));
            JsonObject lobby = obj("sport_id", sportId, "name", sport.get("name").getAsString(), "message", null);
            lobby.add("contest_types", arr(type));
            lobby.add("time_windows", arr(window));
            lobby.add("slates", arr(slate));
            lobby.add("sit_and_gos", new JsonArray());
            lobbies.put(sport.getAsJsonArray("lobbies").get(0).getAsJsonObject().get("id").getAsString(), lobby);
            addContest(sportId, 5, 9, 2);
            addContest(sportId, 25, 225, 10);
        }
        addUser("alex@example.com", "password1", "5555550101", "alex", 100);
        Account sam = addUser("sam@example.com", "password2", "5555550102", "sam", 50);
        sam.fanduel = true;
        users.get("1").follows.add(sam.id);
        sam.follows.add("1");
        addFanDuelLogin("jordan@example.com", "password3", "jordan");
    }

    /** A FanDuel account with no Draft account yet: a merge can link it, a FanDuel sign-in makes one. */
    public Account addFanDuelLogin(String email, String password, String username) {
        Account a = addUser(email, password, "", username, 0);
        a.fanduel = true;
        a.draftAccount = false;
        return a;
    }

    public synchronized Account addUser(String email, String password, String phone, String username, double cash) {
        Account a = new Account(String.valueOf(nextId++), token());
        a.email = email;
        a.password = password;
        a.phone = digits(phone);
        a.username = username;
        a.cash = cash;
        users.put(a.id, a);
        return a;
    }

    public Account findUser(String emailOrPhone) {
        for (Account a : users.values()) {
            if (a.email.equalsIgnoreCase(emailOrPhone) || !a.phone.isEmpty() && a.phone.equals(digits(emailOrPhone))) {
                return a;
            }
        }
        return null;
    }

    public Account byUsername(String username) {
        for (Account a : users.values()) {
            if (a.username.equalsIgnoreCase(username)) return a;
        }
        return null;
    }

    /** Adds a sit-and-go to the sport's lobby; returns its id. */
    public synchronized String addContest(String sportId, double entryCost, double prize, int maxParticipants) {
        String id = String.valueOf(1000 + contests.size());
        JsonObject c = obj("id", id, "public_id", "C" + id, "entry_cost", entryCost, "prize", prize,
                "participants", maxParticipants, "max_participants", maxParticipants, "active_participants", 0,
                "contest_type_id", sportId + "-draft", "time_window_id", sportId + "-tw1", "slate_id", slateIds.get(sportId),
                "lobby_rank", contests.size(), "seconds_per_pick", 30, "gpp", false, "ad_hoc", false,
                "title", maxParticipants == 2 ? "Head to Head" : maxParticipants + " Player");
        c.add("payouts", arr(obj("id", id + "-1", "place", 1, "cash", prize, "override_text", null)));
        contests.put(id, c);
        contestSport.put(id, sportId);
        for (JsonObject lobby : lobbies.values()) {
            if (lobby.get("sport_id").getAsString().equals(sportId)) lobby.getAsJsonArray("sit_and_gos").add(c);
        }
        return id;
    }

    /** Adds a blind-auction sit-and-go (contest type style "auction", a $100 budget) to the sport's lobby; returns its id. */
    public synchronized String addAuction(String sportId, double entryCost, double prize, int maxParticipants) {
        return ofType(addContest(sportId, entryCost, prize, maxParticipants), "Blind Auction", obj("id", sportId + "-auction",
                "slot_plan_id", sportId + "-standard", "salary_cap_amount", 100, "seconds_per_pick", 30, "seconds_per_bid", 15, "style", "auction",
                "sport_id", sportId, "employee", false));
    }

    /** Adds a season-long best-ball sit-and-go (contest type style "series_long") to the sport's lobby; returns its id. */
    public synchronized String addSeries(String sportId, double entryCost, double prize, int maxParticipants) {
        return ofType(addContest(sportId, entryCost, prize, maxParticipants), "Season Best Ball", obj("id", sportId + "-series",
                "slot_plan_id", sportId + "-standard", "salary_cap_amount", 0, "seconds_per_pick", 30, "seconds_per_bid", null, "style", "series_long",
                "sport_id", sportId, "employee", false));
    }

    /** Adds a Dream Team (salary-cap, contest type style "dream_team") contest to the sport's lobby; returns its id. */
    public synchronized String addDreamTeam(String sportId, double entryCost, double prize, int maxParticipants, boolean gpp) {
        String id = ofType(addContest(sportId, entryCost, prize, maxParticipants), "Dream Team", obj("id", sportId + "-dream",
                "slot_plan_id", sportId + "-dream", "salary_cap_amount", 0, "seconds_per_pick", 0, "seconds_per_bid", null, "style", "dream_team",
                "sport_id", sportId, "employee", false));
        contests.get(id).addProperty("gpp", gpp);
        contests.get(id).add("entries", new JsonArray());
        return id;
    }

    /** Enters the user in the Dream Team contest with a lineup of the best players of the pool, one a slot; returns the entry id. */
    public synchronized String enterDreamTeam(String contestId, String userId) {
        JsonObject c = contests.get(contestId), pool = playerPool(lobbyItem("time_windows", str(c, "time_window_id")));
        JsonArray picks = new JsonArray();
        java.util.Set<JsonElement> chosen = new java.util.HashSet<>();
        for (String slotId : planSlots(lobbyItem("contest_types", str(c, "contest_type_id")).get("slot_plan_id"))) {
            for (JsonElement b : pool.getAsJsonArray("bookings")) {
                if (accepts(slotId, b.getAsJsonObject().get("position_id")) && chosen.add(b.getAsJsonObject().get("id"))) {
                    picks.add(obj("booking_id", b.getAsJsonObject().get("id"), "slot_id", slotId));
                    break;
                }
            }
        }
        JsonObject lineup = obj("lineup", obj("time_window_id", c.get("time_window_id"), "contest_type_id", c.get("contest_type_id"), "lineup_picks", picks));
        String lineupId = str(JsonParser.parseString(saveLineup(users.get(userId), lineup).body).getAsJsonObject(), "lineup_id");
        enter(contestId, users.get(userId), lineups.get(lineupId), null);
        return str(c.getAsJsonArray("entries").get(c.getAsJsonArray("entries").size() - 1).getAsJsonObject(), "id");
    }

    /** Keeps a lineup that fills each slot of the contest type's plan once with a player the slot accepts. */
    private synchronized Reply saveLineup(Account me, JsonObject in) {
        JsonObject l = in.getAsJsonObject("lineup"), type = lobbyItem("contest_types", str(l, "contest_type_id"));
        java.util.List<String> open = type == null ? new java.util.ArrayList<>() : planSlots(type.get("slot_plan_id"));
        JsonArray picks = new JsonArray(), bookingIds = new JsonArray();
        for (JsonElement e : l.getAsJsonArray("lineup_picks")) {
            JsonObject pick = e.getAsJsonObject(), booking = byId(playerPool(lobbyItem("time_windows", str(l, "time_window_id"))).getAsJsonArray("bookings"), pick.get("booking_id"));
            if (booking == null || bookingIds.contains(pick.get("booking_id")) || !open.remove(str(pick, "slot_id")) || !accepts(str(pick, "slot_id"), booking.get("position_id"))) {
                return error("Invalid lineup", "Each slot takes one player of its position.", null, null);
            }
            bookingIds.add(pick.get("booking_id"));
            picks.add(obj("id", "lp-" + nextId++, "booking_id", pick.get("booking_id"), "slot_id", pick.get("slot_id"), "points", 0));
        }
        if (!open.isEmpty()) return error("Invalid lineup", "Fill every slot of the lineup.", null, null);
        JsonObject lineup = obj("id", "L" + nextId++, "user_id", me.id, "time_window_id", l.get("time_window_id"), "name", null,
                "booking_ids", bookingIds, "lineup_picks", picks, "last_edited_at", date(new Date()), "entry_count", 1, "total_entry_cost", 0);
        lineups.put(str(lineup, "id"), lineup);
        return new Reply(200, obj("lineup_id", lineup.get("id")));
    }

    /** Enters the lineup in the Dream Team contest, paid as a join is (the ticket, or cash). */
    private synchronized void enter(String contestId, Account me, JsonObject lineup, JsonObject ticket) {
        join(contestId, me, ticket);
        JsonObject c = contests.get(contestId);
        c.getAsJsonArray("entries").add(obj("id", "E" + nextId++, "rank", null, "winnings", null, "user_id", me.id, "lineup", lineup.deepCopy()));
    }

    /** The Dream Team contest as the app reads it: unfilled until its entries fill it, its entries' lineups and their players. */
    public synchronized JsonObject capContest(String contestId) {
        JsonObject c = contests.get(contestId).deepCopy(), window = lobbyItem("time_windows", str(c, "time_window_id"));
        c.addProperty("state", num(c, "active_participants") < num(c, "max_participants") ? "unfilled" : "complete");
        c.add("time_window", window);
        c.add("start_time", window.get("start_time"));
        c.addProperty("window_cluster_id", "wc-" + str(window, "id"));
        c.addProperty("sport_id", contestSport.get(contestId));
        c.add("contest_type", lobbyItem("contest_types", str(c, "contest_type_id")));
        c.addProperty("max_entries", 1);
        JsonArray users = new JsonArray();
        java.util.List<JsonElement> booked = new java.util.ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("entries")) {
            users.add(user(this.users.get(str(e.getAsJsonObject(), "user_id")), false));
            e.getAsJsonObject().getAsJsonObject("lineup").getAsJsonArray("booking_ids").forEach(booked::add);
        }
        c.add("users", users);
        c.add("draft_rosters", new JsonArray());
        c.add("lineup_statuses", new JsonArray());
        listBookings(c, playerPool(window), booked);
        return c;
    }

    /** Gives the sit-and-go the contest type (added to its sport's lobby once) and title; returns its id. */
    private String ofType(String contestId, String title, JsonObject type) {
        for (JsonObject lobby : lobbies.values()) {
            if (!lobby.get("sport_id").equals(type.get("sport_id")) || lobby.getAsJsonArray("contest_types").contains(type)) continue;
            lobby.getAsJsonArray("contest_types").add(type);
            lobby.getAsJsonArray("time_windows").get(0).getAsJsonObject().getAsJsonArray("contest_types").add(type);
        }
        contests.get(contestId).addProperty("contest_type_id", type.get("id").getAsString());
        contests.get(contestId).addProperty("title", title);
        return contestId;
    }

    private static boolean isSeries(JsonObject draft) {
        return str(draft.getAsJsonObject("contest_type"), "style").startsWith("series");
    }

    /**
     * A season-long draft as its series contest: the rosters (season points once the week is over), the drafted
     * players as series bookings, and its one section, the week, live or closed.
     */
    private synchronized JsonObject seriesContest(JsonObject draft) {
        JsonObject pool = playerPool(draft.getAsJsonObject("time_window")), rosterPoints = new JsonObject();
        boolean closed = "closed".equals(str(draft, "state"));
        JsonArray rosters = draft.getAsJsonArray("draft_rosters").deepCopy(), seriesBookings = new JsonArray(), bookings = new JsonArray();
        for (JsonElement r : rosters) {
            double points = 0;
            for (JsonElement pick : r.getAsJsonObject().getAsJsonArray("picks")) {
                points += pick.getAsJsonObject().get("points").getAsDouble();
                JsonObject booking = byId(pool.getAsJsonArray("bookings"), pick.getAsJsonObject().get("booking_id"));
                seriesBookings.add(obj("id", booking.get("id"), "player_id", booking.get("player_id"), "position_id", booking.get("position_id"),
                        "projected_points", booking.get("projected_points")));
                bookings.add(obj("game_booking_id", booking.get("id"), "series_booking_id", booking.get("id")));
            }
            rosterPoints.addProperty(str(r.getAsJsonObject(), "id"), points);
            r.getAsJsonObject().addProperty("points", closed ? points : 0);
        }
        String id = draft.get("id").getAsString();
        JsonObject section = obj("id", "DS-" + id, "title", "Week 1", "section_id", "SEC-" + id, "state", draft.get("state"),
                "start_time", draft.get("start_time"), "roster_points", closed ? rosterPoints : null);
        JsonObject contest = obj("id", id, "title", draft.get("title"), "time_window_id", draft.get("time_window_id"),
                "window_cluster_id", draft.get("window_cluster_id"), "participants", draft.get("max_participants"),
                "entry_cost", draft.get("entry_cost"), "prize", draft.get("prize"), "state", draft.get("state"), "intrinsic_order", 0,
                "contest_type_id", draft.get("contest_type_id"), "ad_hoc", false);
        contest.add("contest_type", draft.get("contest_type").deepCopy());
        contest.add("payouts", draft.get("payouts").deepCopy());
        contest.add("users", draft.get("users").deepCopy());
        contest.add("draft_rosters", rosters);
        contest.add("series_bookings", seriesBookings);
        contest.add("bookings", bookings);
        contest.add("drafts", new JsonArray());
        contest.add("draft_sections", arr(section));
        return contest;
    }

    /** Adds a one-round tournament to the sport's lobby, paying its prize to first place; returns its id. */
    public synchronized String addTournament(String sportId, String name, double entryCost, double prize, int maxEntries) {
        String id = String.valueOf(2000 + tournaments.size());
        JsonObject window = null, type = null;
        for (JsonObject lobby : lobbies.values()) {
            if (lobby.get("sport_id").getAsString().equals(sportId)) {
                window = lobby.getAsJsonArray("time_windows").get(0).getAsJsonObject();
                type = lobby.getAsJsonArray("contest_types").get(0).getAsJsonObject();
            }
        }
        JsonArray payouts = arr(obj("id", id + "-1", "place", 1, "cash", prize, "override_text", null));
        JsonObject round = obj("round", 1, "draft_time", window.get("start_time"), "name", "Round 1",
                "description", "One draft, best score wins", "time_window_id", window.get("id"));
        round.add("payouts", payouts.deepCopy());
        JsonObject t = obj("id", id, "public_id", "T" + id, "name", name, "entry_cost", entryCost, "prize", prize,
                "participants", 1000, "max_participants", 1000, "active_participants", 0, "participants_per_draft", 10,
                "max_entries", maxEntries, "state", "open", "sit_and_go", false, "start_time", window.get("start_time"),
                "contest_type_id", sportId + "-draft", "time_window_id", window.get("id"), "slate_id", slateIds.get(sportId),
                "prize_text", String.format("$%.0f to first place", prize), "lobby_rank", 0, "seconds_per_pick", 30);
        t.add("payouts", payouts);
        t.add("tournament_rounds", arr(round));
        t.add("contest_type", type.deepCopy());
        tournaments.put(id, t);
        contestSport.put(id, sportId);
        for (JsonObject lobby : lobbies.values()) {
            if (lobby.get("sport_id").getAsString().equals(sportId)) {
                if (!lobby.has("tournaments")) lobby.add("tournaments", new JsonArray());
                lobby.getAsJsonArray("tournaments").add(t);
            }
        }
        return id;
    }

    /** An entry into the tournament's first round; publishes the new count on the tournament's channel. */
    private Reply enterTournament(Account me, JsonObject in, String id) {
        JsonObject t = tournaments.get(id);
        if (t == null) return error(404, "Not found", "No tournament " + id, null);
        Reply refused = refuseJoin(me, in, t.get("entry_cost").getAsDouble());
        if (refused != null) return refused;
        JsonObject copy, round;
        synchronized (this) {
            if (me.entries.getOrDefault(id, 0) >= t.get("max_entries").getAsInt()) {
                return error("Entry blocked", "You have the most entries allowed.", null, null);
            }
            me.entries.merge(id, 1, Integer::sum);
            me.cash -= t.get("entry_cost").getAsDouble();
            t.addProperty("active_participants", t.get("active_participants").getAsInt() + 1);
            copy = t.deepCopy();
            round = t.getAsJsonArray("tournament_rounds").get(0).getAsJsonObject();
        }
        cashUpdate(me);
        GameServer.publish("tournament_" + id, "update_active_participants", copy.toString());
        JsonObject placeholder = obj("id", id + "-" + me.id + "-" + me.entries.get(id), "tournament_name", copy.get("name"),
                "tournament_id", id, "sport_id", contestSport.get(id), "draft_time", round.get("draft_time"), "round", 1,
                "time_window_id", round.get("time_window_id"), "round_name", round.get("name"));
        return new Reply(200, obj("tournament_placeholder", placeholder, "draft", null));
    }

    /** Takes the sport's contests off its lobby, as when every one of them has started. */
    public synchronized void closeContests(String sportId) {
        for (JsonObject lobby : lobbies.values()) {
            if (lobby.get("sport_id").getAsString().equals(sportId)) lobby.add("sit_and_gos", new JsonArray());
        }
    }

    public void addPromoCode(String code, double amount) {
        promoCodes.put(code.toUpperCase(), amount);
    }

    /** The last code "sent" to a phone number (verification) or an e-mail (FanDuel MFA). */
    public String verificationCode(String phoneOrEmail) {
        String code = codes.get(digits(phoneOrEmail));
        return code != null ? code : codes.get(phoneOrEmail.toLowerCase());
    }

    /** Gives the user a free entry for contests of that cost and type ("draft", "tournament", ...); returns its id. */
    public String addTicket(String userId, double entryCost, String itemType) {
        Account a = users.get(userId);
        JsonObject ticket = obj("id", "T" + (nextId++), "entry_cost", entryCost, "item_type", itemType, "item_id", null,
                "title", String.format("$%.0f Ticket", entryCost), "description", "One free entry",
                "expiration", date(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        synchronized (this) {
            a.tickets.add(ticket);
        }
        GameServer.publish("private-user_" + userId, "new_ticket", ticket.toString());
        return ticket.get("id").getAsString();
    }

    /** Takes a seat: charges the entry, counts the participant, publishes both changes; returns the draft's id. */
    public String joinContest(String contestId, String userId) {
        join(contestId, users.get(userId), null);
        return seat(contestId, users.get(userId)).get("id").getAsString();
    }

    /** Takes a seat paid with the ticket, or with cash when it is null. */
    private void join(String contestId, Account a, JsonObject ticket) {
        JsonObject c = contests.get(contestId);
        String userId = a.id;
        JsonObject copy;
        synchronized (this) {
            int active = c.get("active_participants").getAsInt();
            double cost = ticket != null ? 0 : c.get("entry_cost").getAsDouble();
            if (active >= c.get("max_participants").getAsInt() || a.cash < cost || !a.contests.add(contestId)) {
                throw new IllegalStateException("cannot join " + contestId);
            }
            if (ticket != null) a.tickets.remove(ticket);
            a.paid.put(contestId, ticket != null ? ticket : new com.google.gson.JsonPrimitive(cost));
            a.cash -= cost;
            c.addProperty("active_participants", active + 1);
            copy = c.deepCopy();
        }
        if (ticket != null) GameServer.publish("private-user_" + userId, "remove_ticket", ticket.toString());
        cashUpdate(a);
        GameServer.publish("lobby_" + contestSport.get(contestId), "update_active_participants", arr(copy).toString());
        GameServer.publish("contest_" + contestId, "update_active_participants", copy.toString());
    }

    /** The user's ticket with that id when it covers the entry cost, or null. */
    private synchronized JsonObject ticket(Account me, String id, double cost) {
        for (JsonElement t : me.tickets) {
            JsonObject ticket = t.getAsJsonObject();
            if (ticket.get("id").getAsString().equals(id) && ticket.get("entry_cost").getAsDouble() == cost) return ticket;
        }
        return null;
    }

    /** Why a paid join is refused: no location (DRAFT.3), an unverified user (DRAFT.2), an unconfirmed entry (DRAFT.1, DRAFT.6), too little cash. */
    private Reply refuseJoin(Account me, JsonObject in, double cost) {
        if (cost > 0 && !located.get()) {
            return error("Location required", "We need your location to play for money.", "DRAFT.3", null);
        }
        if (cost > 0 && me.state != 2) {
            return error("Verification required", "Verify your identity to play for money.", "DRAFT.2", null);
        }
        if (requireConfirmation && !str(in, "confirmed").equals("true")) {
            return error("Confirm your entry", "Your entry is charged when the draft fills.", "DRAFT.1", null);
        }
        if (requirePlayerPoolConfirmation && !str(in, "pre_entry_confirmed").equals("true")) {
            return error("Confirm the player pool", "Some players may not play.", "DRAFT.6", null);
        }
        return me.cash < cost ? error("Insufficient funds", "Deposit to enter this contest.", null, null) : null;
    }

    /** Seats the user in the draft that the sit-and-go is filling (a new one when none is); returns a copy of it. */
    private synchronized JsonObject seat(String contestId, Account me) {
        // A sit-and-go fills one draft at a time: once it has started, the next seat opens a new one.
        return seatIn(drafts.get(contestDraft.compute(contestId, (k, filling) ->
                filling != null && "unfilled".equals(str(drafts.get(filling), "state")) ? filling : newDraft(contestId))), me);
    }

    /**
     * Saves the user's position limits for a slate's slot plan: each minimum at most its maximum (0 is no maximum),
     * and the minimums together within the roster's size.
     */
    private Reply saveSlotLimits(Account me, JsonObject in) {
        JsonArray limits = in.has("slot_limits") ? in.getAsJsonArray("slot_limits") : new JsonArray();
        // A position slot without a limit keeps its minimum: as many as the plan has of it.
        Map<String, Integer> minimum = new HashMap<>();
        java.util.List<String> plan = planSlots(in.get("slot_plan_id"));
        int spots = plan.size(), minimums = 0;
        for (String slotId : plan) {
            if (slot(slotId).get("show_on_drafting").getAsBoolean()) minimum.merge(slotId, 1, Integer::sum);
        }
        for (JsonElement l : limits) {
            JsonObject limit = l.getAsJsonObject();
            int min = limit.get("minimum").getAsInt(), max = limit.get("maximum").getAsInt();
            if (max > 0 && min > max) return error("Invalid limits", "A minimum is above its maximum.", null, null);
            minimum.put(str(limit, "slot_id"), min);
        }
        for (int min : minimum.values()) minimums += min;
        if (minimums > spots) return error("Invalid limits", String.format("The minimums add up to %d, more than the roster's %d spots.", minimums, spots), null, null);
        slotLimits.put(me.id + "/" + str(in, "slate_id") + "/" + str(in, "slot_plan_id"), limits);
        return new Reply(200, new JsonObject());
    }

    /** Enters the user in new drafts of each sit-and-go, as many as asked, for their whole cost; each goes to the user's home screen (v2_new_draft). */
    private Reply bulkDrafts(Account me, JsonObject in) {
        JsonArray types = in.has("bulk_drafts") ? in.getAsJsonObject("bulk_drafts").getAsJsonArray("contest_types") : new JsonArray();
        synchronized (this) {
            double cost = 0;
            for (JsonElement t : types) {
                JsonObject c = contests.get(str(t.getAsJsonObject(), "id"));
                if (c == null) return error(404, "Not found", "No contest " + str(t.getAsJsonObject(), "id"), null);
                cost += c.get("entry_cost").getAsDouble() * t.getAsJsonObject().get("count").getAsInt();
            }
            Reply refused = refuseJoin(me, in, cost);
            if (refused != null) return refused;
            for (JsonElement t : types) {
                for (int i = 0; i < t.getAsJsonObject().get("count").getAsInt(); i++) autoDraft(str(t.getAsJsonObject(), "id"), me.id);
            }
        }
        cashUpdate(me);
        return new Reply(200, new JsonObject());
    }

    /**
     * A new draft of the sit-and-go made for the user (auto-generated: their rankings pick for them), sent to their
     * home screen (v2_new_draft); charges its entry and returns its id.
     */
    public synchronized String autoDraft(String contestId, String userId) {
        JsonObject draft = drafts.get(newDraft(contestId));
        draft.addProperty("challenge_type", "auto_generated");
        seatIn(draft, users.get(userId));
        rosterOf(draft, userId).addProperty("auto_pick", true);
        users.get(userId).cash -= draft.get("entry_cost").getAsDouble();
        GameServer.publish("home_screen_" + userId, "v2_new_draft", draft.toString());
        return draft.get("id").getAsString();
    }

    /** The time window that a window cluster ("wc-" and the window's id) gathers, or null. */
    private JsonObject clusterWindow(String clusterId) {
        return lobbyItem("time_windows", clusterId.substring(clusterId.indexOf('-') + 1));
    }

    /** The cluster of a time window's drafts as the user sees it: how many of theirs it holds and what they pay; null when unknown. */
    private synchronized JsonObject windowCluster(String clusterId, Account me) {
        JsonObject window = clusterWindow(clusterId);
        if (window == null) return null;
        int count = 0;
        double prizes = 0, won = 0;
        for (JsonObject draft : drafts.values()) {
            if (clusterId.equals(str(draft, "window_cluster_id")) && mine(draft, me)) {
                count++;
                prizes += draft.get("prize").getAsDouble();
                JsonElement winnings = rosterOf(draft, me.id).get("winnings");
                if (winnings != null) won += winnings.getAsDouble();
            }
        }
        return obj("id", clusterId, "sport_id", window.get("sport_id"), "header_text", window.get("header_text"), "sort_time", window.get("start_time"),
                "winnings", won, "potential_winnings", prizes, "draft_count", count,
                "bulk_swaps_count", bulkSwapsOf(me, window.get("id").getAsString()).size());
    }

    /** The draft's games begin: it is scored live from here (state scoring), and its games are under way. */
    public void goLive(String draftId) {
        JsonArray games;
        synchronized (this) {
            JsonObject draft = drafts.get(draftId);
            draft.addProperty("state", "scoring");
            GameServer.publish("draft_" + draftId, "state_change", draft.toString());
            games = playerPool(draft.getAsJsonObject("time_window")).getAsJsonArray("events");
            for (JsonElement game : games) game.getAsJsonObject().addProperty("state", "active");
        }
        for (JsonElement game : games) {
            GameServer.publish("event_" + str(game.getAsJsonObject(), "id"), "state_update", obj("id", game.getAsJsonObject().get("id"), "state", "active").toString());
        }
    }

    /**
     * A player's stat line in a live game. It scores a tenth of a point a yard and six a touchdown; the points go to
     * every live pick of the booking and out on booking_<id> (v2_stat_update) under the sport's scoring type, and the
     * game's new score on event_<id> (score_update).
     */
    public synchronized void stat(String bookingId, int yards, int touchdowns) {
        double points = yards * 0.1 + touchdowns * 6;
        JsonObject booking = null, pool = null;
        JsonElement planId = null;
        for (JsonObject draft : drafts.values()) {
            if (!"scoring".equals(str(draft, "state"))) continue;
            for (JsonElement r : draft.getAsJsonArray("draft_rosters")) {
                for (JsonElement pick : r.getAsJsonObject().getAsJsonArray("picks")) {
                    if (str(pick.getAsJsonObject(), "booking_id").equals(bookingId)) pick.getAsJsonObject().addProperty("points", points);
                }
            }
            if (booking == null && (booking = booking(draft, bookingId)) != null) {
                planId = draft.getAsJsonObject("contest_type").get("slot_plan_id");
                pool = playerPool(draft.getAsJsonObject("time_window"));
            }
        }
        if (booking == null) return;
        // The game's score: six for each touchdown of a team's players.
        statLines.put(bookingId, new int[] {yards, touchdowns});
        JsonObject game = byId(pool.getAsJsonArray("events"), booking.get("event_id"));
        int home = 0, away = 0;
        for (Map.Entry<String, int[]> line : statLines.entrySet()) {
            JsonObject b = byId(pool.getAsJsonArray("bookings"), new com.google.gson.JsonPrimitive(line.getKey()));
            if (b == null || !b.get("event_id").equals(game.get("id"))) continue;
            boolean homeTeam = byId(pool.getAsJsonArray("players"), b.get("player_id")).get("team_id").equals(game.get("home_team_id"));
            if (homeTeam) home += 6 * line.getValue()[1];
            else away += 6 * line.getValue()[1];
        }
        game.addProperty("home_team_score", home);
        game.addProperty("away_team_score", away);
        GameServer.publish("event_" + str(game, "id"), "score_update", obj("id", game.get("id"), "home_team_score", home, "away_team_score", away).toString());
        JsonObject scoring = new JsonObject();
        scoring.add(byId(slotPlans, planId).getAsJsonArray("scoring_type_ids").get(0).getAsString(), obj("points", points, "projected_points", booking.get("projected_points")));
        String update = obj("booking_id", bookingId, "stats", statsOf(statLines.get(bookingId)), "scoring", scoring).toString();
        GameServer.publish("booking_" + bookingId, "v2_stat_update", update);
        // A season-long draft's week hears it on its section's channel.
        for (JsonObject draft : drafts.values()) {
            if (isSeries(draft) && "scoring".equals(str(draft, "state")) && taken(draft, bookingId)) {
                GameServer.publish("section_id_SEC-" + draft.get("id").getAsString() + "_booking_" + bookingId, "v2_stat_update", update);
            }
        }
    }

    /** A stat line (yards, touchdowns) as the app's stat list. */
    private static JsonArray statsOf(int[] line) {
        return arr(obj("header", "YDS", "value", String.valueOf(line[0])), obj("header", "TD", "value", String.valueOf(line[1])));
    }

    /**
     * The draft's games are over: each roster scores the sum of its picks, ranks by it (equal scores share a place), and
     * first place takes the prize (split on a tie), paid to the winners; the draft is closed and its results are final.
     */
    public void closeDraft(String draftId) {
        java.util.List<Account> paid = new java.util.ArrayList<>();
        JsonObject draft;
        synchronized (this) {
            draft = drafts.get(draftId);
            JsonArray rosters = draft.getAsJsonArray("draft_rosters");
            for (JsonElement r : rosters) {
                double points = 0;
                for (JsonElement pick : r.getAsJsonObject().getAsJsonArray("picks")) points += pick.getAsJsonObject().get("points").getAsDouble();
                r.getAsJsonObject().addProperty("score", points);
            }
            int winners = 0;
            for (JsonElement r : rosters) {
                int rank = 1;
                for (JsonElement other : rosters) {
                    if (other.getAsJsonObject().get("score").getAsDouble() > r.getAsJsonObject().get("score").getAsDouble()) rank++;
                }
                r.getAsJsonObject().addProperty("rank", rank);
                if (rank == 1) winners++;
            }
            double prize = draft.getAsJsonArray("payouts").get(0).getAsJsonObject().get("cash").getAsDouble() / winners;
            for (JsonElement r : rosters) {
                JsonObject roster = r.getAsJsonObject();
                double won = roster.get("rank").getAsInt() == 1 ? prize : 0;
                roster.addProperty("winnings", won);
                roster.addProperty("result_description", String.format("%s of %d", ordinal(roster.get("rank").getAsInt()), rosters.size()));
                Account a = users.get(roster.get("user_id").getAsString());
                a.cash += won;
                if (won > 0) paid.add(a);
            }
            draft.addProperty("state", "closed");
            for (JsonElement game : playerPool(draft.getAsJsonObject("time_window")).getAsJsonArray("events")) game.getAsJsonObject().addProperty("state", "closed");
        }
        GameServer.publish("draft_" + draftId, "state_change", draft.toString());
        for (Account a : paid) cashUpdate(a);
    }

    private static String ordinal(int n) {
        return n + (n % 100 / 10 == 1 ? "th" : n % 10 == 1 ? "st" : n % 10 == 2 ? "nd" : n % 10 == 3 ? "rd" : "th");
    }

    /** The user's drafts in the window cluster that are in the state, listed as a fetched draft is. */
    private synchronized JsonObject clusterDrafts(Account me, String clusterId, String state) {
        JsonArray found = new JsonArray(), types = new JsonArray();
        for (JsonObject draft : drafts.values()) {
            if (!mine(draft, me) || !clusterId.equals(str(draft, "window_cluster_id")) || !state.equals(str(draft, "state"))) continue;
            found.add(withPicked(draft));
            if (!types.contains(draft.get("contest_type"))) types.add(draft.get("contest_type").deepCopy());
        }
        JsonObject out = obj("settings", obj("unviewed_result_count", 0), "last_contest_time", null);
        out.add("drafts", found);
        out.add("contest_types", types);
        return out;
    }

    /**
     * How often the user drafted each player in the window cluster's drafts in the state (only those of a size with
     * "participants"; the stand-in runs no tournament drafts): per booking the drafts that hold it and their entry fees,
     * or, for one booking, those drafts.
     */
    private synchronized Reply ownerships(Account me, String clusterId, String bookingId, Map<String, String> q) {
        JsonObject cluster = windowCluster(clusterId, me);
        if (cluster == null) return error(404, "Not found", "No window cluster " + clusterId, null);
        java.util.List<JsonObject> held = new java.util.ArrayList<>();
        for (JsonObject draft : drafts.values()) {
            if (!mine(draft, me) || !clusterId.equals(str(draft, "window_cluster_id")) || "true".equals(q.get("tournament"))
                    || q.containsKey("state") && !q.get("state").equals(str(draft, "state"))
                    || q.containsKey("participants") && !q.get("participants").equals(str(draft, "max_participants"))) continue;
            held.add(draft);
        }
        JsonObject pool = playerPool(clusterWindow(clusterId));
        Map<String, int[]> owned = new LinkedHashMap<>();
        java.util.TreeSet<Integer> sizes = new java.util.TreeSet<>();
        JsonArray contests = new JsonArray(), types = new JsonArray();
        for (JsonObject draft : held) {
            sizes.add(draft.get("max_participants").getAsInt());
            for (JsonElement pick : rosterOf(draft, me.id).getAsJsonArray("picks")) {
                String id = str(pick.getAsJsonObject(), "booking_id");
                int[] count = owned.computeIfAbsent(id, k -> new int[2]);
                count[0]++;
                count[1] += draft.get("entry_cost").getAsInt();
                if (!id.equals(bookingId)) continue;
                JsonObject contest = obj("id", draft.get("id"), "start_time", draft.get("start_time"), "entry_cost", draft.get("entry_cost"),
                        "contest_type_id", draft.get("contest_type_id"), "title", draft.get("title"), "state", draft.get("state"),
                        "max_pariticants", draft.get("max_participants"), "participants", draft.getAsJsonArray("draft_rosters").size());
                contests.add(contest);
                if (!types.contains(draft.get("contest_type"))) types.add(draft.get("contest_type").deepCopy());
            }
        }
        if (bookingId != null) {
            JsonObject out = obj("contest_types", types, "series_contests", new JsonArray());
            out.add("drafts", contests);
            return new Reply(200, out);
        }
        JsonArray ownerships = new JsonArray();
        java.util.List<JsonElement> ids = new java.util.ArrayList<>();
        for (Map.Entry<String, int[]> e : owned.entrySet()) {
            ownerships.add(obj("booking_id", e.getKey(), "entry_cost", e.getValue()[1], "total", e.getValue()[0]));
            ids.add(new com.google.gson.JsonPrimitive(e.getKey()));
        }
        JsonArray counts = new JsonArray();
        sizes.forEach(counts::add);
        JsonObject out = obj("slot_plan_id", str(cluster, "sport_id") + "-standard", "total_drafts", held.size(), "header_text", cluster.get("header_text"),
                "settings", obj("last_update_at", date(new Date()), "next_update_at", date(new Date(System.currentTimeMillis() + 15 * 60 * 1000)),
                        "participant_counts", counts));
        out.add("ownerships", ownerships);
        listBookings(out, pool, ids);
        return new Reply(200, out);
    }

    /** Whether the user has a seat in the draft that they have not rejected. */
    private static boolean mine(JsonObject draft, Account me) {
        JsonObject roster = rosterOf(draft, me.id);
        return roster != null && !roster.has("rejected");
    }

    /** A new, empty draft of the sit-and-go; returns its id. */
    private synchronized String newDraft(String contestId) {
        JsonObject c = contests.get(contestId);
        String id = String.valueOf(5000 + drafts.size());
        JsonObject d = obj("id", id, "contest_type_id", c.get("contest_type_id"), "time_window_id", c.get("time_window_id"),
                "slate_id", c.get("slate_id"), "entry_cost", c.get("entry_cost"), "prize", c.get("prize"),
                "max_participants", c.get("max_participants"), "seconds_per_pick", c.get("seconds_per_pick"),
                "title", c.get("title"), "state", "unfilled", "ad_hoc", false, "active_participants", 0,
                "current_pick_number", 1);
        d.add("payouts", c.get("payouts").deepCopy());
        d.add("contest_type", lobbyItem("contest_types", c.get("contest_type_id").getAsString()).deepCopy());
        d.add("time_window", lobbyItem("time_windows", c.get("time_window_id").getAsString()).deepCopy());
        d.addProperty("window_cluster_id", "wc-" + c.get("time_window_id").getAsString());
        d.add("start_time", d.getAsJsonObject("time_window").get("start_time"));
        d.add("draft_rosters", new JsonArray());
        d.add("users", new JsonArray());
        drafts.put(id, d);
        return id;
    }

    /** Gives the user a roster in the draft (which starts once full); returns a copy of it. */
    private synchronized JsonObject seatIn(JsonObject draft, Account me) {
        JsonArray rosters = draft.getAsJsonArray("draft_rosters");
        String last = rosters.size() == 0 ? "-0" : rosters.get(rosters.size() - 1).getAsJsonObject().get("id").getAsString();
        rosters.add(obj("id", draft.get("id").getAsString() + "-" + (Integer.parseInt(last.substring(last.lastIndexOf('-') + 1)) + 1), "user_id", me.id,
                "pick_order", rosters.size() + 1, "picks", new JsonArray()));
        draft.getAsJsonArray("users").add(user(me, false));
        draft.addProperty("active_participants", rosters.size());
        JsonObject update = obj("id", draft.get("id"), "active_participants", rosters.size(), "rosters", rosters.deepCopy(),
                "users", draft.get("users").deepCopy());
        GameServer.publish("draft_" + draft.get("id").getAsString(), "v2_update_active_participants", update.toString());
        if (rosters.size() == draft.get("max_participants").getAsInt()) start(draft);
        return draft.deepCopy();
    }

    /** Stops the pick clock (the server is stopping). */
    void close() {
        pickClock.shutdownNow();
    }

    /** Seats the server's own drafters in the draft's empty seats; a full draft starts. */
    public void fillDraft(String draftId) {
        JsonObject draft = drafts.get(draftId);
        while (draft.getAsJsonArray("draft_rosters").size() < draft.get("max_participants").getAsInt()) {
            Account drafter = addUser("", token(), "", "drafter" + nextId, 0);
            drafter.serverDrafter = true;
            seatIn(draft, drafter);
        }
    }

    /** The draft begins: first pick to the first in order, on the clock. */
    private synchronized void start(JsonObject draft) {
        JsonArray rosters = draft.getAsJsonArray("draft_rosters");
        draft.addProperty("state", "drafting");
        draft.addProperty("draft_time", date(new Date()));
        String contestId = contestOf(draft.get("id").getAsString());
        if (contestId != null) contests.get(contestId).addProperty("active_participants", 0);
        draft.addProperty("current_pick_number", 1);
        draft.addProperty("current_roster_id", rosters.get(0).getAsJsonObject().get("id").getAsString());
        draft.addProperty("auto_pick_date", date(new Date(System.currentTimeMillis() + clockMillis(draft))));
        GameServer.publish("draft_" + draft.get("id").getAsString(), "v2_draft_update", draft.toString());
        scheduleTurn(draft);
    }

    private long clockMillis(JsonObject draft) {
        return (long) (1000 * (secondsPerPick > 0 ? secondsPerPick : draft.get("seconds_per_pick").getAsDouble()));
    }

    /** The drafter on the clock picks: the server's own soon, a person when the clock runs out (or now, on auto-pick). */
    private synchronized void scheduleTurn(JsonObject draft) {
        String draftId = draft.get("id").getAsString();
        JsonObject roster = roster(draft, draft.get("current_roster_id").getAsString());
        boolean auto = users.get(roster.get("user_id").getAsString()).serverDrafter
                || roster.has("auto_pick") && roster.get("auto_pick").getAsBoolean();
        java.util.concurrent.ScheduledFuture<?> old = turns.put(draftId, pickClock.schedule(() -> autoPick(draftId, roster.get("id").getAsString()),
                auto ? Math.min(300, clockMillis(draft)) : clockMillis(draft), java.util.concurrent.TimeUnit.MILLISECONDS));
        if (old != null) old.cancel(false);
    }

    private static boolean isAuction(JsonObject draft) {
        return "auction".equals(str(draft.getAsJsonObject("contest_type"), "style"));
    }

    /** The booking of the draft's pool, or null. */
    private JsonObject booking(JsonObject draft, String bookingId) {
        return byId(playerPool(draft.getAsJsonObject("time_window")).getAsJsonArray("bookings"), new com.google.gson.JsonPrimitive(bookingId));
    }

    /** The config's slot with that id. */
    private JsonObject slot(String slotId) {
        return byId(slots, new com.google.gson.JsonPrimitive(slotId));
    }

    /** Whether the slot takes players of the position. */
    private boolean accepts(String slotId, JsonElement positionId) {
        return slot(slotId).getAsJsonArray("accepted_position_ids").contains(positionId);
    }

    /** The roster's first free slot that takes the booking's position, or null (also when the booking is taken). */
    private String freeSlot(JsonObject draft, JsonObject roster, String bookingId) {
        JsonObject booking = booking(draft, bookingId);
        if (booking == null || taken(draft, bookingId)) return null;
        java.util.List<String> free = planSlots(draft);
        for (JsonElement p : roster.getAsJsonArray("picks")) free.remove(p.getAsJsonObject().get("slot_id").getAsString());
        for (String slot : free) {
            if (accepts(slot, booking.get("position_id"))) return slot;
        }
        return null;
    }

    /** The roster on the clock for the 0-based turn k in snake order: odd rounds run down the pick order, even rounds back up. */
    private static JsonObject snakeRoster(JsonArray rosters, int k) {
        int round = k / rosters.size(), at = k % rosters.size();
        return rosters.get(round % 2 == 0 ? at : rosters.size() - 1 - at).getAsJsonObject();
    }

    /** Whether a roster of the draft has the booking already. */
    private static boolean taken(JsonObject draft, String bookingId) {
        for (JsonElement r : draft.getAsJsonArray("draft_rosters")) {
            for (JsonElement p : r.getAsJsonObject().getAsJsonArray("picks")) {
                if (p.getAsJsonObject().get("booking_id").getAsString().equals(bookingId)) return true;
            }
        }
        return false;
    }

    /** The most a roster may bid: its budget left, less a dollar for each other open slot (as the app's DraftHelper.getMaxBid). */
    private int maxBid(JsonObject draft, JsonObject roster) {
        int spent = 0;
        for (JsonElement p : roster.getAsJsonArray("picks")) spent += p.getAsJsonObject().get("price").getAsInt();
        return draft.getAsJsonObject("contest_type").get("salary_cap_amount").getAsInt() - spent
                - (planSlots(draft).size() - (roster.getAsJsonArray("picks").size() + 1));
    }

    /** The nominator puts a player up: the sealed bids open until the bid clock ends. Returns why it is refused, or null. */
    private synchronized String nominate(JsonObject draft, JsonObject roster, String bookingId) {
        if (!"drafting".equals(str(draft, "state"))) return "The auction is not running.";
        if (!roster.get("id").getAsString().equals(str(draft, "current_roster_id")) || draft.has("nomination") && !draft.get("nomination").isJsonNull()) {
            return "It is not your turn to nominate.";
        }
        if (freeSlot(draft, roster, bookingId) == null) return "You can't nominate that player.";
        String draftId = draft.get("id").getAsString();
        draft.add("nomination", obj("booking_card", bookingCard(bookingId)));
        draft.add("awarded_player", JsonNull.INSTANCE);
        draft.addProperty("auto_pick_date", date(new Date(System.currentTimeMillis() + clockMillis(draft))));
        Map<String, Integer> sealed = new LinkedHashMap<>();
        bids.put(draftId, sealed);
        // The server's drafters bid at once, by a plain rule: a third of the projection, within their maximum.
        for (JsonElement r : draft.getAsJsonArray("draft_rosters")) {
            JsonObject other = r.getAsJsonObject();
            if (users.get(other.get("user_id").getAsString()).serverDrafter && freeSlot(draft, other, bookingId) != null) {
                int amount = (int) Math.max(1, Math.min(maxBid(draft, other), booking(draft, bookingId).get("projected_points").getAsDouble() / 3));
                sealed.put(other.get("id").getAsString(), amount);
            }
        }
        // When no one else can bid, the nomination is awarded at once, in one event.
        if (everyoneBid(draft)) {
            award(draftId, true);
            return null;
        }
        GameServer.publish("draft_" + draftId, "new_nomination", obj("draft_id", draftId, "nomination", draft.get("nomination").deepCopy(),
                "auto_pick_date", draft.get("auto_pick_date")).toString());
        java.util.concurrent.ScheduledFuture<?> old = turns.put(draftId, pickClock.schedule(() -> award(draftId, false), clockMillis(draft),
                java.util.concurrent.TimeUnit.MILLISECONDS));
        if (old != null) old.cancel(false);
        return null;
    }

    private boolean everyoneBid(JsonObject draft) {
        String bookingId = draft.getAsJsonObject("nomination").getAsJsonObject("booking_card").get("id").getAsString();
        for (JsonElement r : draft.getAsJsonArray("draft_rosters")) {
            JsonObject roster = r.getAsJsonObject();
            if (freeSlot(draft, roster, bookingId) != null && !bids.get(draft.get("id").getAsString()).containsKey(roster.get("id").getAsString())) return false;
        }
        return true;
    }

    /** A sealed bid on the open nomination; a bid of 0 passes. Returns why it is refused, or null. */
    private synchronized String bid(JsonObject draft, JsonObject roster, JsonObject bid) {
        JsonElement open = draft.get("nomination");
        if (open == null || open.isJsonNull() || !open.getAsJsonObject().getAsJsonObject("booking_card").get("id").getAsString().equals(str(bid, "booking_id"))) {
            return "That player is not up for bids.";
        }
        if (freeSlot(draft, roster, str(bid, "booking_id")) == null) return "Your roster has no room for that player.";
        int amount = bid.get("amount").getAsInt(), max = maxBid(draft, roster);
        if (amount > max) return String.format("Your maximum bid is $%d.", max);
        boolean nominator = roster.get("id").getAsString().equals(str(draft, "current_roster_id"));
        if (amount < (nominator ? 1 : 0)) return "The nominator bids at least $1.";
        bids.get(draft.get("id").getAsString()).put(roster.get("id").getAsString(), amount);
        if (everyoneBid(draft)) award(draft.get("id").getAsString(), false);
        return null;
    }

    /**
     * The bid clock ends: the highest bid (the earlier of equal ones) wins the player at its amount; the next nominator is up.
     * A nomination not announced yet goes out with its award (award_new_nomination).
     */
    private synchronized void award(String draftId, boolean unannounced) {
        JsonObject draft = drafts.get(draftId);
        JsonElement open = draft.get("nomination");
        if (open == null || open.isJsonNull()) return;
        String bookingId = open.getAsJsonObject().getAsJsonObject("booking_card").get("id").getAsString();
        Map<String, Integer> sealed = bids.get(draftId);
        // The nominator's opening dollar stands when it did not bid.
        sealed.putIfAbsent(str(draft, "current_roster_id"), 1);
        String winner = null;
        int best = -1, second = 0;
        for (Map.Entry<String, Integer> e : sealed.entrySet()) {
            if (e.getValue() > best) {
                second = Math.max(best, 0);
                best = e.getValue();
                winner = e.getKey();
            } else {
                second = Math.max(second, e.getValue());
            }
        }
        JsonObject roster = roster(draft, winner);
        int number = draft.get("current_pick_number").getAsInt();
        JsonObject pick = obj("id", draftId + "-p" + number, "booking_id", bookingId, "pick_number", number,
                "slot_id", freeSlot(draft, roster, bookingId), "draft_roster_id", winner, "price", best, "auto_picked", false, "points", 0);
        roster.getAsJsonArray("picks").add(pick);
        pickLogs.put(pick.get("id").getAsString(), arr(obj("info", String.format("%s won the bidding at $%d",
                users.get(roster.get("user_id").getAsString()).username, best), "change_time", date(new Date()))));
        draft.add("nomination", JsonNull.INSTANCE);
        draft.add("awarded_player", pick.deepCopy());
        draft.addProperty("current_pick_number", number + 1);
        // Nominations run in snake order over the rosters that still have room.
        JsonArray rosters = draft.getAsJsonArray("draft_rosters");
        String next = null;
        for (int k = number; next == null && k < number + 2 * rosters.size(); k++) {
            JsonObject r = snakeRoster(rosters, k);
            if (r.getAsJsonArray("picks").size() < planSlots(draft).size()) next = r.get("id").getAsString();
        }
        draft.add("current_roster_id", next == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(next));
        draft.addProperty("auto_pick_date", date(new Date(System.currentTimeMillis() + clockMillis(draft))));
        JsonObject awarded = obj("pick", pick, "auto_pick_date", draft.get("auto_pick_date"),
                "current_roster_id", draft.get("current_roster_id"), "bid_difference", best - second, "time_difference", 0);
        GameServer.publish("draft_" + draftId, unannounced ? "award_new_nomination" : "award_booking",
                (unannounced ? obj("nomination", open.deepCopy(), "award_booking", awarded) : awarded).toString());
        if (next == null) {
            draft.addProperty("state", "complete");
            GameServer.publish("draft_" + draftId, "state_change", draft.toString());
        } else {
            scheduleTurn(draft);
        }
    }

    /**
     * Acts for a drafter on the clock: picks (or, in an auction, nominates) the first eligible player of its
     * queue, else of its saved rankings for the slate, else of the pool's order.
     */
    private synchronized void autoPick(String draftId, String rosterId) {
        JsonObject draft = drafts.get(draftId);
        if (!"drafting".equals(str(draft, "state")) || !rosterId.equals(str(draft, "current_roster_id"))) return;
        JsonObject roster = roster(draft, rosterId);
        java.util.List<JsonElement> choices = new java.util.ArrayList<>();
        queues.getOrDefault(roster.get("user_id").getAsString() + "/" + draftId, new JsonArray()).forEach(choices::add);
        rankings.getOrDefault(roster.get("user_id").getAsString() + "/" + str(draft, "slate_id"), new JsonArray()).forEach(choices::add);
        for (JsonElement b : playerPool(draft.getAsJsonObject("time_window")).getAsJsonArray("bookings")) choices.add(b.getAsJsonObject().get("id"));
        for (JsonElement choice : choices) {
            String refused = isAuction(draft) ? nominate(draft, roster, choice.getAsString()) : pick(draft, roster, choice.getAsString(), true);
            if (refused == null) return;
        }
    }

    /** The slot ids a roster of the draft fills, in the slot plan's order. */
    private java.util.List<String> planSlots(JsonObject draft) {
        return planSlots(draft.getAsJsonObject("contest_type").get("slot_plan_id"));
    }

    /** The slot ids of the slot plan, in its order (none for an unknown plan). */
    private java.util.List<String> planSlots(JsonElement planId) {
        java.util.List<String> slotIds = new java.util.ArrayList<>();
        JsonObject plan = byId(slotPlans, planId);
        if (plan != null) {
            for (JsonElement m : plan.getAsJsonArray("slot_plan_members")) slotIds.add(m.getAsJsonObject().get("slot_id").getAsString());
        }
        return slotIds;
    }

    /** The user's roster in the draft, or null. */
    private static JsonObject rosterOf(JsonObject draft, String userId) {
        for (JsonElement r : draft == null ? new JsonArray() : draft.getAsJsonArray("draft_rosters")) {
            if (r.getAsJsonObject().get("user_id").getAsString().equals(userId)) return r.getAsJsonObject();
        }
        return null;
    }

    /** A copy of the draft listing its picked bookings with their players, positions and games, as a fetched draft does. */
    private synchronized JsonObject withPicked(JsonObject draft) {
        JsonObject copy = draft.deepCopy(), pool = playerPool(draft.getAsJsonObject("time_window"));
        java.util.List<JsonElement> picked = new java.util.ArrayList<>();
        for (JsonElement r : copy.getAsJsonArray("draft_rosters")) {
            for (JsonElement p : r.getAsJsonObject().getAsJsonArray("picks")) {
                JsonElement bookingId = p.getAsJsonObject().get("booking_id");
                JsonObject game = byId(pool.getAsJsonArray("events"), byId(pool.getAsJsonArray("bookings"), bookingId).get("event_id"));
                // A made pick can be swapped until its game starts.
                p.getAsJsonObject().addProperty("swappable", !"drafting".equals(str(draft, "state")) && "scheduled".equals(str(game, "state")));
                picked.add(bookingId);
            }
        }
        listBookings(copy, pool, picked);
        return copy;
    }

    /** Lists the pool's bookings with those ids in the reply, with their players, and their positions and games once each. */
    private static void listBookings(JsonObject reply, JsonObject pool, Iterable<JsonElement> bookingIds) {
        JsonArray bookings = new JsonArray(), players = new JsonArray(), positions = new JsonArray(), events = new JsonArray();
        for (JsonElement id : bookingIds) {
            JsonObject booking = byId(pool.getAsJsonArray("bookings"), id);
            bookings.add(booking);
            players.add(byId(pool.getAsJsonArray("players"), booking.get("player_id")));
            JsonObject position = byId(pool.getAsJsonArray("positions"), booking.get("position_id"));
            if (!positions.contains(position)) positions.add(position);
            JsonObject event = byId(pool.getAsJsonArray("events"), booking.get("event_id"));
            if (!events.contains(event)) events.add(event);
        }
        reply.add("bookings", bookings);
        reply.add("players", players);
        reply.add("positions", positions);
        reply.add("events", events);
    }

    /**
     * Puts another player in a made pick's slot while both players' games are still scheduled, and logs it;
     * sends v2_player_swapped. Returns why the swap is refused, or null.
     */
    private synchronized String swap(JsonObject draft, JsonObject roster, JsonObject pick, String bookingId) {
        JsonObject pool = playerPool(draft.getAsJsonObject("time_window")), booking = booking(draft, bookingId);
        if (booking == null) return "That player is not in this draft.";
        if (taken(draft, bookingId)) return "That player is drafted already.";
        if (!accepts(str(pick, "slot_id"), booking.get("position_id"))) return "That player does not fit this slot.";
        for (JsonObject b : new JsonObject[] {booking, booking(draft, pick.get("booking_id").getAsString())}) {
            if (!"scheduled".equals(str(byId(pool.getAsJsonArray("events"), b.get("event_id")), "state"))) return "That game has started.";
        }
        pick.addProperty("booking_id", bookingId);
        pick.addProperty("source", "swap");
        JsonObject player = byId(pool.getAsJsonArray("players"), booking.get("player_id")), swapped = pick.deepCopy();
        // Its game is still scheduled, so the pick stays swappable.
        swapped.addProperty("swappable", true);
        pickLogs.computeIfAbsent(pick.get("id").getAsString(), k -> new JsonArray()).add(obj("info", String.format("%s swapped in %s %s",
                users.get(roster.get("user_id").getAsString()).username, str(player, "first_name"), str(player, "last_name")), "change_time", date(new Date())));
        GameServer.publish("draft_" + draft.get("id").getAsString(), "v2_player_swapped", obj("draft_id", draft.get("id"), "pick", swapped,
                "booking", booking.deepCopy(), "player", player, "position", byId(pool.getAsJsonArray("positions"), booking.get("position_id")),
                "current_roster_id", draft.get("current_roster_id"), "auto_pick_date", draft.get("auto_pick_date"),
                "current_pick_number", draft.get("current_pick_number")).toString());
        return null;
    }

    /** The user's made picks that can still be swapped, each with its draft: in finished or live drafts, their game not started. */
    private synchronized java.util.List<JsonObject[]> swappablePicks(Account me) {
        java.util.List<JsonObject[]> found = new java.util.ArrayList<>();
        for (JsonObject draft : drafts.values()) {
            if (!mine(draft, me) || !"complete".equals(str(draft, "state")) && !"scoring".equals(str(draft, "state"))) continue;
            JsonObject pool = playerPool(draft.getAsJsonObject("time_window"));
            for (JsonElement pick : rosterOf(draft, me.id).getAsJsonArray("picks")) {
                JsonObject booking = byId(pool.getAsJsonArray("bookings"), pick.getAsJsonObject().get("booking_id"));
                if ("scheduled".equals(str(byId(pool.getAsJsonArray("events"), booking.get("event_id")), "state"))) {
                    found.add(new JsonObject[]{draft, pick.getAsJsonObject()});
                }
            }
        }
        return found;
    }

    /** The swappable picks that hold this booking in this slot of the time window's drafts. */
    private java.util.List<JsonObject[]> swappablePicks(Account me, String windowId, String bookingId, String slotId) {
        java.util.List<JsonObject[]> found = swappablePicks(me);
        found.removeIf(dp -> !str(dp[0].getAsJsonObject("time_window"), "id").equals(windowId)
                || !str(dp[1], "booking_id").equals(bookingId) || !str(dp[1], "slot_id").equals(slotId));
        return found;
    }

    /** Whether the user has a pick to swap, and a booking to swap in more than one draft at once. */
    private JsonObject swapStatus(Account me) {
        Map<String, Integer> drafted = new HashMap<>();
        for (JsonObject[] dp : swappablePicks(me)) drafted.merge(str(dp[1], "booking_id") + " " + str(dp[1], "slot_id"), 1, Integer::sum);
        return obj("has_swappable", !drafted.isEmpty(), "has_bulk_swappable", drafted.values().stream().anyMatch(n -> n > 1));
    }

    /** The user's mass swaps that have run in the time window. */
    private java.util.List<JsonObject> bulkSwapsOf(Account me, String windowId) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject bulk : bulkSwaps.values()) {
            if (me != null && str(bulk, "user_id").equals(me.id) && str(bulk, "time_window_id").equals(windowId) && bulk.has("swapped_in")) found.add(bulk);
        }
        return found;
    }

    /** The user's mass swap of this booking and slot that has not run yet, or null. */
    private JsonObject pendingBulkSwap(Account me, String windowId, String bookingId, String slotId) {
        for (JsonObject bulk : bulkSwaps.values()) {
            if (str(bulk, "user_id").equals(me.id) && str(bulk, "time_window_id").equals(windowId) && str(bulk, "booking_id").equals(bookingId)
                    && str(bulk, "slot_id").equals(slotId) && !bulk.has("swapped_in")) return bulk;
        }
        return null;
    }

    /**
     * Runs a mass swap: in each draft that still holds the booking in the slot, the first ranked player that the
     * draft has free goes in; what went in is counted, and the user's swap status goes out as swappable_update.
     */
    private synchronized Reply runBulkSwap(Account me, JsonObject bulk) {
        JsonObject swappedIn = new JsonObject();
        int count = 0;
        for (JsonObject[] dp : swappablePicks(me, str(bulk, "time_window_id"), str(bulk, "booking_id"), str(bulk, "slot_id"))) {
            for (JsonElement id : bulk.getAsJsonArray("booking_ids")) {
                if (swap(dp[0], rosterOf(dp[0], me.id), dp[1], id.getAsString()) == null) {
                    swappedIn.addProperty(id.getAsString(), num(swappedIn, id.getAsString()) + 1);
                    count++;
                    break;
                }
            }
        }
        bulk.add("swapped_in", swappedIn);
        bulk.addProperty("count", count);
        GameServer.publish("private-user_" + me.id, "swappable_update", swapStatus(me).toString());
        return new Reply(200, new JsonObject());
    }

    /** Tells the user's app their cash and bonus (cash_update on private-user_<id>). */
    private void cashUpdate(Account a) {
        GameServer.publish("private-user_" + a.id, "cash_update", user(a, false).toString());
    }

    /** Another user as the user's social lists show them: who follows whom, blocked, muted. */
    private JsonObject relation(Account me, Account a) {
        JsonObject r = obj("id", a.id, "username", a.username, "first_name", "", "last_name", "", "avatar_url", a.avatarUrl,
                "followers_count", String.valueOf(users.values().stream().filter(u -> u.follows.contains(a.id)).count()));
        r.add("relationship", obj("following", me.follows.contains(a.id), "follower", a.follows.contains(me.id),
                "blocked", me.blocked.contains(a.id), "muted", me.muted.contains(a.id), "record_against", null));
        return r;
    }

    /** The item of the list with this id, or null. */
    private static JsonObject byId(JsonArray items, JsonElement id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject roster(JsonObject draft, String rosterId) {
        for (JsonElement r : draft.getAsJsonArray("draft_rosters")) {
            if (r.getAsJsonObject().get("id").getAsString().equals(rosterId)) return r.getAsJsonObject();
        }
        return null;
    }

    /**
     * Takes the pick for the roster on the clock: the player must be in the pool, not picked yet, and
     * fit a slot the roster has free. Sends v2_new_pick; the last pick completes the draft. Returns
     * why the pick is refused, or null.
     */
    private synchronized String pick(JsonObject draft, JsonObject roster, String bookingId, boolean auto) {
        if (!"drafting".equals(str(draft, "state"))) return "The draft is not running.";
        if (!roster.get("id").getAsString().equals(str(draft, "current_roster_id"))) return "It is not your turn.";
        JsonObject pool = playerPool(draft.getAsJsonObject("time_window")), booking = booking(draft, bookingId);
        if (booking == null) return "That player is not in this draft.";
        String slotId = freeSlot(draft, roster, bookingId);
        if (slotId == null) return taken(draft, bookingId) ? "That player is drafted already." : "That position is filled.";
        JsonArray rosters = draft.getAsJsonArray("draft_rosters");
        int number = draft.get("current_pick_number").getAsInt(), size = rosters.size();
        JsonObject pick = obj("id", draft.get("id").getAsString() + "-p" + number, "booking_id", bookingId, "pick_number", number,
                "slot_id", slotId, "draft_roster_id", roster.get("id"), "auto_picked", auto, "points", 0);
        roster.getAsJsonArray("picks").add(pick);
        pickLogs.put(pick.get("id").getAsString(), arr(obj("info", String.format("%s %s in round %d", users.get(roster.get("user_id").getAsString()).username,
                auto ? "auto-picked" : "drafted", (number - 1) / draft.getAsJsonArray("draft_rosters").size() + 1), "change_time", date(new Date()))));
        boolean complete = number >= size * planSlots(draft).size();
        JsonObject player = byId(pool.getAsJsonArray("players"), booking.get("player_id"));
        JsonObject position = byId(pool.getAsJsonArray("positions"), booking.get("position_id"));
        String draftId = draft.get("id").getAsString();
        if (complete) {
            draft.addProperty("state", "complete");
            draft.add("current_roster_id", JsonNull.INSTANCE);
        } else {
            draft.addProperty("current_roster_id", snakeRoster(rosters, number).get("id").getAsString());
            draft.addProperty("auto_pick_date", date(new Date(System.currentTimeMillis() + clockMillis(draft))));
        }
        draft.addProperty("current_pick_number", number + 1);
        JsonObject event = obj("draft_id", draftId, "pick", pick.deepCopy(), "booking", booking.deepCopy(), "player", player,
                "position", position, "lineup_status", null, "injury_status", null, "current_roster_id", draft.get("current_roster_id"),
                "auto_pick_date", draft.get("auto_pick_date"), "current_pick_number", number + 1);
        GameServer.publish("draft_" + draftId, "v2_new_pick", event.toString());
        if (complete) {
            GameServer.publish("draft_" + draftId, "state_change", draft.toString());
        } else {
            scheduleTurn(draft);
        }
        return null;
    }

    /** The user leaves a draft that has not filled: the seat is freed and the entry (cash or ticket) given back. */
    private Reply leave(String draftId, Account me) {
        String contestId = contestOf(draftId);
        JsonObject update, copy;
        synchronized (this) {
            JsonObject draft = drafts.get(draftId), roster = draft == null ? null : rosterOf(draft, me.id);
            if (roster == null) return error(404, "Not found", "No entry of yours in draft " + draftId, null);
            if (!"unfilled".equals(str(draft, "state"))) return error("Cannot leave", "This draft has filled.", null, null);
            JsonArray rosters = draft.getAsJsonArray("draft_rosters"), people = draft.getAsJsonArray("users");
            rosters.remove(roster);
            for (int i = people.size() - 1; i >= 0; i--) {
                if (people.get(i).getAsJsonObject().get("id").getAsString().equals(me.id)) people.remove(i);
            }
            for (int i = 0; i < rosters.size(); i++) rosters.get(i).getAsJsonObject().addProperty("pick_order", i + 1);
            draft.addProperty("active_participants", rosters.size());
            update = obj("id", draftId, "active_participants", rosters.size(), "rosters", rosters.deepCopy(), "users", people.deepCopy());
            JsonObject c = contests.get(contestId);
            c.addProperty("active_participants", c.get("active_participants").getAsInt() - 1);
            copy = c.deepCopy();
            me.contests.remove(contestId);
            JsonElement paidWith = me.paid.remove(contestId);
            if (paidWith != null && paidWith.isJsonObject()) me.tickets.add(paidWith);
            else if (paidWith != null) me.cash += paidWith.getAsDouble();
        }
        GameServer.publish("draft_" + draftId, "v2_update_active_participants", update.toString());
        cashUpdate(me);
        GameServer.publish("lobby_" + contestSport.get(contestId), "update_active_participants", arr(copy).toString());
        GameServer.publish("contest_" + contestId, "update_active_participants", copy.toString());
        return new Reply(200, new JsonObject());
    }

    /** The player card of a booking in any pool made so far: name, position, game and projection. */
    private synchronized JsonObject bookingCard(String bookingId) {
        for (JsonObject pool : playerPools.values()) {
            JsonObject booking = byId(pool.getAsJsonArray("bookings"), new com.google.gson.JsonPrimitive(bookingId));
            if (booking == null) continue;
            JsonObject card = obj("id", bookingId, "projected_points", booking.get("projected_points"),
                    "game_projection", booking.get("projected_points"), "headshot_url", null);
            JsonObject player = byId(pool.getAsJsonArray("players"), booking.get("player_id"));
            card.add("first_name", player.get("first_name"));
            card.add("last_name", player.get("last_name"));
            card.add("team_id", player.get("team_id"));
            card.add("position", byId(pool.getAsJsonArray("positions"), booking.get("position_id")).deepCopy());
            card.add("event", byId(pool.getAsJsonArray("events"), booking.get("event_id")).deepCopy());
            String projection = String.valueOf(booking.get("projected_points").getAsDouble());
            card.add("top_line_stats", arr(obj("name", "PROJ", "value", projection), obj("name", "ADP", "value", booking.get("adp").getAsString())));
            card.add("stat_column_names", arr("PTS"));
            card.add("stats", arr(obj("description", "Projection", "description_image_url", null, "column_data", arr(projection),
                    "total", booking.get("projected_points"))));
            return card;
        }
        return null;
    }

    /** A private draft from the create form's fields; its creator takes the first seat and pays the entry. */
    private Reply createDraft(Account me, Map<String, String> f, Map<String, String> q) {
        JsonObject window = lobbyItem("time_windows", f.get("draft[time_window_id]"));
        JsonObject type = lobbyItem("contest_types", f.get("draft[contest_type_id]"));
        if (window == null || type == null) return error("Invalid draft", "Choose a start time and a contest type.", null, null);
        double cost = Double.parseDouble(f.getOrDefault("draft[entry_cost]", "0"));
        int size = Integer.parseInt(f.getOrDefault("draft[participants]", "2"));
        if (cost > 0 && !"true".equals(q.get("confirmed")) && requireConfirmation) {
            return error("Confirm your entry", "Your entry is charged when the draft fills.", "DRAFT.1", null);
        }
        if (me.cash < cost) return error("Insufficient funds", "Deposit to create this draft.", null, null);
        String contestId = addContest(type.get("sport_id").getAsString(), cost, cost * size * 0.9, size);
        JsonObject c = contests.get(contestId);
        c.addProperty("title", f.getOrDefault("draft[title]", ""));
        c.addProperty("seconds_per_pick", Integer.parseInt(f.getOrDefault("draft[seconds_per_pick]", "30")));
        closeContest(contestId);
        join(contestId, me, null);
        seat(contestId, me);
        synchronized (this) {
            JsonObject draft = drafts.get(contestDraft.get(contestId));
            draft.addProperty("creator_id", me.id);
            draft.add("contest_type", type.deepCopy());
            draft.add("time_window", window.deepCopy());
            draft.addProperty("start_time", f.getOrDefault("draft[draft_time]", window.get("start_time").getAsString()));
            draft.add("invited_user_ids", f.containsKey("draft[invites][][user_id]") ? arr(f.get("draft[invites][][user_id]")) : new JsonArray());
            // The creator's followers and the invited users see it in their featured lobby.
            GameServer.publish("following_" + me.id, "v2_add_draft", draft.toString());
            for (JsonElement invited : draft.getAsJsonArray("invited_user_ids")) {
                GameServer.publish("my_lobby_" + invited.getAsString(), "v2_add_draft", draft.toString());
            }
            return new Reply(200, obj("draft", draft.deepCopy(), "draft_amounts", new JsonArray()));
        }
    }

    /** A private draft that the user creates in the sport's main time window (free, two seats), as the create form sends it; returns its id. */
    public String createPrivateDraft(String userId, String sportId, String title) {
        Map<String, String> f = new HashMap<>();
        f.put("draft[time_window_id]", sportId + "-tw1");
        f.put("draft[contest_type_id]", sportId + "-draft");
        f.put("draft[title]", title);
        Reply created = createDraft(users.get(userId), f, new HashMap<>());
        return JsonParser.parseString(created.body).getAsJsonObject().getAsJsonObject("draft").get("id").getAsString();
    }

    /** The sit-and-go (or private draft's seat list) that a draft fills, or null. */
    private String contestOf(String draftId) {
        for (Map.Entry<String, String> e : contestDraft.entrySet()) {
            if (e.getValue().equals(draftId)) return e.getKey();
        }
        return null;
    }

    /** Whether the channel is private-draft_ of a draft the account has a seat in. */
    synchronized boolean inDraft(Account me, String channel) {
        return channel != null && channel.startsWith("private-draft_") && rosterOf(drafts.get(channel.substring(14)), me.id) != null;
    }

    /** The booking ids the user queued in the draft. */
    public java.util.List<String> queue(String userId, String draftId) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        queues.getOrDefault(userId + "/" + draftId, new JsonArray()).forEach(id -> ids.add(id.getAsString()));
        return ids;
    }

    /** A copy of the tournament, or null. */
    public synchronized JsonObject tournament(String id) {
        JsonObject t = tournaments.get(id);
        return t == null ? null : t.deepCopy();
    }

    /** A copy of the draft, or null. */
    public synchronized JsonObject draft(String id) {
        JsonObject draft = drafts.get(id);
        return draft == null ? null : draft.deepCopy();
    }

    private synchronized java.util.List<JsonObject> windowsOfSlate(String slateId) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject lobby : lobbies.values()) {
            for (JsonElement w : lobby.getAsJsonArray("time_windows")) {
                if (w.getAsJsonObject().get("slate_id").getAsString().equals(slateId)) found.add(w.getAsJsonObject());
            }
        }
        return found;
    }

    /**
     * The time window's player pool, made once: for each team of its games, players at each position
     * that the sport's slots accept, booked into their team's game, best projection first.
     */
    private synchronized JsonObject playerPool(JsonObject window) {
        return playerPools.computeIfAbsent(window.get("id").getAsString(), id -> {
            String sport = window.get("sport_id").getAsString();
            JsonObject games = games(window);
            JsonArray positions = new JsonArray(), players = new JsonArray(), bookings = new JsonArray();
            for (JsonElement slot : slots) {
                if (!slot.getAsJsonObject().get("id").getAsString().startsWith(sport + "-")) continue;
                for (JsonElement accepted : slot.getAsJsonObject().getAsJsonArray("accepted_position_ids")) {
                    if (byId(positions, accepted) == null) positions.add(obj("id", accepted, "name", accepted, "color", slot.getAsJsonObject().get("color")));
                }
            }
            for (JsonElement e : games.getAsJsonArray("events")) {
                for (String side : new String[]{"home_team_id", "away_team_id"}) {
                    JsonObject team = null;
                    for (JsonElement t : games.getAsJsonArray("teams")) {
                        if (t.getAsJsonObject().get("id").equals(e.getAsJsonObject().get(side))) team = t.getAsJsonObject();
                    }
                    for (JsonElement position : positions) {
                        for (int k = 1; k <= 5; k++) {
                            String playerId = team.get("id").getAsString() + "-" + position.getAsJsonObject().get("id").getAsString() + k;
                            players.add(obj("id", playerId, "first_name", team.get("city"), "last_name",
                                    position.getAsJsonObject().get("id").getAsString() + " " + k, "team_id", team.get("id"),
                                    "position_id", position.getAsJsonObject().get("id"), "injury_status_id", null,
                                    "headshot_urls", new JsonObject()));
                            bookings.add(obj("id", "B" + playerId, "player_id", playerId, "event_id", e.getAsJsonObject().get("id"),
                                    "position_id", position.getAsJsonObject().get("id"), "projected_points", 0, "adp", 0,
                                    "lineup_status_id", null));
                        }
                    }
                }
            }
            for (int i = 0; i < bookings.size(); i++) {
                // Round-robin over teams and positions, so projections mix; earlier is better.
                bookings.get(i).getAsJsonObject().addProperty("projected_points", 25 - (i % 7) * 2 - i / 7 * 0.5);
            }
            java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
            bookings.forEach(sorted::add);
            sorted.sort((a, b) -> Double.compare(b.getAsJsonObject().get("projected_points").getAsDouble(),
                    a.getAsJsonObject().get("projected_points").getAsDouble()));
            JsonArray ranked = new JsonArray();
            for (int i = 0; i < sorted.size(); i++) {
                sorted.get(i).getAsJsonObject().addProperty("adp", i + 1);
                ranked.add(sorted.get(i));
            }
            JsonObject pool = obj("id", "pp-" + id, "time_window_id", id, "sport_id", sport, "week", "1",
                    "start_time", window.get("start_time"));
            pool.add("bookings", ranked);
            pool.add("players", players);
            pool.add("positions", positions);
            pool.add("events", games.getAsJsonArray("events"));
            pool.add("injury_statuses", new JsonArray());
            pool.add("lineup_statuses", new JsonArray());
            return pool;
        });
    }

    /** A time window's games: its sport's teams paired off, all at the window's start. */
    private JsonObject games(JsonObject window) {
        JsonArray sportTeams = new JsonArray(), events = new JsonArray();
        for (JsonElement t : teams) {
            if (t.getAsJsonObject().get("id").getAsString().startsWith(window.get("sport_id").getAsString() + "-")) sportTeams.add(t);
        }
        for (int i = 0; i + 1 < sportTeams.size() && events.size() < window.get("games_count").getAsInt(); i += 2) {
            events.add(obj("id", window.get("id").getAsString() + "-g" + (i / 2 + 1), "type", "game", "scheduled", window.get("start_time"),
                    "home_team_id", sportTeams.get(i).getAsJsonObject().get("id"),
                    "away_team_id", sportTeams.get(i + 1).getAsJsonObject().get("id"), "state", "scheduled"));
        }
        JsonObject out = new JsonObject();
        out.add("events", events);
        out.add("teams", sportTeams);
        return out;
    }

    /** The user's referral promotion: the bonus a friend who signs up with the user's link is offered. */
    private JsonObject referralPromotion(String username, String host) {
        return obj("id", "referral-" + username, "promotion_type", "ReferralPromotion",
                "header_text", "Referred by " + username, "disclaimer_text", String.format(
                        "Sign up with %s's invite and get a $%.2f bonus on your first deposit.", username, referralBonus),
                "subheader_text_long", String.format("Friends who sign up with your link get a $%.2f bonus on their first deposit.", referralBonus),
                "instruction_text", "Share your link; the bonus comes with your friend's first deposit.",
                "promotion_url", "http://" + host + "/r/" + username, "action_text", "Share link");
    }

    /** The deposit promotion of an offer the user took. */
    private static JsonObject depositPromotion(String offer) {
        return obj("id", offer, "promotion_type", "DepositPromotion", "header_text", "Deposit bonus", "subheader_text",
                "Your first deposit is matched.", "promotion_offer_id", offer, "minimum_deposit", MIN_DEPOSIT, "action_text", "Deposit");
    }

    /**
     * The featured lobby (my_lobby): the tournaments open for entry, the open private drafts that the user created, was
     * invited to, or that someone the user follows created, whom the user follows, and the user's promotions: the
     * referral and one for each deposit offer taken, linked by promotion_offers.
     */
    private synchronized JsonObject featuredLobby(Account me, String host) {
        JsonObject lobby = obj("sport_id", "", "name", "Featured", "drafts", new JsonArray());
        JsonArray open = new JsonArray(), privateDrafts = new JsonArray(), following = new JsonArray(),
                promotions = new JsonArray(), offers = new JsonArray();
        for (JsonObject t : tournaments.values()) {
            if ("open".equals(str(t, "state")) && num(t, "active_participants") < num(t, "max_participants")) open.add(t.deepCopy());
        }
        for (JsonObject d : drafts.values()) {
            String creator = str(d, "creator_id");
            if (!creator.isEmpty() && "unfilled".equals(str(d, "state")) && num(d, "active_participants") < num(d, "max_participants")
                    && (creator.equals(me.id) || me.follows.contains(creator) || d.getAsJsonArray("invited_user_ids").contains(new JsonPrimitive(me.id)))) {
                privateDrafts.add(d.deepCopy());
            }
        }
        me.follows.forEach(following::add);
        JsonObject referral = referralPromotion(me.username, host);
        referral.addProperty("header_text", "Refer a friend");
        referral.addProperty("subheader_text", String.format("Friends get a $%.2f bonus on their first deposit.", referralBonus));
        promotions.add(referral);
        for (String offer : promotionOffers.getOrDefault(me.id, java.util.Collections.emptySet())) {
            promotions.add(depositPromotion(offer));
            offers.add(obj("id", offer, "promotion_id", offer));
        }
        lobby.add("tournaments", open);
        lobby.add("private_drafts", privateDrafts);
        lobby.add("following_ids", following);
        lobby.add("promotions", promotions);
        lobby.add("promotion_offers", offers);
        return lobby;
    }

    /** The lobbies' time window or contest type ("time_windows", "contest_types") with that id, or null. */
    private synchronized JsonObject lobbyItem(String list, String id) {
        for (JsonObject lobby : lobbies.values()) {
            for (JsonElement item : lobby.getAsJsonArray(list)) {
                if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Takes a contest off the lobby (a private draft's seat is not for the public). */
    private synchronized void closeContest(String contestId) {
        for (JsonObject lobby : lobbies.values()) {
            JsonArray open = lobby.getAsJsonArray("sit_and_gos");
            for (int i = open.size() - 1; i >= 0; i--) {
                if (open.get(i).getAsJsonObject().get("id").getAsString().equals(contestId)) open.remove(i);
            }
        }
    }

    /** The parts of a multipart/form-data body by name (text parts; a file part's bytes are not kept). */
    private static Map<String, String> multipart(String contentType, String body) {
        Map<String, String> parts = new LinkedHashMap<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) return parts;
        for (String part : body.split("--" + java.util.regex.Pattern.quote(contentType.substring(at + 9).trim()))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || part.substring(0, split).contains("filename=")) continue;
            String value = part.substring(split + 4);
            // RFC 7578 lets several parts of a multipart/form-data body share one name. This map
            // keeps only the value of the last such part.
            parts.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return parts;
    }

    /** A query string's (or url-encoded form's) values by name. */
    static Map<String, String> form(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                // Unlike the application/x-www-form-urlencoded rules, which keep every name-value
                // pair in order, a repeated name here keeps only its last value and a pair with no
                // "=" is dropped. For "a=1&a=2&b" the map holds just a=2, where the standard gives
                // a=1, a=2 and b with an empty value.
                if (kv.length == 2) values.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), java.net.URLDecoder.decode(kv[1], "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    /** The signed-in account for a token (the Auth-Token header), or null. */
    Account session(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    Reply api(String method, String path, String query, Map<String, String> headers, String body) {
        JsonObject in = body == null || body.trim().isEmpty() || !body.trim().startsWith("{")
                ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject s = in.has("session") ? in.getAsJsonObject("session") : new JsonObject();
        Account me = session(headers.get("auth-token"));
        String[] p = path.substring(1).split("/");
        String route = method + " " + path;
        located.set(headers.containsKey("x-user-location"));
        if (route.startsWith("POST /v1/sessions/")) {
            if (requireLocation && !headers.containsKey("x-user-location")) {
                return error("Location required", "We need your location to continue.", "DRAFT.3", null);
            }
            return signIn(p[2], s);
        }
        if (route.equals("POST /v1/request_verification_code")) {
            String phone = digits(str(in, "local_phone_number"));
            if (phone.isEmpty()) return error("Invalid phone number", "Enter a phone number.", null, null);
            codes.put(phone, code());
            return new Reply(200, new JsonObject());
        }
        if (route.matches("GET /v5/player_pool/[^/]+")) {
            JsonObject window = lobbyItem("time_windows", p[2]);
            return window == null ? error(404, "Not found", "No time window " + p[2], null)
                    : new Reply(200, obj("player_pool", playerPool(window).deepCopy()));
        }
        if (route.matches("GET /v1/avatars/[^/]+")) {
            Account a = users.get(p[2]);
            if (a == null || a.avatar == null) return error(404, "Not found", "No avatar " + p[2], null);
            Reply picture = new Reply(200, a.avatar);
            picture.headers.put("Content-Type", "image/jpeg");
            return picture;
        }
        if (route.matches("GET /v1/slates/[^/]+/draft_rankings")) {
            JsonArray ranked = rankings.get(me.id + "/" + p[2]);
            if (ranked == null) {
                ranked = new JsonArray();
                for (JsonObject window : windowsOfSlate(p[2])) {
                    for (JsonElement b : playerPool(window).getAsJsonArray("bookings")) ranked.add(b.getAsJsonObject().get("id"));
                }
            }
            return new Reply(200, obj("booking_ids", ranked.deepCopy(), "slate_id", p[2]));
        }
        if (route.equals("POST /v2/draft_rankings")) {
            JsonArray ranked = in.has("booking_ids") ? in.getAsJsonArray("booking_ids") : new JsonArray();
            rankings.put(me.id + "/" + str(in, "slate_id"), ranked);
            return new Reply(200, obj("booking_ids", ranked, "slate_id", in.get("slate_id")));
        }
        if (route.matches("GET /v1/slates/[^/]+/ranking_pool")) {
            java.util.List<JsonObject> windows = windowsOfSlate(p[2]);
            if (windows.isEmpty()) return error(404, "Not found", "No slate " + p[2], null);
            JsonObject pool = playerPool(windows.get(0)).deepCopy();
            pool.addProperty("slate_id", p[2]);
            pool.addProperty("ranking_slot_plan_id", windows.get(0).get("sport_id").getAsString() + "-standard");
            return new Reply(200, obj("pool", pool));
        }
        if (route.matches("GET /v1/slates/[^/]+/slot_plans/[^/]+/slot_limits")) {
            return new Reply(200, obj("slot_limits", slotLimits.getOrDefault(me.id + "/" + p[2] + "/" + p[4], new JsonArray()).deepCopy()));
        }
        if (route.equals("POST /v1/slate_limits")) {
            return saveSlotLimits(me, in);
        }
        if (route.equals("POST /v2/bulk_drafts")) {
            return bulkDrafts(me, in);
        }
        if (route.matches("(GET|POST) /v2/drafts/[^/]+/queue")) {
            if (method.equals("POST")) queues.put(me.id + "/" + p[2], in.has("booking_ids") ? in.getAsJsonArray("booking_ids") : new JsonArray());
            return new Reply(200, obj("booking_ids", queues.getOrDefault(me.id + "/" + p[2], new JsonArray()).deepCopy()));
        }
        if (route.matches("GET /v1/player_pool/[^/]+/events")) {
            JsonObject window = lobbyItem("time_windows", p[2]);
            if (window == null) return error(404, "Not found", "No time window " + p[2], null);
            return new Reply(200, games(window));
        }
        if (route.matches("GET /v1/tournaments/[^/]+")) {
            synchronized (this) {
                JsonObject t = tournaments.get(p[2]);
                return t == null ? error(404, "Not found", "No tournament " + p[2], null) : new Reply(200, obj("tournament", t.deepCopy()));
            }
        }
        if (route.matches("GET /v3/lobbies/[^/]+")) {
            synchronized (this) {
                JsonObject lobby = lobbies.get(p[2]);
                return lobby == null ? error(404, "Not found", "No lobby " + p[2], null) : new Reply(200, lobby.deepCopy());
            }
        }
        if (route.matches("GET /v1/users/(username|emails)/[^/]+")) {
            boolean fanDuelOnly = "true".equals(form(query).get("fanduel_only"));
            return taken(p[2].equals("username") ? "username" : "email", p[3], fanDuelOnly, null)
                    ? new Reply(200, new JsonObject()) : error(404, "Not found", "No account uses " + p[3], null);
        }
        if (route.matches("GET /v1/referral_promotions/[^/]+")) {
            if (!taken("username", p[2], false, null)) return error(404, "Not found", "No user " + p[2], null);
            return new Reply(200, obj("referral_promotion", referralPromotion(p[2], headers.get("host"))));
        }
        if (route.equals("POST /v1/users")) {
            return createUser(in.has("user") ? in.getAsJsonObject("user") : new JsonObject());
        }
        if (me == null) return error(401, "Unauthorized", "Please sign in.", null);
        if (route.equals("POST /v1/account_merger")) {
            return merge(me, in.has("credentials") ? in.getAsJsonObject("credentials") : new JsonObject());
        }
        if (route.equals("POST /v2/drafts/sit_and_gos") || route.matches("POST /v2/drafts/[^/]+/join")) {
            String contestId = p[2].equals("sit_and_gos") ? str(in, "contest_type_id") : contestOf(p[2]);
            JsonObject c = contestId == null ? null : contests.get(contestId);
            if (c == null) return error(404, "Not found", "Nothing to join at " + path, null);
            JsonObject ticket = ticket(me, str(in, "ticket_id"), c.get("entry_cost").getAsDouble());
            if (!str(in, "ticket_id").isEmpty() && ticket == null) {
                return error("Invalid ticket", "This ticket can't enter this contest.", null, null);
            }
            Reply refused = refuseJoin(me, in, ticket != null ? 0 : c.get("entry_cost").getAsDouble());
            if (refused != null) return refused;
            try {
                join(contestId, me, ticket);
            } catch (IllegalStateException e) {
                return error("Cannot join", "This contest is full, or you are in it already.", null, null);
            }
            return new Reply(200, obj("draft", seat(contestId, me)));
        }
        if (route.matches("GET /v3/drafts/(?!new$)[^/]+")) {
            JsonObject draft = drafts.get(p[2]);
            synchronized (this) {
                return draft == null ? error(404, "Not found", "No draft " + p[2], null) : new Reply(200, obj("draft", withPicked(draft)));
            }
        }
        if (route.matches("POST /v1/draft_rosters/[^/]+/(picks|auto_pick|nominate|bids)")) {
            JsonObject draft = drafts.get(p[2].substring(0, p[2].lastIndexOf('-'))), roster = draft == null ? null : roster(draft, p[2]);
            if (roster == null || !roster.get("user_id").getAsString().equals(me.id)) {
                return error(404, "Not found", "No roster of yours " + p[2], null);
            }
            synchronized (this) {
                if (p[3].equals("auto_pick")) {
                    roster.addProperty("auto_pick", str(in, "auto_pick").equals("true"));
                    if (roster.get("id").getAsString().equals(str(draft, "current_roster_id"))) scheduleTurn(draft);
                    return new Reply(200, new JsonObject());
                }
                if (p[3].equals("picks")) {
                    JsonObject pick = in.has("pick") ? in.getAsJsonObject("pick") : new JsonObject();
                    String refused = pick(draft, roster, str(pick, "booking_id"), false);
                    return refused != null ? error("Pick refused", refused, null, null) : new Reply(200, obj("draft", draft.deepCopy()));
                }
                String refused = p[3].equals("nominate")
                        ? nominate(draft, roster, str(in.has("nomination") ? in.getAsJsonObject("nomination") : new JsonObject(), "booking_id"))
                        : bid(draft, roster, in.has("bid") ? in.getAsJsonObject("bid") : new JsonObject());
                return refused != null ? error(p[3].equals("bids") ? "Bid refused" : "Nomination refused", refused, null, null) : new Reply(200, new JsonObject());
            }
        }
        if (route.matches("PUT /v1/drafts/[^/]+/draft_roster")) {
            JsonObject title = in.has("draft_roster") ? in.getAsJsonObject("draft_roster") : new JsonObject();
            synchronized (this) {
                JsonObject roster = rosterOf(drafts.get(p[2]), me.id);
                if (roster == null) return error(404, "Not found", "No roster of yours in draft " + p[2], null);
                roster.addProperty("title", str(title, "title"));
                return new Reply(200, new JsonObject());
            }
        }
        if (route.matches("POST /v1/tournaments/[^/]+/(tournament_entries|sit_and_gos)")) {
            return enterTournament(me, in, p[2]);
        }
        if (route.equals("GET /v3/drafts/new")) {
            JsonArray windows = new JsonArray(), slates = new JsonArray();
            synchronized (this) {
                for (JsonObject lobby : lobbies.values()) {
                    windows.addAll(lobby.getAsJsonArray("time_windows").deepCopy());
                    slates.addAll(lobby.getAsJsonArray("slates").deepCopy());
                }
            }
            JsonObject settings = obj("default_entrants", 2, "default_entry_cost", 0.0);
            settings.add("time_windows", windows);
            settings.add("slates", slates);
            settings.add("entry_costs", arr(0.0, 5.0, 25.0));
            settings.add("allowed_seconds_per_pick", arr(30, 60, 3600));
            return new Reply(200, settings);
        }
        if (route.equals("GET /v1/payouts")) {
            Map<String, String> q = form(query);
            double pot = Double.parseDouble(q.getOrDefault("entry_cost", "0")) * Integer.parseInt(q.getOrDefault("participants", "0"));
            // The stand-in's rule: the winner takes the pot less a tenth.
            return new Reply(200, obj("payouts", arr(obj("id", "p1", "place", 1, "cash", pot * 0.9, "override_text", null))));
        }
        if (route.equals("GET /v1/relationships")) {
            JsonArray out = new JsonArray();
            for (Account a : users.values()) {
                if (a == me || !me.follows.contains(a.id) && !a.follows.contains(me.id)) continue;
                out.add(relation(me, a));
            }
            return new Reply(200, obj("relationships", out));
        }
        if (route.equals("GET /v1/users/search")) {
            // Users whose username starts with the text, but not the searcher.
            String q = form(query).getOrDefault("q", "").toLowerCase();
            JsonArray found = new JsonArray();
            for (Account a : users.values()) {
                if (a != me && !a.serverDrafter && !q.isEmpty() && a.username.toLowerCase().startsWith(q)) found.add(relation(me, a));
            }
            return new Reply(200, obj("users", found));
        }
        if (route.matches("POST /v1/relationships/[^/]+/(follow|unfollow|block|unblock|mute|unmute)")) {
            Account a = users.get(p[2]);
            if (a == null || a == me) return error(404, "Not found", "No user " + p[2], null);
            String action = p[3];
            java.util.Set<String> set = action.endsWith("follow") ? me.follows : action.endsWith("block") ? me.blocked : me.muted;
            if (action.startsWith("un")) set.remove(a.id);
            else set.add(a.id);
            return new Reply(200, obj("user", relation(me, a)));
        }
        if (route.equals("POST /v3/drafts")) {
            return createDraft(me, multipart(headers.getOrDefault("content-type", ""), body), form(query));
        }
        if (route.equals("POST /v1/transfer_funds")) {
            if (!me.fanduel) return error("Link FanDuel first", "Link your FanDuel account to transfer.", "DRAFT.7", null);
            if (me.cash <= 0) return error("Nothing to transfer", "Your balance is empty.", null, null);
            synchronized (this) {
                me.fanDuelCash += me.cash;
                me.cash = 0;
            }
            cashUpdate(me);
            return new Reply(200, new JsonObject());
        }
        if (route.equals("DELETE /v1/users/sign_out")) {
            sessions.remove(headers.get("auth-token"));
            return new Reply(200, new JsonObject());
        }
        if (route.equals("GET /v2/my_status")) {
            JsonObject status = new JsonObject();
            status.add("contests", obj("has_active", !me.contests.isEmpty(), "has_unviewed_results", false,
                    "has_live", drafts.values().stream().anyMatch(d -> mine(d, me) && "scoring".equals(str(d, "state"))),
                    "has_pending_money_challenge", false));
            swapStatus(me).entrySet().forEach(e -> status.getAsJsonObject("contests").add(e.getKey(), e.getValue()));
            status.add("pending_withdrawal", pendingWithdrawals.containsKey(me.id) ? pendingWithdrawals.get(me.id).deepCopy() : JsonNull.INSTANCE);
            return new Reply(200, status);
        }
        if (route.equals("GET /v1/fanduel_email")) {
            return new Reply(200, obj("email", me.fanduel ? me.email : null));
        }
        if (route.equals("GET /v5/my_lobby")) {
            return new Reply(200, featuredLobby(me, headers.get("host")));
        }
        if (route.equals("POST /v1/user_promotion_offers")) {
            for (JsonElement id : in.has("promotion_offer_ids") ? in.getAsJsonArray("promotion_offer_ids") : new JsonArray()) {
                promotionOffers.computeIfAbsent(me.id, k -> ConcurrentHashMap.newKeySet()).add(id.getAsString());
            }
            return new Reply(200, new JsonObject());
        }
        if (route.equals("GET /v2/deposit_setting")) {
            // A promotion offer the user took shows on the deposit screen.
            String offer = form(query).get("promotion_offer_id");
            JsonObject promotion = offer == null || !promotionOffers.getOrDefault(me.id, java.util.Collections.emptySet()).contains(offer) ? null
                    : depositPromotion(offer);
            return new Reply(200, obj("promotion", promotion, "deposit_limits", obj("min", MIN_DEPOSIT, "max", MAX_DEPOSIT),
                    "deposit_settings", obj("deposit_amounts", arr(10, 25, 50, 100), "default_deposit_amount", 25)));
        }
        if (route.equals("POST /v1/deposit_verification")) {
            // An unverified user verifies first; an amount within the limits waits for its payment.
            double amount = in.getAsJsonObject("deposit").get("amount").getAsDouble();
            if (me.state == 0) return error("Verification required", "Verify your identity to deposit.", "DRAFT.2", null);
            if (amount < MIN_DEPOSIT || amount > MAX_DEPOSIT) return error("Invalid amount", "Deposits are from $10 to $1,000.", null, null);
            checkedDeposits.put(me.id, amount);
            return new Reply(200, new JsonObject());
        }
        if (route.matches("POST /v1/users/[^/]+/paypal_deposits")) {
            // The payment pays the amount last checked, once.
            Double amount = checkedDeposits.remove(me.id);
            if (!p[2].equals(me.id) || amount == null || !creditedPayments.add(str(in, "payment_id"))) {
                return error("Deposit failed", "No deposit waits for this payment.", null, null);
            }
            synchronized (this) {
                me.cash += amount;
            }
            cashUpdate(me);
            return new Reply(200, new JsonObject());
        }
        if (route.matches("POST /v1/users/[^/]+/withdrawals")) {
            double amount = in.get("amount").getAsDouble();
            JsonObject withdrawal;
            synchronized (this) {
                if (!p[2].equals(me.id) || pendingWithdrawals.containsKey(me.id)) return error("Withdrawal refused", "A withdrawal is pending already.", null, null);
                if (amount <= 0 || amount > me.cash) return error("Withdrawal refused", "The amount exceeds your cash balance.", null, null);
                me.cash -= amount;
                withdrawal = obj("id", "W" + nextId++, "amount", amount);
                pendingWithdrawals.put(me.id, withdrawal);
            }
            cashUpdate(me);
            return new Reply(200, obj("withdrawal", withdrawal.deepCopy()));
        }
        if (route.matches("POST /v1/withdrawals/[^/]+/cancel")) {
            synchronized (this) {
                JsonObject withdrawal = pendingWithdrawals.get(me.id);
                if (withdrawal == null || !str(withdrawal, "id").equals(p[2])) return error(404, "Not found", "No pending withdrawal " + p[2], null);
                pendingWithdrawals.remove(me.id);
                me.cash += withdrawal.get("amount").getAsDouble();
            }
            cashUpdate(me);
            return new Reply(200, new JsonObject());
        }
        if (route.matches("POST /v1/users/[^/]+/verifications")) {
            // Complete details verify the user, unless the SSN's last four match no record ("0000"): then an ID scan is
            // needed, uploaded to this server.
            JsonObject d = in.getAsJsonObject("verification_details");
            for (String k : new String[]{"first_name", "last_name", "street1", "city", "state", "zip", "ssn"}) {
                if (d == null || str(d, k).isEmpty()) return error("Verification failed", "Fill in your " + k.replace('_', ' ') + ".", null, null);
            }
            if (!p[2].equals(me.id)) return error(403, "Forbidden", "Not your account.", null);
            if (str(d, "ssn").equals("0000")) {
                return error("ID scan required", "We could not verify you from these details.", "API.39",
                        obj("id_scan_image_url", "http://" + headers.get("host") + "/v1/id_scans/" + me.id));
            }
            synchronized (this) {
                me.state = 2;
            }
            return new Reply(200, obj("address", obj("city", d.get("city"), "optimal_id", null, "street1", d.get("street1"), "street2", null,
                    "zip", d.get("zip")), "user", own(me, headers.get("auth-token"))));
        }
        if (route.matches("PUT /v1/id_scans/[^/]+")) {
            if (!p[2].equals(me.id) || str(in, "frontImage").isEmpty() || str(in, "backImage").isEmpty()) {
                return error("Upload failed", "Both sides of the ID are needed.", null, null);
            }
            idScans.put(me.id, in);
            return new Reply(200, new JsonObject());
        }
        if (route.equals("POST /v1/id_scan_uploaded")) {
            // The uploaded scan is checked a moment later: the user is verified, and told on the socket.
            if (!idScans.containsKey(me.id)) return error("No ID scan", "Upload your ID first.", null, null);
            pickClock.schedule(() -> {
                synchronized (this) {
                    me.state = 2;
                }
                GameServer.publish("private-user_" + me.id, "verification_status_update", user(me, false).toString());
            }, 1, java.util.concurrent.TimeUnit.SECONDS);
            return new Reply(200, new JsonObject());
        }
        if (route.matches("POST /v1/users/[^/]+/promo_codes")) {
            Double amount = promoCodes.get(str(in, "promo_code").toUpperCase());
            if (!p[2].equals(me.id)) return error(403, "Forbidden", "Not your account.", null);
            if (amount == null) return error("Invalid promo code", "That promo code is not valid.", null, null);
            synchronized (this) {
                me.bonusCash += amount;
            }
            cashUpdate(me);
            return new Reply(200, new JsonObject());
        }
        if (route.equals("GET /v6/my_contests") || route.equals("GET /v3/my_live_contests")) {
            boolean live = p[1].equals("my_live_contests");
            JsonArray mine = new JsonArray(), types = new JsonArray(), clusters = new JsonArray();
            synchronized (this) {
                for (JsonObject draft : drafts.values()) {
                    if (!mine(draft, me) || live && (!"scoring".equals(str(draft, "state")) || isSeries(draft))) continue;
                    mine.add(withPicked(draft));
                    if (!types.contains(draft.get("contest_type"))) types.add(draft.get("contest_type").deepCopy());
                    JsonObject cluster = windowCluster(str(draft, "window_cluster_id"), me);
                    if (cluster != null && !clusters.contains(cluster)) clusters.add(cluster);
                }
            }
            JsonArray capContests = new JsonArray();
            synchronized (this) {
                for (String id : me.contests) {
                    if (live || !contests.containsKey(id) || !contests.get(id).has("entries")) continue;
                    JsonObject cap = capContest(id);
                    capContests.add(cap);
                    if (!types.contains(cap.get("contest_type"))) types.add(cap.get("contest_type"));
                    JsonObject cluster = windowCluster(str(cap, "window_cluster_id"), me);
                    if (cluster != null && !clusters.contains(cluster)) clusters.add(cluster);
                }
            }
            boolean series = drafts.values().stream().anyMatch(d -> mine(d, me) && isSeries(d) && "scoring".equals(str(d, "state")));
            JsonObject out = obj("settings", obj("unviewed_result_count", 0, "has_live_contests", live && mine.size() > 0, "has_series_drafts", series),
                    "last_contest_time", null);
            out.add("drafts", mine);
            out.add("cap_contests", capContests);
            out.add("contest_types", types);
            out.add("window_clusters", clusters);
            return new Reply(200, out);
        }
        if (route.matches("GET /v1/users/[^/]+/clustered_results")) {
            // Clusters with finished drafts of the user, newest first, ten a page after the last one shown.
            java.util.TreeMap<String, JsonObject> closed = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            synchronized (this) {
                for (JsonObject draft : drafts.values()) {
                    if (!mine(draft, me) || !"closed".equals(str(draft, "state"))) continue;
                    JsonObject cluster = windowCluster(str(draft, "window_cluster_id"), me);
                    closed.put(str(cluster, "sort_time") + " " + str(cluster, "id"), cluster);
                }
            }
            java.util.List<JsonObject> all = new java.util.ArrayList<>(closed.values());
            int from = 0;
            for (int i = 0; i < all.size(); i++) {
                if (str(all.get(i), "id").equals(form(query).get("last_cluster_id"))) from = i + 1;
            }
            JsonArray page = new JsonArray();
            all.subList(from, Math.min(from + 10, all.size())).forEach(page::add);
            JsonObject out = obj("settings", obj("last_cluster_id", from + 10 < all.size() ? str(all.get(from + 9), "id") : null));
            out.add("window_clusters", page);
            return new Reply(200, out);
        }
        if (route.equals("GET /v1/my_live_series_window_clusters") || route.matches("GET /v1/live_series_window_clusters/[^/]+/contests")) {
            JsonArray clusters = new JsonArray(), series = new JsonArray();
            synchronized (this) {
                for (JsonObject draft : drafts.values()) {
                    if (!mine(draft, me) || !isSeries(draft) || !"scoring".equals(str(draft, "state"))) continue;
                    JsonObject cluster = windowCluster(str(draft, "window_cluster_id"), me);
                    if (!clusters.contains(cluster)) clusters.add(cluster);
                    if (p.length > 2 && p[2].equals(str(draft, "window_cluster_id"))) series.add(seriesContest(draft));
                }
            }
            if (p.length == 2) return new Reply(200, obj("window_clusters", clusters, "settings", obj("last_cluster_id", null)));
            return new Reply(200, obj("window_cluster", windowCluster(p[2], me), "series_contests", series, "next_page", null));
        }
        if (route.matches("GET /v3/series_contests/[^/]+")) {
            JsonObject draft = drafts.get(p[2]);
            return draft == null || !mine(draft, me) || !isSeries(draft) ? error(404, "Not found", "No series contest " + p[2], null)
                    : new Reply(200, obj("series_contest", seriesContest(draft)));
        }
        if (route.matches("GET /v2/draft_sections/DS-[^/]+")) {
            synchronized (this) {
                JsonObject draft = drafts.get(p[2].substring(3));
                if (draft == null || !mine(draft, me) || !isSeries(draft)) return error(404, "Not found", "No draft section " + p[2], null);
                // The week as a draft: the season draft's rosters and players, the game bookings standing for the series ones.
                JsonObject section = withPicked(draft), contest = seriesContest(draft);
                section.addProperty("id", p[2]);
                section.addProperty("section_id", "SEC-" + draft.get("id").getAsString());
                section.add("section_bookings", contest.get("bookings"));
                return new Reply(200, obj("draft_section", section));
            }
        }
        if (route.matches("GET /v1/sections/SEC-[^/]+/events")) {
            JsonObject draft = drafts.get(p[2].substring(4));
            if (draft == null) return error(404, "Not found", "No section " + p[2], null);
            JsonArray games = playerPool(draft.getAsJsonObject("time_window")).getAsJsonArray("events").deepCopy();
            return new Reply(200, obj("event_groups", arr(obj("date", str(draft, "start_time").substring(0, 10), "events", games))));
        }
        if (route.matches("GET /v1/draft_sections/DS-[^/]+/stats")) {
            JsonArray stats = new JsonArray();
            synchronized (this) {
                JsonObject draft = drafts.get(p[2].substring(3));
                for (JsonElement r : draft == null ? new JsonArray() : draft.getAsJsonArray("draft_rosters")) {
                    for (JsonElement pick : r.getAsJsonObject().getAsJsonArray("picks")) {
                        JsonObject booking = booking(draft, str(pick.getAsJsonObject(), "booking_id"));
                        int[] line = statLines.getOrDefault(str(booking, "id"), new int[2]);
                        stats.add(obj("game_booking_id", booking.get("id"), "event_id", booking.get("event_id"), "lineup_status_id", null,
                                "projected_points", booking.get("projected_points"), "points", pick.getAsJsonObject().get("points"),
                                "stats", statsOf(line)));
                    }
                }
            }
            return new Reply(200, obj("lineup_statuses", new JsonArray(), "draft_section_stats", stats));
        }
        if (route.matches("GET /v1/draft_sections/DS-[^/]+/stat_summaries")) {
            JsonArray summaries = new JsonArray();
            synchronized (this) {
                JsonObject draft = drafts.get(p[2].substring(3));
                for (JsonElement r : draft == null ? new JsonArray() : draft.getAsJsonArray("draft_rosters")) {
                    for (JsonElement pick : r.getAsJsonObject().getAsJsonArray("picks")) {
                        int[] line = statLines.getOrDefault(str(pick.getAsJsonObject(), "booking_id"), new int[2]);
                        summaries.add(obj("booking_id", pick.getAsJsonObject().get("booking_id"), "points", pick.getAsJsonObject().get("points"),
                                "stats", statsOf(line), "game_count", 1));
                    }
                }
            }
            return new Reply(200, obj("stat_summaries", summaries));
        }
        if (route.matches("GET /v2/window_clusters/[^/]+/ownerships(/[^/]+)?")) {
            return ownerships(me, p[2], p.length > 4 ? p[4] : null, form(query));
        }
        if (route.matches("GET /v3/window_clusters/[^/]+/results")) {
            return new Reply(200, clusterDrafts(me, p[2], "closed"));
        }
        if (route.matches("GET /v2/window_clusters/[^/]+/complete_contests")) {
            return new Reply(200, clusterDrafts(me, p[2], "complete"));
        }
        if (route.matches("GET /v1/window_clusters/[^/]+")) {
            JsonObject cluster = windowCluster(p[2], me);
            return cluster == null ? error(404, "Not found", "No window cluster " + p[2], null) : new Reply(200, obj("window_cluster", cluster));
        }
        if (route.matches("POST /v1/drafts/[^/]+/rejections")) {
            synchronized (this) {
                JsonObject draft = drafts.get(p[2]);
                if (draft == null || !mine(draft, me) || !"auto_generated".equals(str(draft, "challenge_type"))) {
                    return error(404, "Not found", "No auto-generated draft of yours " + p[2], null);
                }
                rosterOf(draft, me.id).addProperty("rejected", true);
                me.cash += draft.get("entry_cost").getAsDouble();
            }
            cashUpdate(me);
            return new Reply(200, new JsonObject());
        }
        if (route.matches("POST /v1/drafts/[^/]+/invites")) {
            synchronized (this) {
                JsonObject draft = drafts.get(p[2]);
                if (draft == null || rosterOf(draft, me.id) == null) return error(404, "Not found", "No draft of yours " + p[2], null);
                if (!draft.has("invited_user_ids")) draft.add("invited_user_ids", new JsonArray());
                for (JsonElement invite : in.has("invites") ? in.getAsJsonArray("invites") : new JsonArray()) {
                    JsonElement userId = invite.getAsJsonObject().get("user_id");
                    if (users.containsKey(userId.getAsString()) && !draft.getAsJsonArray("invited_user_ids").contains(userId)) {
                        draft.getAsJsonArray("invited_user_ids").add(userId);
                        GameServer.publish("my_lobby_" + userId.getAsString(), "v2_add_draft", draft.toString());
                    }
                }
                return new Reply(201, new JsonObject());
            }
        }
        if (route.matches("DELETE /v1/drafts/[^/]+/users/[^/]+")) {
            if (!p[4].equals(me.id)) return error(403, "Forbidden", "Not your entry.", null);
            return leave(p[2], me);
        }
        if (route.matches("GET /v1/slots/[^/]+/booking_cards/[^/]+")) {
            JsonObject card = bookingCard(p[4]);
            return card == null ? error(404, "Not found", "No booking " + p[4], null) : new Reply(200, obj("booking_card", card));
        }
        if (route.matches("POST /(v2/picks|v1/auction_picks)/[^/]+/swap")) {
            synchronized (this) {
                JsonObject draft = drafts.get(p[2].substring(0, Math.max(p[2].lastIndexOf("-p"), 0))), pick = null, roster = null;
                for (JsonElement r : draft == null ? new JsonArray() : draft.getAsJsonArray("draft_rosters")) {
                    for (JsonElement k : r.getAsJsonObject().getAsJsonArray("picks")) {
                        if (k.getAsJsonObject().get("id").getAsString().equals(p[2])) {
                            pick = k.getAsJsonObject();
                            roster = r.getAsJsonObject();
                        }
                    }
                }
                if (pick == null || !roster.get("user_id").getAsString().equals(me.id)) return error(404, "Not found", "No pick of yours " + p[2], null);
                if (requireConfirmation && !"true".equals(form(query).get("confirmed"))) {
                    return error("Confirm your swap", "The swap cannot be undone.", "DRAFT.1", null);
                }
                String refused = swap(draft, roster, pick, str(in, "booking_id"));
                return refused != null ? error("Swap refused", refused, null, null) : new Reply(200, new JsonObject());
            }
        }
        if (route.equals("GET /v3/my_swappable_contests")) {
            JsonArray swappable = new JsonArray(), types = new JsonArray();
            synchronized (this) {
                for (JsonObject[] dp : swappablePicks(me)) {
                    JsonObject draft = withPicked(dp[0]);
                    if (!swappable.contains(draft)) swappable.add(draft);
                    if (!types.contains(dp[0].get("contest_type"))) types.add(dp[0].get("contest_type").deepCopy());
                }
            }
            JsonObject out = obj("cap_contests", new JsonArray(), "contest_types", types);
            out.add("drafts", swappable);
            return new Reply(200, out);
        }
        if (route.equals("GET /v1/my_swappable_bookings")) {
            // Each drafted booking that can still be swapped, by time window and slot, with the drafts it stands in.
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            JsonObject out = obj("time_windows", new JsonArray(), "teams", new JsonArray(), "bookings", new JsonArray(),
                    "players", new JsonArray(), "positions", new JsonArray(), "events", new JsonArray());
            synchronized (this) {
                for (JsonObject[] dp : swappablePicks(me)) {
                    JsonObject window = dp[0].getAsJsonObject("time_window");
                    JsonObject group = groups.computeIfAbsent(str(window, "id") + " " + str(dp[1], "booking_id") + " " + str(dp[1], "slot_id"),
                            k -> obj("booking_id", dp[1].get("booking_id"), "time_window_id", window.get("id"), "draft_count", 0,
                                    "draft_id", dp[0].get("id"), "slot_id", dp[1].get("slot_id")));
                    group.addProperty("draft_count", num(group, "draft_count") + 1);
                    if (!out.getAsJsonArray("time_windows").contains(window)) {
                        out.getAsJsonArray("time_windows").add(window);
                        out.getAsJsonArray("teams").addAll(games(window).getAsJsonArray("teams"));
                    }
                }
                for (JsonElement window : out.getAsJsonArray("time_windows")) {
                    java.util.List<JsonElement> ids = new java.util.ArrayList<>();
                    groups.values().stream().filter(g -> g.get("time_window_id").equals(window.getAsJsonObject().get("id"))).forEach(g -> ids.add(g.get("booking_id")));
                    JsonObject listed = new JsonObject();
                    listBookings(listed, playerPool(window.getAsJsonObject()), ids);
                    for (String k : new String[]{"bookings", "players", "positions", "events"}) out.getAsJsonArray(k).addAll(listed.getAsJsonArray(k));
                }
            }
            JsonArray swappable = new JsonArray();
            groups.values().forEach(swappable::add);
            out.add("swappable_bookings", swappable);
            return new Reply(200, out);
        }
        if (route.matches("GET /v1/time_windows/[^/]+/bookings/[^/]+/slots/[^/]+/(picked_bookings|bulk_swap_rankings)")) {
            if (p[7].equals("bulk_swap_rankings")) {
                JsonObject bulk = pendingBulkSwap(me, p[2], p[4], p[6]);
                return new Reply(200, obj("bulk_swap_id", bulk == null ? null : bulk.get("id"), "booking_ids", bulk == null ? new JsonArray() : bulk.get("booking_ids")));
            }
            // How many of the drafts that hold the booking in the slot have each other player taken already.
            JsonObject counts = new JsonObject();
            synchronized (this) {
                for (JsonObject[] dp : swappablePicks(me, p[2], p[4], p[6])) {
                    for (JsonElement r : dp[0].getAsJsonArray("draft_rosters")) {
                        for (JsonElement k : r.getAsJsonObject().getAsJsonArray("picks")) {
                            counts.addProperty(str(k.getAsJsonObject(), "booking_id"), num(counts, str(k.getAsJsonObject(), "booking_id")) + 1);
                        }
                    }
                }
            }
            JsonArray picked = new JsonArray();
            counts.entrySet().forEach(e -> picked.add(obj("booking_id", e.getKey(), "draft_count", e.getValue())));
            return new Reply(200, obj("picked_bookings", picked));
        }
        if (route.equals("POST /v1/bulk_swap_rankings")) {
            synchronized (this) {
                JsonObject bulk = pendingBulkSwap(me, str(in, "time_window_id"), str(in, "booking_id"), str(in, "slot_id"));
                if (bulk == null) {
                    bulk = obj("id", "bs-" + nextId++, "user_id", me.id, "time_window_id", in.get("time_window_id"),
                            "booking_id", in.get("booking_id"), "slot_id", in.get("slot_id"));
                    bulkSwaps.put(str(bulk, "id"), bulk);
                }
                bulk.add("booking_ids", in.getAsJsonArray("ranking_booking_ids").deepCopy());
                return new Reply(200, obj("bulk_swap_id", bulk.get("id"), "booking_ids", bulk.get("booking_ids")));
            }
        }
        if (route.matches("POST /v1/bulk_swaps/[^/]+/initiate")) {
            JsonObject bulk = bulkSwaps.get(p[2]);
            if (bulk == null || !str(bulk, "user_id").equals(me.id) || bulk.has("swapped_in")) return error(404, "Not found", "No mass swap to run " + p[2], null);
            return runBulkSwap(me, bulk);
        }
        if (route.matches("GET /v1/window_clusters/[^/]+/bulk_swaps")) {
            JsonObject window = clusterWindow(p[2]);
            if (window == null) return error(404, "Not found", "No window cluster " + p[2], null);
            JsonArray done = new JsonArray();
            java.util.List<JsonElement> ids = new java.util.ArrayList<>();
            for (JsonObject bulk : bulkSwapsOf(me, str(window, "id"))) {
                done.add(obj("id", bulk.get("id"), "booking_id", bulk.get("booking_id"), "time_window_id", bulk.get("time_window_id"), "count", bulk.get("count")));
                ids.add(bulk.get("booking_id"));
            }
            JsonObject out = obj("bulk_swaps", done, "time_windows", arr(window));
            listBookings(out, playerPool(window), ids);
            return new Reply(200, out);
        }
        if (route.matches("GET /v1/bulk_swaps/[^/]+/summary")) {
            JsonObject bulk = bulkSwaps.get(p[2]);
            if (bulk == null || !str(bulk, "user_id").equals(me.id) || !bulk.has("swapped_in")) return error(404, "Not found", "No mass swap " + p[2], null);
            // The players that went in, each with the number of drafts it went into.
            JsonObject window = lobbyItem("time_windows", str(bulk, "time_window_id")), pool = playerPool(window), listed = new JsonObject();
            java.util.List<JsonElement> ids = new java.util.ArrayList<>();
            bulk.getAsJsonObject("swapped_in").keySet().forEach(id -> ids.add(new JsonPrimitive(id)));
            listBookings(listed, pool, ids);
            JsonArray grouped = new JsonArray();
            for (JsonElement b : listed.getAsJsonArray("bookings")) {
                JsonObject booking = b.getAsJsonObject();
                grouped.add(obj("id", booking.get("id"), "count", bulk.getAsJsonObject("swapped_in").get(str(booking, "id")),
                        "player", byId(pool.getAsJsonArray("players"), booking.get("player_id")), "event_id", booking.get("event_id"),
                        "position_id", booking.get("position_id"), "projected_points", booking.get("projected_points")));
            }
            return new Reply(200, obj("time_window", window, "events", listed.get("events"), "positions", listed.get("positions"), "grouped_bookings", grouped));
        }
        if (route.equals("POST /v1/lineups")) {
            return saveLineup(me, in);
        }
        if (route.matches("POST /v1/cap_contests/([^/]+/entries|sit_and_go)")) {
            // A Dream Team entry: the lineup into the contest (a sit-and-go names the lobby's contest), paid as a join.
            String contestId = p[2].equals("sit_and_go") ? str(in, "lobby_contest_type_id") : p[2];
            JsonObject c = contests.get(contestId), lineup = lineups.get(in.has("lineup_ids") ? in.getAsJsonArray("lineup_ids").get(0).getAsString() : str(in, "lineup_id"));
            if (c == null || !c.has("entries")) return error(404, "Not found", "No Dream Team contest " + contestId, null);
            if (lineup == null || !str(lineup, "user_id").equals(me.id)) return error(404, "Not found", "No lineup of yours", null);
            JsonObject ticket = ticket(me, str(in, "ticket_id"), c.get("entry_cost").getAsDouble());
            Reply refused = refuseJoin(me, in, ticket != null ? 0 : c.get("entry_cost").getAsDouble());
            if (refused != null) return refused;
            synchronized (this) {
                if (me.contests.contains(contestId) || num(c, "active_participants") >= num(c, "max_participants")) {
                    return error("Contest closed", "This contest is full or you are in it already.", null, null);
                }
                enter(contestId, me, lineup, ticket);
            }
            return new Reply(200, obj("cap_contest", capContest(contestId)));
        }
        if (route.matches("GET /v1/cap_contests/[^/]+")) {
            return contests.containsKey(p[2]) && contests.get(p[2]).has("entries") ? new Reply(200, obj("cap_contest", capContest(p[2])))
                    : error(404, "Not found", "No Dream Team contest " + p[2], null);
        }
        if (route.matches("PUT /v1/cap_contests/entries/[^/]+")) {
            synchronized (this) {
                JsonObject lineup = lineups.get(str(in, "lineup_id"));
                for (JsonObject c : contests.values()) {
                    for (JsonElement e : c.has("entries") ? c.getAsJsonArray("entries") : new JsonArray()) {
                        if (!str(e.getAsJsonObject(), "id").equals(p[3]) || !str(e.getAsJsonObject(), "user_id").equals(me.id)) continue;
                        if (lineup == null || !str(lineup, "user_id").equals(me.id)) return error(404, "Not found", "No lineup of yours", null);
                        e.getAsJsonObject().add("lineup", lineup.deepCopy());
                        return new Reply(200, obj("cap_contest", capContest(str(c, "id"))));
                    }
                }
            }
            return error(404, "Not found", "No entry of yours " + p[3], null);
        }
        if (route.matches("GET /v1/(picks|auction_picks)/[^/]+/log")) {
            JsonArray logs = pickLogs.get(p[2]);
            return logs == null ? error(404, "Not found", "No pick " + p[2], null) : new Reply(200, obj("logs", logs.deepCopy()));
        }
        if (route.matches("GET /v1/users/[^/]+/profile")) {
            // The user's record over their finished drafts: first place is a win, any other place a loss.
            Account a = users.get(p[2]);
            if (a == null) return error(404, "Not found", "No user " + p[2], null);
            int wins = 0, losses = 0;
            double winnings = 0;
            synchronized (this) {
                for (JsonObject draft : drafts.values()) {
                    JsonObject roster = rosterOf(draft, a.id);
                    if (roster == null || !"closed".equals(str(draft, "state"))) continue;
                    if (num(roster, "rank") == 1) wins++;
                    else losses++;
                    if (roster.has("winnings")) winnings += roster.get("winnings").getAsDouble();
                }
            }
            return new Reply(200, obj("user", a == me ? own(a, headers.get("auth-token")) : user(a, false), "statistics", obj("wins", wins,
                    "losses", losses, "ties", 0, "winnings", winnings, "total_contests", a.contests.size(), "records_vs_opponents", new JsonArray())));
        }
        if (route.matches("PUT /v1/users/[^/]+")) {
            // The picture is the multipart form's user[avatar] part (the body arrives as ISO-8859-1 characters).
            int part = body.indexOf("name=\"user[avatar]\""), start = body.indexOf("\r\n\r\n", Math.max(part, 0)) + 4, end = body.indexOf("\r\n--", start);
            if (!p[2].equals(me.id)) return error(403, "Forbidden", "Not your account.", null);
            if (part < 0 || start < 4 || end < 0) return error("Upload failed", "No picture was sent.", null, null);
            me.avatar = body.substring(start, end);
            me.avatarUrl = "http://" + headers.get("host") + "/v1/avatars/" + me.id + "?v=" + me.avatar.hashCode();
            return new Reply(200, obj("user", own(me, headers.get("auth-token"))));
        }
        if (route.matches("GET /v1/users/[^/]+")) {
            Account a = users.get(p[2]);
            if (a == null) return error(404, "Not found", "No user " + p[2], null);
            JsonObject out = new JsonObject();
            out.add("user", a == me ? own(a, headers.get("auth-token")) : user(a, false));
            return new Reply(200, out);
        }
        return error(404, "Not found", route, null);
    }

    private Reply signIn(String kind, JsonObject s) {
        Account a;
        if (kind.equals("phone_number")) {
            String phone = digits(str(s, "local_phone_number"));
            String code = codes.get(phone);
            if (code == null || !code.equals(str(s, "verification_code"))) {
                return error("Invalid code", "The verification code is not valid.", null, null);
            }
            codes.remove(phone);
            a = findUser(phone);
            if (a == null) return error("No account", "No account uses this phone number.", null, null);
            return loggedIn(a, 200);
        }
        if (!str(s, "challenge_token").isEmpty()) {
            a = passChallenge(s);
            if (a == null) return error("Invalid code", "The verification code is not valid.", null, null);
        } else if (!str(s, "identity_token").isEmpty()) {
            a = byFacebook(str(s, "identity_token"));
            if (a == null) return noFacebookAccount(str(s, "identity_token"));
        } else {
            a = findUser(str(s, "email"));
            if (a == null || !a.password.equals(str(s, "password"))) {
                return error("Sign in failed", "Invalid email or password.", null, null);
            }
            if (a.fanduel != kind.equals("fanduel")) {
                return error("Wrong sign in type", "Use the other sign in option.", "DRAFT.8", null);
            }
        }
        if (a.mfa && str(s, "challenge_token").isEmpty()) return challenge(a);
        int status = a.draftAccount ? 200 : 201;
        a.draftAccount = true;
        return loggedIn(a, status);
    }

    /** The account whose MFA challenge the token and code answer, or null; the challenge is used up. */
    private Account passChallenge(JsonObject s) {
        Account a = findUser(challenges.getOrDefault(str(s, "challenge_token"), ""));
        if (a == null || !str(s, "code").equals(codes.get(a.email.toLowerCase()))) return null;
        challenges.remove(str(s, "challenge_token"));
        codes.remove(a.email.toLowerCase());
        return a;
    }

    /** MFA.1 with a challenge token; the code goes to the account's e-mail. */
    private Reply challenge(Account a) {
        String challenge = token();
        challenges.put(challenge, a.email);
        codes.put(a.email.toLowerCase(), code());
        return error("Verification required", "Enter the code we sent you.", "MFA.1", obj("challenge_token", challenge));
    }

    private Account byFacebook(String token) {
        for (Account a : users.values()) {
            if (token.equals(a.facebookToken)) return a;
        }
        return null;
    }

    /** API.43 when the Facebook profile's e-mail is a FanDuel login's (sync them), else API.44. */
    private Reply noFacebookAccount(String token) {
        Account byEmail = findUser(facebookEmails.getOrDefault(token, ""));
        if (byEmail != null && byEmail.fanduel) {
            return error("Sync required", "Sign in to FanDuel once to link this Facebook login.", "API.43",
                    obj("email", byEmail.email));
        }
        return error("No account", "No account is linked to this Facebook login.", "API.44", null);
    }

    /** A new session for the account: the user with its tokens, in the body and the headers. */
    private Reply loggedIn(Account a, int status) {
        String token = token(), loginToken = token();
        sessions.put(token, a.id);
        loginTokens.put(token, loginToken);
        JsonObject out = new JsonObject();
        out.add("user", own(a, token));
        Reply r = new Reply(status, out);
        r.headers.put("Auth-Token", token);
        r.headers.put("Auth-Login-Token", loginToken);
        return r;
    }

    private JsonObject own(Account a, String token) {
        JsonObject u = user(a, true);
        u.addProperty("auth_token", token);
        u.addProperty("auth_login_token", loginTokens.get(token));
        return u;
    }

    /** Whether a username or e-mail is held by an account but except; fanDuelOnly counts FanDuel accounts alone. */
    private boolean taken(String field, String value, boolean fanDuelOnly, Account except) {
        for (Account a : users.values()) {
            if (a == except) continue;
            String held = field.equals("username") ? a.username : a.email;
            if (held != null && held.equalsIgnoreCase(value) && (a.fanduel || !fanDuelOnly)) return true;
        }
        return false;
    }

    private Reply createUser(JsonObject u) {
        String username = str(u, "username"), email = str(u, "email"), facebook = str(u, "identity_token");
        String promo = str(u, "promo_code").toUpperCase();
        Calendar born = Calendar.getInstance(), adult = Calendar.getInstance();
        born.clear();
        born.set(num(u, "year_of_birth"), num(u, "month_of_birth") - 1, num(u, "day_of_birth"));
        adult.add(Calendar.YEAR, -18);
        if (username.length() < 4 || username.length() > 25 || taken("username", username, false, null)) {
            return error("Invalid username", "That username is taken or not 4 to 25 characters.", null, null);
        }
        if (facebook.isEmpty() && (email.isEmpty() || str(u, "password").isEmpty())) {
            return error("Invalid account", "Enter an e-mail address and a password.", null, null);
        }
        if (!email.isEmpty() && taken("email", email, false, null) || !facebook.isEmpty() && byFacebook(facebook) != null) {
            return error("Account exists", "An account already uses this e-mail or Facebook login.", null, null);
        }
        if (born.after(adult)) return error("Too young", "You must be 18 or older to play.", null, null);
        if (!promo.isEmpty() && !promoCodes.containsKey(promo)) {
            return error("Invalid promo code", "That promo code is not valid.", null, null);
        }
        Account a = addUser(email, str(u, "password"), str(u, "local_phone_number"), username, 0);
        a.bonusCash = promo.isEmpty() ? 0 : promoCodes.get(promo);
        if (!facebook.isEmpty()) {
            a.facebookToken = facebook;
            a.fanduel = true;
        }
        return loggedIn(a, 201);
    }

    /**
     * Links the signed-in Draft account with a FanDuel account: one it signs in to (with MFA when the
     * login has it), a new one, or the one of a Facebook login. The FanDuel login then signs it in.
     */
    private Reply merge(Account me, JsonObject c) {
        String email = str(c, "email"), password = str(c, "password"), username = str(c, "username");
        String facebook = str(c, "identity_token");
        if (me.fanduel) return error("Already linked", "This account is already linked with FanDuel.", null, null);
        Account fd;
        if (!str(c, "challenge_token").isEmpty()) {
            fd = passChallenge(c);
            if (fd == null) return error("Invalid code", "The verification code is not valid.", null, null);
        } else if (!facebook.isEmpty() && byFacebook(facebook) != null) {
            fd = byFacebook(facebook);
        } else if (!facebook.isEmpty() && !username.isEmpty()) {
            if (taken("username", username, true, me)) return error("Invalid username", "That username is taken.", null, null);
            fd = addFanDuelLogin("", "", username);
            fd.facebookToken = facebook;
        } else if (!facebook.isEmpty() && email.isEmpty()) {
            return noFacebookAccount(facebook);
        } else if (!username.isEmpty()) {
            if (taken("username", username, true, me) || taken("email", email, false, me)) {
                return error("Account exists", "That username or e-mail is taken.", null, null);
            }
            fd = addFanDuelLogin(email, password, username);
        } else {
            fd = findUser(email);
            if (fd == null || !fd.fanduel || !fd.password.equals(password)) {
                return error("Sign in failed", "Invalid FanDuel email or password.", null, null);
            }
            if (fd.mfa) return challenge(fd);
            if (!facebook.isEmpty()) fd.facebookToken = facebook;
        }
        if (fd.draftAccount) return error("Already linked", "That FanDuel account has a Draft account.", null, null);
        synchronized (this) {
            users.remove(fd.id);
            me.fanduel = true;
            if (!fd.email.isEmpty()) {
                me.email = fd.email;
                me.password = fd.password;
            }
            me.facebookToken = fd.facebookToken;
        }
        return loggedIn(me, 200);
    }

    /** User JSON as models/User reads it; the auth id only for the account's own session. */
    synchronized JsonObject user(Account a, boolean own) {
        JsonObject u = obj("id", a.id, "fanduel_id", a.fanduel ? "fd" + a.id : null, "username", a.username,
                "phone_number", a.phone, "first_name", "", "last_name", "", "email", own ? a.email : "",
                "skill_level", 0, "fav_color_id", "", "avatar_url", a.avatarUrl, "cash", a.cash, "bonus_cash", a.bonusCash,
                "auth_id", own ? a.authId : "", "optimal_id", "", "depositor", a.cash > 0, "state", a.state);
        u.add("tickets", a.tickets.deepCopy());
        return u;
    }

    static Reply error(String message, String detail, String code, JsonObject details) {
        return error(422, message, detail, code, details);
    }

    static Reply error(int status, String message, String detail, String code) {
        return error(status, message, detail, code, null);
    }

    private static Reply error(int status, String message, String detail, String code, JsonObject details) {
        JsonObject e = obj("message", message, "error_code", code);
        e.add("errors", arr(detail));
        if (details != null) e.add("details", details);
        JsonObject out = new JsonObject();
        out.add("error", e);
        return new Reply(status, out);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object i : items) {
            if (i instanceof JsonElement) a.add((JsonElement) i);
            else if (i instanceof Number) a.add((Number) i);
            else a.add(i.toString());
        }
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int num(JsonObject o, String key) {
        String v = str(o, key);
        return v.matches("\\d+") ? Integer.parseInt(v) : 0;
    }

    private static String digits(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    private static String date(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    private static String code() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    static String token() {
        return new java.math.BigInteger(96, RANDOM).toString(36);
    }
}
