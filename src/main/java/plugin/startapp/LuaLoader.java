/*
 * Entry point invoked with the library name on the Lua stack. invoke registers the plugin's Lua
 * functions under that name. The instance also holds the Lua listener reference that Util
 * dispatches events to. The constructor subscribes the loader to runtime lifecycle callbacks and
 * publishes it as the shared instance. Of the lifecycle callbacks, only exit does any work: it
 * releases the listener reference.
 */
package plugin.startapp;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import plugin.startapp.Wrappers.HideWrapper;
import plugin.startapp.Wrappers.InitWrapper;
import plugin.startapp.Wrappers.IsLoadedWrapper;
import plugin.startapp.Wrappers.LoadWrapper;
import plugin.startapp.Wrappers.SetUserConsentWrapper;
import plugin.startapp.Wrappers.ShowSplashWrapper;
import plugin.startapp.Wrappers.ShowWrapper;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class LuaLoader implements JavaFunction, CoronaRuntimeListener {

    // Set by the constructor to the most recently built loader. It stays null until one is
    // constructed.
    private static LuaLoader INSTANCE;

    // Registry reference to the Lua listener passed to init. While it is REFNIL,
    // Util.dispatchEvent drops every event.
    private int adListener = CoronaLua.REFNIL;

    public static LuaLoader getInstance() {
        return INSTANCE;
    }

    public LuaLoader() {
        CoronaEnvironment.addRuntimeListener(this);
        INSTANCE = this;
    }

    @Override
    public int invoke(LuaState L) {
        // A fresh set of wrapper objects is built on every invoke, so any state a wrapper keeps in
        // its fields lasts only as long as that registration.
        NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
                new InitWrapper(),
                new ShowWrapper(),
                new ShowSplashWrapper(),
                new LoadWrapper(),
                new IsLoadedWrapper(),
                new HideWrapper(),
                new SetUserConsentWrapper()
        };
        // Reads the library name from stack index 1. Returning 1 hands Lua the module that
        // register leaves on the stack.
        String libName = L.toString( 1 );
        L.register(libName, luaFunctions);
        return 1;
    }

    public int getAdListener() {
        return adListener;
    }

    public void setAdListener(int adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onLoaded(CoronaRuntime runtime) {}

    @Override
    public void onStarted(CoronaRuntime runtime) {}

    @Override
    public void onSuspended(CoronaRuntime runtime) {}

    @Override
    public void onResumed(CoronaRuntime runtime) {}

    @Override
    public void onExiting(CoronaRuntime runtime) {
        // Frees the registry slot and resets to REFNIL, so any event queued after exit is dropped
        // instead of calling a freed reference.
        CoronaLua.deleteRef(runtime.getLuaState(), adListener);
        adListener = CoronaLua.REFNIL;
    }
}
