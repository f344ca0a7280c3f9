/*
 * Implements Lua isLoaded(type). It pushes one boolean that is true only when AdManager's oldest
 * stored ad of that type reports ready. An invalid or missing type pushes false.
 */
package plugin.startapp.Wrappers;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import plugin.startapp.AdManager;
import plugin.startapp.CoronaAdType;
import plugin.startapp.Utils.Util;

public class IsLoadedWrapper implements NamedJavaFunction {

    @Override
    public int invoke(LuaState L) {
        CoronaAdType coronaAdType = Util.getAdType(L, 1);
        boolean isReady = false;
        if (coronaAdType != null) {
            isReady = AdManager.getInstance().isReady(coronaAdType);
        }
        L.pushBoolean(isReady);
        return 1;
    }

    @Override
    public String getName() {
        return "isLoaded";
    }
}
