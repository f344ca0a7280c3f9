// Stand-in for the Lua runtime's JNLua interface: a Java function that Lua can call.
package com.naef.jnlua;

public interface JavaFunction {
    /** Reads its arguments from L's stack and returns how many values it left on top as results. */
    int invoke(LuaState L);
}
