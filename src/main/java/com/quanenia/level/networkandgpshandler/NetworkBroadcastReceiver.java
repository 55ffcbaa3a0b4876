/*
 * Relays connectivity broadcasts to registered listeners. Listeners are held in one static list of
 * weak references that every receiver instance shares, so registering does not keep a listener
 * reachable. On each broadcast that carries extras, onReceive asks ConnectivityManager for the
 * active network. If that network is connected or connecting, every live listener gets
 * onNetworkConnected. Otherwise, if the intent flags no connectivity, every live listener gets
 * onConnectionLost.
 */
package com.quanenia.level.networkandgpshandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    /**
     * Created by the first addListener. Entries whose listener has been collected stay in the list
     * and are skipped when listeners are notified.
     */
    private static List<WeakReference<NetworkListener>> listeners;

    public interface NetworkListener {
        public void onNetworkConnected();
        public void onConnectionLost();
    }

    /**
     * Adding the same listener twice creates two entries, and that listener is then notified twice
     * per broadcast.
     */
    public static void addListener(NetworkListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Matches by identity and removes only the first matching entry. Returns false for a null
     * listener, before any add, or when no live entry matches.
     */
    public static boolean removeListener(NetworkListener listener) {
        if (listener == null || listeners == null) {
            return false;
        }

        for (int i = 0; i < listeners.size(); i++) {
            NetworkListener actual = listeners.get(i).get();
            if (actual != null && actual == listener) {
                listeners.remove(i);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Network Broadcast","Network connectivity change");
        // Broadcasts without extras are ignored entirely.
        if(intent.getExtras()!=null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if(networkInfo!=null && networkInfo.isConnectedOrConnecting()) {
                Log.d("Network Broadcast", "Network " + networkInfo.getTypeName() + " connected");

                // notify listeners
                if (listeners != null) {
                    for (int i = 0; i < listeners.size(); i++) {
                        // Each call has its own try block, so a listener that throws does not stop
                        // the remaining listeners from being notified.
                        try {
                            NetworkListener listener = listeners.get(i).get();
                            if (listener != null) listener.onNetworkConnected();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                Log.d("Network Broadcast", "There's no network connectivity");

                // notify listeners
                if (listeners != null) {
                    for (int i = 0; i < listeners.size(); i++) {
                        try {
                            NetworkListener listener = listeners.get(i).get();
                            if (listener != null) listener.onConnectionLost();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
