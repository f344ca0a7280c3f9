// Stand-in for the Lua runtime's usage beacon: it only logs what it is given.
package com.ansca.corona;

import android.util.Log;

import com.naef.jnlua.JavaFunction;

public final class CoronaBeacon {

    public static void sendDeviceDataToBeacon(CoronaRuntimeTaskDispatcher dispatcher, String pluginName,
            String pluginVersion, String eventType, String placementId, JavaFunction listener) {
        Log.i("CoronaBeacon", pluginName + " " + pluginVersion + ": " + eventType + " " + placementId);
    }
}
