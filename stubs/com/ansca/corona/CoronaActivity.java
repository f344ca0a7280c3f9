// Stand-in for the Lua runtime's activity: its content is the overlay that plug-ins add views to,
// and it owns the runtime, which starts with it and exits when it is destroyed.
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class CoronaActivity extends Activity {

    private FrameLayout overlayView;
    private CoronaRuntime runtime;
    private CoronaRuntimeTaskDispatcher runtimeTaskDispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlayView = new FrameLayout(this);
        setContentView(overlayView);
        runtime = new CoronaRuntime();
        runtimeTaskDispatcher = new CoronaRuntimeTaskDispatcher(runtime);
        CoronaEnvironment.start(this);
    }

    @Override
    protected void onDestroy() {
        CoronaEnvironment.exit(this);
        super.onDestroy();
    }

    public FrameLayout getOverlayView() {
        return overlayView;
    }

    public CoronaRuntime getRuntime() {
        return runtime;
    }

    public CoronaRuntimeTaskDispatcher getRuntimeTaskDispatcher() {
        return runtimeTaskDispatcher;
    }
}
