/*
 * Checks that NetworkBroadcastReceiver passes connectivity changes on to listeners registered
 * through its static addListener, and stops once removeListener is called. The test calls
 * onReceive directly with hand-built CONNECTIVITY_ACTION intents and records the name of each
 * callback in order.
 */
package com.quanenia.level.networkandgpshandler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkBroadcastReceiverTest {

    @Test
    public void connectivityChangesReachTheRegisteredListeners() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<>();
        NetworkBroadcastReceiver.NetworkListener listener = new NetworkBroadcastReceiver.NetworkListener() {
            @Override
            public void onNetworkConnected() {
                heard.add("connected");
            }

            @Override
            public void onConnectionLost() {
                heard.add("lost");
            }
        };
        // Registration is made on the class, not on the receiver instance, so the test removes the
        // listener itself before it ends.
        NetworkBroadcastReceiver.addListener(listener);
        NetworkBroadcastReceiver receiver = new NetworkBroadcastReceiver();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The extra 1 is ConnectivityManager.TYPE_WIFI, and Robolectric's default active network
        // is still present, so this call is expected to report "connected".
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkType", 1));
        // Clearing the shadow's active network makes the next broadcast look like a disconnect,
        // which gives "lost".
        shadowOf(cm).setActiveNetworkInfo(null);
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        NetworkBroadcastReceiver.removeListener(listener);
        // After removal the same disconnect intent must not reach the listener, which keeps the
        // log at two entries.
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));

        assertEquals("[connected, lost]", heard.toString());
    }
}
