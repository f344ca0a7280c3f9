/*
 * Implements Lua init(listener, params). It stores the listener reference, reads appId and
 * enableReturnAds from the params table, initializes the StartApp SDK, turns off its automatic
 * splash, and then dispatches an "init" event. initArguments must run first because it fills the
 * fields the SDK init call reads.
 */
package plugin.startapp.Wrappers;

import android.content.Context;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Map;

import plugin.startapp.BaseEvent;
import plugin.startapp.LuaLoader;
import plugin.startapp.Utils.Util;

public class InitWrapper implements NamedJavaFunction {

    private static final int AD_LISTENER_INDEX = 1;
    private static final int PARAMS_INDEX = 2;
    private static final String APP_ID_KEY = "appId";
    private static final String RETURN_AD_KEY = "enableReturnAds";

    private String appId;
    /**
     * Return ads stay on unless params contains enableReturnAds with a value that reads as "true"
     * or not.
     */
    private boolean enableReturnAd = true;

    @Override
    public int invoke(LuaState L) {

        // init values
        Context context = CoronaEnvironment.getApplicationContext();
        initArguments(L);

        // init sdk
        StartAppSDK.addWrapper(context, "Corona", "1.2.0");
        StartAppSDK.init(context, appId, enableReturnAd);
        // Turns off the SDK's automatic splash, so a splash appears when showSplash calls
        // StartAppAd.showSplash itself.
        StartAppAd.disableSplash();

        // Dispatch init event
        BaseEvent baseEvent = new BaseEvent("init");
        Util.dispatchEvent(baseEvent);

        return 0;
    }

    private void initArguments(LuaState L) {
        // Argument 1 must be a listener for "adsRequest" events. newRef keeps a registry reference
        // to it so later dispatches can reach it.
        if (CoronaLua.isListener(L, AD_LISTENER_INDEX, "adsRequest")) {
            LuaLoader.getInstance().setAdListener(CoronaLua.newRef(L, AD_LISTENER_INDEX));
            Map<String, Object> params =  Util.getArgument(L, PARAMS_INDEX, Map.class);
            if (params == null || params.get(APP_ID_KEY) == null) {
                Util.writeToLog(Log.ERROR, "missing appId");
                return;
            }
            appId = params.get(APP_ID_KEY).toString();
            Object enableReturnObject = params.get(RETURN_AD_KEY);
            if (enableReturnObject != null) {
                try {
                    // Boolean.valueOf gives true only for the text "true" in any case. A Lua false
                    // gives "false", and a number such as 1 becomes "1.0", which gives false.
                    enableReturnAd = Boolean.valueOf(enableReturnObject.toString());
                } catch (Exception e) {}
            }
        } else {
            Util.writeToLog(Log.ERROR, "missing ad event listener");
        }
    }

    @Override
    public String getName() {
        return "init";
    }
}
