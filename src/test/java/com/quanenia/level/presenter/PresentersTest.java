/*
 * Drives several presenters end to end against an in-process BackendServer, using real Dagger
 * injection, DBFlow and result relays. Each view is a dynamic proxy made by Recorder, which logs
 * every call as a name with its arguments and returns canned or default answers. A test starts a
 * presenter and triggers an action. It then pumps the Robolectric main looper with short sleeps
 * until the expected view call appears, because answers arrive asynchronously. Helpers create,
 * sign in and update accounts directly through ClientFactory clients, so each scenario starts from
 * a known backend state.
 */
package com.quanenia.level.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.auth.EmailAuthenticator;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.auth2.AuthService;
import com.quanenia.level.di.ActivityModule;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.di.DaggerAppComponent;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelayImpl;
import com.quanenia.level.model.LdapUser;
import com.quanenia.level.model.Notification;
import com.quanenia.level.model.StepTable;
import com.quanenia.level.levelandroidsdk.ble.BleManager;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.util.DateUtils2;
import com.quanenia.level.model.User;
import com.quanenia.level.services.SignedIn;
import com.quanenia.level.stubserver.BackendServer;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


/**
 * The presenters' rules through the real injection, ApiClient, database and result relay, with
 * the stand-in backend in-process. Recording views stand in for the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PresentersTest {
    /**
     * One server serves the whole class: it is started before the first test and stopped after the
     * last.
     */
    private static BackendServer server;
    private Application app;
    private Activity activity;

    @BeforeClass
    public static void startServer() throws IOException {
        // The server listens on the port of the app's configured base URL, so the app's own
        // clients reach it with no further setup.
        server = new BackendServer(URI.create(AuthConfig.BASE_URL).getPort()).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FlowManager.init(new FlowConfig.Builder(app).build());
        // The activity is built but not started; ActivityModule and EmailAuthenticator take it,
        // and Recorder returns it from any view method whose return type is a Context.
        activity = Robolectric.buildActivity(Activity.class).get();
    }

    /** A component as a screen builds one: one result relay each, which the presenter's stop ends. */
    private AppComponent component() {
        return DaggerAppComponent.builder().module(new ActivityModule(activity)).build();
    }

    @Test
    public void splashAsksForAnUpdateOnlyBelowTheBackendsVersions() {
        // The splash checks run with the default adapter reported as enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Three version pairs give three outcomes: min and latest both 2.0 give
        // setUpdateRequired(false), 1.0 and 1.5 give true, and 1.0 and 1.2 give no call at all
        // within the two-second wait.
        assertEquals(Arrays.asList("setUpdateRequired[false]"), splashCalls("2.0", "2.0"));
        assertEquals(Arrays.asList("setUpdateRequired[true]"), splashCalls("1.0", "1.5"));
        assertEquals(Arrays.asList(), splashCalls("1.0", "1.2"));
    }

    @Test
    public void loginRoutesByWhatTheProfileLacks() {
        // The backend's charity list must include "Seniors" so that the later profile update can
        // choose it.
        server.setCharities("Seniors");
        User ann = createAccount("ann@example.com", "secret");
        Recorder recorder = new Recorder();
        // Only getSettingsStore and getScreenName get set answers; every other view method gets
        // Recorder's defaults.
        recorder.answers.put("getSettingsStore", ClientFactory.create(app));
        recorder.answers.put("getScreenName", "PROD");
        DeviceConnectionPresenter presenter = new DeviceConnectionPresenter(
                recorder.view(BaseUserPresenter.BasePresenterView.class, BaseUserPresenter.EventCallback.class));
        component().inject(presenter);
        presenter.start();

        // The same builder is reused, so each update sends all the fields set so far. No name
        // gives showNameMissing. A name with a dashed birthdate gives showProfileIncomplete, while
        // the slashed form of the same date moves the route on. The goal and then the charity
        // follow, and with no glasses bonded the route ends at connectDevice.
        User.Builder profile = new User.Builder().setUsername(ann.getUsername()).setEmail("ann@example.com");
        assertEquals("showNameMissing", login(presenter, recorder));
        update(profile.setName("Ann").setBirthdate("1990-01-02"));
        assertEquals("showProfileIncomplete", login(presenter, recorder));
        update(profile.setBirthdate("01/02/1990"));
        assertEquals("showSetGoalScreen", login(presenter, recorder));
        update(profile.setBaseGoal(8000));
        assertEquals("showCharityMissing", login(presenter, recorder));
        update(profile.setCharity("Seniors"));
        assertEquals("connectDevice", login(presenter, recorder));

        // Glasses bonded, with BleManager running: home.
        ServiceController<BleManager> manager = Robolectric.buildService(BleManager.class).create();
        // The bonded device is given a name on its shadow and BleManager is created, and only then
        // is login expected to go to showDeviceConnected.
        BluetoothDevice frames = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:11:22:33:44:3A");
        shadowOf(frames).setName("Level-7F");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(frames));
        assertEquals("showDeviceConnected", login(presenter, recorder));
        // The service is destroyed and the presenter stopped, which ends this component's relay.
        manager.destroy();
        presenter.stop();
    }

    @Test
    public void signUpOpensLoginAndADuplicateEmailIsRefused() {
        Recorder recorder = new Recorder();
        // The sign-up view hands the presenter its ApiClient through getApiClient.
        recorder.answers.put("getApiClient", ClientFactory.create(app));
        recorder.answers.put("getScreenName", "PROD");
        CreateAccountPresenter presenter = new CreateAccountPresenter(recorder.view(BaseUserPresenter.BaseUserView.class));
        component().inject(presenter);
        presenter.start();

        // A first sign-up succeeds, after which the presenter opens login with the same email and
        // password.
        presenter.createAccount("cy@example.com", "secret");
        recorder.await("openLogin", 5000);
        assertEquals(Arrays.asList("onSignUpSuccess"), recorder.named("onSignUpSuccess"));
        assertEquals(Arrays.asList("openLogin[cy@example.com, secret]"), recorder.named("openLogin"));

        // The same email a second time gives one failure callback and no second onSignUpSuccess.
        presenter.createAccount("cy@example.com", "other");
        recorder.await("onSignUpEmailFailure", 5000);
        assertEquals(1, recorder.named("onSignUpEmailFailure").size());
        assertEquals(1, recorder.named("onSignUpSuccess").size());
    }

    @Test
    public void friendsDayLikesAndUnlikesAFriendsDay() {
        User dee = signIn("dee@example.com");
        User eve = createAccount("eve@example.com", "secret");
        Recorder recorder = new Recorder();
        FriendsDayPresenter presenter = new FriendsDayPresenter(app, recorder.view(FriendsDayPresenter.FriendsDayView.class));
        component().inject(presenter);
        presenter.start();
        presenter.setDate(new java.util.Date());

        // A like ends in hideFriendProgress and an unlike in hideGoalProgress, and neither shows a
        // retry.
        presenter.likeFriend(eve.getUsername());
        recorder.await("hideFriendProgress", 5000);
        presenter.unlikeFriend(eve.getUsername());
        recorder.await("hideGoalProgress", 5000);
        assertTrue(recorder.named("showFriendRetry").isEmpty());
        assertTrue(recorder.named("showGoalRetry").isEmpty());

        // A second unlike of a day that is already unliked leads to exactly one showGoalRetry.
        presenter.unlikeFriend(eve.getUsername());
        recorder.await("showGoalRetry", 5000);
        assertEquals(1, recorder.named("showGoalRetry").size());
        presenter.stop();
    }

    @Test
    public void friendRequestsAreAcceptedAndRejected() {
        User ivy = signIn("ivy@example.com");
        User jon = signIn("jon@example.com");
        User kim = signIn("kim@example.com");
        // Both requests go to the third account, which is then logged in and stored as the app's
        // user, so the presenter lists its notifications.
        requestFriend("ivy@example.com", ivy, kim);
        requestFriend("jon@example.com", jon, kim);
        AuthService.loginWithPassword(app, "kim@example.com", "secret");
        com.quanenia.level.data.UserSessionStore.create(app).saveUser(kim);

        Recorder recorder = new Recorder();
        // The view reports the network as available, so the presenter fetches from the backend.
        recorder.answers.put("isNetworkAvailable", true);
        NotificationsPresenter presenter = new NotificationsPresenter(recorder.view(NotificationsPresenter.NotificationsView.class));
        component().inject(presenter);
        presenter.start();
        List<Notification> shown = recorder.awaitArg("setNotifications");
        assertEquals(Arrays.asList("FRIEND_REQUEST", "FRIEND_REQUEST"), types(shown));

        // The order of the two requests is not fixed, so the one to accept is picked by its
        // initiator.
        Notification fromIvy = ivy.getUsername().equals(shown.get(0).getInitiatorUsername()) ? shown.get(0) : shown.get(1);
        presenter.accept(fromIvy);
        recorder.await("showNotification", 5000);
        // After accepting, the sorted types are FRIEND_ACCEPTED and then the remaining
        // FRIEND_REQUEST.
        shown = awaitShown(recorder, "FRIEND_ACCEPTED", "FRIEND_REQUEST");

        presenter.reject("FRIEND_REQUEST".equals(shown.get(0).getType()) ? shown.get(0) : shown.get(1));
        recorder.await("showNotification", 5000);
        // After rejecting, only the accepted request's notification is left, and its initiator is
        // the first sender.
        shown = awaitShown(recorder, "FRIEND_ACCEPTED");
        assertEquals(ivy.getUsername(), shown.get(0).getInitiatorUsername());
        presenter.stop();
    }

    /** The list shown last, once it holds these types: the cached list may be shown again before the fetched one. */
    private static List<Notification> awaitShown(Recorder recorder, String... types) {
        // The loop takes successive setNotifications arguments, up to 10, until their sorted types
        // equal the expected ones; each awaitArg can wait five seconds, and the last list seen
        // goes to the final assertion.
        List<Notification> shown = null;
        for (int i = 0; i < 10 && (shown == null || !Arrays.asList(types).equals(types(shown))); i++) {
            shown = recorder.awaitArg("setNotifications");
        }
        assertEquals(Arrays.asList(types), types(shown));
        return shown;
    }

    /**
     * The copy is sorted, so comparisons ignore the order in which the backend returned the
     * notifications.
     */
    private static List<String> types(List<Notification> notifications) {
        List<String> types = new ArrayList<>();
        for (Notification notification : notifications) types.add(notification.getType());
        java.util.Collections.sort(types);
        return types;
    }

    /** Sends a friend request as the given account and waits for the backend's answer. */
    private void requestFriend(String email, User from, User to) {
        // The sender logs in first so that the request goes out under its session; the relay keeps
        // only results of type 1, which is the answer this waits for.
        AuthService.loginWithPassword(app, email, "secret");
        final List<Result> results = new ArrayList<>();
        ResultRelayImpl relay = new ResultRelayImpl();
        relay.subscribe(new ResultCallback() {
            @Override
            public void onResult(Result result) {
                if (result.getType() == 1) results.add(result);
            }
        });
        ClientFactory.create(app, relay).sendFriendRequest(from.getUsername(), to.getUsername(), 68);
        await(results);
    }

    @Test
    public void dashboardSumsTodaysLocalStepsAndShowsTheServersSummaryOfADayBefore() {
        signIn("lee@example.com");
        // Two local steps a minute apart make 300 + 200 = 500 for today, while the 4200 steps sent
        // to the backend belong to yesterday.
        long now = System.currentTimeMillis();
        // The app's clock (DateUtils.isToday) is Robolectric's; it is set to the wall clock's day.
        android.os.SystemClock.setCurrentTimeMillis(now);
        // The steps use the default zone so that they fall on the device's local day.
        String zone = java.util.TimeZone.getDefault().getID();
        new StepTable(new Step(300, now - 60000, zone)).save();
        new StepTable(new Step(200, now, zone)).save();
        long yesterday = DateUtils2.addDays(new java.util.Date(now), -1).getTime();
        ClientFactory.create(app).createSteps(new Step[]{new Step(4200, yesterday, zone)});

        Recorder recorder = new Recorder();
        // The view reports itself active; every other boolean answer defaults to false.
        recorder.answers.put("isViewActive", true);
        DashboardPresenter presenter = new DashboardPresenter(app, recorder.view(DashboardPresenter.DashboardView.class));
        component().inject(presenter);
        presenter.start();
        presenter.resume();
        // This is asserted straight after resume without pumping the looper: the view first gets 0
        // and then 500.
        assertEquals(Arrays.asList("setStepCount[0]", "setStepCount[500]"), recorder.named("setStepCount"));

        // Moving to the previous day must show the server's 4200 steps within five seconds.
        presenter.onPreviousDateClicked();
        recorder.await("setStepCount[4200]", 5000);
        presenter.pause();
        presenter.stop();
    }

    /**
     * showInvalidCredentials is in the list so that a failed login also ends the wait in login.
     */
    private static final List<String> ROUTES = Arrays.asList("showNameMissing", "showProfileIncomplete",
            "showSetGoalScreen", "showCharityMissing", "connectDevice", "showDeviceConnected", "showInvalidCredentials");

    /** Logs in as ann through the presenter's relay; the route the presenter takes. */
    private String login(BaseUserPresenter presenter, Recorder recorder) {
        // The log is cleared under the lock Recorder uses, so a route from an earlier login cannot
        // match.
        synchronized (recorder.calls) {
            recorder.calls.clear();
        }
        // Authentication answers through the presenter's own eventBus, which is how the presenter
        // learns the result and picks a route.
        new EmailAuthenticator(activity, presenter.eventBus).startEmailAuthentication(app, "ann@example.com", "secret");
        // Polls for up to five seconds, checking every route each round and then pumping the
        // looper for about 20 ms through await("none"). On timeout it returns the whole call log,
        // so the failing assertEquals shows what the view did receive.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (String route : ROUTES) {
                if (!recorder.named(route).isEmpty()) return route;
            }
            recorder.await("none", 20);
        }
        return recorder.calls.toString();
    }

    private void update(User.Builder profile) {
        final List<Object> out = new ArrayList<>();
        // The callback collects the backend's answer, and the update only counts if that answer is
        // a User.
        ClientFactory.create(app).updateUserWithCallback(profile.build(), SignedIn.into(out));
        await(out);
        assertTrue(out.get(0) instanceof User);
    }

    /** A new account, logged in and stored as the app's user. */
    private User signIn(String email) {
        User user = createAccount(email, "secret");
        AuthService.loginWithPassword(app, email, "secret");
        // Storing the user after the password login makes the presenters treat this account as the
        // current one.
        com.quanenia.level.data.UserSessionStore.create(app).saveUser(user);
        return user;
    }

    /** Creates an account through ApiClient.createUser, as CreateAccountPresenter does. */
    private User createAccount(String email, String password) {
        List<Object> out = new ArrayList<>();
        // The first collected answer is cast to User, so a failed creation fails here.
        ClientFactory.create(app).createUser(new LdapUser(email, password), SignedIn.into(out));
        await(out);
        return (User) out.get(0);
    }

    /**
     * Polls until the list is not empty or five seconds pass, idling the main looper every 10 ms,
     * and fails with "no answer" if nothing came.
     */
    private static void await(List<?> list) {
        long end = System.currentTimeMillis() + 5000;
        while (list.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("no answer", !list.isEmpty());
    }

    private List<String> splashCalls(String min, String latest) {
        // The versions are set before the presenter starts so that its request sees them; the wait
        // is two seconds and the returned list may be empty.
        server.setAppVersions(min, latest);
        Recorder recorder = new Recorder();
        SplashPresenter presenter = new SplashPresenter(recorder.view(SplashPresenter.SplashView.class));
        component().inject(presenter);
        presenter.start();
        recorder.await("setUpdateRequired", 2000);
        presenter.stop();
        return recorder.named("setUpdateRequired");
    }

    /** Records the calls a presenter makes on its view; answers with defaults or set values. */
    class Recorder implements InvocationHandler {
        /**
         * calls and args are parallel lists: args.get(i) holds the raw arguments of calls.get(i),
         * and both are guarded by the monitor of calls.
         */
        final List<String> calls = new ArrayList<>();
        final List<Object[]> args = new ArrayList<>();
        /**
         * taken counts, for each name, how many calls awaitArg has already handed out, so that
         * each awaitArg returns the next one.
         */
        final java.util.Map<String, Integer> taken = new java.util.HashMap<>();
        /**
         * A value in answers, null included, replaces the default return for the method of that
         * name.
         */
        final java.util.Map<String, Object> answers = new java.util.HashMap<>();

        @SuppressWarnings("unchecked")
        <T> T view(Class<T> type, Class<?>... more) {
            Class<?>[] all = new Class<?>[more.length + 1];
            all[0] = type;
            System.arraycopy(more, 0, all, 1, more.length);
            return (T) Proxy.newProxyInstance(type.getClassLoader(), all, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // Object methods are not recorded: equals compares identity, hashCode is the identity
            // hash and toString gives "view".
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "view";
            }
            synchronized (calls) {
                // A call with arguments is stored as, for example, setStepCount[500]; a call with
                // none is stored as the bare name.
                calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                this.args.add(args);
            }
            if (answers.containsKey(method.getName())) return answers.get(method.getName());
            Class<?> r = method.getReturnType();
            // Only boolean and int get primitive defaults here, so a view method with another
            // primitive return type needs an entry in answers.
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (android.content.Context.class.isAssignableFrom(r)) return activity;
            return null;
        }

        List<String> named(String name) {
            List<String> out = new ArrayList<>();
            synchronized (calls) {
                // A name matches an exact entry or an entry followed by "[": named("setStepCount")
                // finds "setStepCount[0]" but not a method named setStepCountText, and
                // named("setStepCount[4200]") matches that one call exactly.
                for (String call : calls) if (call.startsWith(name + "[") || call.equals(name)) out.add(call);
            }
            return out;
        }

        /** The first argument of the next call of that name, waiting for it. */
        @SuppressWarnings("unchecked")
        <T> T awaitArg(String name) {
            // next is the index of the wanted call among calls of that name; the wait lasts until
            // there are more than next such calls.
            int next = taken.containsKey(name) ? taken.get(name) : 0;
            long end = System.currentTimeMillis() + 5000;
            while (named(name).size() <= next && System.currentTimeMillis() < end) {
                await("none", 20);
            }
            assertTrue("no call of " + name + " in " + calls, named(name).size() > next);
            taken.put(name, next + 1);
            synchronized (calls) {
                int seen = -1;
                for (int i = 0; i < calls.size(); i++) {
                    // Only calls with arguments are scanned, because the result is their first
                    // argument.
                    if (calls.get(i).startsWith(name + "[") && ++seen == next) return (T) args.get(i)[0];
                }
            }
            return null;
        }

        /** Runs the main looper until a call of that name came, or the time is up. */
        void await(String name, long millis) {
            long end = System.currentTimeMillis() + millis;
            // The wait returns quietly on timeout, so callers assert on the calls afterwards.
            while (named(name).isEmpty() && !calls.contains(name) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
