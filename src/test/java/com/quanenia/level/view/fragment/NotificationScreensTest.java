/*
 * The server runs once for the class. Before each test, a ResultRelayImpl is subscribed and an
 * ApiClient is built on it, so every call's outcome is queued in results. The helpers create
 * accounts, log in, open ContainerActivity and pick a drawer entry. They then poll the main looper
 * in short steps for up to 10 s until a row, fragment or result appears. awaitData takes results
 * in arrival order and checks the code each call was given, so every client call must be paired
 * with exactly one awaitData.
 */
package com.quanenia.level.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.quanenia.level.R;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.auth2.AuthService;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelayImpl;
import com.quanenia.level.levelandroidsdk.ble.BleManager;
import com.quanenia.level.levelandroidsdk.ble.model.observer.BaseDeviceObserverCallbacks;
import com.quanenia.level.model.BaseNotification;
import com.quanenia.level.model.Friend;
import com.quanenia.level.model.LdapUser;
import com.quanenia.level.model.Notification;
import com.quanenia.level.model.User;
import com.quanenia.level.services.SignedIn;
import com.quanenia.level.stubserver.BackendServer;
import com.quanenia.level.view.activity.ContainerActivity;
import com.quanenia.level.view.adapter.NotificationAdapter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;


/**
 * The notifications and notification-settings screens, opened from the home screen's drawer,
 * against the stand-in backend: a friend request from another user answered from its row, and the
 * friend-request switch.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreensTest {
    private static BackendServer server;
    private Application app;
    /**
     * Filled by the relay callback on delivery and drained from the front by awaitData.
     */
    private final List<Result> results = new ArrayList<>();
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
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the loading spinner would hold the main looper
        app = RuntimeEnvironment.getApplication();
        ResultRelayImpl relay = new ResultRelayImpl();
        relay.subscribe(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                // Results of type 3 are never queued; all other results are.
                if (result.getType() != 3) results.add(result);
            }
        });
        // Tests pick a distinct code per call (4, 5, 6, 9) so that awaitData can tell which result
        // it got.
        client = ClientFactory.create(app, relay);
    }

    @Test
    public void friendRequestShowsAndAcceptingMakesFriends() {
        User[] bobAndAnn = requestFrom("bob@example.com", "ann@example.com");
        NotificationsFragment screen = open(NotificationsFragment.class, R.id.nav_notifications);
        View row = awaitRow(screen, "wants to be your friend.");
        // The date header also has a notification_txt view, so findRow finds it too.
        assertEquals("TODAY", ((TextView) awaitRow(screen, "TODAY")).getText().toString());

        row.findViewById(R.id.accept_req).performClick();
        awaitRow(screen, "and you are now friends.");
        // Friends of the recipient for today, page 0 with a page size of 4, reported under code 4.
        client.fetchFriendsOnDate(bobAndAnn[1].getUsername(), new Date(), 0, 4);
        List<Friend> friends = awaitData(4);
        assertEquals(2, friends.size()); // Bob, then Ann's own entry, which ends the first page
        assertEquals(bobAndAnn[0].getUsername(), friends.get(0).getUsername());
    }

    @Test
    public void rejectingRemovesTheRequest() {
        User[] cyAndDee = requestFrom("cy@example.com", "dee@example.com");
        NotificationsFragment screen = open(NotificationsFragment.class, R.id.nav_notifications);
        awaitRow(screen, "wants to be your friend.").findViewById(R.id.delete_req).performClick();
        // Waits up to 10 s for the rejected row to leave the list.
        long end = System.currentTimeMillis() + 10000;
        while (findRow(screen, "wants to be your friend.") != null && System.currentTimeMillis() < end) idle();
        assertNull(findRow(screen, "wants to be your friend."));
        client.fetchPastMonthNotifications(cyAndDee[1].getUsername(), 5);
        // The past-month fetch returns a BaseNotification. Its first friend request must now be in
        // the "Rejected" state on the server.
        assertEquals("Rejected", this.<BaseNotification>awaitData(5).getFriendRequests().get(0).getState());
    }

    @Test
    public void turningOffFriendRequestNotificationsIsSaved() throws Exception {
        User eve = createAccount("eve@example.com");
        login(eve);
        NotificationSettingsFragment screen = open(NotificationSettingsFragment.class, R.id.nav_notification_settings);
        Switch friendRequests = (Switch) screen.getView().findViewById(R.id.friend_request_switch);
        // A new account starts with friend-request notifications on.
        assertTrue(friendRequests.isChecked());

        friendRequests.performClick();
        SignedIn.await(() -> { // the save goes out in the background
            // Each retry fetches the user again under code 9 and consumes exactly its own result,
            // which keeps calls and results paired while the switch is being saved.
            client.fetchUser(eve.getUsername(), 9);
            return !this.<User>awaitData(9).isNotifyingFriendRequests();
        });
    }

    @Test
    public void friendsOpensAfterNotificationsWithTheUserKept() {
        login(createAccount("fay@example.com"));
        // Notifications is opened first; friends is then picked in the same activity.
        ContainerActivity home = (ContainerActivity) open(NotificationsFragment.class, R.id.nav_notifications).getActivity();
        assertNotNull(pick(home, FriendsFragment.class, R.id.nav_friends));
        assertEquals("fay@example.com", UserSessionStore.create(app).getUser().getEmail());
        // BleManager's static observers map is read by reflection. Callbacks of the adapter and of
        // its inner classes have names that start with the adapter's class name, so none may still
        // be registered after the list is replaced.
        Map<UUID, List<BaseDeviceObserverCallbacks>> glassesClients = ReflectionHelpers.getStaticField(BleManager.class, "observers");
        for (List<BaseDeviceObserverCallbacks> callbacks : glassesClients.values()) { // the list's battery uploads ended with it
            for (BaseDeviceObserverCallbacks callback : callbacks) {
                assertFalse(callback.getClass().getName().startsWith(NotificationAdapter.class.getName()));
            }
        }
    }

    @Test
    public void aNotificationOfATypeThisVersionDoesNotKnowIsShownAsAMessage() {
        Notification badge = new Notification();
        badge.setType("BADGE");
        badge.setMessage("Gus earned a badge.");
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // The adapter gets a mutable list. Measuring and laying out at 480×800 makes the
        // RecyclerView create its child views.
        list.setAdapter(new NotificationAdapter(app, new ArrayList<>(Collections.singletonList(badge))));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The message appears in the child at index 1 of the laid-out list.
        assertEquals("Gus earned a badge.", ((TextView) list.getChildAt(1).findViewById(R.id.notification_txt)).getText().toString());
    }

    /** Two accounts; the first sends the second a friend request, then the second is signed in. */
    private User[] requestFrom(String initiatorEmail, String recipientEmail) {
        User initiator = createAccount(initiatorEmail);
        User recipient = createAccount(recipientEmail);
        // The sender must be logged in to send the request. awaitData(6) consumes its result
        // before the recipient logs in.
        login(initiator);
        client.sendFriendRequest(initiator.getUsername(), recipient.getUsername(), 6);
        awaitData(6);
        login(recipient);
        return new User[]{initiator, recipient};
    }

    private User createAccount(String email) {
        final List<Object> out = new ArrayList<>();
        // The password "secret" is the one login uses. The callback puts the new User into out,
        // which await polls for.
        client.createUser(new LdapUser(email, "secret"), SignedIn.into(out));
        await(out);
        return (User) out.get(0);
    }

    /** Signs in and saves the user, as the sign-in screen does. */
    private void login(User user) {
        // Relies on the password "secret" that createAccount gave the account.
        AuthService.loginWithPassword(app, user.getEmail(), "secret");
        // With a charity, as onboarding leaves it: the home screen shows it.
        UserSessionStore.create(app).saveUser(new User.Builder(user).setCharity("Sight").build());
    }

    /** The home screen, then the drawer entry. */
    private <T extends Fragment> T open(Class<T> screen, int drawerItem) {
        return pick(Robolectric.buildActivity(ContainerActivity.class).setup().get(), screen, drawerItem);
    }

    private <T extends Fragment> T pick(ContainerActivity home, Class<T> screen, int drawerItem) {
        NavigationView drawer = (NavigationView) home.findViewById(R.id.navigation_view);
        // Selects the drawer item, then polls until main_container holds a fragment of the
        // requested class.
        drawer.getMenu().performIdentifierAction(drawerItem, 0);
        long end = System.currentTimeMillis() + 10000;
        while (!screen.isInstance(home.getSupportFragmentManager().findFragmentById(R.id.main_container))
                && System.currentTimeMillis() < end) idle();
        // If the wait ran out, this returns null or throws ClassCastException, so the calling test
        // fails.
        return screen.cast(home.getSupportFragmentManager().findFragmentById(R.id.main_container));
    }

    private View findRow(NotificationsFragment screen, String text) {
        RecyclerView list = (RecyclerView) screen.getView().findViewById(R.id.notification_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView message = (TextView) row.findViewById(R.id.notification_txt);
            // Only the row views currently attached to the RecyclerView are searched. The first
            // whose message contains the text is returned.
            if (message.getText().toString().contains(text)) return row;
        }
        return null;
    }

    private View awaitRow(NotificationsFragment screen, String text) {
        long end = System.currentTimeMillis() + 10000;
        while (findRow(screen, text) == null && System.currentTimeMillis() < end) idle();
        View row = findRow(screen, text);
        assertNotNull("no row with " + text, row);
        return row;
    }

    private <T> T awaitData(int code) {
        await(results);
        // Takes the oldest result. It must carry the given code and be of type 1 before its data
        // is returned.
        Result result = results.remove(0);
        assertEquals(code, result.getCode());
        assertEquals(1, result.getType());
        return result.getData();
    }

    private static void await(List<?> list) {
        long end = System.currentTimeMillis() + 10000;
        while (list.isEmpty() && System.currentTimeMillis() < end) idle();
        // Fails once 10 s of wall time pass without any entry.
        assertFalse("no result within 10 s", list.isEmpty());
    }

    private static void idle() {
        // Each step gives the looper 10 ms of clock time and sleeps 5 ms of real time so that
        // network threads can deliver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
