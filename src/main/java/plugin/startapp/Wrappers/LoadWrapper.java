/*
 * Implements Lua load(type). It maps the ad type to a StartApp AdMode, creates an ad on the
 * current activity, starts loading it with a listener that holds both the type and the ad, and
 * sends a "request" beacon. Banners, invalid types and types with no mode are ignored, and no Lua
 * values are returned.
 */
package plugin.startapp.Wrappers;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppAd.AdMode;

import plugin.startapp.CoronaAdType;
import plugin.startapp.Listeners.AdLoadListener;
import plugin.startapp.Utils.BeaconListener;
import plugin.startapp.Utils.Util;

public class LoadWrapper implements NamedJavaFunction {

    @Override
    public int invoke(LuaState L) {
        CoronaAdType coronaAdType = Util.getAdType(L, 1);
        // Banner types are not loaded through this path.
        if (coronaAdType != null && !coronaAdType.equals(CoronaAdType.BANNER)) {
            AdMode adMode = parseCoronaAdType(coronaAdType);
            loadAd(coronaAdType, adMode);
        }
        return 0;
    }

    private void loadAd(CoronaAdType coronaAdType,  AdMode adMode) {
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if (activity != null && adMode != null) {
            StartAppAd ad = new StartAppAd(activity);
            ad.loadAd(adMode, new AdLoadListener(coronaAdType, ad));
            // The request beacon is sent as soon as loading starts, before the load succeeds or
            // fails.
            BeaconListener.sendToBeacon("request", coronaAdType.getName());
        }
    }

    /**
     * Maps the four listed types to their StartApp modes. Any other type returns null, and loadAd
     * then does nothing.
     */
    private AdMode parseCoronaAdType(CoronaAdType coronaAdType) {
        AdMode adMode = null;
        switch (coronaAdType) {
            case INTERSTITIAL:
                adMode = AdMode.FULLPAGE;
                break;
            case VIDEO:
                adMode = AdMode.VIDEO;
                break;
            case OFFERWALL:
                adMode = AdMode.OFFERWALL;
                break;
            case REWARDEDVIDEO:
                adMode = AdMode.REWARDED_VIDEO;
                break;
        }
        return adMode;
    }

    @Override
    public String getName() {
        return "load";
    }
}
