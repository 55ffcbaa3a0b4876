/*
 * Stand-in for the app's backend, which can't be had: the OAuth2 token endpoint (POST /oauth/token) and the
 * REST API that api/ApiService declares, served on 127.0.0.1 from in-memory data (the REST logic is in Backend).
 * The REST paths are taken after any prefix ending in "/api/", e.g. http://127.0.0.1:PORT/app-api/api/users.
 * Access tokens are ES256 JWTs signed with the private half of the key set in src/main/assets/jwks.json.
 * Run alone: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *            -Dexec.mainClass=com.quanenia.level.stubserver.BackendServer -Dexec.args=8080
 */
package com.quanenia.level.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.ECDSASigner;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the token endpoint and the REST routes from one handler. Access tokens it issues are held
 * with a username and an expiry, and caller checks them for every route that Backend.isPublic does
 * not exempt. Each refresh grant removes the refresh token it uses and issues a new access and
 * refresh pair. Test hooks can shorten token lifetimes, expire tokens, seed data and read back
 * what was posted.
 */
public class BackendServer {

    public static final String TOKEN_PATH = "/oauth/token";
    public static final String API_PATH = "/app-api/api/";
    public static final String BAD_REFRESH = "unknown, invalid, or expired refresh token";

    /** Private half of the key set shipped as the asset jwks.json (kid level-stub). */
    private static final String SIGNING_KEY = "{\"kty\":\"EC\",\"d\":\"XcwnF9D-Ju3P3NdVxnMPHUitCUX9cx53H9_EgA0W0sE\","
            + "\"use\":\"sig\",\"crv\":\"P-256\",\"kid\":\"level-stub\",\"x\":\"dCPqyWSoWGGnWG3KpyZ7_tnysDH0ocP1ylLs15geIUg\","
            + "\"y\":\"jgoQ4kienw0Ntp7lF-ctyIFhoL9XWNMMowkdeTRnNzk\"}";

    private final int requestedPort;
    private final ObjectMapper json = new ObjectMapper();
    private final Backend backend = new Backend(json);
    /** access token -> {username, expiry in ms} */
    private final Map<String, Object[]> accessTokens = new ConcurrentHashMap<>();
    /** refresh token -> username */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private volatile int tokenLifetime = 3600;
    private HttpServer http;
    private ExecutorService executor;

    public BackendServer(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Backend stand-in: API " + server.baseUrl() + ", token " + server.tokenUrl());
        Thread.currentThread().join();
    }

    public BackendServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API_PATH;
    }

    public String tokenUrl() {
        return "http://127.0.0.1:" + port() + TOKEN_PATH;
    }

    /** Lifetime in seconds of the access tokens issued from now on (expires_in and the JWT's exp). */
    public BackendServer setTokenLifetime(int seconds) {
        tokenLifetime = seconds;
        return this;
    }

    /** Makes every access token issued so far expire now; refresh tokens stay valid. */
    public void expireAccessTokens() {
        for (Object[] entry : accessTokens.values()) entry[1] = 0L;
    }

    /** Seed: the charities that users can give to (nothing in the API creates them). */
    public BackendServer setCharities(String... names) {
        backend.setCharities(Arrays.asList(names));
        return this;
    }

    /** The versions that app-versions answers; the app asks the user to update below minVersion. */
    public BackendServer setAppVersions(String minVersion, String latestVersion) {
        backend.setAppVersions(minVersion, latestVersion);
        return this;
    }

    /** What the API takes but never answers back, for tests to look at. */
    public List<String> passwordResets() {
        return backend.resets();
    }

    public List<JsonNode> feedbackQuestions() {
        return backend.feedback();
    }

    public List<JsonNode> batteryPosts() {
        return backend.battery();
    }

    /** "os:registrationId" as last registered for push by the user, "" after an empty id, or null. */
    public String pushRegistration(String username) {
        return backend.registration(username);
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json";
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = read(ex.getRequestBody());
            if (path.equals(TOKEN_PATH) && "POST".equals(ex.getRequestMethod())) {
                // Errors from token, such as a bad password or an unsupported grant type, go out
                // with status 200 here, whereas an OAuth2 token endpoint answers them with status
                // 400.
                out = json.writeValueAsBytes(token(form(new String(body, StandardCharsets.UTF_8))));
            } else if (path.contains("/api/")) {
                String prefix = path.substring(0, path.indexOf("/api/") + 5);
                String route = path.substring(prefix.length());
                String base = "http://" + ex.getRequestHeaders().getFirst("Host") + prefix;
                if (route.startsWith(Backend.PICTURES)) {
                    out = backend.picture(decode(route.substring(Backend.PICTURES.length())));
                    type = "image/jpeg";
                } else {
                    String method = ex.getRequestMethod();
                    String caller = Backend.isPublic(method, route) ? null : caller(ex.getRequestHeaders().getFirst("Authorization"));
                    Map<String, String> query = form(ex.getRequestURI().getRawQuery());
                    String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                    if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                        query.putAll(form(new String(body, StandardCharsets.UTF_8)));
                        body = new byte[0];
                    }
                    JsonNode in = body.length == 0 ? null : json.readTree(body);
                    JsonNode result = backend.handle(method, route, query, in, caller, base);
                    out = result == null ? new byte[0] : json.writeValueAsBytes(result);
                }
            } else {
                throw new Backend.Fail(404, "No such path: " + path);
            }
        } catch (Backend.Fail f) {
            status = f.status;
            out = json.writeValueAsBytes(json.createObjectNode().put("status", f.status).put("message", f.getMessage()));
        } catch (Exception e) {
            status = 400;
            out = json.writeValueAsBytes(json.createObjectNode().put("status", 400).put("message", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    /** The username that a Bearer token issued here names, or 401. */
    private String caller(String authorization) {
        if (authorization != null && authorization.startsWith("Bearer ")) {
            Object[] entry = accessTokens.get(authorization.substring(7).trim());
            if (entry != null && (Long) entry[1] > System.currentTimeMillis()) return (String) entry[0];
        }
        throw new Backend.Fail(401, "Unauthorized");
    }

    /** The OAuth2 token endpoint: password and refresh_token grants. Errors are answered as error_description. */
    private ObjectNode token(Map<String, String> form) throws Exception {
        String grant = form.get("grant_type");
        String username;
        if ("password".equals(grant)) {
            username = backend.checkPassword(form.get("username"), form.get("password"));
            if (username == null) return error("invalid_grant", "Invalid email or password.");
        } else if ("refresh_token".equals(grant)) {
            String old = form.get("refresh_token");
            username = old == null ? null : refreshTokens.remove(old);
            if (username == null || backend.email(username) == null) return error("invalid_grant", BAD_REFRESH);
        } else {
            return error("unsupported_grant_type", "Unsupported grant type: " + grant);
        }
        String scope = form.get("scope") == null ? "" : form.get("scope").trim();
        long expiry = System.currentTimeMillis() + tokenLifetime * 1000L;
        JWTClaimsSet claims = new JWTClaimsSet.Builder()
                .issuer("https://issuer.example").audience("https://audience.example")
                .expirationTime(new Date(expiry)).issueTime(new Date()).jwtID(UUID.randomUUID().toString())
                .claim("client_id", form.get("client_id"))
                .claim("scope", scope.isEmpty() ? new String[0] : scope.split("[ +]+"))
                .claim("user_type", "MEMBER")
                .claim("uid", username)
                .claim("mail", backend.email(username))
                .build();
        ECKey key = ECKey.parse(SIGNING_KEY);
        SignedJWT jwt = new SignedJWT(new JWSHeader.Builder(JWSAlgorithm.ES256).keyID(key.getKeyID()).build(), claims);
        jwt.sign(new ECDSASigner(key));
        String access = jwt.serialize();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, new Object[]{username, expiry});
        refreshTokens.put(refresh, username);
        ObjectNode answer = json.createObjectNode();
        answer.put("access_token", access).put("token_type", "Bearer").put("refresh_token", refresh)
                .put("expires_in", tokenLifetime).put("scope", scope);
        return answer;
    }

    private ObjectNode error(String error, String description) {
        return json.createObjectNode().put("error", error).put("error_description", description);
    }

    private static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) map.put(decode(pair), "");
            else map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return map;
    }

    static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }
}
