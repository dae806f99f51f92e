// Stand-in for Fabric (not served): starts no kit, only logs.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Object... kits) {
        // Only logs how many kits were passed and returns nothing. Fabric.with starts the given
        // kits and returns the Fabric instance.
        Log.d("Fabric", "kits: " + kits.length);
    }
}
