// Stand-in for the Lua runtime's task dispatcher: runs each task later, from the main looper.
package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;

public class CoronaRuntimeTaskDispatcher {

    private final CoronaRuntime runtime;
    private final Handler handler = new Handler(Looper.getMainLooper());

    CoronaRuntimeTaskDispatcher(CoronaRuntime runtime) {
        this.runtime = runtime;
    }

    public void send(final CoronaRuntimeTask task) {
        handler.post(() -> task.executeUsing(runtime));
    }
}
