/*
 * Shared helpers for reading Lua arguments, logging, and delivering BaseEvents to the Lua listener
 * held by LuaLoader. The public dispatchEvent returns early when no listener is registered.
 * Otherwise it queues a runtime task, and the private overload builds an adsRequest event table
 * and calls the listener from inside that task. Failures at either step are logged, not thrown.
 */
package plugin.startapp.Utils;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;

import java.util.Locale;

import plugin.startapp.BaseEvent;
import plugin.startapp.CoronaAdType;
import plugin.startapp.LuaLoader;

public class Util {

    /**
     * Returns null when the argument is missing or is not of the requested class, because
     * checkJavaObject's exception is swallowed. Callers must null-check the result.
     */
    public static <T> T getArgument(LuaState L, int index, Class<T> clazz) {
        T arg = null;
        try {
            arg = L.checkJavaObject(index, clazz);
        } catch (Exception e) {}
        return arg;
    }

    /**
     * Matches the argument to an enum constant after uppercasing it with the root locale, so
     * "rewardedVideo" becomes REWARDEDVIDEO. An unknown name logs "invalid ad type". A missing
     * argument leaves argument null, the toUpperCase call then throws, and the general handler
     * logs "ad type is missing". Either failure returns null.
     */
    public static CoronaAdType getAdType(LuaState L, int basePosition) {
        String argument = Util.getArgument(L, basePosition, String.class);
        CoronaAdType coronaAdType = null;
        try {
            coronaAdType = CoronaAdType.valueOf(argument.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            Util.writeToLog(Log.ERROR, "invalid ad type " + argument);
        } catch (Exception e) {
            Util.writeToLog(Log.ERROR, "ad type is missing");
        }
        return coronaAdType;
    }

    public static void writeToLog(int level, String message) {
        Log.println(level, "STARTAPP_PLUGIN", message);
    }

    /**
     * Has an empty body, so any message sent here is discarded.
     */
    public static void writeToInternalLog(int level, String message) {
    }

    public static void dispatchEvent(final BaseEvent baseEvent) {
        if (LuaLoader.getInstance().getAdListener() == CoronaLua.REFNIL) {
            return;
        }
        if (baseEvent == null) {
            return;
        }
        try {
            // The event is not built here. It is queued as a task for the Corona runtime to run
            // with its Lua state, so callers on any thread can use this method.
            CoronaEnvironment.getCoronaActivity().getRuntimeTaskDispatcher().send(new CoronaRuntimeTask() {
                @Override
                public void executeUsing(CoronaRuntime runtime) {
                    dispatchEvent(baseEvent, runtime);
                }
            });
        } catch (Exception ex){
            handleDispatchError(baseEvent.getPhase(), ex.getMessage());
        }
    }

    /**
     * Each pushString followed by setField(-2, ...) stores the value under that key in the event
     * table just below it on the stack.
     */
    private static void dispatchEvent(BaseEvent baseEvent, CoronaRuntime runtime)  {
        try {
            LuaState luaState = runtime.getLuaState();
            CoronaLua.newEvent(luaState, "adsRequest");
            luaState.pushString("startapp");
            luaState.setField(-2, "provider");
            luaState.pushString(baseEvent.getPhase());
            luaState.setField(-2, "phase");
            luaState.pushBoolean(baseEvent.isError());
            luaState.setField(-2, "isError");
            // The response is attached only to error events. A response set on a non-error event
            // is never sent to Lua.
            if (baseEvent.isError() && baseEvent.getResponse() != null) {
                luaState.pushString(baseEvent.getResponse());
                luaState.setField(-2, "response");
            }
            if (baseEvent.getType() != null) {
                luaState.pushString(baseEvent.getType());
                luaState.setField(-2, "type");
            }
            // Calls the listener stored by init, asking for no return values.
            CoronaLua.dispatchEvent(luaState, LuaLoader.getInstance().getAdListener(), 0);
        } catch (Exception ex){
            handleDispatchError(baseEvent.getPhase(), ex.getMessage());
        }
    }

    private static void handleDispatchError(String phase, String errorMessage) {
        Util.writeToLog(Log.ERROR, "couldn't dispatch event " + phase + " , " + errorMessage);
    }

}
