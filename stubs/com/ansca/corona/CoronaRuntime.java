// Stand-in for the Lua app runtime: one Lua state, whose require "X" creates the Java class
// X.LuaLoader and invokes it with "X", as the runtime loads a plug-in.
package com.ansca.corona;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.JsePlatform;

public class CoronaRuntime {

    private final Globals globals = JsePlatform.standardGlobals();
    private final LuaState luaState = new LuaState();

    CoronaRuntime() {
        globals.set("require", luaState.function(L -> {
            String name = L.toString(1);
            LuaValue loaded = globals.get("package").get("loaded");
            if (loaded.get(name).isnil()) {
                try {
                    JavaFunction loader = (JavaFunction) Class.forName(name + ".LuaLoader")
                            .getDeclaredConstructor().newInstance();
                    loaded.set(name, luaState.function(loader).call(LuaValue.valueOf(name)));
                } catch (ReflectiveOperationException e) {
                    throw new LuaError("module '" + name + "' not found: " + e);
                }
            }
            L.push(loaded.get(name));
            return 1;
        }));
    }

    public LuaState getLuaState() {
        return luaState;
    }

    /** Runs a Lua chunk in this runtime and returns its first result. */
    public LuaValue run(String script, String chunkName) {
        return globals.load(script, chunkName).call();
    }
}
