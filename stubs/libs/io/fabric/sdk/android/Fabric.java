package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric (the Fabric SDK is not served): with() only notes which kits the app starts;
 * nothing is sent anywhere.
 */
public class Fabric {
    private static Fabric instance;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric(kits);
            for (Kit kit : kits) {
                Log.i("Fabric", "started " + kit.getClass().getSimpleName());
            }
        }
        return instance;
    }
}
