/*
 * Drives StepUploadService's sync adapter the way the sync framework would, against a
 * BackendServer listening on the port of the app's base URL. Each test starts with one signed-in
 * user and two unsynced steps for today: a stored row of 300 and a line of 200 in the steps file,
 * which the sync must read in alongside the row. sync() binds the service, starts a run over the
 * binder and blocks until the adapter reports it finished, so every assertion after it sees a
 * completed run. With the server stopped, the tests check that unsent steps stay unsynced.
 */
package com.quanenia.level.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Process;

import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultRelayImpl;
import com.quanenia.level.levelandroidsdk.ble.helper.FileHelper;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.leveldatabase.query.StepQueries;
import com.quanenia.level.model.StepTable;
import com.quanenia.level.model.User;
import com.quanenia.level.model.UserActivity;
import com.quanenia.level.services.AccountService;
import com.quanenia.level.services.SignedIn;
import com.quanenia.level.services.StepUploadService;
import com.quanenia.level.stubserver.BackendServer;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A sync run as the sync framework starts it: through the binder that StepUploadService hands out. */
@RunWith(RobolectricTestRunner.class)
public class StepSyncAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private User user;

    @Before
    public void setUp() throws Exception {
        // DBFlow has to be set up before the StepTable save below and before any StepQueries call
        // in the tests.
        FlowManager.init(new FlowConfig.Builder(app).build());
        // The server takes the port of AuthConfig.BASE_URL, so requests to the app's configured
        // base URL reach it.
        server = new BackendServer(URI.create(AuthConfig.BASE_URL).getPort()).start();
        user = SignedIn.signIn(app, "ann@example.com");
        long now = System.currentTimeMillis();
        // Stored row of 300 steps; with the file's 200 below, the day's total after a sync is 500.
        new StepTable(new Step(300, now - 120000, TimeZone.getDefault().getID())).save();
        // Overwrites the steps file (append false) with one JSON step a minute old, giving two
        // unsynced steps in all once the sync reads it.
        FileHelper.writeToFile(app, "com.theshopatvsp.level.steps.file",
                "{\"steps\":200,\"timestamp\":" + (now - 60000) + ",\"timeZone\":\"" + TimeZone.getDefault().getID() + "\"}", false);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSyncUploadsTheUnsyncedStepsAndMarksThemSynced() throws Exception {
        sync();
        // Both steps, the stored row and the one read from the file, are now in the store and
        // marked synced.
        assertTrue(StepQueries.findUnsynced().isEmpty());
        assertEquals(2, StepQueries.findByDay(new Date()).size());
        final List<Result> results = new ArrayList<>();
        ResultRelayImpl relay = new ResultRelayImpl();
        relay.subscribe(results::add);
        // The answer arrives on the relay rather than as a return value, so the results list is
        // polled below.
        ClientFactory.create(app, relay).fetchRecentActivities(user.getUsername(), 1);
        SignedIn.await(() -> !results.isEmpty());
        List<UserActivity> days = results.get(0).getData();
        // The last day is today: 300 + 200 = 500 steps reached the backend.
        assertEquals(500, days.get(days.size() - 1).getTotalSteps());
    }

    @Test
    public void withTheBackendDownTheStepsStayUnsynced() throws Exception {
        // Stopped before the sync, so every upload fails.
        server.stop();
        sync();
        // Two: the stored row plus the file's step, read in but not sent.
        assertEquals(2, StepQueries.findUnsynced().size());
    }

    @Test
    public void aStepFromAnEarlierDayInTheFileIsKeptUntilItIsSent() throws Exception {
        server.stop();
        FileHelper.writeToFile(app, "com.theshopatvsp.level.steps.file",
                "\n{\"steps\":50,\"timestamp\":" + (System.currentTimeMillis() - 2 * 86400000L) + ",\"timeZone\":\""
                        + TimeZone.getDefault().getID() + "\"}", true);
        sync();
        // Three unsynced: the older day's step stays in the store while it cannot be sent.
        assertEquals(3, StepQueries.findUnsynced().size());
    }

    private void sync() throws Exception {
        StepUploadService service = Robolectric.buildService(StepUploadService.class).create().get();
        // The intent's action is the one the sync framework binds with; the binder from onBind is
        // wrapped as an ISyncAdapter.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")));
        final CountDownLatch done = new CountDownLatch(1);
        // Makes the following binder call appear to come from the system uid, the caller the sync
        // framework would be.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                // Called when the run ends, whether uploads succeeded or not; this releases the
                // wait below.
                done.countDown();
            }
        }, "com.quanenia.level.provider", AccountService.getDefaultAccount(), new Bundle());
        // Fails the test if the run does not finish within 20 s.
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }
}
