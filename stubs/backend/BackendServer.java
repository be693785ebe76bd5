/*
 * Stand-in for the DraviRex backend, which cannot be had: the server behind the app's Retrofit
 * interfaces LoginNetworkInterface and SyncDataInterface and behind the Enalytics URLs. It runs on
 * the JDK's HTTP server at http://127.0.0.1:<free port>/api/ and keeps everything in memory: the
 * users, languages, countries and meta content come from backend-data.json beside this file, the
 * media are the placeholder files in media/. It issues and checks OTPs, security keys and token
 * pairs, stores progress, answers, feedback, usage, profile pictures and analytics posts, and
 * answers with the body codes the app reads (701 not registered, 703 mismatch, 704 not active;
 * 401 with a fresh token pair for an expired access token, 403 when the session is gone, 400 when
 * it is missing).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /** unit_type and item_type codes of the app's schema. */
    private static final int UNIT_CONTENT = 1, UNIT_QUIZ = 2, UNIT_FEEDBACK = 3;
    private static final int ITEM_CHALLENGE = 1, ITEM_TOPIC = 2, ITEM_SUB_TOPIC = 3;
    private static final Set<String> PRIVATE_FIELDS = Set.of("password", "active", "blocked", "is_courses_available",
            "batch_id", "country_code", "app_usage_details");

    private final File dataDir;
    private final JsonObject data;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> accessTokens = new HashMap<>();
    private final Map<String, Account> refreshTokens = new HashMap<>();
    private final List<JsonObject> accessRequests = new ArrayList<>();
    private final Map<String, List<JsonObject>> analyticsPosts = new HashMap<>();
    private final Set<String> mediaNames = new HashSet<>();
    private final Map<String, Set<Integer>> metaIds = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final List<JsonObject> unitSkills = new ArrayList<>();
    private final Map<Integer, Set<Integer>> courseSubTopics = new LinkedHashMap<>();
    private String metaJson;
    private int contentVersion;

    /** What the server keeps for one user. */
    private static class Account {
        final JsonObject user;
        String otp, securityKey, fcm, ussToken;
        byte[] profileImage;
        long lastAppOpen;
        final Map<String, JsonObject> overall = new LinkedHashMap<>(), units = new LinkedHashMap<>(),
                milestones = new LinkedHashMap<>(), quizQuestions = new LinkedHashMap<>(), feedback = new LinkedHashMap<>(),
                survey = new LinkedHashMap<>(), appUsage = new LinkedHashMap<>();
        final List<JsonObject> quizHistory = new ArrayList<>();

        Account(JsonObject user) {
            this.user = user;
            for (JsonElement usage : user.getAsJsonArray("app_usage_details"))
                appUsage.put(usage.getAsJsonObject().get("created_at").getAsString(), usage.getAsJsonObject());
        }

        String id() {
            return user.get("user_id").getAsString();
        }
    }

    /** An answer: HTTP status and JSON body. */
    private static class Reply extends Exception {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "backend-data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
        for (JsonElement user : data.getAsJsonArray("users")) {
            Account account = new Account(user.getAsJsonObject().deepCopy());
            accounts.put(account.id(), account);
        }
        contentVersion = data.getAsJsonObject("app").get("content_version").getAsInt();
        indexMeta();
        http.createContext("/api/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server with the data beside this file (stubs/backend under the working directory). */
    public static BackendServer start() throws IOException {
        return start(new File("stubs/backend"));
    }

    public static BackendServer start(File dataDir) throws IOException {
        return new BackendServer(dataDir);
    }

    /** Runs the server until the process ends, printing its base URL. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(new File(args.length > 0 ? args[0] : "stubs/backend")).getBaseUrl());
    }

    /** The base URL the app's config takes, ending in "/". */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The OTP last sent to a mobile number (what the user would read in the SMS), or null. */
    public synchronized String getOtp(String mobileNumber) {
        Account account = byMobile(mobileNumber);
        return account == null ? null : account.otp;
    }

    /** The security key last mailed to a user, or null. */
    public synchronized String getSecurityKey(String userId) {
        Account account = byUserId(userId);
        return account == null ? null : account.securityKey;
    }

    /** Lets every access token expire; refresh tokens stay valid. */
    public synchronized void expireAccessTokens() {
        accessTokens.clear();
    }

    /** Answers the next request to a path (e.g. "getUserData/") with the status, as a failing server would. */
    public synchronized void failNext(String path, int status) {
        failures.put(path, status);
    }

    /** Publishes the content again under a new version; returns that version. */
    public synchronized int publishContent() {
        return ++contentVersion;
    }

    /**
     * What the server holds for a user: profile (with fcm), overall, units, milestones,
     * quiz_questions, quiz_history, feedback, survey, app_usage, last_app_open, profile_image_size.
     */
    public synchronized JsonObject getUserRecord(String userId) {
        Account a = byUserId(userId);
        JsonObject record = obj("profile", profile(a), "overall", values(a.overall), "units", values(a.units),
                "milestones", values(a.milestones), "quiz_questions", values(a.quizQuestions), "feedback", values(a.feedback),
                "survey", values(a.survey), "app_usage", values(a.appUsage), "last_app_open", a.lastAppOpen,
                "profile_image_size", a.profileImage == null ? 0 : a.profileImage.length);
        record.getAsJsonObject("profile").addProperty("fcm", a.fcm);
        JsonArray history = new JsonArray();
        a.quizHistory.forEach(history::add);
        record.add("quiz_history", history);
        return record;
    }

    /** The Enalytics posts to a path ("setUserEventDetails" or "setUserDetails"): app_id and data. */
    public synchronized List<JsonObject> getAnalyticsPosts(String path) {
        return new ArrayList<>(analyticsPosts.getOrDefault(path, new ArrayList<>()));
    }

    /** The access requests received. */
    public synchronized List<JsonObject> getAccessRequests() {
        return new ArrayList<>(accessRequests);
    }

    // ---- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        try {
            byte[] body = readAll(exchange.getRequestBody());
            if (exchange.getRequestMethod().equals("GET")) {
                serveFile(exchange, path);
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonElement answer;
            try {
                synchronized (this) {
                    answer = route(path, type, body);
                }
            } catch (Reply reply) {
                send(exchange, reply.status, "application/json", reply.body.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", obj("code", 500, "message", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] bytes = null;
        String type = "application/octet-stream";
        synchronized (this) {
            if (path.startsWith("profile/") && path.endsWith(".jpg")) {
                Account account = accounts.get(path.substring("profile/".length(), path.length() - 4));
                if (account != null) bytes = account.profileImage;
                type = "image/jpeg";
            }
        }
        // Names the meta content gives whole (e.g. an active content style's images) count too.
        String mediaName = path.substring(Math.min(path.length(), "media/".length()));
        if (path.startsWith("media/") && (mediaNames.contains(mediaName) || metaJson.contains("\"" + mediaName + "\""))) {
            String name = path.substring(path.lastIndexOf('.') + 1);
            if (name.equals("html")) {
                bytes = ("<html><body><h1>" + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            } else if (new File(dataDir, "media/placeholder." + name).isFile()) {
                bytes = Files.readAllBytes(new File(dataDir, "media/placeholder." + name).toPath());
                type = name.equals("png") ? "image/png" : name.equals("pdf") ? "application/pdf" : "audio/wav";
            }
        }
        if (bytes == null) send(exchange, 404, "application/json", obj("code", 404, "message", "no such file").toString().getBytes(StandardCharsets.UTF_8));
        else send(exchange, 200, type, bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) out.write(buffer, 0, read);
        return out.toByteArray();
    }

    private JsonElement route(String path, String type, byte[] body) throws Reply {
        Integer failure = failures.remove(path);
        if (failure != null) throw new Reply(failure, obj("code", failure, "message", "Server error"));
        if (path.equals("updateProfileImage/")) return uploadProfileImage(type, body);
        Map<String, String> f = form(new String(body, StandardCharsets.UTF_8));
        switch (path) {
            case "countries/": return data.get("countries");
            case "checkMobileNumber/": return checkMobileNumber(f);
            case "verifyOTP/": return verifyOtp(f);
            case "checkUserExists/": return checkUserExists(f);
            case "verifyUserSecurity/": return verifySecurityKey(f);
            case "resendPassword/":
            case "sendForgotPassword/": return sendSecurityKey(f);
            case "verifyUserPassword/": return verifyPassword(f);
            case "updateUserPassword/": return updatePassword(f);
            case "requestRegistration/": return requestRegistration(f);
            case "updateUserBlockStatus/": return updateBlockStatus(f);
            case "check-user-activated": return checkUserActivated(f);
            case "verify-tokens/": return verifyTokens(f);
            case "setUserEventDetails":
            case "setUserDetails": return keepAnalytics(path, f);
            default: return authorized(path, session(f.get("access_token"), f.get("refresh_token")), f);
        }
    }

    /** The endpoints that need a valid access token. */
    private JsonElement authorized(String path, Account a, Map<String, String> f) throws Reply {
        switch (path) {
            case "getAndroidVersionDetails/": return appData(f);
            case "getMetaDataForSync/": return JsonParser.parseString(metaJson);
            case "language/": return data.get("languages");
            case "getUserData/": return obj("code", 200, "user", profile(a));
            case "setCompletionDetails/": return saveProgress(a, f);
            case "getSkillLeaderboardDetails/": return leaderboard(a);
            case "getCoursewiseUserData/": return coursewise(a);
            case "getLivestream/": return obj("code", 200, "live_streams", data.get("live_streams"));
            case "getOtherData/": return obj("code", 200, "overall_pass_perc", data.getAsJsonObject("app").get("overall_pass_perc"),
                    "user_pass_perc", passPercentage(a));
            case "getOnboardQuizDetails/": return obj("code", 200, "quiz_id", data.getAsJsonObject("app").get("onboard_quiz_id"));
            case "getInAppNotifications/": return obj("code", 200, "notifications", data.get("in_app_notifications"),
                    "notification_time", data.getAsJsonObject("app").get("in_app_notification_time"));
            case "checkVizaarUssToken/":
                if (a.ussToken == null) a.ussToken = "uss-" + token(8);
                return obj("code", 200, "uss_token", a.ussToken);
            case "updateFCM/":
                a.fcm = f.get("fcm");
                return ok("FCM token saved");
            case "set-survey-questions/":
                for (JsonElement answer : array(f, "user_survey_questions")) {
                    JsonObject o = answer.getAsJsonObject();
                    a.survey.put(o.get("id_survey") + ":" + o.get("question_id"), o);
                }
                return ok("Survey answers saved");
            case "setUsersAppUsage/":
                for (JsonElement usage : array(f, "app_usage"))
                    a.appUsage.put(usage.getAsJsonObject().get("created_at").getAsString(), usage.getAsJsonObject());
                a.lastAppOpen = Long.parseLong(f.getOrDefault("last_app_open", "0"));
                return ok("Usage saved");
            case "updateUserDetails/":
                set(a, "name", f.get("name"));
                set(a, "email", f.get("email"));
                set(a, "mobile_number", f.get("mobile_number"));
                set(a, "location", f.get("city"));
                set(a, "gender", f.get("gender"));
                set(a, "dob", f.get("dob"));
                set(a, "extras", f.get("extras"));
                a.user.addProperty("updated_user_details_previously", 1);
                return ok("Details updated");
            case "updateUserInfo/":
                set(a, "name", f.get("name"));
                set(a, "location", f.get("location"));
                return ok("Details updated");
            case "updateName/":
                set(a, "name", f.get("name"));
                return ok("Name updated");
            case "updateEmail/":
                if (f.get("email") == null || !f.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                    throw new Reply(400, obj("code", 400, "message", "Invalid email"));
                set(a, "email", f.get("email"));
                return ok("Email updated");
            default:
                throw new Reply(404, obj("code", 404, "message", "Unknown endpoint " + path));
        }
    }

    // ---- sign-in

    private JsonElement checkMobileNumber(Map<String, String> f) throws Reply {
        Account a = byMobile(f.get("mobile_number"));
        if (a == null || !a.user.get("country_code").getAsString().equals(f.get("country_code")))
            throw new Reply(401, obj("code", 701, "message", "This mobile number is not registered"));
        requireActive(a);
        a.otp = String.format("%04d", random.nextInt(10000));
        return obj("code", 200, "message", "1".equals(f.get("re_check")) ? "You will get a call with your OTP" : "OTP sent");
    }

    private JsonElement verifyOtp(Map<String, String> f) throws Reply {
        Account a = byMobile(f.get("mobile_number"));
        if (a == null) throw new Reply(401, obj("code", 701, "message", "This mobile number is not registered"));
        if (a.otp == null || !a.otp.equals(f.get("otp"))) throw new Reply(401, obj("code", 703, "message", "OTP mismatch"));
        a.otp = null;
        return newSession(a);
    }

    private JsonElement checkUserExists(Map<String, String> f) throws Reply {
        Account a = byUserId(f.get("user_id"));
        if (a == null) throw new Reply(401, obj("code", 701, "title", "Not registered",
                "message", "This user id is not registered", "request_access_status", true));
        requireActive(a);
        a.securityKey = token(3).toUpperCase();
        return obj("code", 200, "email", a.user.get("email"), "title", "Check your mail", "message", "A security key was sent to your email");
    }

    private JsonElement verifySecurityKey(Map<String, String> f) throws Reply {
        Account a = known(f.get("user_id"));
        if (a.securityKey == null || !a.securityKey.equals(f.get("security_key")))
            throw new Reply(401, obj("code", 703, "message", "Wrong security key"));
        return newSession(a);
    }

    private JsonElement sendSecurityKey(Map<String, String> f) throws Reply {
        Account a = known(f.get("user_id"));
        a.securityKey = token(3).toUpperCase();
        return ok("A security key was sent to your email");
    }

    private JsonElement verifyPassword(Map<String, String> f) throws Reply {
        Account a = known(f.get("user_id"));
        if (a.user.get("blocked").getAsInt() == 1) throw new Reply(403, obj("code", 403, "message", "This account is blocked"));
        if (!a.user.get("password").getAsString().equals(f.get("password")))
            throw new Reply(401, obj("code", 703, "message", "Wrong password"));
        return newSession(a);
    }

    private JsonElement updatePassword(Map<String, String> f) throws Reply {
        Account a = known(f.get("user_id"));
        if (a.securityKey == null || !a.securityKey.equals(f.get("security_key")))
            throw new Reply(401, obj("code", 703, "message", "Wrong security key"));
        if (f.get("new_password") == null || f.get("new_password").isEmpty())
            throw new Reply(400, obj("code", 400, "message", "The new password is empty"));
        a.user.addProperty("password", f.get("new_password"));
        a.securityKey = null;
        return newSession(a);
    }

    private JsonElement requestRegistration(Map<String, String> f) throws Reply {
        if (byUserId(f.get("mobile_number")) != null || byUserId(f.get("email")) != null)
            throw new Reply(403, obj("title", "Already registered", "code", 403, "message", "This user is already registered"));
        if (f.get("name") == null || f.get("name").isEmpty() || f.get("email") == null || f.get("email").isEmpty())
            throw new Reply(400, obj("title", "Request failed", "code", 400, "message", "Name and email are needed"));
        accessRequests.add(obj("user_id", f.get("mobile_number"), "name", f.get("name"), "email", f.get("email"), "message", f.get("location")));
        return obj("title", "Request sent", "code", 200, "message", "Your request was sent to the administrator");
    }

    private JsonElement updateBlockStatus(Map<String, String> f) throws Reply {
        Account a = byUserId(f.get("user_email"));
        if (a == null) a = byMobile(f.get("user_mobile"));
        if (a == null) throw new Reply(401, obj("code", 701, "message", "Unknown user"));
        a.user.addProperty("blocked", Integer.parseInt(f.getOrDefault("block_status", "0")));
        return ok("Block status updated");
    }

    private JsonElement checkUserActivated(Map<String, String> f) throws Reply {
        Account a = known(f.get("user_id"));
        requireActive(a);
        if (a.user.get("is_courses_available").getAsInt() != 1)
            return obj("code", 200, "is_courses_available", 0, "message", "No courses are assigned to you yet");
        return newSession(a);
    }

    private JsonElement verifyTokens(Map<String, String> f) throws Reply {
        Account a = accessTokens.get(f.get("access_token"));
        if (a == null || refreshTokens.get(f.get("refresh_token")) != a || !a.user.get("mobile_number").getAsString().equals(f.get("mobile")))
            throw new Reply(401, obj("code", 401, "message", "Invalid tokens"));
        return ok("Tokens are valid");
    }

    private void requireActive(Account a) throws Reply {
        if (a.user.get("active").getAsInt() != 1)
            throw new Reply(401, obj("code", 704, "title", "Not active", "message", "This account is not active"));
    }

    private Account known(String userId) throws Reply {
        Account a = byUserId(userId);
        if (a == null) throw new Reply(401, obj("code", 701, "message", "This user id is not registered"));
        return a;
    }

    /** Issues a token pair and answers with the session: tokens, user, languages, usage. */
    private JsonObject newSession(Account a) {
        JsonObject pair = issueTokens(a);
        return obj("code", 200, "message", "Signed in", "token", pair, "batch_id", a.user.get("batch_id"), "user", profile(a),
                "language_list", data.get("languages"), "app_usage_details", values(a.appUsage),
                "is_courses_available", a.user.get("is_courses_available"));
    }

    private JsonObject issueTokens(Account a) {
        String access = token(16), refresh = token(16);
        accessTokens.put(access, a);
        refreshTokens.put(refresh, a);
        return obj("access_token", access, "refresh_token", refresh);
    }

    /**
     * The account of a valid access token. A missing token is a bad request (400); an expired one
     * with a valid refresh token gets a 401 carrying a new pair (the refresh token is used up);
     * otherwise the session is gone (403).
     */
    private Account session(String access, String refresh) throws Reply {
        if (access == null || access.isEmpty()) throw new Reply(400, obj("code", 400, "message", "Access token missing"));
        Account a = accessTokens.get(access);
        if (a != null) return a;
        Account owner = refreshTokens.remove(refresh);
        if (owner != null) throw new Reply(401, obj("code", 401, "message", "Access token expired", "token", issueTokens(owner)));
        throw new Reply(403, obj("code", 403, "message", "Session expired"));
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) if (a.user.get("mobile_number").getAsString().equals(mobile)) return a;
        return null;
    }

    private Account byUserId(String userId) {
        if (userId == null) return null;
        for (Account a : accounts.values()) {
            if (a.id().equalsIgnoreCase(userId) || a.user.get("email").getAsString().equalsIgnoreCase(userId)) return a;
        }
        return null;
    }

    private JsonObject profile(Account a) {
        JsonObject profile = new JsonObject();
        for (Map.Entry<String, JsonElement> field : a.user.entrySet())
            if (!PRIVATE_FIELDS.contains(field.getKey())) profile.add(field.getKey(), field.getValue());
        profile.addProperty("profile_img_url", a.profileImage != null ? baseUrl + "profile/" + a.id() + ".jpg" : baseUrl + "media/avatar.png");
        return profile;
    }

    private JsonElement uploadProfileImage(String type, byte[] body) throws Reply {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (!boundary.find()) throw new Reply(400, obj("code", 400, "message", "Multipart body expected"));
        Map<String, byte[]> parts = multipart(body, boundary.group(1));
        Account a = session(text(parts.get("access_token")), text(parts.get("refresh_token")));
        byte[] image = parts.get("profile_image");
        // Without an image part the picture is removed (the app sends none after deleting it).
        a.profileImage = image == null || image.length == 0 ? null : image;
        return obj("code", 200, "message", "Profile picture saved", "profile_img_url", baseUrl + "profile/" + a.id() + ".jpg");
    }

    // ---- content and progress

    private JsonElement appData(Map<String, String> f) {
        int version = Integer.parseInt(f.getOrDefault("app_version", "0"));
        JsonObject app = data.getAsJsonObject("app");
        return obj("code", 200,
                "app_data", obj("killable", app.getAsJsonArray("killed_versions").contains(new JsonPrimitive(version)) ? 1 : 0,
                        "warnable", app.getAsJsonArray("warned_versions").contains(new JsonPrimitive(version)) ? 1 : 0),
                "content_version", obj("meta_content_version", contentVersion));
    }

    /**
     * Fills each content row with its table's defaults, puts in the base URL, and indexes what the
     * progress checks need: the ids of each table, the unit skills and the sub-topics of each course.
     */
    private void indexMeta() {
        JsonObject meta = data.getAsJsonObject("meta").deepCopy();
        JsonObject defaults = data.getAsJsonObject("row_defaults");
        Map<Integer, Integer> topicCourse = new HashMap<>();
        List<JsonObject> subTopicTopic = new ArrayList<>();
        for (JsonElement batch : meta.getAsJsonArray("batches")) {
            for (Map.Entry<String, JsonElement> table : batch.getAsJsonObject().entrySet()) {
                if (table.getKey().equals("app_configs")) continue;
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    JsonObject o = row.getAsJsonObject();
                    for (String scope : new String[]{"*", table.getKey()}) {
                        if (!defaults.has(scope)) continue;
                        for (Map.Entry<String, JsonElement> d : defaults.getAsJsonObject(scope).entrySet())
                            if (!o.has(d.getKey())) o.add(d.getKey(), d.getValue());
                    }
                    String idKey = table.getKey().equals("meta_feedback_form") ? "id_feedback_form" : "id";
                    if (o.has(idKey)) metaIds.computeIfAbsent(table.getKey(), k -> new HashSet<>()).add(o.get(idKey).getAsInt());
                    if (table.getKey().equals("mapping_unit_to_skill")) unitSkills.add(o);
                    if (table.getKey().equals("mapping_topic_to_course")) topicCourse.put(o.get("topic_id").getAsInt(), o.get("course_id").getAsInt());
                    if (table.getKey().equals("mapping_sub_topic_to_topic")) subTopicTopic.add(o);
                }
            }
        }
        for (JsonElement course : meta.getAsJsonArray("course_sequence")) courseSubTopics.put(course.getAsInt(), new HashSet<>());
        for (JsonObject o : subTopicTopic) {
            Integer course = topicCourse.get(o.get("topic_id").getAsInt());
            if (course != null) courseSubTopics.computeIfAbsent(course, k -> new HashSet<>()).add(o.get("sub_topic_id").getAsInt());
        }
        metaJson = meta.toString().replace("{base}", baseUrl);
        Matcher media = Pattern.compile(Pattern.quote(baseUrl + "media/") + "([^\"\\\\]+)").matcher(metaJson);
        while (media.find()) mediaNames.add(media.group(1));
        mediaNames.add("avatar.png");
    }

    private boolean exists(String table, JsonObject row, String idKey) {
        return metaIds.getOrDefault(table, Set.of()).contains(row.get(idKey).getAsInt());
    }

    private boolean knownUnit(JsonObject unit) {
        switch (unit.get("unit_type").getAsInt()) {
            case UNIT_CONTENT: return exists("meta_content_unit", unit, "unit_id");
            case UNIT_QUIZ: return exists("meta_quiz_unit", unit, "unit_id");
            case UNIT_FEEDBACK: return exists("meta_feedback_form", unit, "unit_id");
            default: return false;
        }
    }

    private boolean knownItem(JsonObject item) {
        switch (item.get("item_type").getAsInt()) {
            case ITEM_SUB_TOPIC: return exists("meta_sub_topic", item, "item_id");
            case ITEM_TOPIC: return exists("meta_topic", item, "item_id");
            case ITEM_CHALLENGE: return exists("meta_course", item, "item_id");
            default: return false;
        }
    }

    /**
     * Keeps the sent progress (a unit keeps its best score) and refuses units and items the
     * content does not have. After a sign-in (login=1) it sends back everything it holds, so a
     * new device gets the user's progress; the skill levels come every time.
     */
    private JsonElement saveProgress(Account a, Map<String, String> f) throws Reply {
        JsonArray unitErrors = new JsonArray(), overallErrors = new JsonArray();
        for (JsonElement e : array(f, "unit_data")) {
            JsonObject unit = e.getAsJsonObject();
            String key = unit.get("unit_id") + ":" + unit.get("unit_type");
            if (!knownUnit(unit)) unitErrors.add(unit);
            else if (!a.units.containsKey(key) || unit.get("score").getAsInt() >= a.units.get(key).get("score").getAsInt()) a.units.put(key, unit);
        }
        for (JsonElement e : array(f, "overall_data")) {
            JsonObject item = e.getAsJsonObject();
            if (knownItem(item)) a.overall.putIfAbsent(item.get("item_id") + ":" + item.get("item_type"), item);
            else overallErrors.add(item);
        }
        for (JsonElement e : array(f, "milestone_data")) a.milestones.put(e.getAsJsonObject().get("milestone_id").getAsString(), e.getAsJsonObject());
        for (JsonElement e : array(f, "user_quiz_questions")) {
            JsonObject o = e.getAsJsonObject();
            a.quizQuestions.put(o.get("quiz_id") + ":" + o.get("question_id"), o);
        }
        for (JsonElement e : array(f, "user_quiz_history")) a.quizHistory.add(e.getAsJsonObject());
        for (JsonElement e : array(f, "feedback_questions")) {
            JsonObject o = e.getAsJsonObject();
            a.feedback.put(o.get("course_id") + ":" + o.get("topic_id") + ":" + o.get("sub_topic_id") + ":" + o.get("id_feedback_form") + ":" + o.get("question_id"), o);
        }
        for (String field : new String[]{"recommended_course", "latest_course", "onboard_status"})
            if (f.containsKey(field)) a.user.addProperty(field, Integer.parseInt(f.get(field)));
        boolean login = "1".equals(f.get("login"));
        return obj("code", 200, "unit_errors", unitErrors, "overall_errors", overallErrors, "contributions", skills(a),
                "overall_write", login ? values(a.overall) : new JsonArray(), "unit_write", login ? values(a.units) : new JsonArray(),
                "milestone_write", login ? values(a.milestones) : new JsonArray(),
                "quiz_questions", login ? values(a.quizQuestions) : new JsonArray(),
                "feedbacks", login ? values(a.feedback) : new JsonArray());
    }

    /** Skill levels: each completed unit adds its mapped contribution, scaled by score/total when scored. */
    private Map<Integer, Integer> skillValues(Account a) {
        Map<Integer, Integer> values = new LinkedHashMap<>();
        for (JsonObject unit : a.units.values()) {
            for (JsonObject mapping : unitSkills) {
                if (mapping.get("unit_id").getAsInt() != unit.get("unit_id").getAsInt()
                        || mapping.get("unit_type").getAsInt() != unit.get("unit_type").getAsInt()) continue;
                int total = unit.get("total").getAsInt();
                int contribution = mapping.get("contribution").getAsInt();
                values.merge(mapping.get("skill_id").getAsInt(), total > 0 ? contribution * unit.get("score").getAsInt() / total : contribution, Integer::sum);
            }
        }
        return values;
    }

    /** The user's skills, each with the percentage of other users below the user in it. */
    private JsonArray skills(Account a) {
        JsonArray skills = new JsonArray();
        for (Map.Entry<Integer, Integer> skill : skillValues(a).entrySet()) {
            int below = 0;
            for (Account other : accounts.values())
                if (other != a && skillValues(other).getOrDefault(skill.getKey(), 0) < skill.getValue()) below++;
            skills.add(obj("skill_id", skill.getKey(), "value", skill.getValue(), "percentile", 100.0 * below / Math.max(1, accounts.size() - 1)));
        }
        return skills;
    }

    private JsonElement leaderboard(Account me) {
        List<Account> ranked = new ArrayList<>(accounts.values());
        Map<Account, Integer> scores = new HashMap<>();
        for (Account a : ranked) scores.put(a, skillValues(a).values().stream().mapToInt(Integer::intValue).sum());
        ranked.sort((x, y) -> scores.get(y) - scores.get(x));
        JsonArray users = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            Account a = ranked.get(i);
            users.add(obj("sameUser", a == me ? 1 : 0, "rank", i + 1, "userName", a.user.get("name"), "score", scores.get(a)));
        }
        return obj("code", 200, "users", users);
    }

    private JsonElement coursewise(Account a) {
        JsonArray courses = new JsonArray();
        for (Map.Entry<Integer, Set<Integer>> course : courseSubTopics.entrySet()) {
            int done = 0;
            for (int subTopic : course.getValue()) if (a.overall.containsKey(subTopic + ":" + ITEM_SUB_TOPIC)) done++;
            courses.add(obj("course_id", course.getKey(), "completed_sub_topics", done, "total_sub_topics", course.getValue().size()));
        }
        return obj("code", 200, "courses", courses);
    }

    /** The user's average quiz score in percent (0 before any scored quiz). */
    private int passPercentage(Account a) {
        int sum = 0, count = 0;
        for (JsonObject unit : a.units.values()) {
            if (unit.get("total").getAsInt() <= 0) continue;
            sum += 100 * unit.get("score").getAsInt() / unit.get("total").getAsInt();
            count++;
        }
        return count == 0 ? 0 : sum / count;
    }

    private JsonElement keepAnalytics(String path, Map<String, String> f) throws Reply {
        JsonElement posted;
        try {
            posted = JsonParser.parseString(f.getOrDefault("data", ""));
        } catch (JsonSyntaxException e) {
            throw new Reply(400, obj("code", 400, "message", "data is not JSON"));
        }
        analyticsPosts.computeIfAbsent(path, k -> new ArrayList<>()).add(obj("app_id", f.get("app_id"), "data", posted));
        return ok("Saved");
    }

    // ---- helpers

    private static JsonObject ok(String message) {
        return obj("code", 200, "message", message);
    }

    private static void set(Account a, String field, String value) {
        if (value != null) a.user.addProperty(field, value);
    }

    private static JsonArray values(Map<String, JsonObject> map) {
        JsonArray array = new JsonArray();
        map.values().forEach(array::add);
        return array;
    }

    /** A form field holding a JSON array; a missing field is empty, a malformed one a bad request. */
    private static JsonArray array(Map<String, String> f, String field) throws Reply {
        String value = f.get(field);
        if (value == null || value.isEmpty() || value.equals("null")) return new JsonArray();
        try {
            return JsonParser.parseString(value).getAsJsonArray();
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new Reply(400, obj("code", 400, "message", field + " is not a JSON array"));
        }
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) hex.append(String.format("%02x", x));
        return hex.toString();
    }

    /** A JSON object from name/value pairs (strings, numbers, booleans or JSON). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v));
        }
        return o;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        if (body.isEmpty()) return fields;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                    System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                    parts.put(name.group(1), content);
                }
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
