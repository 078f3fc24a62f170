// Stand-in for the app's game servers: in-memory state and the REST answers built from it, for tests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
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
        /** Verification state as models/UserState numbers it: 0 unverified, 1 pending, 2 verified, 3 failed. */
        public int state = 2;
        final java.util.Set<String> contests = ConcurrentHashMap.newKeySet();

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

    private final Map<String, Account> users = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> challenges = new ConcurrentHashMap<>();
    private final Map<String, Double> promoCodes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> lobbies = new LinkedHashMap<>();
    private final Map<String, JsonObject> contests = new ConcurrentHashMap<>();
    private final Map<String, String> contestSport = new ConcurrentHashMap<>();
    private int nextId = 1;
    /** When set, sign-in without an X-User-Location header answers DRAFT.3. */
    public volatile boolean requireLocation;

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

    /** Takes a seat: charges the entry, counts the participant, publishes both changes. */
    public void joinContest(String contestId, String userId) {
        JsonObject c = contests.get(contestId);
        Account a = users.get(userId);
        JsonObject copy;
        synchronized (this) {
            int active = c.get("active_participants").getAsInt();
            double cost = c.get("entry_cost").getAsDouble();
            if (active >= c.get("max_participants").getAsInt() || a.cash < cost || !a.contests.add(contestId)) {
                throw new IllegalStateException("cannot join " + contestId);
            }
            a.cash -= cost;
            c.addProperty("active_participants", active + 1);
            copy = c.deepCopy();
        }
        GameServer.publish("private-user_" + userId, "cash_update", user(a, false).toString());
        GameServer.publish("lobby_" + contestSport.get(contestId), "update_active_participants", arr(copy).toString());
        GameServer.publish("contest_" + contestId, "update_active_participants", copy.toString());
    }

    /** The signed-in account for a token (the Auth-Token header), or null. */
    Account session(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    Reply api(String method, String path, Map<String, String> headers, String body) {
        JsonObject in = body == null || body.trim().isEmpty() || !body.trim().startsWith("{")
                ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        JsonObject s = in.has("session") ? in.getAsJsonObject("session") : new JsonObject();
        Account me = session(headers.get("auth-token"));
        String[] p = path.substring(1).split("/");
        String route = method + " " + path;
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
        if (route.matches("GET /v3/lobbies/[^/]+")) {
            synchronized (this) {
                JsonObject lobby = lobbies.get(p[2]);
                return lobby == null ? error(404, "Not found", "No lobby " + p[2], null) : new Reply(200, lobby.deepCopy());
            }
        }
        if (me == null) return error(401, "Unauthorized", "Please sign in.", null);
        if (route.equals("DELETE /v1/users/sign_out")) {
            sessions.remove(headers.get("auth-token"));
            return new Reply(200, new JsonObject());
        }
        if (route.equals("GET /v2/my_status")) {
            JsonObject status = new JsonObject();
            status.add("contests", obj("has_active", !me.contests.isEmpty(), "has_unviewed_results", false,
                    "has_live", false, "has_swappable", false, "has_bulk_swappable", false,
                    "has_pending_money_challenge", false));
            status.add("pending_withdrawal", JsonNull.INSTANCE);
            return new Reply(200, status);
        }
        if (route.equals("GET /v1/fanduel_email")) {
            return new Reply(200, obj("email", me.fanduel ? me.email : null));
        }
        if (route.equals("GET /v5/my_lobby")) {
            JsonObject lobby = obj("sport_id", "", "name", "Featured");
            for (String k : new String[]{"drafts", "private_drafts", "tournaments", "following_ids"}) {
                lobby.add(k, new JsonArray());
            }
            return new Reply(200, lobby);
        }
        if (route.matches("POST /v1/users/[^/]+/promo_codes")) {
            Double amount = promoCodes.get(str(in, "promo_code").toUpperCase());
            if (!p[2].equals(me.id)) return error(403, "Forbidden", "Not your account.", null);
            if (amount == null) return error("Invalid promo code", "That promo code is not valid.", null, null);
            synchronized (this) {
                me.bonusCash += amount;
            }
            GameServer.publish("private-user_" + me.id, "cash_update", user(me, false).toString());
            return new Reply(200, new JsonObject());
        }
        if (route.matches("GET /v1/users/[^/]+")) {
            Account a = users.get(p[2]);
            if (a == null) return error(404, "Not found", "No user " + p[2], null);
            JsonObject out = new JsonObject();
            out.add("user", user(a, a == me));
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
        } else if (!str(s, "challenge_token").isEmpty()) {
            a = findUser(challenges.getOrDefault(str(s, "challenge_token"), ""));
            if (a == null || !str(s, "code").equals(codes.get(a.email.toLowerCase()))) {
                return error("Invalid code", "The verification code is not valid.", null, null);
            }
            challenges.remove(str(s, "challenge_token"));
            codes.remove(a.email.toLowerCase());
        } else {
            a = findUser(str(s, "email"));
            if (a == null || !a.password.equals(str(s, "password"))) {
                return error("Sign in failed", "Invalid email or password.", null, null);
            }
            if (a.fanduel != kind.equals("fanduel")) {
                return error("Wrong sign in type", "Use the other sign in option.", "DRAFT.8", null);
            }
            if (a.mfa) {
                String challenge = token();
                challenges.put(challenge, a.email);
                codes.put(a.email.toLowerCase(), code());
                return error("Verification required", "Enter the code we sent you.", "MFA.1",
                        obj("challenge_token", challenge));
            }
        }
        String token = token(), loginToken = token();
        sessions.put(token, a.id);
        JsonObject out = new JsonObject();
        JsonObject u = user(a, true);
        u.addProperty("auth_token", token);
        u.addProperty("auth_login_token", loginToken);
        out.add("user", u);
        Reply r = new Reply(200, out);
        r.headers.put("Auth-Token", token);
        r.headers.put("Auth-Login-Token", loginToken);
        return r;
    }

    /** User JSON as models/User reads it; the auth id only for the account's own session. */
    synchronized JsonObject user(Account a, boolean own) {
        JsonObject u = obj("id", a.id, "fanduel_id", a.fanduel ? "fd" + a.id : null, "username", a.username,
                "phone_number", a.phone, "first_name", "", "last_name", "", "email", own ? a.email : "",
                "skill_level", 0, "fav_color_id", "", "avatar_url", "", "cash", a.cash, "bonus_cash", a.bonusCash,
                "auth_id", own ? a.authId : "", "optimal_id", "", "depositor", a.cash > 0, "state", a.state);
        u.add("tickets", new JsonArray());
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
            else a.add(i.toString());
        }
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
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
