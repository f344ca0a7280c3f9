// Stand-in for the ad SDK's full-screen ad: loads and shows only after an init with an app id,
// and plays no ad, calling its listeners in the order an ad would.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public enum AdMode { FULLPAGE, VIDEO, OFFERWALL, REWARDED_VIDEO }

    private AdMode adMode;
    private boolean ready;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        adMode = mode;
        if (StartAppSDK.getAppId() == null) {
            errorMessage = "no app id: init was not given one";
            listener.onFailedToReceiveAd(this);
        } else {
            ready = true;
            listener.onReceiveAd(this);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public boolean showAd(AdDisplayListener listener) {
        return showAd(null, listener);
    }

    public boolean showAd(String adTag, AdDisplayListener listener) {
        if (StartAppSDK.getAppId() == null) {
            notDisplayedReason = AdDisplayListener.NotDisplayedReason.INTERNAL_ERROR;
            return false;
        }
        ready = false;
        Log.i(StartAppSDK.TAG, "showing " + adMode + " ad, tag " + adTag);
        listener.adDisplayed(this);
        if (videoListener != null && (adMode == AdMode.VIDEO || adMode == AdMode.REWARDED_VIDEO)) {
            videoListener.onVideoCompleted();
        }
        listener.adHidden(this);
        return true;
    }

    public static void disableSplash() {
        Log.i(StartAppSDK.TAG, "automatic splash disabled");
    }

    /**
     * This stub only logs the config and ignores the activity and saved state; the SDK shows a
     * splash screen over the given activity.
     */
    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        Log.i(StartAppSDK.TAG, "showing splash " + config);
    }
}
