/*
 * Base for the friends UI tests: before each test it starts a BackendServer on the port of the
 * app's base URL and sets up two accounts on it. The bob account is made and shaped purely over
 * HTTP under its own token, while ann is signed in through the app's path with SignedIn.signIn,
 * and her updated profile is saved to the session store so the app acts as her. call() and token()
 * let tests act as either user directly against the server, both to arrange state and to check
 * what the app sent.
 */
package com.quanenia.level.view;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.model.User;
import com.quanenia.level.services.SignedIn;
import com.quanenia.level.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Test base: the backend stand-in with Bob (5000 of 10000 steps today) and Ann, who is signed in to the app. */
public abstract class TwoUsers {
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Month, day and year with US digits, the form the likes routes take here; it goes through enc
     * because of its slashes.
     */
    protected final String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
    protected BackendServer server;
    protected User ann;
    protected String bob, bobToken, annToken;

    @Before
    public void twoUsersWithSteps() throws Exception {
        // Sight is the charity both profiles set below.
        server = new BackendServer(URI.create(AuthConfig.BASE_URL).getPort()).setCharities("Sight").start();
        // Signing up needs no token; the answer holds the username the routes identify users by.
        bob = call("POST", "users", null, "{\"email\":\"bob@example.com\",\"password\":\"secret\"}").path("username").asText();
        bobToken = token("bob@example.com");
        call("PUT", "users", bobToken, "{\"name\":\"Bob Stone\",\"charity\":\"Sight\",\"baseGoal\":10000}");
        // One entry of 5000 steps now; against the base goal of 10000 set above, that is half the
        // goal today.
        call("POST", "steps", bobToken, "[{\"timestamp\":" + System.currentTimeMillis() + ",\"steps\":5000,\"timeZone\":\""
                + TimeZone.getDefault().getID() + "\"}]");
        // signIn stores the created user; the lines below replace it with the profile as updated.
        ann = SignedIn.signIn(app, "ann@example.com");
        annToken = token("ann@example.com");
        JsonNode annNow = call("PUT", "users", annToken, "{\"name\":\"Ann Lee\",\"charity\":\"Sight\",\"baseGoal\":8000}");
        // Unknown fields in the server's JSON are ignored so the answer maps onto User; the saved
        // result carries the name, charity and goal the screens show.
        ann = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).treeToValue(annNow, User.class);
        UserSessionStore.create(app).saveUser(ann);
    }

    /** Bob asks Ann to be friends and she accepts. */
    protected void befriend() throws Exception {
        // Both calls use the same pair: the request goes out under bob's token and is accepted
        // under ann's.
        String pair = "?initiatorUsername=" + bob + "&recipientUsername=" + ann.getUsername();
        call("POST", "interaction/friendrequest/request" + pair, bobToken, null);
        call("PUT", "interaction/friendrequest/accept" + pair, annToken, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    protected String token(String email) throws Exception {
        // A password grant in form encoding; path().asText() yields an empty string if the answer
        // has no access_token.
        HttpURLConnection c = (HttpURLConnection) new URL(server.tokenUrl()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("grant_type=password&username=" + enc(email) + "&password=secret").getBytes("UTF-8"));
        }
        return new ObjectMapper().readTree(c.getInputStream()).path("access_token").asText();
    }

    /** One call to the stand-in's API as another client would make it; the answer, or an empty node. */
    protected JsonNode call(String method, String route, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + route).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        // Any status of 300 or more fails the test with the route and code in the message.
        assertTrue(route + " " + c.getResponseCode(), c.getResponseCode() < 300);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] chunk = new byte[4096];
            // Reads until read returns -1 at end of stream.
            for (int n; (n = in.read(chunk)) > 0; ) all.write(chunk, 0, n);
        }
        // An empty body gives an empty object node, so callers can chain path() without a null
        // check, as with the friend request calls whose answers go unused.
        return all.size() == 0 ? new ObjectMapper().createObjectNode() : new ObjectMapper().readTree(all.toByteArray());
    }
}
