// Stand-in for the Lua runtime's CoronaLua helpers: listener references and event dispatch.
package com.ansca.corona;

import com.naef.jnlua.LuaState;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

import java.util.HashMap;
import java.util.Map;

public final class CoronaLua {

    public static final int REFNIL = -1;

    private static final Map<Integer, LuaValue> registry = new HashMap<>();
    private static int lastRef = 0;

    public static int newRef(LuaState L, int index) {
        registry.put(++lastRef, L.get(index));
        return lastRef;
    }

    public static void deleteRef(LuaState L, int ref) {
        registry.remove(ref);
    }

    /** A function, or a table with a function named after the event. */
    public static boolean isListener(LuaState L, int index, String eventName) {
        LuaValue value = L.get(index);
        return value.isfunction() || value.istable() && value.get(eventName).isfunction();
    }

    public static void newEvent(LuaState L, String eventName) {
        LuaTable event = new LuaTable();
        event.set("name", eventName);
        L.push(event);
    }

    /** Pops the event from the top and calls the listener with it: f(event) or t[event.name](t, event). */
    public static int dispatchEvent(LuaState L, int listenerRef, int nresults) {
        LuaValue event = L.pop();
        LuaValue listener = registry.getOrDefault(listenerRef, LuaValue.NIL);
        if (listener.isfunction()) {
            listener.call(event);
        } else if (listener.istable()) {
            listener.get(event.get("name")).call(listener, event);
        }
        return 0;
    }
}
