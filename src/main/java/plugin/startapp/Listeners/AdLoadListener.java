/*
 * Reports the outcome of one ad load to Lua. On success the loaded ad is queued in AdManager under
 * its Lua type and a "loaded" event goes out. On failure a "failed" error event carries the ad's
 * error message.
 */
package plugin.startapp.Listeners;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import plugin.startapp.AdManager;
import plugin.startapp.BaseEvent;
import plugin.startapp.CoronaAdType;
import plugin.startapp.Utils.Util;

/**
 * One instance per load; keeps the loaded ad in AdManager for a later show.
 */
public class AdLoadListener implements AdEventListener {

    private CoronaAdType coronaAdType;
    private StartAppAd startAppAd;

    public AdLoadListener(CoronaAdType coronaAdType, StartAppAd startAppAd) {
        this.coronaAdType = coronaAdType;
        this.startAppAd = startAppAd;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // The ad is queued before the event is built, so it is already in AdManager when "loaded"
        // is sent.
        AdManager.getInstance().put(coronaAdType, startAppAd);
        Util.dispatchEvent(new BaseEvent("loaded").setError(false).setType(coronaAdType.getName()));
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // The response is the failed ad's error message. It reaches Lua only because the error
        // flag is set, since a response on an event that is not an error is dropped.
        Util.dispatchEvent(new BaseEvent("failed").setError(true).setType(coronaAdType.getName()).setResponse(ad.getErrorMessage()));
    }
}
