package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric, which no registry serves: it holds only the member the app calls and writes
 * the kits it is given to android.util.Log under the tag "Fabric".
 */
public class Fabric {
    private static final String TAG = "Fabric";

    /**
     * Kits are only logged, not started as real Fabric does. A null kit throws here.
     */
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i(TAG, "with " + kit.getClass().getName() + " in " + context.getPackageName());
        }
    }
}
