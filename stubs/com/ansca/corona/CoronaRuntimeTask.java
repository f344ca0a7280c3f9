// Stand-in for the Lua runtime's task, run on the runtime's thread by its dispatcher.
package com.ansca.corona;

public interface CoronaRuntimeTask {
    void executeUsing(CoronaRuntime runtime);
}
