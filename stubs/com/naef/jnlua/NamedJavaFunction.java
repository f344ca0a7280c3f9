// Stand-in for the Lua runtime's JNLua interface: a Java function registered under its name.
package com.naef.jnlua;

public interface NamedJavaFunction extends JavaFunction {
    String getName();
}
