/*
 * Turns StartApp display, banner and video callbacks into Lua ad events for one ad type. Each kind
 * of event is dispatched at most once per listener instance, each guarded by its own flag, so
 * repeated callbacks on the same instance are ignored. The first display also sends an impression
 * beacon. The banner receive, failure and click callbacks feed into the same once-only paths as
 * the full-screen callbacks.
 */
package plugin.startapp.Listeners;

import android.view.View;

import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.concurrent.atomic.AtomicBoolean;

import plugin.startapp.BaseEvent;
import plugin.startapp.CoronaAdType;
import plugin.startapp.Utils.BeaconListener;
import plugin.startapp.Utils.Util;

public class AdShownListener implements AdDisplayListener, BannerListener, VideoListener {

    /**
     * Each flag is flipped by compareAndSet, so its event fires at most once even if callbacks
     * arrive on different threads.
     */
    private AtomicBoolean adDisplayedSent;
    private AtomicBoolean adNotDisplayedSent;
    private AtomicBoolean adClickedSent;
    private AtomicBoolean adHiddenSent;
    private AtomicBoolean videoCompletedSent;

    private CoronaAdType coronaAdType;

    public AdShownListener(CoronaAdType coronaAdType) {
        this.adDisplayedSent = new AtomicBoolean(false);
        this.adNotDisplayedSent = new AtomicBoolean(false);
        this.adClickedSent = new AtomicBoolean(false);
        this.adHiddenSent = new AtomicBoolean(false);
        this.videoCompletedSent = new AtomicBoolean(false);
        this.coronaAdType = coronaAdType;
    }

    /**
     * Lets callers outside the SDK report a display without an Ad object.
     */
    public void adDisplayed() {
        adDisplayed(null);
    }

    @Override
    public void adDisplayed(Ad ad) {
        if (adDisplayedSent.compareAndSet(false, true)) {
            Util.dispatchEvent(new BaseEvent("displayed").setError(false).setType(coronaAdType.getName()));
            // The impression beacon sits inside the guard, so it is sent once, together with the
            // first displayed event.
            BeaconListener.sendToBeacon("impression", coronaAdType.getName());
        }
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        // Falls back to INTERNAL_ERROR when the ad or its reason is null. The resulting string
        // becomes the event's response field.
        String reason = AdDisplayListener.NotDisplayedReason.INTERNAL_ERROR.toString();
        if (ad != null && ad.getNotDisplayedReason() != null) {
            reason = ad.getNotDisplayedReason().toString();
        }
        adNotDisplayed(reason);
    }

    /**
     * Only the first call sends notDisplayed. It is flagged as an error, so Util includes the
     * reason in the Lua event.
     */
    public void adNotDisplayed(String reason) {
        if (adNotDisplayedSent.compareAndSet(false, true)) {
            Util.dispatchEvent(new BaseEvent("notDisplayed").setError(true).setType(coronaAdType.getName()).setResponse(reason));
        }
    }

    @Override
    public void adClicked(Ad ad) {
        if (adClickedSent.compareAndSet(false, true)) {
            Util.dispatchEvent(new BaseEvent("clicked").setError(false).setType(coronaAdType.getName()));
        }
    }

    @Override
    public void adHidden(Ad ad) {
        if (adHiddenSent.compareAndSet(false, true)) {
            Util.dispatchEvent(new BaseEvent("hidden").setError(false).setType(coronaAdType.getName()));
        }
    }

    @Override
    public void onVideoCompleted() {
        if (videoCompletedSent.compareAndSet(false, true)) {
            // A completed video is reported to Lua under the phase "reward".
            Util.dispatchEvent(new BaseEvent("reward").setError(false).setType(coronaAdType.getName()));
        }
    }

    @Override
    public void onReceiveAd(View view) {
        // A banner that receives a new ad again on the same listener does not send a second
        // displayed event, because this shares the displayed flag.
        adDisplayed(null);
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        // A failed banner receive uses a fixed reason string, because this callback gives no Ad to
        // read a reason from.
        adNotDisplayed("failed to display ad");
    }

    @Override
    public void onClick(View view) {
        adClicked(null);
    }
}
