// Stand-in for the Lua runtime's environment: the running activity and the runtime's listeners.
package com.ansca.corona;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoronaEnvironment {

    private static final List<CoronaRuntimeListener> listeners = new CopyOnWriteArrayList<>();
    private static CoronaActivity activity;

    public static void addRuntimeListener(CoronaRuntimeListener listener) {
        listeners.add(listener);
    }

    public static CoronaActivity getCoronaActivity() {
        return activity;
    }

    public static Context getApplicationContext() {
        return activity == null ? null : activity.getApplicationContext();
    }

    static void start(CoronaActivity coronaActivity) {
        activity = coronaActivity;
        for (CoronaRuntimeListener listener : listeners) {
            listener.onLoaded(coronaActivity.getRuntime());
            listener.onStarted(coronaActivity.getRuntime());
        }
    }

    static void exit(CoronaActivity coronaActivity) {
        for (CoronaRuntimeListener listener : listeners) {
            listener.onExiting(coronaActivity.getRuntime());
        }
        listeners.clear();
        activity = null;
    }
}
