package plugin.startapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ansca.corona.CoronaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/**
 * Opens the runtime's activity and requires the plug-in from Lua, as an app's script does; the Lua
 * listener writes each event as phase/type, then ! when it is an error, then :response if any.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LuaTestCase {

    protected ActivityController<CoronaActivity> controller;
    protected CoronaActivity activity;

    @Before
    public void openRuntime() {
        // AdManager is a singleton that outlives each test, so ads kept by an earlier test are
        // drained first.
        for (CoronaAdType type : CoronaAdType.values()) {
            while (AdManager.getInstance().poll(type) != null) {
            }
        }
        controller = Robolectric.buildActivity(CoronaActivity.class).setup();
        activity = controller.get();
        // For example, {phase='failed', type='video', isError=true, response='x'} is written as
        // failed/video!:x.
        lua("events = {} plugin = require 'plugin.startapp' "
                + "function listener(e) events[#events + 1] = e.phase .. '/' .. tostring(e.type) "
                + ".. (e.isError and '!' or '') .. (e.response and ':' .. e.response or '') end");
    }

    @After
    public void closeRuntime() {
        // Some tests destroy the activity themselves, so it is destroyed here only if still alive.
        if (!activity.isDestroyed()) {
            controller.destroy();
        }
    }

    protected LuaValue lua(String script) {
        return activity.getRuntime().run(script, "test");
    }

    /** The events that reached the Lua listener once the queued tasks have run. */
    protected String events() {
        // Events are dispatched from tasks posted to the main looper, so those run first.
        shadowOf(Looper.getMainLooper()).idle();
        return lua("return table.concat(events, ',')").tojstring();
    }

    protected String log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }
}
