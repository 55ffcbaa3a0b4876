/*
 * Exercises sign-in and ApiClient against a backend started once per class on the port of
 * AuthConfig.BASE_URL. Each test subscribes a fresh ResultRelayImpl that appends every result to a
 * list, then builds the client on that relay. The helpers poll these lists while idling the main
 * looper, so results posted to it arrive. Request codes passed to the client come back on its
 * results, which lets each step check it got its own answer.
 */
package com.quanenia.level.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.quanenia.level.auth.AuthErrorDialog;
import com.quanenia.level.auth.AuthSuccess;
import com.quanenia.level.auth.EmailAuthenticator;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.auth2.AuthService;
import com.quanenia.level.events.ErrorResult;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelayImpl;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.model.FriendLike;
import com.quanenia.level.model.LdapUser;
import com.quanenia.level.model.User;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.services.SignedIn;
import com.quanenia.level.stubserver.BackendServer;
import com.quanenia.level.view.activity.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Sign-in, tokens and the REST calls of ApiClient against the stand-in backend, which listens
 * where the app's setting (AuthConfig.BASE_URL) points.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInAndApiTest {
    private static BackendServer server;
    private Application app;
    /**
     * Filled in arrival order by the relay callback. awaitResult removes entries from the front,
     * so each result is read once.
     */
    private final List<Result> results = new ArrayList<>();
    private ResultRelayImpl relay;
    private ApiClient client;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new BackendServer(URI.create(AuthConfig.BASE_URL).getPort()).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        relay = new ResultRelayImpl();
        relay.subscribe(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                results.add(result);
            }
        });
        // The relay is subscribed before the client exists, so no result from the client can pass
        // unseen.
        client = ClientFactory.create(app, relay);
    }

    @Test
    public void signInSavesTokensAndPostsTheUser() {
        User created = createAccount("ann@example.com", "secret");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        EmailAuthenticator authenticator = new EmailAuthenticator(activity, relay);

        // The wrong password goes first. The check right after the call shows its result is not
        // delivered during the call itself.
        authenticator.startEmailAuthentication(app, "ann@example.com", "wrong");
        assertTrue("the login waits off the main thread", results.isEmpty());
        AuthErrorDialog error = (AuthErrorDialog) awaitResult();
        assertEquals("Invalid email or password.", error.getError().getMessage());

        authenticator.startEmailAuthentication(app, "ann@example.com", "secret");
        AuthSuccess success = (AuthSuccess) awaitResult();
        assertEquals(created.getUsername(), success.getUser().getUsername());
        assertEquals("ann@example.com", success.getUser().getEmail());
        // A new TokenStore must return the tokens from the successful sign-in and an expiry later
        // than now.
        TokenStore store = TokenStore.create(app);
        assertEquals(success.getAccessToken(), store.getIdToken());
        assertEquals(success.getRefreshToken(), store.getRefreshToken());
        assertTrue(store.getExpirationDate() > System.currentTimeMillis());
    }

    @Test
    public void expiredTokenIsRefreshedAndARefusedOneSendsToLogin() {
        User bob = createAccount("bob@example.com", "secret");
        AuthService.loginWithPassword(app, "bob@example.com", "secret");
        TokenStore store = TokenStore.create(app);
        String oldToken = store.getIdToken();
        // The server drops its issued access tokens and the stored expiry moves a second into the
        // past, so the refresh below has to really reach the server.
        server.expireAccessTokens();
        store.saveTokens(store.getRefreshToken(), 0, System.currentTimeMillis() - 1000);

        assertTrue(client.refreshTokensIfNeeded(true));
        assertNotEquals(oldToken, store.getIdToken());
        assertTrue(store.getExpirationDate() > System.currentTimeMillis());
        // A fetch with the refreshed token must yield data under code 30.
        client.fetchUser(bob.getUsername(), 30);
        awaitData(30);

        // An unknown refresh token must make the refresh return false and start LoginActivity.
        store.saveTokens("no-such-token", 0, System.currentTimeMillis() - 1000);
        assertFalse(client.refreshTokensIfNeeded(true));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRefreshAskedForFromASerialTaskDoesNotWaitBehindIt() throws Exception {
        createAccount("eve@example.com", "secret");
        AuthService.loginWithPassword(app, "eve@example.com", "secret");
        TokenStore store = TokenStore.create(app);
        store.saveTokens(store.getRefreshToken(), 0, System.currentTimeMillis() - 1000);
        // The refresh runs as a task on AsyncTask.SERIAL_EXECUTOR. If it waited on that same
        // executor it could never finish, and the 10 s bound on get turns that hang into a
        // failure.
        FutureTask<Boolean> refresh = new FutureTask<>(() -> client.refreshTokensIfNeeded(false));
        AsyncTask.SERIAL_EXECUTOR.execute(refresh);
        assertTrue(refresh.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void usersStepsFriendsAndLikesRoundTrip() {
        User friend = createAccount("cy@example.com", "secret");
        User me = createAccount("dee@example.com", "secret");
        AuthService.loginWithPassword(app, "dee@example.com", "secret");

        client.updateUser(new User.Builder().setUsername(me.getUsername()).setEmail("dee@example.com")
                .setName("Dee").setBirthdate("01/02/1990").setBaseGoal(8000).build(), 7);
        assertEquals("Dee", this.<User>awaitData(7).getName());

        Step[] sent = {new Step(1234, System.currentTimeMillis(), TimeZone.getDefault().getID())};
        // createSteps answers within the call, one created item for the one step sent.
        assertEquals(1, client.createSteps(sent).length);
        client.fetchRecentActivities(me.getUsername(), 13);
        List<UserActivity> activities = awaitData(13);
        // The step count sent must be on the last activity returned.
        assertEquals(1234, activities.get(activities.size() - 1).getTotalSteps());

        client.sendFriendRequest(me.getUsername(), friend.getUsername(), 68);
        awaitData(68);
        // Sign in as the friend so the acceptance is made by the one who received the request.
        AuthService.loginWithPassword(app, "cy@example.com", "secret");
        client.acceptFriendRequest(me.getUsername(), friend.getUsername(), 2);
        awaitData(2);
        // Accepting the same request again yields an error result under its own code 85, wrapping
        // an HTTP 404.
        client.acceptFriendRequest(me.getUsername(), friend.getUsername(), 85);
        Result again = awaitResult();
        assertEquals(85, again.getCode());
        assertEquals(404, ((HttpException) ((ErrorResult) again).getError()).code());

        Date today = new Date();
        // Still signed in as the friend, so the like on dee's day records the friend as initiator.
        client.postLike(me.getUsername(), today, 3);
        assertEquals(friend.getUsername(), this.<FriendLike>awaitData(3).getInitiatorUsername());
        client.deleteLike(friend.getUsername(), me.getUsername(), today, 14);
        awaitData(14);
    }

    /** Creates an account through ApiClient.createUser, as CreateAccountPresenter does. */
    private User createAccount(String email, String password) {
        final List<Object> out = new ArrayList<>();
        // await returns once out has anything, and its first element is taken as the created user.
        client.createUser(new LdapUser(email, password), SignedIn.into(out));
        await(out);
        return (User) out.get(0);
    }

    /** The next result on the relay, skipping the completion notices. */
    private Result awaitResult() {
        while (true) {
            await(results);
            Result result = results.remove(0);
            // Each pass removes one entry, so skipped notices leave the list too.
            if (result.getType() != 3) return result;
        }
    }

    /** The next result, which must be data for the given request code. */
    private <T> T awaitData(int code) {
        Result result = awaitResult();
        // A result under another code or of another type fails here, with the expected and actual
        // values shown.
        assertEquals(code, result.getCode());
        assertEquals(1, result.getType());
        return result.getData();
    }

    private static void await(List<?> list) {
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper every 5 ms until the list gains an entry or 10 s have passed.
        while (list.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertFalse("no result within 10 s", list.isEmpty());
    }
}
