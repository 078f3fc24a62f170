/*
 * Declares the draft service's HTTP endpoints as a Retrofit interface, from which Retrofit builds
 * the implementation. Every method returns an RxJava 1 Single or Observable of Result. A network
 * or conversion failure therefore arrives as a Result holding the error instead of ending the
 * stream with onError, and callers must check both that error and the response's status code. Each
 * path but one starts with a slash, which Retrofit resolves against the host of the base URL and
 * not its path; the exception takes its whole address from the caller. Boxed query arguments are
 * left off the URL when null, while primitive ones are always sent.
 */
package com.velrivel.draft.api;

import com.velrivel.draft.api.requests.AddressVerificationBody;
import com.velrivel.draft.api.requests.AuctionBidRequest;
import com.velrivel.draft.api.requests.AutoPick;
import com.velrivel.draft.api.requests.BulkDraftsRequest;
import com.velrivel.draft.api.requests.CapContestEntryRequest;
import com.velrivel.draft.api.requests.CapContestSitAndGoRequest;
import com.velrivel.draft.api.requests.ContactsBody;
import com.velrivel.draft.api.requests.CreateMassSwapRankingsRequest;
import com.velrivel.draft.api.requests.CreateSlotLimitsRequest;
import com.velrivel.draft.api.requests.CreateUserBody;
import com.velrivel.draft.api.requests.CreateVerificationCodeBody;
import com.velrivel.draft.api.requests.DepositVerificationBody;
import com.velrivel.draft.api.requests.DraftPlayerBody;
import com.velrivel.draft.api.requests.DraftRosterRequest;
import com.velrivel.draft.api.requests.InviteRequest;
import com.velrivel.draft.api.requests.JoinDraftRequest;
import com.velrivel.draft.api.requests.JoinSitAndGoRequest;
import com.velrivel.draft.api.requests.JoinTournamentRequest;
import com.velrivel.draft.api.requests.LineupEditRequest;
import com.velrivel.draft.api.requests.LineupRequest;
import com.velrivel.draft.api.requests.MergeUserRequest;
import com.velrivel.draft.api.requests.PayPalDepositBody;
import com.velrivel.draft.api.requests.PaymentRequest;
import com.velrivel.draft.api.requests.PromoCodeRequest;
import com.velrivel.draft.api.requests.SignInBody;
import com.velrivel.draft.api.requests.SwapBody;
import com.velrivel.draft.api.requests.UserBody;
import com.velrivel.draft.api.requests.VerificationApplicantRequest;
import com.velrivel.draft.api.requests.WithdrawalBody;
import com.velrivel.draft.api.responses.AssociatedFanDuelEmailResponse;
import com.velrivel.draft.api.responses.BookingCardResponse;
import com.velrivel.draft.api.responses.BulkSwapSummaryResponse;
import com.velrivel.draft.api.responses.BulkSwapsInWindowClusterResponse;
import com.velrivel.draft.api.responses.CreateUserResponse;
import com.velrivel.draft.api.responses.DailyStatResponse;
import com.velrivel.draft.api.responses.DepositSettingsResponse;
import com.velrivel.draft.api.responses.DraftQueueResponse;
import com.velrivel.draft.api.responses.DraftRankingsResponse;
import com.velrivel.draft.api.responses.DraftResponse;
import com.velrivel.draft.api.responses.DraftSectionResponse;
import com.velrivel.draft.api.responses.DraftsResponse;
import com.velrivel.draft.api.responses.DreamTeamResponse;
import com.velrivel.draft.api.responses.ExistingBulkSwapRankingsResponse;
import com.velrivel.draft.api.responses.LineupResponse;
import com.velrivel.draft.api.responses.MassSwapDetailsResponse;
import com.velrivel.draft.api.responses.MyStatusResponse;
import com.velrivel.draft.api.responses.OverallOwnershipResponse;
import com.velrivel.draft.api.responses.PayoutsResponse;
import com.velrivel.draft.api.responses.PickLogsResponse;
import com.velrivel.draft.api.responses.PickedBookingResponse;
import com.velrivel.draft.api.responses.PlayerOwnershipResponse;
import com.velrivel.draft.api.responses.PlayerPoolGameInfoResponse;
import com.velrivel.draft.api.responses.PlayerPoolResponse;
import com.velrivel.draft.api.responses.PreviousPlayersResponse;
import com.velrivel.draft.api.responses.ProfileResponse;
import com.velrivel.draft.api.responses.PromoCodeResponse;
import com.velrivel.draft.api.responses.RankingPoolResponse;
import com.velrivel.draft.api.responses.ReferralDataResponse;
import com.velrivel.draft.api.responses.RelationshipResponse;
import com.velrivel.draft.api.responses.RelationshipsResponse;
import com.velrivel.draft.api.responses.SeriesContestResponse;
import com.velrivel.draft.api.responses.SeriesSectionEventsResponse;
import com.velrivel.draft.api.responses.SeriesWindowClusterResponse;
import com.velrivel.draft.api.responses.SlotLimitsResponse;
import com.velrivel.draft.api.responses.StatSummariesResponse;
import com.velrivel.draft.api.responses.SwappableBookingsResponse;
import com.velrivel.draft.api.responses.TournamentPlaceholderResponse;
import com.velrivel.draft.api.responses.TournamentResponse;
import com.velrivel.draft.api.responses.UserResponse;
import com.velrivel.draft.api.responses.VerificationApplicantResponse;
import com.velrivel.draft.api.responses.VerificationResponse;
import com.velrivel.draft.api.responses.WindowClusterResponse;
import com.velrivel.draft.api.responses.WindowClustersResponse;
import com.velrivel.draft.api.responses.WithdrawalResponse;
import com.velrivel.draft.models.BookingsQueue;
import com.velrivel.draft.models.Lobby;
import com.velrivel.draft.models.PlayerRanks;
import com.velrivel.draft.models.PrivateDraftSettings;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.Result;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;
import rx.Single;

/**
 * Calling a method only builds the reactive wrapper; the adapter runs the HTTP call once per
 * subscription, so subscribing twice to the same returned object sends the request twice.
 */
public interface Api {
    /**
     * The username is percent-encoded into the path because the Path has no encoded flag. The
     * reply stays a raw ResponseBody, so availability has to be read from the status code or by
     * parsing the body yourself. The boxed flag is dropped from the query string when null.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/users/username/{username}")
    Observable<Result<ResponseBody>> getUsernameAvailability(@Path("username") String username, @Query("fanduel_only") Boolean isFanduelUser);

    /**
     * Same shape as the username check, but for an email address, which Retrofit encodes before
     * placing it in the path segment.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/users/emails/{email}")
    Observable<Result<ResponseBody>> getEmailAvailability(@Path("email") String email, @Query("fanduel_only") Boolean isFanduelUser);

    /**
     * The reply is converted straight into the Lobby model by the converter the Retrofit instance
     * is built with, and the Single emits one Result.
     */
    @Headers("Content-Type: application/json")
    @GET("/v5/my_lobby")
    Single<Result<Lobby>> myLobby();

    /**
     * No Body parameter is declared, so Retrofit sends an empty request body with this POST; only
     * the status code carries meaning for callers.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/id_scan_uploaded")
    Single<Result<ResponseBody>> onIdScanUploaded();

    /**
     * The empty PUT annotation plus the Url parameter makes the caller's string the whole request
     * address. If that string is absolute, the base URL is ignored, so the upload can target
     * another host. The map is serialized by the configured converter under the fixed JSON
     * Content-Type header.
     */
    @Headers("Content-Type: application/json")
    @PUT()
    Single<Result<ResponseBody>> putIdScanImage(@Url String url, @Body  Map<String, String> body);

    /**
     * Posts the new account's fields and parses the reply as CreateUserResponse, unlike the
     * sign-in calls below, which parse UserResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/users")
    Single<Result<CreateUserResponse>> createUserSingle(@Body CreateUserBody createUserBody);

    /**
     * The three sign-in calls all post the same SignInBody type and differ only in the session
     * path segment; each parses the reply as UserResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/sessions/phone_number")
    Single<Result<UserResponse>> signInPhoneNumber(@Body SignInBody signInBody);

    @Headers("Content-Type: application/json")
    @POST("/v1/sessions/fanduel")
    Single<Result<UserResponse>> signInFanduel(@Body SignInBody signInBody);

    @Headers("Content-Type: application/json")
    @POST("/v1/sessions/email")
    Single<Result<UserResponse>> signInDraft(@Body SignInBody signInBody);

    /**
     * Asks the server to issue a verification code; the reply is left unparsed.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/request_verification_code")
    Single<Result<ResponseBody>> createVerificationCodeSingle(@Body CreateVerificationCodeBody createVerificationCodeBody);

    /**
     * Fetches the current user's status under the version two path.
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/my_status")
    Single<Result<MyStatusResponse>> getMyStatus();

    /**
     * Returns the settings model used when building a new private draft.
     */
    @Headers("Content-Type: application/json")
    @GET("/v3/drafts/new")
    Single<Result<PrivateDraftSettings>> getPrivateDraftSettings();

    /**
     * Carries no fixed header because the caller's RequestBody brings its own media type, which
     * OkHttp sends as the Content-Type. The primitive confirmed flag is always sent as "true" or
     * "false", while pre_entry_confirmed is omitted when passed null.
     */
    @POST("/v3/drafts")
    Single<Result<DraftResponse>> createPrivateDraft(@Body RequestBody body,
                                                     @Query("confirmed") boolean requiresConfirmation,
                                                     @Query("pre_entry_confirmed") Boolean preEntryConfirmed);

    /**
     * An Observable here, but the adapter still emits a single Result per subscription and then
     * completes.
     */
    @Headers("Content-Type: application/json")
    @GET("/v5/player_pool/{time_window_id}")
    Observable<Result<PlayerPoolResponse>> getPlayerPool(@Path("time_window_id") String timeWindowId);

    /**
     * Uses the player pool id, not the time window id taken by the call above, to fetch that
     * pool's events.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/player_pool/{player_pool_id}/events")
    Single<Result<PlayerPoolGameInfoResponse>> getPlayerPoolGameInfo(@Path("player_pool_id") String playerPoolId);

    /**
     * Both contest lists below parse into DraftsResponse but come from different versioned paths.
     */
    @Headers("Content-Type: application/json")
    @GET("/v3/my_live_contests")
    Single<Result<DraftsResponse>> getMyLiveContests();

    @Headers("Content-Type: application/json")
    @GET("/v6/my_contests")
    Single<Result<DraftsResponse>> getMyContests();

    /**
     * Pages through completed contests in a window cluster; a null lastTime leaves last_time off
     * the query.
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/window_clusters/{window_cluster_id}/complete_contests")
    Observable<Result<DraftsResponse>> getMoreCompletedDrafts(@Path("window_cluster_id") String windowClusterId,
                                                              @Query("last_time") String lastTime);

    /**
     * Fetches results for the cluster with no paging argument.
     */
    @Headers("Content-Type: application/json")
    @GET("/v3/window_clusters/{window_cluster_id}/results")
    Observable<Result<DraftsResponse>> getMoreDraftResults(@Path("window_cluster_id") String windowClusterId);

    /**
     * Returns the lobby for the given id as the same Lobby model as myLobby.
     */
    @Headers("Content-Type: application/json")
    @GET("/v3/lobbies/{lobby_id}")
    Single<Result<Lobby>> getLobby(@Path("lobby_id") String lobbyId);

    /**
     * Parses into WindowClustersResponse, the same type the per-user clustered results call uses.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/clustered_complete_contests")
    Observable<Result<WindowClustersResponse>> getUpcomingWindowClusters();

    /**
     * Annotation order does not matter to Retrofit; the GET and the header here act as in the
     * other methods.
     */
    @GET("/v1/window_clusters/{window_cluster_id}")
    @Headers("Content-Type: application/json")
    Single<Result<WindowClusterResponse>> getWindowCluster(@Path("window_cluster_id") String windowClusterId);

    /**
     * The three filters are boxed, so each one passed as null is left out of the query string and
     * only the non-null ones are sent.
     */
    @GET("/v2/window_clusters/{window_cluster_id}/ownerships")
    @Headers("Content-Type: application/json")
    Single<Result<OverallOwnershipResponse>> getOverallOwnershipInfo(@Path("window_cluster_id") String windowClusterId,
                                                                     @Query("participants") Integer participants,
                                                                     @Query("tournament") Boolean tournament,
                                                                     @Query("state") String state);

    /**
     * Lists the bulk swaps found in one window cluster.
     */
    @GET("/v1/window_clusters/{window_cluster_id}/bulk_swaps")
    @Headers("Content-Type: application/json")
    Single<Result<BulkSwapsInWindowClusterResponse>> getBulkSwapsInWindowCluster(@Path("window_cluster_id") String windowClusterId);

    /**
     * The Integer argument named lastClusterId is sent as the page query parameter; null omits it.
     */
    @GET("/v1/live_series_window_clusters/{window_cluster_id}/contests")
    @Headers("Content-Type: application/json")
    Single<Result<SeriesWindowClusterResponse>> getLiveSeriesInWindowCluster(@Path("window_cluster_id") String windowClusterId,
                                                                            @Query("page") Integer lastClusterId);
    /**
     * Takes no arguments and parses the same WindowClustersResponse type as the other cluster
     * listings.
     */
    @GET("/v1/my_live_series_window_clusters")
    @Headers("Content-Type: application/json")
    Single<Result<WindowClustersResponse>> getMyLiveSeriesWindowClusters();

    /**
     * Fills two path placeholders, cluster then booking, and applies the same three nullable
     * filters as the overall ownership call.
     */
    @GET("/v2/window_clusters/{window_cluster_id}/ownerships/{booking_id}")
    @Headers("Content-Type: application/json")
    Single<Result<PlayerOwnershipResponse>> getPlayerOwnershipInfo(@Path("window_cluster_id") String windowClusterId,
                                                                   @Path("booking_id") String bookingId,
                                                                   @Query("participants") Integer participants,
                                                                   @Query("tournament") Boolean tournament,
                                                                   @Query("state") String state);

    /**
     * Reads the summary of one bulk swap by its id.
     */
    @GET("/v1/bulk_swaps/{bulk_swap_id}/summary")
    @Headers("Content-Type: application/json")
    Single<Result<BulkSwapSummaryResponse>> getBulkSwapSummary(@Path("bulk_swap_id") String bulkSwapId);

    /**
     * Needs both the bulk swap id and a booking id in the path.
     */
    @GET("/v1/bulk_swaps/{bulk_swap_id}/details/{booking_id}")
    @Headers("Content-Type: application/json")
    Single<Result<MassSwapDetailsResponse>> getBulkSwapDetails(@Path("bulk_swap_id") String bulkSwapId,
                                                               @Path("booking_id") String bookingId);

    /**
     * POST with no Body parameter, so an empty body is sent; the outcome is read from the status
     * code.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/bulk_swaps/{bulk_swap_id}/initiate")
    Single<Result<ResponseBody>> initiateBulkSwap(@Path("bulk_swap_id") String bulkSwapId);

    /**
     * The user's clustered results are paged by last_cluster_id, which is omitted when null.
     */
    @GET("/v1/users/{user_id}/clustered_results")
    @Headers("Content-Type: application/json")
    Observable<Result<WindowClustersResponse>> getWindowClusters(@Path("user_id") String userId,
                                                                 @Query("last_cluster_id") String lastClusterId);

    /**
     * Observable that emits a single Result holding the parsed profile.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/users/{user_id}/profile")
    Observable<Result<ProfileResponse>> getProfile(@Path("user_id") String userId);

    /**
     * Fetches the user record as UserResponse; the update methods below parse the same type.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/users/{user_id}")
    Observable<Result<UserResponse>> getUser(@Path("user_id") String userId);
    
    /**
     * Uploads contacts under the version three path and parses the reply as the relationships
     * list.
     */
    @Headers("Content-Type: application/json")
    @POST("/v3/users/{user_id}/contacts")
    Single<Result<RelationshipsResponse>> uploadContactsV3(@Path("user_id") String userId, @Body ContactsBody contactsBody);

    /**
     * Sends UserBody as JSON. The next method hits the same PUT path but takes a caller-built
     * RequestBody with no fixed header, so a non-JSON body keeps its own content type.
     */
    @Headers("Content-Type: application/json")
    @PUT("/v1/users/{user_id}")
    Single<Result<UserResponse>> updateUser(@Path("user_id") String id, @Body UserBody body);

    @PUT("/v1/users/{user_id}")
    Observable<Result<UserResponse>> updateAvatar(@Path("user_id") String id, @Body RequestBody file);

    /**
     * Issues exactly the same GET as getDraftQueue below; only the method name differs.
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/drafts/{draft_id}/queue")
    Observable<Result<DraftQueueResponse>> getDraftQueueObservable(@Path("draft_id") String draftId);
    
    @Headers("Content-Type: application/json")
    @GET("/v2/drafts/{draft_id}/queue")
    Observable<Result<DraftQueueResponse>> getDraftQueue(@Path("draft_id") String draftId);

    /**
     * Posts the BookingsQueue model to the same queue path the two GETs read.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/drafts/{draft_id}/queue")
    Observable<Result<ResponseBody>> createDraftQueue(@Path("draft_id") String draftId,
                                                      @Body BookingsQueue draftQueue);

    /**
     * Fetches previously picked players for a draft.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/drafts/{draft_id}/previous_bookings")
    Observable<Result<PreviousPlayersResponse>> getPreviousPlayers(@Path("draft_id") String draftId);

    /**
     * Bids and nominations both post an AuctionBidRequest to the draft roster; only the final path
     * segment differs.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/draft_rosters/{draft_roster_id}/bids")
    Single<Result<ResponseBody>> submitBid(@Path("draft_roster_id") String rosterId, @Body AuctionBidRequest bidRequest);

    @Headers("Content-Type: application/json")
    @POST("/v1/draft_rosters/{draft_roster_id}/nominate")
    Single<Result<ResponseBody>> submitNomination(@Path("draft_roster_id") String rosterId, @Body AuctionBidRequest bidRequest);

    /**
     * Auction picks and ordinary picks have separate log paths but share the PickLogsResponse
     * type.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/auction_picks/{pick_id}/log")
    Single<Result<PickLogsResponse>> getAuctionPickLogs(@Path("pick_id") String pickId);

    @Headers("Content-Type: application/json")
    @GET("/v1/picks/{pick_id}/log")
    Single<Result<PickLogsResponse>> getPickLogs(@Path("pick_id") String pickId);

    /**
     * Fetches an email associated with the signed-in account; takes no arguments.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/fanduel_email")
    Single<Result<AssociatedFanDuelEmailResponse>> getAssociatedFanDuelEmail();

    /**
     * Posts the PlayerRanks model and parses the reply as DraftRankingsResponse, the same type the
     * slate GET below returns.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/draft_rankings")
    Observable<Result<DraftRankingsResponse>> createDraftRankings(@Body PlayerRanks ranks);

    @Headers("Content-Type: application/json")
    @GET("/v1/slates/{slate_id}/draft_rankings")
    Observable<Result<DraftRankingsResponse>> getDraftRankings(@Path("slate_id") String slateId);

    /**
     * Both path segments are required: the slot id first, then the booking id.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/slots/{slot_id}/booking_cards/{booking_id}")
    Single<Result<BookingCardResponse>> getBookingCard(@Path("slot_id") String slotId,
                                                       @Path("booking_id") String bookingId);

    /**
     * Posts a sit-and-go join request and parses the created draft as DraftResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/drafts/sit_and_gos")
    Observable<Result<DraftResponse>> createAutoMatchChallenge(@Body JoinSitAndGoRequest body);

    /**
     * Same request as getDraft below; this one returns a Single, the other an Observable.
     */
    @Headers("Content-Type: application/json")
    @GET("/v3/drafts/{draft_id}")
    Single<Result<DraftResponse>> getDraftSingle(@Path("draft_id") String draftId);

    @Headers("Content-Type: application/json")
    @GET("/v3/drafts/{draft_id}")
    Observable<Result<DraftResponse>> getDraft(@Path("draft_id") String draftId);

    /**
     * Reads the events for one draft section.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/sections/{draft_section_id}/events")
    Observable<Result<SeriesSectionEventsResponse>> getEventsForSeriesSection(@Path("draft_section_id") String sectionId);

    /**
     * Fetches one series contest by id.
     */
    @Headers("Content-Type: application/json")
    @GET("/v3/series_contests/{series_contest_id}")
    Single<Result<SeriesContestResponse>> getSeriesContest(@Path("series_contest_id") String seriesContestId);

    /**
     * The section path here is version two and parses into DraftSectionResponse.
     */
    @Headers("Content-Type: application/json")
    @GET("/v2/draft_sections/{draft_section_id}")
    Observable<Result<DraftSectionResponse>> getSeriesSection(@Path("draft_section_id") String sectionId);

    /**
     * The date string is passed through as given; Retrofit only percent-encodes it, and null omits
     * it.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/draft_sections/{draft_section_id}/stats")
    Observable<Result<DailyStatResponse>> getDailyStats(@Path("draft_section_id") String sectionId, @Query("date") String date);

    /**
     * Fetches the stat summaries of one draft section.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/draft_sections/{draft_section_id}/stat_summaries")
    Observable<Result<StatSummariesResponse>> getStatSummariesForSection(@Path("draft_section_id") String sectionId);

    /**
     * Reads the ranking pool of a slate.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/slates/{slate_id}/ranking_pool")
    Observable<Result<RankingPoolResponse>> getRankingPool(@Path("slate_id") String slateId);

    /**
     * The search text is sent as the q query parameter, percent-encoded by Retrofit.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/users/search")
    Single<Result<RelationshipsResponse>> searchUsers(@Query("q") String text);

    /**
     * Block, unblock, unfollow, mute and unmute all POST with no body and return raw replies; only
     * follow parses a RelationshipResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/relationships/{user_id}/block")
    Single<Result<ResponseBody>> block(@Path("user_id") String userId);

    @Headers("Content-Type: application/json")
    @POST("/v1/relationships/{user_id}/unblock")
    Single<Result<ResponseBody>> unblock(@Path("user_id") String userId);

    @Headers("Content-Type: application/json")
    @POST("/v1/relationships/{user_id}/follow")
    Single<Result<RelationshipResponse>> follow(@Path("user_id") String userId);

    @Headers("Content-Type: application/json")
    @POST("/v1/relationships/{user_id}/unfollow")
    Single<Result<ResponseBody>> unfollow(@Path("user_id") String userId);

    @Headers("Content-Type: application/json")
    @POST("/v1/relationships/{user_id}/mute")
    Single<Result<ResponseBody>> mute(@Path("user_id") String userId);

    @Headers("Content-Type: application/json")
    @POST("/v1/relationships/{user_id}/unmute")
    Single<Result<ResponseBody>> unmute(@Path("user_id") String userId);

    /**
     * Joins an existing draft with the given request body and parses the updated draft.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/drafts/{draft_id}/join")
    Single<Result<DraftResponse>> joinAdhocDraft(@Path("draft_id") String draftId, @Body JoinDraftRequest params);

    /**
     * DELETE with the draft id then the user id in the path; no body is sent.
     */
    @Headers("Content-Type: application/json")
    @DELETE("/v1/drafts/{draft_id}/users/{user_id}")
    Single<Result<ResponseBody>> cancelDraftEntry(@Path("draft_id") String draftId, @Path("user_id") String userId);

    /**
     * Posts the bulk request as JSON; the reply is left unparsed.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/bulk_drafts")
    Observable<Result<ResponseBody>> createBulkDrafts(@Body BulkDraftsRequest props);

    /**
     * The primitive boolean named booking is sent as the confirmed query parameter, so it is
     * always present as "true" or "false".
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/draft_rosters/{draft_roster_id}/picks")
    Single<Result<DraftResponse>> draftPlayerSingle(@Path("draft_roster_id") String rosterId,
                                                    @Query("confirmed") boolean booking,
                                                    @Body DraftPlayerBody params);

    /**
     * A DELETE with no body; the JSON header is sent anyway.
     */
    @Headers("Content-Type: application/json")
    @DELETE("/v1/users/sign_out")
    Observable<Result<ResponseBody>> signOut();

    /**
     * The value passed as rosterId fills the draft_id placeholder, so a draft id must be passed
     * here.
     */
    @Headers("Content-Type: application/json")
    @PUT("/v1/drafts/{draft_id}/draft_roster")
    Single<Result<ResponseBody>> updateRosterTitle(@Path("draft_id") String rosterId, @Body DraftRosterRequest params);

    /**
     * Posts the invite request to the draft's invites path.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/drafts/{draft_id}/invites")
    Single<Result<ResponseBody>> inviteToDraft(@Path("draft_id") String draftId, @Body InviteRequest params);

    /**
     * Posts the AutoPick body to the roster's auto_pick path and returns the raw reply.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/draft_rosters/{draft_roster_id}/auto_pick")
    Single<Result<ResponseBody>> toggleAutoPick(@Path("draft_roster_id") String rosterId, @Body AutoPick params);

    /**
     * The primitive isOwnership value is sent as the confirmed query parameter and is always
     * present.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2/picks/{id}/swap")
    Single<Result<ResponseBody>> swapPick(@Path("id") String pickId, @Query("confirmed") boolean isOwnership, @Body SwapBody params);

    /**
     * Same confirmed handling as swapPick, but for auction picks on their own path.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/auction_picks/{auction_pick_id}/swap")
    Single<Result<ResponseBody>> swapAuctionPick(@Path("auction_pick_id") String pickId, @Query("confirmed") boolean isOwnership,
                                                 @Body SwapBody params);

    /**
     * Posts the address fields for the given user and parses a VerificationResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/users/{user_id}/verifications")
    Single<Result<VerificationResponse>> createAddressVerification(@Path("user_id") String userId,
                                             @Body AddressVerificationBody addressVerificationBody);

    /**
     * Posts a PaymentRequest and parses the reply as the user record.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/verifications/ixsafen")
    Single<Result<UserResponse>> verificationCheck(@Body PaymentRequest request);

    /**
     * Posts the applicant request and parses VerificationApplicantResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/verification_applicants")
    Single<Result<VerificationApplicantResponse>> verificationApplicant(@Body VerificationApplicantRequest request);

    /**
     * Posts a MergeUserRequest and returns the resulting user record.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/account_merger")
    Single<Result<UserResponse>> mergeDraftAndFanDuel(@Body MergeUserRequest request);

    /**
     * POST without a Body parameter, so Retrofit sends an empty body; the result is judged by the
     * status code.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/transfer_funds")
    Single<Result<ResponseBody>> withdrawCash();

    /**
     * The user-scoped promo code path and the promotion offer path below post the same
     * PromoCodeRequest type.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/users/{user_id}/promo_codes")
    Single<Result<ResponseBody>> addPromoCode(@Path("user_id") String userId, @Body PromoCodeRequest promoCode);

    @Headers("Content-Type: application/json")
    @POST("/v1/user_promotion_offers")
    Single<Result<ResponseBody>> addPromotionOffer(@Body PromoCodeRequest promoCode);

    /**
     * Posts the withdrawal details for the user and parses WithdrawalResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/users/{user_id}/withdrawals")
    Single<Result<WithdrawalResponse>> createWithdrawal(@Path("user_id") String userId, @Body WithdrawalBody withdrawalBody);

    /**
     * The promo code is placed in the path and percent-encoded by Retrofit.
     */
    @GET("/v1/promo_codes/{promo_code}")
    @Headers("Content-Type: application/json")
    Single<Result<PromoCodeResponse>> getPromoCode(@Path("promo_code") String promoCode);

    /**
     * Lists the current user's relationships with no arguments.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/relationships")
    Single<Result<RelationshipsResponse>> getRelationships();

    /**
     * The username fills the path segment of the referral lookup.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/referral_promotions/{username}")
    Single<Result<ReferralDataResponse>> getReferralData(@Path("username") String username);

    /**
     * The Body parameter is declared before the Path one; Retrofit binds arguments by annotation,
     * so the order has no effect.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/cap_contests/{cap_contest_id}/entries")
    Single<Result<DreamTeamResponse>> submitCapContestGppEntry(@Body CapContestEntryRequest capContestEntryRequest,
                                                               @Path("cap_contest_id") String capContestId);

    /**
     * The placeholder is named contest_id here, while the entries path above uses cap_contest_id.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/cap_contests/{contest_id}")
    Single<Result<DreamTeamResponse>> getCapContest(@Path("contest_id") String capContestId);

    /**
     * Posts a lineup and parses LineupResponse, not the DreamTeamResponse the other cap contest
     * calls return.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/lineups")
    Single<Result<LineupResponse>> submitCapContestLineup(@Body LineupRequest lineupRequest);

    /**
     * The id passed as capContestId goes into the entries path as contest_id.
     */
    @Headers("Content-Type: application/json")
    @PUT("/v1/cap_contests/entries/{contest_id}")
    Single<Result<DreamTeamResponse>> editCapContestLineup(@Path("contest_id") String capContestId, @Body LineupEditRequest lineupRequest);

    /**
     * Posts the sit-and-go entry body with no path argument.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/cap_contests/sit_and_go")
    Single<Result<DreamTeamResponse>> submitCapContestSitAndGoEntry(@Body CapContestSitAndGoRequest capContestEntryRequest);

    /**
     * The boxed entry cost is omitted when null, but the primitive participants count is always
     * sent.
     */
    @GET("/v1/payouts")
    @Headers("Content-Type: application/json")
    Single<Result<PayoutsResponse>> getPayouts(@Query("entry_cost") Float entryCost, @Query("participants") int participants);

    /**
     * Posts the deposit body for the given user and returns the raw reply.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/users/{user_id}/paypal_deposits")
    Single<Result<ResponseBody>> createPayPalDeposit(@Path("user_id") String userId, @Body PayPalDepositBody paypalDepositBody);

    /**
     * The argument named promoCode is sent as promotion_offer_id, which is omitted when null.
     */
    @GET("/v2/deposit_setting")
    @Headers("Content-Type: application/json")
    Single<Result<DepositSettingsResponse>> getDepositSettings(@Query("promotion_offer_id") String promoCode);

    /**
     * Posts the deposit verification body and returns an unparsed reply.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/deposit_verification")
    Observable<Result<ResponseBody>> verifyDeposit(@Body DepositVerificationBody verificationBody);

    /**
     * Posts CreateSlotLimitsRequest to the slate_limits path; the read call below uses a different
     * path.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/slate_limits")
    Observable<Result<ResponseBody>> createSlotLimits(@Body CreateSlotLimitsRequest slateLimits);

    /**
     * The slate id must come before the slot plan id to match the path.
     */
    @GET("/v1/slates/{slate_id}/slot_plans/{slot_plan_id}/slot_limits")
    @Headers("Content-Type: application/json")
    Single<Result<SlotLimitsResponse>> getSlotLimits(@Path("slate_id") String slateId, @Path("slot_plan_id") String slotPlanId);

    /**
     * Posts the rankings request and parses the same ExistingBulkSwapRankingsResponse type the GET
     * below returns.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/bulk_swap_rankings")
    Observable<Result<ExistingBulkSwapRankingsResponse>> createMassSwapRankings(@Body CreateMassSwapRankingsRequest rankingsRequest);

    /**
     * Fills three placeholders in order: the time window, the booking, then the slot.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/time_windows/{time_window_id}/bookings/{booking_id}/slots/{slot_id}/bulk_swap_rankings")
    Observable<Result<ExistingBulkSwapRankingsResponse>> getExistingMassSwapRanking(@Path("time_window_id") String timeWindowId,
                                                                                    @Path("booking_id") String bookingId,
                                                                                    @Path("slot_id") String slotId);

    /**
     * Shares its three-part path prefix with the rankings call above, ending in picked_bookings.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/time_windows/{time_window_id}/bookings/{booking_id}/slots/{slot_id}/picked_bookings")
    Observable<Result<PickedBookingResponse>> getPickedBookings(@Path("time_window_id") String timeWindowId,
                                                                @Path("booking_id") String bookingId,
                                                                @Path("slot_id") String slotId);

    /**
     * Takes no arguments and lists the bookings the current user can swap.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/my_swappable_bookings")
    Single<Result<SwappableBookingsResponse>> getSwappableBookings();

    /**
     * Lists swappable contests as a DraftsResponse from the version three path.
     */
    @Headers("Content-Type: application/json")
    @GET("/v3/my_swappable_contests")
    Single<Result<DraftsResponse>> getSwappableContests();

    /**
     * Fetches one tournament by id.
     */
    @Headers("Content-Type: application/json")
    @GET("/v1/tournaments/{tournament_id}")
    Single<Result<TournamentResponse>> getTournament(@Path("tournament_id") String id);

    /**
     * This call and the sit-and-go one below post the same JoinTournamentRequest type; only the
     * path's final segment differs.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/tournaments/{tournament_id}/tournament_entries")
    Single<Result<TournamentPlaceholderResponse>> joinTournament(@Path("tournament_id") String id,
                                                                 @Body JoinTournamentRequest joinTournamentRequest);

    @Headers("Content-Type: application/json")
    @POST("/v1/tournaments/{tournament_id}/sit_and_gos")
    Single<Result<TournamentPlaceholderResponse>> joinTournamentSitNGo(@Path("tournament_id") String id,
                                                                       @Body JoinTournamentRequest joinTournamentRequest);

    /**
     * POST with no body to cancel the given withdrawal.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/withdrawals/{withdrawal_id}/cancel")
    Single<Result<ResponseBody>> cancelWithdrawal(@Path("withdrawal_id") String withdrawalId);

    /**
     * POST with no body that records a rejection for the given draft id.
     */
    @Headers("Content-Type: application/json")
    @POST("/v1/drafts/{id}/rejections")
    Observable<Result<ResponseBody>> rejectAutoGeneratedDraft(@Path("id") String draftId);
}
