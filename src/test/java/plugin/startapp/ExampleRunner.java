package plugin.startapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ansca.corona.CoronaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Hosts the plug-in as the runtime does: opens the activity, runs the script that the property
 * script names in its runtime, lets the queued events reach the listener, then exits.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

    @Test
    public void runScript() throws IOException {
        // Pass -Dscript=path to run another script; the path is relative to the working directory.
        String script = System.getProperty("script", "examples/main.lua");
        ActivityController<CoronaActivity> controller = Robolectric.buildActivity(CoronaActivity.class).setup();
        controller.get().getRuntime().run(new String(Files.readAllBytes(Paths.get(script))), script);
        // Events reach Lua through tasks posted to the main looper, so without this idle the
        // script's listener would see none.
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy();
    }
}
