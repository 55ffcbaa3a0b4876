/*
 * Checks two uploads to the in-process BackendServer. A token refresh event makes
 * LevelFirebaseInstanceIdService register the current Firebase token for the signed-in user. A
 * battery-changed intent handed to SendBatteryStatusReceiver posts a log that carries its
 * temperature and voltage. Each test signs an account in first and then waits through
 * SignedIn.await until the server has recorded the upload.
 */
package com.quanenia.level.services;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.iid.FirebaseInstanceId;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.model.User;
import com.quanenia.level.receiver.SendBatteryStatusReceiver;
import com.quanenia.level.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class PushTokenAndBatteryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A new server is started for each test and stopped after it, so one test's registrations
        // and posts never reach the other.
        server = new BackendServer(URI.create(AuthConfig.BASE_URL).getPort()).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aRefreshedTokenIsRegisteredForPush() throws Exception {
        final User user = SignedIn.signIn(app, "ann@example.com");
        Robolectric.buildService(LevelFirebaseInstanceIdService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // The expected registration is the current token with an "ANDROID:" prefix, read after the
        // service has run.
        final String expected = "ANDROID:" + FirebaseInstanceId.getInstance().getToken();
        SignedIn.await(() -> expected.equals(server.pushRegistration(user.getUsername())));
    }

    @Test
    public void aBatteryChangePostsAStatusLog() throws Exception {
        SignedIn.signIn(app, "bob@example.com");
        // The receiver is called directly; the posted JSON must carry the same temperature and
        // voltage numbers, 312 and 3900, unchanged.
        new SendBatteryStatusReceiver().onReceive(app, new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 3900));
        SignedIn.await(() -> !server.batteryPosts().isEmpty());
        // The first post is read only after the wait has seen the list become non-empty.
        JsonNode log = server.batteryPosts().get(0);
        assertEquals(312, log.path("temperature").asInt());
        assertEquals(3900, log.path("voltage").asInt());
    }
}
