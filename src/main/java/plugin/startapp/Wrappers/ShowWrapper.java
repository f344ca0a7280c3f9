/*
 * Implements the Lua function "show" for the StartApp ad plugin. Argument 1 names the ad type and
 * an optional argument 2 table gives the tag, banner position and banner variant. Banners are
 * built on the UI thread and added to the Corona activity's overlay view. Other types take a
 * preloaded ad from AdManager. An interstitial with none ready falls back to a fresh ad. Failures
 * to show are reported through AdShownListener.
 */
package plugin.startapp.Wrappers;

import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Map;

import plugin.startapp.AdManager;
import plugin.startapp.CoronaAdType;
import plugin.startapp.Listeners.AdShownListener;
import plugin.startapp.Utils.BeaconListener;
import plugin.startapp.Utils.Constants;
import plugin.startapp.Utils.Util;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static plugin.startapp.CoronaAdType.BANNER;
import static plugin.startapp.CoronaAdType.INTERSTITIAL;
import static plugin.startapp.Utils.Util.writeToInternalLog;

public class ShowWrapper implements NamedJavaFunction {

    /**
     * Keys looked up in the Lua options table passed as argument 2.
     */
    final private String BANNER_POSITION_KEY = "yAlign";
    final private String BANNER_TYPE_KEY = "bannerType";

    final private String AD_TAG_KEY = "tag";

    @Override
    public int invoke(LuaState L) {

        // Null when argument 1 is not a recognized ad type, so nothing is shown; invoke always
        // returns 0 and pushes no results to Lua.
        AdConfig adConfig = getAdConfigFromLua(L);
        if (adConfig != null && adConfig.coronaAdType != null) {
            if (adConfig.coronaAdType.equals(BANNER)) {
                showBanner(adConfig);
            } else {
                // A null result from the queue is handled in showStartAppAd by the interstitial
                // fallback.
                StartAppAd startAppAd = AdManager.getInstance().poll(adConfig.coronaAdType);

                showStartAppAd(startAppAd, adConfig);
            }
        }
        return 0;
    }

    private void showStartAppAd(StartAppAd startAppAd, AdConfig adConfig) {

        // One listener receives both the video callbacks and the show callbacks of the same ad.
        AdShownListener adShownListener = new AdShownListener(adConfig.coronaAdType);

        if (startAppAd != null) {
            startAppAd.setVideoListener(adShownListener);
            startAppAd.showAd(adConfig.adTag, adShownListener);
        } else if (!showInterstitialFallback(adConfig, adShownListener)) {
            new AdShownListener(adConfig.coronaAdType).adNotDisplayed("ad not ready");
        }
    }



    // With no preloaded ad, interstitials fall back to showing a fresh StartAppAd
    private boolean showInterstitialFallback(AdConfig adConfig, AdShownListener adShownListener) {
        // Only interstitials qualify; other types, or a missing activity, return false at once.
        // Otherwise the result is whatever showAd returns for the new ad, which is shown without
        // the configured tag.
        CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
        if (coronaActivity != null && adConfig.coronaAdType.equals(INTERSTITIAL)) {
            StartAppAd startAppAd = new StartAppAd(coronaActivity);
            if (startAppAd.showAd(adShownListener)){
                return true;
            }
        }
        return false;
    }

    private AdConfig getAdConfigFromLua(LuaState L) {
        CoronaAdType adType = Util.getAdType(L, 1);
        if (adType == null) return null;

        AdConfig adConfig = new AdConfig(adType);
        // The options table is optional; without it the AdConfig defaults stand (bottom,
        // "automatic", empty tag).
        Map params = Util.getArgument(L, 2, Map.class);
        if (params != null) {
            try {
                Object adTag = params.get(AD_TAG_KEY);
                if (adTag != null) {
                    adConfig.adTag = adTag.toString();
                }

                // Position and banner type are read only for banners and ignored for every other
                // type.
                if (adConfig.coronaAdType.equals(BANNER)) {
                    Object yAlign = params.get(BANNER_POSITION_KEY);
                    if (yAlign != null) {
                        // Only "top", in any letter case, moves the banner; any other value such
                        // as "center" keeps the default bottom gravity.
                        if (yAlign.toString().toLowerCase().equals("top")) {
                            adConfig.gravity = Gravity.TOP;
                        }
                    }

                    Object bannerType = params.get(BANNER_TYPE_KEY);
                    if(bannerType != null) {
                        // Lowercased so "ThreeD" or "STANDARD" match the switch cases in
                        // showBanner.
                        adConfig.bannerType = bannerType.toString().toLowerCase();
                    }
                }
            } catch (Exception e) {
                // Fields set before the exception keep their values; the config is still returned
                // and used.
                Util.writeToLog(Log.ERROR, "invalid ad parameters");
            }
        }
        return adConfig;
    }

    private void showBanner(final AdConfig adConfig) {
        final CoronaActivity coronaActivity = CoronaEnvironment.getCoronaActivity();
        // Without an activity the call does nothing and no listener is notified.
        if (coronaActivity == null) return;

        coronaActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Looked up again because the runnable runs later on the UI thread, and the
                    // activity may be gone by then.
                    CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
                    if (activity == null) return;

                    final FrameLayout overlayView = activity.getOverlayView();
                    if (overlayView == null){
                        return;
                    }

                    // Vertical gravity is combined with horizontal centering; for "top" this gives
                    // TOP | CENTER_HORIZONTAL.
                    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, adConfig.gravity | Gravity.CENTER_HORIZONTAL);

                    final int bannerId;
                    // The view id depends only on position, so a top banner and a bottom banner
                    // get different ids.
                    if (adConfig.gravity == Gravity.TOP) {
                        bannerId = Constants.BANNER.BANNER_TOP_ID;
                    } else {
                        bannerId = Constants.BANNER.BANNER_BOTTOM_ID;
                    }

                    AdShownListener listener = new AdShownListener(BANNER);
                    // Any unrecognized type string falls through to the default Banner, the same
                    // as "automatic".
                    switch (adConfig.bannerType) {
                        case "threed":
                            Banner3D banner3D = new Banner3D(activity);
                            banner3D.setAdTag(adConfig.adTag);
                            banner3D.setId(bannerId);
                            banner3D.setBannerListener(listener);
                            overlayView.addView(banner3D, params);
                            break;

                        case "standard":
                            BannerStandard bannerStandard = new BannerStandard(activity);
                            bannerStandard.setAdTag(adConfig.adTag);
                            bannerStandard.setId(bannerId);
                            bannerStandard.setBannerListener(listener);
                            overlayView.addView(bannerStandard,params);
                            break;

                        case "automatic":
                        default:
                            Banner banner = new Banner(activity);
                            banner.setAdTag(adConfig.adTag);
                            banner.setId(bannerId);
                            banner.setBannerListener(listener);
                            overlayView.addView(banner,params);
                    }

                    // The request beacon is sent only after a view was added; an exception earlier
                    // skips it.
                    BeaconListener.sendToBeacon("request", BANNER.getName());

                } catch (Exception e) {
                    // Caught here so an error does not escape the UI thread runnable; it is only
                    // logged.
                    writeToInternalLog(Log.ERROR, "Failed to show banner "+e.getMessage());
                }
            }
        });
    }

    @Override
    public String getName() {
        // The name under which the plugin's Lua table exposes invoke.
        return "show";
    }

    /**
     * Per-call settings parsed from Lua, with defaults used for any option that is absent.
     */
    private class AdConfig {
        CoronaAdType coronaAdType = null;
        String adTag = "";
        int gravity = Gravity.BOTTOM;
        String bannerType = "automatic";

        AdConfig(CoronaAdType adType) {
            coronaAdType = adType;
        }
    }
}
