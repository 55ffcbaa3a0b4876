package com.quanenia.level.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quanenia.level.R;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.model.User;
import com.quanenia.level.services.SignedIn;
import com.quanenia.level.stubserver.BackendServer;
import com.quanenia.level.view.activity.ContainerActivity;
import com.quanenia.level.view.activity.FriendLikeActivity;
import com.quanenia.level.view.activity.FriendProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

/** The friends screens, driven as a user would, against the backend stand-in: Ann (signed in) and her friend Bob. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
    private BackendServer server;
    private User ann;
    private ContainerActivity home;
    private String bob, bobToken, annToken;

    @Before
    public void twoFriendsWithSteps() throws Exception {
        server = new BackendServer(URI.create(AuthConfig.BASE_URL).getPort()).setCharities("Sight").start();
        bob = call("POST", "users", null, "{\"email\":\"bob@example.com\",\"password\":\"secret\"}").path("username").asText();
        bobToken = token("bob@example.com");
        call("PUT", "users", bobToken, "{\"name\":\"Bob Stone\",\"charity\":\"Sight\",\"baseGoal\":10000}");
        call("POST", "steps", bobToken, "[{\"timestamp\":" + System.currentTimeMillis() + ",\"steps\":5000,\"timeZone\":\""
                + TimeZone.getDefault().getID() + "\"}]");
        ann = SignedIn.signIn(app, "ann@example.com");
        annToken = token("ann@example.com");
        JsonNode annNow = call("PUT", "users", annToken, "{\"name\":\"Ann Lee\",\"charity\":\"Sight\",\"baseGoal\":8000}");
        ann = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false).treeToValue(annNow, User.class);
        UserSessionStore.create(app).saveUser(ann);
        String pair = "?initiatorUsername=" + bob + "&recipientUsername=" + ann.getUsername();
        call("POST", "interaction/friendrequest/request" + pair, bobToken, null);
        call("PUT", "interaction/friendrequest/accept" + pair, annToken, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ListView openFriends() throws Exception {
        home = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_friends, 0);
        SignedIn.await(() -> home.findViewById(R.id.friend_list_view) != null
                && ((ListView) home.findViewById(R.id.friend_list_view)).getCount() == 2);
        return (ListView) home.findViewById(R.id.friend_list_view);
    }

    private View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.friend_profile_name)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void theListShowsTheFriendsGoalPercentAndALikeReachesTheBackendAndAnUnlikeRemovesIt() throws Exception {
        ListView list = openFriends();
        View bobRow = row(list, "Bob Stone");
        // 5000 of 10000 steps: the bar stands at half the goal.
        assertEquals(5000, ((android.widget.ProgressBar) bobRow.findViewById(R.id.goal_progressbar)).getProgress());
        bobRow.findViewById(R.id.friends_like).performClick();
        SignedIn.await(() -> call("GET", "interaction/likes?username=" + bob + "&date=" + enc(today), bobToken, null).size() == 1);
        row(list, "Bob Stone").findViewById(R.id.friends_like).performClick();
        SignedIn.await(() -> call("GET", "interaction/likes?username=" + bob + "&date=" + enc(today), bobToken, null).size() == 0);
    }

    @Test
    public void aFriendsProfileShowsTheDaysStepsAndUnfriendingRemovesTheFriend() throws Exception {
        row(openFriends(), "Bob Stone").findViewById(R.id.friend_list_item_layout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), next.getComponent().getClassName());
        final FriendProfileActivity profile = Robolectric.buildActivity(FriendProfileActivity.class, next).setup().get();
        SignedIn.await(() -> profile.findViewById(R.id.goal_percentage) != null
                && "50%".equals(((TextView) profile.findViewById(R.id.goal_percentage)).getText().toString()));
        profile.findViewById(R.id.action_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.await(() -> call("GET", "users?username=" + ann.getUsername(), annToken, null).path("friends").size() == 0
                && profile.isFinishing());
    }

    @Test
    public void theLikesListShowsWhoLikedTheDay() throws Exception {
        call("POST", "interaction/like?friendUsername=" + ann.getUsername() + "&date=" + enc(today), bobToken, null);
        row(openFriends(), app.getString(R.string.me)).findViewById(R.id.friend_list_item_layout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FriendLikeActivity.class.getName(), next.getComponent().getClassName());
        final FriendLikeActivity likes = Robolectric.buildActivity(FriendLikeActivity.class, next).setup().get();
        final ListView list = (ListView) likes.findViewById(R.id.like_list_view);
        SignedIn.await(() -> list.getCount() == 1);
        View liker = list.getAdapter().getView(0, null, list);
        assertEquals("Bob Stone", ((TextView) liker.findViewById(R.id.likers_name_txt)).getText().toString());
    }

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private String token(String email) throws Exception {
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
    private JsonNode call(String method, String route, String token, String body) throws Exception {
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
        assertTrue(route + " " + c.getResponseCode(), c.getResponseCode() < 300);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) all.write(chunk, 0, n);
        }
        return all.size() == 0 ? new ObjectMapper().createObjectNode() : new ObjectMapper().readTree(all.toByteArray());
    }
}
