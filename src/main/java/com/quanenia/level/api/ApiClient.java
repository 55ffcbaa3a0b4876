/*
 * Issues calls to the app's backend through a Retrofit service and delivers the results to the
 * rest of the app, refreshing the stored tokens before most requests. The constructor builds one
 * OkHttp client and one Retrofit service per instance, and a nested subclass picks which server to
 * use through getBaseUrl. Most request methods follow the same order: check the token with
 * ensureValidToken, which can open the login screen, or with refreshTokensIfNeeded(false), which
 * cannot; then build an Observable, compose it with Transformer.IDENTITY and subscribe. Results go
 * to the ResultRelayImpl listener, either keyed by a caller-chosen local request id or without
 * one, or to a Subscriber the caller passes in. Running subscriptions are kept in pendingRequests,
 * and list and user responses can have their profile pictures downloaded into the external cache
 * before they are delivered.
 */
package com.quanenia.level.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.auth.token.AuthSession;
import com.crashlytics.android.Crashlytics;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quanenia.level.auth.AuthErrorDialog;
import com.quanenia.level.auth.AuthResponse;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.auth2.AuthService;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.DataResult;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelayImpl;
import com.quanenia.level.events.SuccessResult;
import com.quanenia.level.events.Transformer;
import com.quanenia.level.levelandroidsdk.ble.model.BatteryReport;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.levelandroidsdk.model.LastLocation;
import com.quanenia.level.model.AppVersions;
import com.quanenia.level.model.BatteryStatusLog;
import com.quanenia.level.model.CharityGroupUser;
import com.quanenia.level.model.CurrentGoal;
import com.quanenia.level.model.DashboardActivitySummary;
import com.quanenia.level.model.Friend;
import com.quanenia.level.model.FriendLike;
import com.quanenia.level.model.FriendProfile;
import com.quanenia.level.model.GivingCharityCount;
import com.quanenia.level.model.Goal;
import com.quanenia.level.model.LdapUser;
import com.quanenia.level.model.ProfilePic;
import com.quanenia.level.model.User;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.model.UserHourActivity;
import com.quanenia.level.util.FileDownloader;
import com.quanenia.level.view.activity.LoginActivity;

import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Subscriber;
import rx.Subscription;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Abstract because the server address comes from getBaseUrl, which each nested subclass overrides;
 * the constructor calls it, so an override must not depend on fields the subclass sets in its own
 * constructor.
 */
public abstract class ApiClient {
    private final static String logTag = ApiClient.class.getSimpleName();
    /**
     * Holds two kinds of key: caller-chosen local request ids, which cancelRequest can look up,
     * and subscription hash codes added by putByHash. createCallback removes an id's entry when
     * that request errors or completes.
     */
    private SparseArray<Subscription> pendingRequests;
    private ApiService service;
    /**
     * Null when the one-argument constructor is used; createCallback checks for null before
     * posting.
     */
    private ResultRelayImpl listener;
    /**
     * Null for CustomApiClient, which passes null to the main constructor.
     */
    private Context context;

    /**
     * When isAuthenticationNeeded is true, the baseUrl argument is discarded and replaced by
     * getBaseUrl(), so the delegating constructors can pass null; only CustomApiClient passes
     * false and has its url used.
     */
    protected ApiClient(Context context, ResultRelayImpl listener, boolean isAuthenticationNeeded, String baseUrl) {

        this.listener = listener;
        this.context = context;
        this.pendingRequests = new SparseArray<>();

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The same 60-second limit applies to connecting, reading and writing.
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        // OkHttp runs application interceptors in the order they are added, so the user-agent
        // interceptor runs before the auth interceptor on every request from this client.
        if (isAuthenticationNeeded) {
            clientBuilder.addInterceptor(new UserAgentInterceptor());
            clientBuilder.addInterceptor(new AuthInterceptor(context));
            baseUrl = getBaseUrl();
        }

        final ObjectMapper objectMapper = new ObjectMapper();
        // With this off, unknown fields in a server response are ignored instead of failing
        // deserialization of the whole body.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        Retrofit.Builder restAdapterBuilder = new Retrofit.Builder().baseUrl(AuthConfig.pointAtServer(baseUrl));

        restAdapterBuilder.client(clientBuilder.build());

        // createWithScheduler subscribes every Observable the service returns on the io scheduler,
        // so the network call does not run on the thread that calls subscribe.
        restAdapterBuilder.addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.createWithScheduler(rx.schedulers.Schedulers.io()));

        restAdapterBuilder.addConverterFactory(retrofit2.converter.jackson.JacksonConverterFactory.create(objectMapper));

        // Every request method below goes through this one service instance.
        service = restAdapterBuilder.build().create(ApiService.class);
    }

    /**
     * Builds an authenticated client with no listener, so createCallback posts nothing for it;
     * results reach only the Subscribers callers pass in.
     */
    protected ApiClient(Context context) {
        this(context, null, true, null);
    }

    /**
     * Builds an authenticated client whose results are posted to the given listener.
     */
    protected ApiClient(Context context, ResultRelayImpl listener) {
        this(context, listener, true, null);
    }

    /**
     * Called only from the constructor and only when authentication is needed, which is why
     * CustomApiClient can return null.
     */
    protected abstract String getBaseUrl();

    /**
     * An unknown id does nothing. After unsubscribe the callback gets neither onError nor
     * onCompleted, so the entry stays in the map until a later request with the same id replaces
     * it.
     */
    public void cancelRequest(int localRequestId) {
        Subscription subscription = pendingRequests.get(localRequestId);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Stores a request that no caller cancels under its hashCode. Entries whose request has ended
     * are dropped first, so only running requests are kept.
     */
    private void putByHash(Subscription subscription) {
        // Walks backwards so that removeAt never shifts an entry that has not been checked yet;
        // with three entries, removing index 2 leaves indexes 0 and 1 in place for the next steps.
        for (int i = pendingRequests.size() - 1; i >= 0; i--) {
            if (pendingRequests.valueAt(i).isUnsubscribed()) {
                pendingRequests.removeAt(i);
            }
        }
        // Entries added here have no id a caller knows, so cancelRequest cannot reach them.
        pendingRequests.put(subscription.hashCode(), subscription);
    }

    /**
     * Callers count pages from zero and the server from one: page 0 asks the server for page 1.
     * The list cache mapper downloads every picture before the callback sees the list.
     */
    public void fetchAllUsersPage(int page, int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.getAllUsersPage(page + 1).map(createListCacheMapper())
                    .compose(Transformer.IDENTITY.<List<CharityGroupUser>>compose())
                    .subscribe(this.<List<CharityGroupUser>>createCallback(localRequestId));

            // A second request with the same local id replaces the map entry without unsubscribing
            // the earlier one.
            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * The date is formatted as MM/dd/yyyy with Locale.US, so digits and separators stay the same
     * whatever the device locale is. The device's default time zone id is sent with it, and the
     * email goes through encodeParam.
     */
    public void fetchFriendProfile(String email, Date date, final int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.getFriendProfile(encodeParam(email), new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date),
                    TimeZone.getDefault().getID())
                    .map(createCacheMapper())
                    .compose(Transformer.IDENTITY.<FriendProfile>compose())
                    .subscribe(this.<FriendProfile>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * Runs without any token check. The versions arrive through the listener under localRequestId,
     * not through the return value.
     */
    public AppVersions getAppVersions(String minVersion, int localRequestId) {
        Subscription subscription = service.getAppVersions(minVersion)
                .compose(Transformer.IDENTITY.<AppVersions>compose())
                .subscribe(this.<AppVersions>createCallback(localRequestId));

        pendingRequests.put(localRequestId, subscription);
        return null;
    }

    /**
     * Uses refreshTokensIfNeeded(false), so an expired session never opens the login screen. A
     * failed refresh sends nothing and leaves the caller's subscriber uncalled.
     */
    public void sendBatteryStatusLog(BatteryStatusLog batteryStatusLog, Subscriber<BatteryStatusLog> callback) {
        if (refreshTokensIfNeeded(false)) {
            Subscription subscription = service.postBatteryStatus(batteryStatusLog)
                    .compose(Transformer.IDENTITY.<BatteryStatusLog>compose())
                    .subscribe(callback);
            putByHash(subscription);
        }
    }

    /**
     * Runs without any token check. The returned user passes through the cache mapper before the
     * caller's subscriber receives it.
     */
    public void createUser(LdapUser ldapUser, Subscriber<User> callback) {
        Subscription subscription = service.createUser(ldapUser)
                .map(createCacheMapper())
                .compose(Transformer.IDENTITY.<User>compose())
                .subscribe(callback);
        putByHash(subscription);
    }

    /**
     * Result goes to the listener under localRequestId after the profile picture has been cached.
     */
    public void updateUser(User user, final int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.updateUser(user)
                    .map(createCacheMapper())
                    .compose(Transformer.IDENTITY.<User>compose())
                    .subscribe(this.<User>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * Same request as updateUser, but the caller's subscriber receives the result, and the
     * subscription is kept by hash code, so cancelRequest cannot stop it.
     */
    public void updateUserWithCallback(User user, Subscriber<User> callback) {
        if (ensureValidToken()) {
            Subscription subscription = service.updateUser(user)
                    .map(createCacheMapper())
                    .compose(Transformer.IDENTITY.<User>compose())
                    .subscribe(callback);

            putByHash(subscription);
        }
    }

    /**
     * Sends the fixed platform string "ANDROID" with the version, and does not redirect to login
     * when the refresh fails.
     */
    public void registerPushToken(String version, int localRequestId) {
        if (refreshTokensIfNeeded(false)) {
            Subscription subscription = service.registerNotification("ANDROID", version)
                    .compose(Transformer.IDENTITY.<Void>compose())
                    .subscribe(this.<Void>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * The page shifts by one as in fetchAllUsersPage: page 2 asks the server for page 3.
     */
    public void fetchCharityMembers(String id, int page, int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.getCharityMembers(id, page+1)
                    .map(createListCacheMapper())
                    .compose(Transformer.IDENTITY.<List<CharityGroupUser>>compose())
                    .subscribe(this.<List<CharityGroupUser>>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * zip emits once both responses are in and fails if either request fails. The result map
     * stores each list under the key the caller chose; if type1 equals type2, the members list
     * overwrites the counts, because it is put second.
     */
    public void fetchCombinedCharityCounts(String id, int page, final int type1, final int type2) {
        if (ensureValidToken()) {
            Subscription subscription = rx.Observable.zip(service.getGivingCharityCounts(),
                    service.getCharityMembers(id, page+1)
                            .map(createListCacheMapper()),
                    new rx.functions.Func2<ArrayList<GivingCharityCount>, List<CharityGroupUser>, Map<Integer, List>>() {
                        @Override
                        public Map<Integer, List> call(ArrayList<GivingCharityCount> givingCharityCounts, List<CharityGroupUser> charityGroupUsers) {
                            Map<Integer, List> map = new HashMap<>();
                            map.put(type1, givingCharityCounts);
                            map.put(type2, charityGroupUsers);
                            return map;
                        }
                    }
            ).compose(Transformer.IDENTITY.compose())
                    .subscribe(this.createSimpleCallback());
            putByHash(subscription);
        }
    }

    /**
     * Only the id goes through encodeParam; the email is sent as given.
     */
    public void fetchCurrentGoal(String id, int localRequestId, String email) {
        if (ensureValidToken()) {
            Subscription subscription = service.getCurrentGoal(encodeParam(id), email)
                    .compose(Transformer.IDENTITY.<CurrentGoal>compose())
                    .subscribe(this.<CurrentGoal>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * Unlike fetchUser, this runs without a token check and hands the cached user to the caller's
     * subscriber.
     */
    public void fetchUserProfile(String id, Subscriber<User> callback) {
        Subscription subscription = service.getUser(encodeParam(id))
                .map(createCacheMapper())
                .compose(Transformer.IDENTITY.<User>compose())
                .subscribe(callback);

        putByHash(subscription);
    }

    /**
     * Both ids pass through encodeParam before being sent.
     */
    public void sendFriendRequest(String senderId, String receiverId, int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.sendFriendRequest(encodeParam(senderId), encodeParam(receiverId))
                    .compose(Transformer.IDENTITY.<Void>compose())
                    .subscribe(this.<Void>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * The list holds the three counts in argument order, so index 0 is always the type1 count,
     * whichever response arrives first.
     */
    public void fetchGivingCharityCounts(String type1, String type2, String type3) {
        if (ensureValidToken()) {
            rx.Observable.zip(service.getGivingCharityCount(type1),
                    service.getGivingCharityCount(type2),
                    service.getGivingCharityCount(type3),
                    new rx.functions.Func3<GivingCharityCount, GivingCharityCount, GivingCharityCount, List<GivingCharityCount>>() {
                        @Override
                        public List<GivingCharityCount> call(GivingCharityCount type1, GivingCharityCount type2, GivingCharityCount type3) {
                            return Arrays.asList(type1, type2, type3);
                        }
                    }).compose(Transformer.IDENTITY.compose())
                    .subscribe(this.createSimpleCallback());
        }
    }

    /**
     * Posts to the listener under localRequestId; the date uses the same MM/dd/yyyy Locale.US
     * format as the other date parameters.
     */
    public void deleteLike(String email, String id, Date date, final int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.deleteLike(encodeParam(email), encodeParam(id), new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date))
                    .compose(Transformer.IDENTITY.<Void>compose())
                    .subscribe(this.<Void>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * A successful call reaches the listener twice: first a DataResult holding null from onNext,
     * then a SuccessResult from onCompleted. A failure reaches it once, as an AuthErrorDialog.
     */
    public void deleteLike(String email, String id, Date date, final ResultCallback listener) {
        if (ensureValidToken()) {
            Subscription subscription = service.deleteLike(encodeParam(email), encodeParam(id), new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date))
                    .compose(Transformer.IDENTITY.<Void>compose())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                            listener.onResult(new SuccessResult());
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            listener.onResult(new DataResult<Void>(null));
                        }

                        @Override
                        public void onError(Throwable exception) {
                            listener.onResult(new AuthErrorDialog(exception));
                        }
                    });

            putByHash(subscription);
        }
    }

    /**
     * Formatting the date once keeps all four requests on the same day. The summary is asked for 1
     * day and the activity list for 30 days, all ending at that date.
     */
    public void fetchDashboard(String id, Date date, final int localRequestId) {
        if (ensureValidToken()) {
            final String dateString = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
            Subscription subscription = rx.Observable.zip(service.getDashboardActivity(encodeParam(id), dateString, 1),
                    service.getActivityDays(encodeParam(id), dateString, 30),
                    service.getHourlyActivity(encodeParam(id), dateString),
                    service.getCurrentGoal(encodeParam(id), dateString),
                    new rx.functions.Func4<List<DashboardActivitySummary>, List<UserActivity>, List<UserHourActivity>, CurrentGoal, Object>() {
                        @Override
                        public Object call(List<DashboardActivitySummary> dashboardActivitySummaries, List<UserActivity> userActivities, List<UserHourActivity> userHourActivities, CurrentGoal goal) {
                            List list = new ArrayList();
                            list.add(dashboardActivitySummaries.get(0));
                            list.add(userActivities);
                            list.add(userHourActivities);
                            list.add(goal);
                            return list;
                        }
                    })
                    .compose(Transformer.IDENTITY.compose())
                    .subscribe(this.createCallback(localRequestId));
            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * The server returns a Set, which is copied into an ArrayList so that the list cache mapper
     * can run on it. The friends keep the Set's iteration order.
     */
    public void fetchFriendsOnDate(String id, Date date, int page, int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.getFriends(encodeParam(id), page+1, new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date), TimeZone.getDefault().getID())
                    .map(new rx.functions.Func1<Set<Friend>, List<Friend>>() {
                        @Override
                        public List<Friend> call(Set<Friend> friends) {
                            return new ArrayList<>(friends);
                        }
                    })
                    .map(createListCacheMapper())
                    .compose(Transformer.IDENTITY.<List<Friend>>compose())
                    .subscribe(this.<List<Friend>>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * As with the callback version of deleteLike, success yields a DataResult holding the like and
     * then a SuccessResult, and a failure yields one AuthErrorDialog.
     */
    public void postLike(String id, Date date, final ResultCallback callback) {
        if (ensureValidToken()) {
            Subscription subscription = service.postLike(encodeParam(id), new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date))
                    .compose(Transformer.IDENTITY.<FriendLike>compose())
                    .subscribe(new Subscriber<FriendLike>() {
                        @Override
                        public void onCompleted() {
                            callback.onResult(new SuccessResult());
                        }

                        @Override
                        public void onNext(FriendLike friendLike) {
                            callback.onResult(new DataResult<FriendLike>(friendLike));
                        }

                        @Override
                        public void onError(Throwable exception) {
                            callback.onResult(new AuthErrorDialog(exception));
                        }
                    });

            putByHash(subscription);
        }
    }

    /**
     * Same request as the callback version above, but the result is posted to the listener under
     * localRequestId and can be cancelled by that id.
     */
    public void postLike(String id, Date date, int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.postLike(encodeParam(id), new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date))
                    .compose(Transformer.IDENTITY.<FriendLike>compose())
                    .subscribe(this.<FriendLike>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * Result and errors go to the listener without a request id.
     */
    public void updateFriendRequestSettings(String id, boolean flag) {
        if (ensureValidToken()) {
            Subscription subscription = service.updateFriendRequestSettings(encodeParam(id), flag)
                    .compose(Transformer.IDENTITY.<Void>compose())
                    .subscribe(this.createSimpleCallback());
            putByHash(subscription);
        }
    }

    /**
     * The id is sent without going through encodeParam.
     */
    public void updateFriends(String id, String[] people, int localRequestId) {
        if (ensureValidToken()) {
            service.updateFriends(id, people)
                    .compose(Transformer.IDENTITY.compose())
                    .subscribe(this.<Void>createCallback(localRequestId));
        }
    }

    /**
     * Sends battery reports to the server.
     *
     * @param batteryReports Battery Reports to send.
     */
    public void sendBatteryReports(BatteryReport[] batteryReports, Subscriber<BatteryReport[]> callback) {
        if (refreshTokensIfNeeded(false)) {
            Subscription subscription = service.postBatteryReports(batteryReports)
                    .compose(Transformer.IDENTITY.<BatteryReport[]>compose())
                    .subscribe(callback);
            putByHash(subscription);
        }
    }

    /**
     * Sends the Battery Reports data to the server using blocking API call. This method
     * needs to be called from a background thread to avoid blocking the main thread.
     *
     * @param batteryReports Array of battery report logs.
     * @return Battery reports returned by the server, or null on failure.
     */
    public BatteryReport[] sendBatteryLogReport(BatteryReport[] batteryReports) {
        // Returns null in three cases: the token refresh fails, r.isSuccessful() is false, or an IOException
        // occurs. Other exceptions propagate. It uses refreshTokensIfNeeded(false), so an expired
        // session never opens the login screen from here.
        if (refreshTokensIfNeeded(false)) {
            System.out.println("************** sendBatteryLogReport ****************");
            try {
                // execute() runs the call on the calling thread and returns only after the server
                // answers or the connection fails.
                Response r = service.postBatteryReportsCall(batteryReports).execute();
                if (r.isSuccessful()) {
                    return (BatteryReport[]) r.body();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
        return null;
    }

    /**
     * Sends Step data collected locally onto Server
     */
    public Step[] createSteps(Step[] steps) {
        // Same contract as sendBatteryLogReport: blocks the caller and returns null when the
        // refresh fails, r.isSuccessful() is false or an IOException occurs. It never redirects to login.
        if (refreshTokensIfNeeded(false)) {
            System.out.println("************** createSteps ****************");
            try {
                Response r = service.postSteps(steps).execute();
                if (r.isSuccessful()) {
                    return (Step[]) r.body();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
        return null;
    }

    /**
     * Same mapping and delivery as fetchAllUsersPage, with no page parameter.
     */
    public void fetchAllUsers(int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.getAllUsers()
                    .map(createListCacheMapper())
                    .compose(Transformer.IDENTITY.<List<CharityGroupUser>>compose())
                    .subscribe(this.<List<CharityGroupUser>>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * The location is posted to the listener without a request id.
     */
    public void fetchLastLocation(String email) {

        if (ensureValidToken()) {
            Subscription subscription = service.getLastLocation(encodeParam(email))
                    .compose(Transformer.IDENTITY.compose())
                    .subscribe(this.createSimpleCallback());
            putByHash(subscription);
        }
    }

    @SuppressWarnings("unchecked")
    public LastLocation sendLastLocation(LastLocation lastLocation) {
        // Stays null when the refresh fails, r.isSuccessful() is false or an IOException occurs.
        LastLocation lastLocationFromServer = null;
        if (refreshTokensIfNeeded(false)) {
            System.out.println("************** sendLastLocations ****************");
            try {
                Response r = service.postLocation(lastLocation).execute();
                if (r.isSuccessful()) {
                    lastLocationFromServer = (LastLocation) r.body();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
        return lastLocationFromServer;
    }

    /**
     * Returns null when the refresh fails. Otherwise it returns a call that has not been run yet,
     * which the caller must execute or enqueue; the profile-picture download step is not applied
     * to it.
     */
    public retrofit2.Call<CharityGroupUser> getProfilePicCall(String id) {
        return !refreshTokensIfNeeded(false) ? null : service.getProfilePic(encodeParam(id));
    }

    /**
     * Unlike most other methods, the email is sent without encodeParam.
     */
    public void searchUserByEmail(String email, int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.searchUserByEmail(email)
                    .map(createCacheMapper())
                    .compose(Transformer.IDENTITY.<CharityGroupUser>compose())
                    .subscribe(this.<CharityGroupUser>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * Same request as fetchUserProfile, but behind ensureValidToken and delivered to the listener
     * under localRequestId.
     */
    public void fetchUser(String id, int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.getUser(encodeParam(id))
                    .map(createCacheMapper())
                    .compose(Transformer.IDENTITY.<User>compose())
                    .subscribe(this.<User>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * The device's default time zone id is sent along with the zone and goal values.
     */
    public void createGoal(String zone, int goal, int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.createGoal(zone, goal, TimeZone.getDefault().getID())
                    .compose(Transformer.IDENTITY.<Goal>compose())
                    .subscribe(this.<Goal>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }

    }

    /**
     * Both strings go to the server as given, without encodeParam.
     */
    public void acceptFriendRequest(String massage, String like, int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.acceptFriendRequest(massage, like)
                    .compose(Transformer.IDENTITY.<Void>compose())
                    .subscribe(this.<Void>createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * Same delivery as acceptFriendRequest; a failure posts through listener.postError with this
     * localRequestId.
     */
    public void rejectFriendRequest(String first, String second, int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.rejectFriendRequest(first, second)
                    .compose(Transformer.IDENTITY.compose())
                    .subscribe(this.createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * Sends all three strings as given; the outcome reaches the listener without a request id.
     */
    public void postFeedbackQuestion(String symptom, String feedback, String json) {
        if (ensureValidToken()) {
            Subscription subscription = service.postFeedbackQuestion(symptom, feedback, json)
                    .compose(Transformer.IDENTITY.<Void>compose())
                    .subscribe(this.createSimpleCallback());
            putByHash(subscription);
        }
    }

    /**
     * The emitted list has two entries: the first summary and then the goal. As in fetchDashboard,
     * an empty summary list turns into onError.
     */
    public void fetchSummaryAndGoal(String id, Date date, final int localRequestId) {
        if (ensureValidToken()) {
            String dateString = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
            Subscription subscription = rx.Observable.zip(service.getDashboardActivity(encodeParam(id), dateString, 1),
                    service.getCurrentGoal(encodeParam(id), dateString),
                    new rx.functions.Func2<List<DashboardActivitySummary>, CurrentGoal, Object>() {
                        @Override
                        public Object call(List<DashboardActivitySummary> dashboardActivitySummaries, CurrentGoal goal) {
                            List list = new ArrayList();
                            list.add(dashboardActivitySummaries.get(0));
                            list.add(goal);
                            return list;
                        }
                    }).compose(Transformer.IDENTITY.compose())
                    .subscribe(this.createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * Always uses today's date on the device, asking for the 30 days that end today.
     */
    public void fetchRecentActivities(String id, int localRequestId) {
        if (ensureValidToken()) {
            String dateString = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
            Subscription subscription = service.getActivityDays(encodeParam(id), dateString, 30)
                    .compose(Transformer.IDENTITY.compose())
                    .subscribe(this.createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * page is the last parameter here and shifts by one like the other paged calls: page 0 asks
     * the server for page 1.
     */
    public void fetchLikes(String emailId, Date date, final int localRequestId, int page) {
        if (ensureValidToken()) {
            Subscription subscription = service.getLikes(encodeParam(emailId), new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date), page+1)
                    .map(createListCacheMapper())
                    .compose(Transformer.IDENTITY.compose())
                    .subscribe(this.createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * The outcome reaches the listener without a request id.
     */
    public void updateLikesSettings(String id, boolean privacy) {
        if (ensureValidToken()) {
            Subscription subscription = service.updateLikesSettings(encodeParam(id), privacy)
                    .compose(Transformer.IDENTITY.compose())
                    .subscribe(this.createSimpleCallback());
            putByHash(subscription);
        }
    }

    /**
     * Runs without a token check. The outcome goes to the listener; the returned String is always
     * null.
     */
    public String resetPassword(String value) {
        Subscription subscription = service.resetPassword(value)
                .compose(Transformer.IDENTITY.compose())
                .subscribe(this.createSimpleCallback());
        putByHash(subscription);
        return null;
    }

    /**
     * Uses refreshTokensIfNeeded(false), so a rejected refresh token does not open the login
     * screen here, unlike the other fetch methods.
     */
    public void fetchBasicProfile(String id, int localRequestId) {
        if (refreshTokensIfNeeded(false)) {
            Subscription subscription = service.getBasicProfile(encodeParam(id))
                    .compose(Transformer.IDENTITY.compose())
                    .subscribe(this.createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * Result goes to the listener under localRequestId and can be cancelled by that id.
     */
    public void fetchPastMonthNotifications(String id, int localRequestId) {
        if (ensureValidToken()) {
            Subscription subscription = service.getPastMonthNotifications(encodeParam(id))
                    .compose(Transformer.IDENTITY.compose())
                    .subscribe(this.createCallback(localRequestId));

            pendingRequests.put(localRequestId, subscription);
        }
    }

    /**
     * Refreshes the tokens when they have expired.
     *
     * @param redirect whether to open the login screen when the refresh token is rejected
     * @return false if the tokens could not be refreshed, true otherwise
     */
    public boolean refreshTokensIfNeeded(boolean redirect) {
        // A token that has not expired skips all network work, and the method returns true.
        if (isTokenExpired()) {
            String userEmail = "";
            // userEmail stays empty when no user is stored. It is only passed to
            // Crashlytics.setUserEmail when the refresh fails.
            final UserSessionStore userSessionStore = UserSessionStore.create(context);
            User user = userSessionStore.getUser();
            if (user != null) {
                userEmail = user.getEmail();
            }

            AuthResponse authResponse;
            try {
                long startTime = Calendar.getInstance().getTimeInMillis();
                // get() makes the caller wait for the background refresh, which runs on the pool so
                // that it never queues behind the caller's own serial task. An interrupt, or an
                // exception thrown inside the task, lands in the catch below and returns false.
                authResponse = (AuthResponse) new RefreshTokenTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
                // Any response other than ERROR falls through to the token-saving step below.
                if (authResponse.getStatus().equals(AuthConfig.ERROR)) {
                    long endTime;
                    // Only a rejected refresh token sends the user back to login
                    if ("unknown, invalid, or expired refresh token".equalsIgnoreCase(authResponse.getMessage())) {
                        endTime = Calendar.getInstance().getTimeInMillis();
                        Crashlytics.setUserEmail(userEmail);
                        Crashlytics.logException(new Exception("invalid refresh token. time taken : " + (endTime - startTime)));
                        if (redirect) {
                            redirectToLogin();
                        }
                        return false;
                    }

                    // The failure is posted with the fixed code 314, not a request id, and only
                    // when a listener exists.
                    if (listener != null) {
                        listener.postError(new Exception("Unable to connect to the Orbit server. Please try again later."), 314);
                    }
                    return false;
                }
            } catch (ExecutionException | InterruptedException e) {
                Crashlytics.setUserEmail(userEmail);
                Log.e(logTag, "refreshTokensIfNeeded: Problem refreshing the token", e);
                Crashlytics.logException(e);
                return false;

            }

            // Tokens are saved only when a session came back. If the status is not ERROR but there
            // is no session, the method still returns true without saving, so the stored expiry is
            // unchanged and the next call refreshes again.
            if (authResponse.getSession() != null && !Objects.equals(authResponse.getStatus(), AuthConfig.ERROR)) {

                AuthSession session = authResponse.getSession();

                // saveToken also hands the new access token to AuthInterceptor, so requests sent
                // after this point carry the new token.
                saveRefreshToken(context, session.getRefreshToken(), session.getExpiresIn(), session.getExpiresAt());
                saveToken(context, session.getAccessToken());
            }
        }

        return true;
    }

    /**
     * Same refresh, but a rejected refresh token also opens the login screen.
     */
    public boolean ensureValidToken() {
        return refreshTokensIfNeeded(true);
    }

    /**
     * Returns whether refresh token has expired or not.
     *
     * @return true if expired, false otherwise.
     */
    public boolean isTokenExpired() {
        TokenStore tokenStore = TokenStore.create(context);
        long expires = tokenStore.getExpirationDate();

        // The stored expiry is compared with the current time in milliseconds; an expiry equal to
        // now still counts as valid.
        return expires < Calendar.getInstance().getTimeInMillis();
    }

    private void redirectToLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity. CLEAR_TASK also clears the existing task, so the back button cannot return
        // past the login screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * return the refresh token stored in Token Store
     *
     * @return refresh token
     */
    public String getStoredToken() {
        return TokenStore.create(context).getRefreshToken();
    }

    /**
     * Sets the token on the auth interceptor and stores it in the token store.
     *
     * @param context the context from which it will be delegated
     * @param token   token received from the server
     */
    public static void saveToken(Context context, String token) {
        AuthInterceptor.setAuthToken(token);
        TokenStore.create(context).saveIdToken(token);
    }

    /**
     * Stores the refresh token and its expiry values in the token store.
     *
     * @param context the context from which it will be delegated
     * @param token   refresh token received by server
     */
    public static void saveRefreshToken(Context context, String token, long expiresIn, long expiration) {
        TokenStore.create(context).saveTokens(token, expiresIn, expiration);
    }

    /**
     * Builds the subscriber used by all methods that take a localRequestId. onNext posts the data
     * tagged with the id. onError and onCompleted both remove the id from pendingRequests before
     * notifying the listener, so a finished request can no longer be found by cancelRequest.
     */
    private <T> Subscriber<T> createCallback(final int localRequestId) {
        return new Subscriber<T>() {
            @Override
            public void onNext(T object) {
                if (listener != null) {
                    listener.post(new DataResult<>(object, localRequestId));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                pendingRequests.remove(localRequestId);
                if (listener != null) {
                    listener.postError(throwable, localRequestId);
                }
            }

            @Override
            public void onCompleted() {
                pendingRequests.remove(localRequestId);
                if (listener != null) {
                    listener.postCode(localRequestId);
                }
            }
        };
    }

    /**
     * Posts results with no request id. The listener is used without a null check, so methods that
     * use this subscriber need a client built with a listener.
     */
    private <T> Subscriber<T> createSimpleCallback() {
        return new Subscriber<T>() {
            @Override
            public void onNext(T object) {

                listener.post(new DataResult<>(object));
            }

            @Override
            public void onError(Throwable throwable) {
                listener.postError(throwable);
            }

            @Override
            public void onCompleted() {
                listener.postSuccess();
            }
        };
    }

    /**
     * Runs for each single emitted object and returns the same object, after cacheProfilePic may
     * have replaced its picture fields. cacheProfilePic creates the images directory itself.
     */
    private <T extends ProfilePic> rx.functions.Func1<T, T> createCacheMapper() {
        return new rx.functions.Func1<T, T>() {
            @Override
            public T call(T t) {
                cacheProfilePic(t, new File(context.getExternalCacheDir(), "images"));
                return t;
            }
        };
    }

    /**
     * Creates the images directory once for the whole list. If it cannot be created, every item is
     * returned with its remote picture URL unchanged.
     */
    private <T extends ProfilePic> rx.functions.Func1<List<T>, List<T>> createListCacheMapper() {
        return new rx.functions.Func1<List<T>, List<T>>() {
            @Override
            public List<T> call(List<T> list) {
                // getExternalCacheDir returns null when external storage is not available; a null
                // parent makes this File a relative path named images.
                File dir = new File(context.getExternalCacheDir(), "images");
                if (dir.exists() || dir.mkdirs()) {
                    for (T t : list) {
                        cacheProfilePic(t, dir);
                    }
                }
                return list;

            }
        };
    }

    /**
     * Objects with an empty picture URL are left alone. On a successful download, the field is
     * replaced with a file: URI of the local copy, named by getProfilePicId. The signature is the
     * remote URL's hashCode, so it changes whenever the remote URL changes. A failed download sets
     * the picture to null.
     */
    private void cacheProfilePic(ProfilePic t, File dir) {
        if (dir.exists() || dir.mkdirs()) {
            String url = t.getProfilePic();
            if (!TextUtils.isEmpty(url)) {
                File image = new File(dir, t.getProfilePicId());
                if (FileDownloader.download(image, url)) {
                    t.setProfilePic(Uri.fromFile(image).toString());
                    t.setProfilePicSignature(String.valueOf(url.hashCode()));
                } else {
                    t.setProfilePic(null);
                }
            }
        }
    }

    private String encodeParam(String param) {
        // Only the pipe is percent-encoded, so "a|b" becomes "a%7Cb" and all other characters pass
        // through unchanged. A null param throws NullPointerException.
        return param.replace("|", "%7C");
    }

    /**
     * The nested subclasses differ only in the address getBaseUrl returns. Their constructors are
     * package-private, so they are created from inside this package.
     */
    public static class QaApiClient extends ApiClient {
        QaApiClient(Context context) {
            super(context);
        }

        QaApiClient(Context context, ResultRelayImpl listener) {
            super(context, listener);
        }

        @Override
        protected String getBaseUrl() {
            return "https://qa.app-backend.example/app-api/api/";
        }
    }

    /**
     * Same two constructors as QaApiClient, pointed at a different server.
     */
    public static class DevApiClient extends ApiClient {
        DevApiClient(Context context) {
            super(context);
        }

        DevApiClient(Context context, ResultRelayImpl listener) {
            super(context, listener);
        }

        @Override
        protected String getBaseUrl() {
            return "https://dev.app-backend.example/app-api/api/";
        }
    }

    /**
     * Same two constructors as QaApiClient, pointed at a different server.
     */
    public static class ProductionApiClient extends ApiClient {
        ProductionApiClient(Context context) {
            super(context);
        }

        ProductionApiClient(Context context, ResultRelayImpl listener) {
            super(context, listener);
        }

        @Override
        protected String getBaseUrl() {
            return "https://app-backend.example/app-api/api/";
        }
    }

    /**
     * Same two constructors as QaApiClient, pointed at a different server.
     */
    public static class AcceptanceApiClient extends ApiClient {

        AcceptanceApiClient(Context context) {
            super(context);
        }

        AcceptanceApiClient(Context context, ResultRelayImpl listener) {
            super(context, listener);
        }

        @Override
        protected String getBaseUrl() {
            return "https://acpt.app-backend.example/app-api/api/";
        }
    }

    /**
     * Local test server environment.
     */
    public static class LocalApiClient extends ApiClient {

        /**
         * Like the other subclasses, this builds an authenticated client whose base URL comes from
         * getBaseUrl.
         */
        LocalApiClient(Context context) {
            super(context);
        }

        LocalApiClient(Context context, ResultRelayImpl listener) {
            super(context, listener);
        }

        @Override
        protected String getBaseUrl() {
            return "http://10.188.75.21:8080/api/";
        }
    }

    /**
     * A raw AsyncTask whose result is an AuthResponse; refreshTokensIfNeeded runs it on the thread
     * pool and blocks on get() until it finishes. As an inner class, it reads the enclosing
     * client's context and stored refresh token.
     */
    class RefreshTokenTask extends AsyncTask {

        protected AuthResponse refreshToken(Object... params) {
            // Runs on the background thread; the refresh token is read from TokenStore when the
            // task runs, not when it is created.
            return AuthService.refreshAccessToken(context, getStoredToken());
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return refreshToken(params);
        }
    }

    public static class CustomApiClient extends ApiClient {
        /**
         * Passes false for authentication, so no user-agent or auth interceptor is added,
         * getBaseUrl is never called, and the given url becomes the base URL. The context is null.
         */
        CustomApiClient(String url, ResultRelayImpl listener) {
            super(null, listener, false, url);
        }

        @Override
        protected String getBaseUrl() {
            // Never called, because this subclass passes false for isAuthenticationNeeded.
            return null;
        }
    }
}
