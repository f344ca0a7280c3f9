/*
 * Implements Lua showSplash(params). It builds a SplashConfig from optional theme, appName and
 * orientation keys and shows the StartApp splash on the current activity. A per-instance flag
 * limits this wrapper to one splash. Without an activity the call returns before reading any
 * parameters.
 */
package plugin.startapp.Wrappers;

import android.util.Log;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Locale;
import java.util.Map;

import plugin.startapp.Utils.Util;

public class ShowSplashWrapper implements NamedJavaFunction {

    private static final String THEME_KEY = "theme";
    private static final String APP_NAME_KEY = "appName";
    private static final String ORIENTATION_KEY = "orientation";

    /**
     * This flag belongs to the wrapper instance, so the once-only guard covers one registration
     * made by LuaLoader.invoke.
     */
    private boolean wasSplashShown = false;

    @Override
    public int invoke(LuaState L) {
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if (activity == null) {
            return 0;
        }
        // The config is built even when the splash has already been shown, so a bad config is
        // still logged on repeat calls.
        SplashConfig config = getSplashConfig(L);
        // if splash was already shown, don't show it again
        if (!wasSplashShown) {
            wasSplashShown = true;
            StartAppAd.showSplash(activity, null, config);
        }
        return 0;
    }

    private SplashConfig getSplashConfig(LuaState L) {
        SplashConfig splashConfig = new SplashConfig();
        // Argument 1 is optional. When it is missing or not a table, the default SplashConfig is
        // used.
        Map<String, Object> splashParameters =  Util.getArgument(L, 1, Map.class);
        if (splashParameters != null) {
            try {
                Object themeObject = splashParameters.get(THEME_KEY);
                Object appNameObject = splashParameters.get(APP_NAME_KEY);
                Object orientationObject = splashParameters.get(ORIENTATION_KEY);
                if (themeObject != null) {
                    // The theme string is uppercased with the root locale and matched to a Theme
                    // constant name. An unknown name throws, and the handler below logs it.
                    splashConfig.setTheme(SplashConfig.Theme.valueOf(themeObject.toString().toUpperCase(Locale.ROOT)));
                }
                if (appNameObject != null) {
                    splashConfig.setAppName(appNameObject.toString());
                }
                if (orientationObject != null) {
                    splashConfig.setOrientation(SplashConfig.Orientation.valueOf(orientationObject.toString().toUpperCase(Locale.ROOT)));
                }
            } catch (Exception e) {
                Util.writeToLog(Log.ERROR, "invalid splash configuration");
            }
        }
        return splashConfig;
    }

    @Override
    public String getName() {
        return "showSplash";
    }
}
