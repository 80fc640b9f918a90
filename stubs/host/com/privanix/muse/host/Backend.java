/*
 * All requests pass through the one synchronized handle, so the four server threads never touch
 * the maps at once. A JSON body is parsed and filed under its path before any queued failNext
 * status is taken, so a failed call is still recorded. A body that does not parse gets 400 and is
 * not recorded, while /firmware/ and /pictures/ files bypass both steps. Tokens are HMAC-signed
 * with a key drawn per instance and checked against now(), so shiftClock moves issuing and expiry
 * alike. Each refresh token is removed when used, and OTPs are 100000 plus nextInt(900000), always
 * six digits.
 */
package com.privanix.muse.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backend stand-in: the app's own backend, which cannot be reached from here, as a small HTTP server on
 * 127.0.0.1 (the JDK's com.sun.net.httpserver). It answers the paths the app calls, in the shapes the app's
 * parsers read, from what was posted to it: accounts (register, login, forgot/OTP/reset), the session's JWT
 * (HS256, with the user id and `exp`) and its refresh, and the home request's JWT check; the activity uploads, the
 * home and chart ranges are built in {@link BackendActivity}; the watch firmware is served from a folder (check,
 * download/latest and the file itself), and so are the users' profile pictures. State is kept in
 * memory; every posted body is kept per path. The app reaches it through the system property
 * `muse.api.base` (VolleyApplication rewrites each request's scheme and host to it).
 *
 * <p>Alone: {@code Backend.main} serves on the port given (default 8080) until stopped.
 */
public final class Backend {

    /** How long an issued JWT lasts, in seconds. */
    static final long JWT_SECONDS = 3600;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, List<JSONObject>> posted = new HashMap<>();
    private final Map<String, Deque<Integer>> failures = new HashMap<>();
    private final Map<String, JSONObject> profiles = new HashMap<>();
    private final BackendActivity activity = new BackendActivity();
    private final BackendBot bot = new BackendBot();
    private long clockShift;
    /** The folder the watch firmware is served from (newest file; its release notes in <name>.json). */
    private Path firmware;
    /** The folder the users' profile pictures are served from: one file per account, named <email>.<extension>. */
    private Path pictures;

    private Backend(int port) throws IOException {
        random.nextBytes(key);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port of 127.0.0.1. */
    public static Backend start() {
        return start(0);
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend: " + backend.url());
    }

    /** The address to put in muse.api.base. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies posted to a path, oldest first. */
    public synchronized List<JSONObject> posted(String path) {
        return new ArrayList<>(posted.getOrDefault(path, List.of()));
    }

    /** The OTP last mailed to the address (what the user reads in the mail); null when none is open. */
    public synchronized String otp(String email) {
        return otps.get(email);
    }

    /** The account stored for the address ({userId, name, email, password}); null when there is none. */
    public synchronized JSONObject account(String email) {
        return accounts.get(email);
    }

    /** Registers as the register path does and returns its "data" (for a user who signed up earlier). */
    public synchronized JSONObject register(String name, String email, String password) {
        try {
            return register(new JSONObject().put("name", name).put("email", email).put("password", password));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the stand-in's clock (for issuing and checking tokens) this far from the machine's, e.g. to sign in "earlier". */
    public synchronized void shiftClock(java.time.Duration shift) {
        clockShift = shift.getSeconds();
    }

    /** The next request to the path is answered with this status, as a backend fault would be. */
    public synchronized void failNext(String path, int status) {
        failures.computeIfAbsent(path, p -> new ArrayDeque<>()).add(status);
    }

    /** Serves the watch firmware in this folder: its newest file, with release notes {version, description, changelogs, fixes} in <name>.json. */
    public synchronized void firmware(Path folder) {
        firmware = folder.toAbsolutePath().normalize();
    }

    /** Serves the profile pictures in this folder: a user's is the file named by the account's email (any extension). */
    public synchronized void pictures(Path folder) {
        pictures = folder.toAbsolutePath().normalize();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/firmware/")) {
            sendFile(exchange, firmware, path.substring("/firmware/".length()));
            return;
        }
        if (path.startsWith("/pictures/")) {
            sendFile(exchange, pictures, path.substring("/pictures/".length()));
            return;
        }
        int status = 200;
        JSONObject answer;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A list body (the watch's UV records) is kept as {"data": [...]}.
            JSONObject body = text.trim().startsWith("[") ? new JSONObject().put("data", new JSONArray(text)) : new JSONObject(text);
            posted.computeIfAbsent(path, p -> new ArrayList<>()).add(body);
            Deque<Integer> queued = failures.get(path);
            if (queued != null && !queued.isEmpty()) {
                status = queued.poll();
                answer = message("Server fault");
            } else {
                activity.keep(path, userOf(exchange, body), body);
                switch (path) {
                    case "/api/users/register": {
                        if (accounts.containsKey(body.optString("email"))) {
                            status = 409;
                            answer = message("An account with this email already exists");
                        } else {
                            answer = new JSONObject().put("data", register(body));
                        }
                        break;
                    }
                    case "/api/users/login": {
                        JSONObject account = accounts.get(body.optString("email"));
                        if (account == null || !account.getString("password").equals(body.optString("password"))) {
                            status = 401;
                            answer = message("Wrong email or password");
                        } else {
                            answer = new JSONObject().put("data", session(account));
                        }
                        break;
                    }
                    case "/api/users/forgot": {
                        String email = body.optString("email");
                        if (!accounts.containsKey(email)) {
                            status = 404;
                            answer = message("No account with this email");
                        } else {
                            otps.put(email, String.valueOf(100000 + random.nextInt(900000)));
                            answer = message("An OTP was sent to " + email);
                        }
                        break;
                    }
                    case "/api/users/reset": {
                        String email = body.optString("email");
                        String otp = otps.get(email);
                        if (otp == null || !otp.equals(String.valueOf(body.opt("token")))) {
                            status = 422;
                            answer = message("Wrong or expired OTP");
                        } else {
                            otps.remove(email);
                            accounts.get(email).put("password", body.getString("newPassword"));
                            answer = message("Password changed");
                        }
                        break;
                    }
                    case "/api/jwt/refresh": {
                        String userId = refreshTokens.get(body.optString("refreshToken"));
                        JSONObject claims = claims(body.optString("jwtToken"));
                        if (userId == null || claims == null || !userId.equals(claims.optString("userId"))) {
                            status = 401;
                            answer = message("Sign in again");
                        } else {
                            refreshTokens.remove(body.getString("refreshToken"));
                            answer = tokens(userId);
                        }
                        break;
                    }
                    case "/api/activity/home": {
                        String user = userOf(exchange, body);
                        if (user == null) {
                            status = 401;
                            answer = message("Missing or expired token");
                        } else {
                            answer = new JSONObject().put("data", withFirmware(activity.home(user, now(),
                                    profiles.getOrDefault(user, new JSONObject()).optDouble("weight", 0))));
                        }
                        break;
                    }
                    case "/api/activity/auto":
                    case "/api/activity/range":
                    case "/api/users/report/usage":
                    case "/api/record/uv":
                    case "/api/record/heart": // a camera heart rate from the bot: {rate, entryTime}, kept as posted
                    case "/api/users/settings/": {
                        String user = userOf(exchange, body);
                        if (user == null) {
                            status = 401;
                            answer = message("Missing or expired token");
                        } else if (path.equals("/api/activity/range")) {
                            answer = new JSONObject().put("data", activity.range(user, body));
                        } else {
                            answer = message("Saved");
                        }
                        break;
                    }
                    case "/api/users/settings/delete/": { // a watch removed from the profile: {watchUID}
                        String user = userOf(exchange, body);
                        status = user == null ? 401 : 200;
                        answer = message(user == null ? "Missing or expired token" : "Removed " + body.optString("watchUID"));
                        break;
                    }
                    case "/api/chat/keywords":
                    case "/api/chat/start":
                    case "/api/chat/message":
                    case "/api/users/goals/update":
                    case "/api/record/water":
                    case "/api/record/dailyCheckin":
                    case "/api/activity/manual": {
                        String user = userOf(exchange, body);
                        answer = user == null ? null : bot.answer(path, user, body, url());
                        if (answer == null) {
                            status = user == null ? 401 : 422;
                            answer = message(user == null ? "Missing or expired token" : "Not accepted: " + path);
                        }
                        break;
                    }
                    case "/api/users/update":
                    case "/api/users/details": {
                        // Profile fields (update) and chosen goals (details: {"data":{...}}), kept per user.
                        String user = userOf(exchange, body);
                        if (user == null) {
                            status = 401;
                            answer = message("Missing or expired token");
                        } else {
                            JSONObject profile = profiles.computeIfAbsent(user, u -> new JSONObject());
                            if (path.endsWith("/details")) {
                                profile.put("goals", body.optJSONObject("data"));
                            } else {
                                for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                                    String name = keys.next();
                                    profile.put(name, body.get(name));
                                }
                            }
                            answer = new JSONObject().put("data", profile);
                        }
                        break;
                    }
                    case "/api/watches/firmware/check":
                    case "/api/watches/firmware/download/latest": {
                        Path latest = latestFirmware();
                        if (latest == null) {
                            status = 404;
                            answer = message("No firmware");
                        } else if (path.endsWith("/check")) {
                            answer = new JSONObject().put("data", notes(latest));
                        } else {
                            answer = new JSONObject().put("data", new JSONObject().put("url", url() + "/firmware/" + latest.getFileName()));
                        }
                        break;
                    }
                    case "/api/alert/sos/add":
                    case "/api/alert/sos/trigger": {
                        // The emergency contacts and message are kept with the user's profile (as the app's
                        // profile holds them, a JSON text); a trigger alerts the contacts kept.
                        String user = userOf(exchange, body);
                        JSONObject profile = user == null ? null : profiles.computeIfAbsent(user, u -> new JSONObject());
                        if (user == null) {
                            status = 401;
                            answer = message("Missing or expired token");
                        } else if (path.endsWith("/add")) {
                            profile.put("sosDetails", body.toString());
                            answer = message("Emergency contacts saved");
                        } else if (!profile.has("sosDetails")) {
                            status = 422;
                            answer = message("No emergency contacts");
                        } else {
                            JSONArray contacts = new JSONObject(profile.getString("sosDetails")).getJSONArray("emergencyContacts");
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < contacts.length(); i++) names.add(contacts.getJSONObject(i).getString("name"));
                            answer = message("SOS sent to " + String.join(", ", names));
                        }
                        break;
                    }
                    case "/api/weather/uv": { // the watch asks for the UV index at the phone's last position {lat, long}
                        if (userOf(exchange, body) == null) {
                            status = 401;
                            answer = message("Missing or expired token");
                        } else {
                            answer = new JSONObject().put("data", uv(body.getDouble("lat"), body.getDouble("long"), now()));
                        }
                        break;
                    }
                    case "/api/users/profile/picture": { // the address of the user's picture: {data: {url}}, no url when none
                        String user = userOf(exchange, body);
                        Path picture = user == null ? null : pictureOf(user);
                        if (user == null) {
                            status = 401;
                            answer = message("Missing or expired token");
                        } else {
                            answer = new JSONObject().put("data", picture == null ? new JSONObject()
                                    : new JSONObject().put("url", url() + "/pictures/" + picture.getFileName()));
                        }
                        break;
                    }
                    case "/api/error/reset/log/save": // the watch's reset logs, kept as posted
                        answer = message("Log saved");
                        break;
                    default:
                        status = 404;
                        answer = message("No such path: " + path);
                }
            }
        } catch (JSONException e) {
            status = 400;
            answer = message("Bad request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * {uv_time, uv_index} at the position and time (UTC, "yyyy-MM-dd'T'HH:mm:ss.S'Z'"): the sun's elevation from its
     * declination and the hour angle (local solar time, with the equation of time), then the clear-sky index
     * 12.5 * cos(zenith)^2.42 (about 300 DU of ozone), rounded; 0 while the sun is down.
     */
    private static JSONObject uv(double latitude, double longitude, long epochSeconds) throws JSONException {
        java.time.ZonedDateTime at = java.time.Instant.ofEpochSecond(epochSeconds).atZone(java.time.ZoneOffset.UTC);
        int day = at.getDayOfYear();
        double declination = Math.toRadians(23.44) * Math.sin(Math.toRadians(360.0 / 365 * (284 + day)));
        double b = Math.toRadians(360.0 / 365 * (day - 81));
        double equationOfTime = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b); // minutes
        double solarHours = at.getHour() + at.getMinute() / 60.0 + at.getSecond() / 3600.0 + longitude / 15 + equationOfTime / 60;
        double hourAngle = Math.toRadians(15 * (solarHours - 12));
        double phi = Math.toRadians(latitude);
        double cosZenith = Math.sin(phi) * Math.sin(declination) + Math.cos(phi) * Math.cos(declination) * Math.cos(hourAngle);
        long index = cosZenith <= 0 ? 0 : Math.round(12.5 * Math.pow(cosZenith, 2.42));
        return new JSONObject().put("uv_time", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.S'Z'").format(at))
                .put("uv_index", index);
    }

    /** The home's data with the latest firmware as "<watchModel>_<version>" and the watch model (the firmware file's name). */
    private JSONObject withFirmware(JSONObject home) throws IOException, JSONException {
        Path latest = latestFirmware();
        if (latest == null) return home;
        String model = latest.getFileName().toString();
        return home.put("watchModel", model).put("firmwareVersion", model + "_" + notes(latest).optString("version"));
    }

    /** The newest file of the firmware folder, release notes aside; null when there is none. */
    private Path latestFirmware() throws IOException {
        if (firmware == null) return null;
        try (java.util.stream.Stream<Path> files = Files.list(firmware)) {
            return files.filter(f -> Files.isRegularFile(f) && !f.toString().endsWith(".json"))
                    .max(java.util.Comparator.comparingLong(f -> f.toFile().lastModified())).orElse(null);
        }
    }

    private static JSONObject notes(Path file) throws IOException, JSONException {
        Path notes = file.resolveSibling(file.getFileName() + ".json");
        return Files.exists(notes) ? new JSONObject(Files.readString(notes)) : new JSONObject();
    }

    /** The picture file of the user's account in the pictures folder; null when there is none. */
    private Path pictureOf(String userId) throws IOException {
        if (pictures == null) return null;
        String email = accounts.values().stream().filter(a -> userId.equals(a.optString("userId")))
                .map(a -> a.optString("email")).findFirst().orElse(null);
        try (java.util.stream.Stream<Path> files = Files.list(pictures)) {
            return files.filter(f -> Files.isRegularFile(f) && f.getFileName().toString().replaceFirst("\\.[^.]*$", "").equals(email))
                    .findFirst().orElse(null);
        }
    }

    /** A file of the folder (firmware or pictures), as bytes; 404 for any other name. */
    private void sendFile(HttpExchange exchange, Path folder, String name) throws IOException {
        Path file = folder == null ? null : folder.resolve(name).normalize();
        byte[] bytes = file != null && folder.equals(file.getParent()) && Files.isRegularFile(file)
                ? Files.readAllBytes(file) : null;
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) out.write(bytes);
        }
    }

    private JSONObject register(JSONObject body) throws JSONException {
        JSONObject account = new JSONObject()
                .put("userId", UUID.randomUUID().toString())
                .put("name", body.getString("name"))
                .put("email", body.getString("email"))
                .put("password", body.getString("password"));
        accounts.put(account.getString("email"), account);
        return session(account);
    }

    /** The sign-in answer's "data": {userId, name, email, jwtToken, refreshToken}. */
    private JSONObject session(JSONObject account) throws JSONException {
        return tokens(account.getString("userId"))
                .put("name", account.getString("name"))
                .put("email", account.getString("email"));
    }

    private JSONObject tokens(String userId) throws JSONException {
        long now = now();
        String header = encode(new JSONObject().put("alg", "HS256").put("typ", "JWT"));
        String payload = encode(new JSONObject().put("userId", userId).put("iat", now).put("exp", now + JWT_SECONDS));
        String refreshToken = UUID.randomUUID().toString();
        refreshTokens.put(refreshToken, userId);
        return new JSONObject()
                .put("userId", userId)
                .put("jwtToken", header + "." + payload + "." + sign(header + "." + payload))
                .put("refreshToken", refreshToken);
    }

    /** The user id of the JWT in the header "jwtToken" or the body's "jwtToken"; null if missing, forged or expired. */
    private String userOf(HttpExchange exchange, JSONObject body) {
        String jwt = exchange.getRequestHeaders().getFirst("jwtToken");
        JSONObject claims = claims(jwt != null ? jwt : body.optString("jwtToken"));
        if (claims == null || claims.optLong("exp") < now()) {
            return null;
        }
        return claims.optString("userId", null);
    }

    /** The payload of a JWT this backend signed (expired or not); null otherwise. */
    private JSONObject claims(String jwt) {
        String[] parts = jwt.split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(
                sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII), parts[2].getBytes(StandardCharsets.US_ASCII))) {
            return null;
        }
        try {
            return new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + clockShift;
    }

    private static String encode(JSONObject json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject message(String text) {
        try {
            return new JSONObject().put("message", text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
