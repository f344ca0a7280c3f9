/*
 * Checks the edge rules behind the jobs. These cover how many ads AdManager keeps per type and in
 * what order, and what an unknown, missing or unready type gives. They also cover which event
 * fields reach Lua, and how init, setUserConsent, showSplash and the banner options treat missing
 * or bad input. Several tests call the plug-in's Java classes directly, without Lua, to reach
 * states a script cannot.
 */
package plugin.startapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Test;

import plugin.startapp.Listeners.AdShownListener;
import plugin.startapp.Utils.Constants;
import plugin.startapp.Utils.Util;

/**
 * The rules and error paths that the jobs rest on.
 */
public class RulesTest extends LuaTestCase {

    @Test
    public void adManagerKeepsThreeAdsATypeOldestFirst() {
        // These two ads are never loaded, so neither is ready.
        StartAppAd first = new StartAppAd(activity);
        StartAppAd second = new StartAppAd(activity);
        AdManager.getInstance().put(CoronaAdType.VIDEO, first);
        AdManager.getInstance().put(CoronaAdType.VIDEO, second);
        // Four video ads are offered, two put here and two loaded by the script, but only three
        // are kept.
        lua("plugin.init(listener, {appId = 'app-1'}) plugin.load('video') plugin.load('video')");
        // the fourth ad dropped the first; the second, not ready, hides the ready ones behind it
        assertFalse(lua("return plugin.isLoaded('video')").toboolean());
        // poll takes from the front, so the unready second ad comes out first; after that a ready
        // ad heads the queue and isLoaded turns true.
        assertSame(second, AdManager.getInstance().poll(CoronaAdType.VIDEO));
        assertTrue(lua("return plugin.isLoaded('video')").toboolean());
        assertTrue(AdManager.getInstance().poll(CoronaAdType.VIDEO).isReady());
        assertTrue(AdManager.getInstance().poll(CoronaAdType.VIDEO).isReady());
        // Three polls emptied the queue, so a fourth gives null.
        assertNull(AdManager.getInstance().poll(CoronaAdType.VIDEO));
    }

    @Test
    public void unknownOrMissingTypeGivesNoAd() {
        lua("plugin.init(listener, {appId = 'app-1'}) plugin.load('nosuch') plugin.load()");
        assertFalse(lua("return plugin.isLoaded('nosuch')").toboolean());
        assertEquals("init/nil", events());
        // "invalid ad type nosuch" is logged twice: once by load and once by the isLoaded call.
        // The load without an argument logs "ad type is missing".
        assertEquals("invalid ad type nosuch\nad type is missing\ninvalid ad type nosuch",
                log("STARTAPP_PLUGIN"));
    }

    @Test
    public void responseGoesOnlyWithAnError() {
        lua("plugin.init(listener, {appId = 'app-1'})");
        // This response is dropped because the event is not an error, and the missing type shows
        // as nil.
        Util.dispatchEvent(new BaseEvent("displayed").setResponse("kept back"));
        Util.dispatchEvent(new BaseEvent("failed").setError(true).setResponse("why"));
        assertEquals("init/nil,displayed/nil,failed/nil!:why", events());
    }

    @Test
    public void eachShownEventGoesOutOnce() {
        lua("plugin.init(listener, {appId = 'app-1'})");
        AdShownListener listener = new AdShownListener(CoronaAdType.VIDEO);
        // Every callback fires twice, yet each event reaches Lua once and the beacon records one
        // impression.
        for (int i = 0; i < 2; i++) {
            listener.adDisplayed(null);
            listener.onVideoCompleted();
            listener.adClicked(null);
            listener.adHidden(null);
            // With a null ad, "notDisplayed" still goes out as an error with INTERNAL_ERROR as its
            // response.
            listener.adNotDisplayed((Ad) null);
        }
        assertEquals("init/nil,displayed/video,reward/video,clicked/video,hidden/video,notDisplayed/video!:INTERNAL_ERROR",
                events());
        assertEquals("startapp 1.2.0: impression video", log("CoronaBeacon"));
    }

    @Test
    public void initWithoutAppIdKeepsTheListenerAndLoadsFail() {
        // Without an app id, init still keeps the listener and sends "init", but logs "missing
        // appId". The video load then fails with the stub's message, neither full-screen show
        // finds a ready ad, and the banner fails to display.
        lua("plugin.init(listener) plugin.load('video') plugin.show('video') plugin.show('interstitial') "
                + "plugin.show('banner')");
        assertEquals("init/nil,failed/video!:no app id: init was not given one,notDisplayed/video!:ad not ready,"
                + "notDisplayed/interstitial!:ad not ready,notDisplayed/banner!:failed to display ad", events());
        assertTrue(log("STARTAPP_PLUGIN").startsWith("missing appId"));
    }

    @Test
    public void initWithoutListenerSendsNothing() {
        // The options table comes as the first argument, where the listener is expected, so init
        // logs the missing listener and no event ever reaches Lua.
        lua("plugin.init({appId = 'app-1'}) plugin.load('video')");
        assertEquals("", events());
        assertEquals("missing ad event listener", log("STARTAPP_PLUGIN"));
    }

    @Test
    public void interstitialFallsBackToAFreshAd() {
        // With nothing loaded, an interstitial is still displayed and hidden through a fresh ad,
        // whereas video reports "ad not ready".
        lua("plugin.init(listener, {appId = 'app-1'}) plugin.show('interstitial') plugin.show('video')");
        assertEquals("init/nil,displayed/interstitial,hidden/interstitial,notDisplayed/video!:ad not ready", events());
    }

    @Test
    public void consentWaitsForAllThreeAndKeepsEarlierValues() {
        // Neither a call without options nor one lacking a timestamp reaches the SDK; the string
        // "yes" for enabled later comes out as false.
        lua("plugin.setUserConsent() plugin.setUserConsent({consentType = 'pas', enabled = 'yes'})");
        assertEquals("", log("StartAppSDK"));
        // This call supplies the timestamp missing from the earlier values; 2.9 seconds is cut to
        // 2, giving 2000 ms.
        lua("plugin.setUserConsent({timestamp = 2.9})");
        assertEquals("consent pas timestamp=2000 enabled=false", log("StartAppSDK"));
        // Only one warning line is logged across the three calls.
        assertEquals("missing consent params", log("STARTAPP_PLUGIN"));
    }

    @Test
    public void splashShowsOnceAndABadOptionStopsTheRest() {
        // An unknown theme keeps the other options from being set, so all three print null. The
        // second call shows no splash at all.
        lua("plugin.showSplash({theme = 'nosuch', appName = 'Game'}) plugin.showSplash({theme = 'light'})");
        assertEquals("showing splash theme=null appName=null orientation=null", log("StartAppSDK"));
        assertEquals("invalid splash configuration", log("STARTAPP_PLUGIN"));
    }

    @Test
    public void onlyTopGoesAtTheTopAndUnknownTypesAreAutomatic() {
        // "middle" is not "top", so the banner takes the bottom id, and an unknown bannerType
        // gives the plain automatic Banner.
        lua("plugin.init(listener, {appId = 'app-1'}) plugin.show('banner', {yAlign = 'middle', bannerType = 'nosuch'})");
        View banner = activity.getOverlayView().findViewById(Constants.BANNER.BANNER_BOTTOM_ID);
        assertSame(Banner.class, banner.getClass());
        assertEquals(1, activity.getOverlayView().getChildCount());
    }

    @Test
    public void hideWithNoBannerSendsNothing() {
        // With no banner in the overlay, hide sends no "hidden" event.
        lua("plugin.init(listener, {appId = 'app-1'}) plugin.hide()");
        assertEquals("init/nil", events());
    }
}
