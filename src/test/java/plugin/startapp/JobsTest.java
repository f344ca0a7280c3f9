/*
 * Drives each plug-in function from Lua in the runtime that LuaTestCase opens. Each test then
 * checks the events the Lua listener collected, the lines logged under the SDK and beacon tags,
 * AdManager's queue, or the views in the activity's overlay. Jobs that load or show ads call init
 * with an app id first, since the stub ads neither load nor show without one.
 */
package plugin.startapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaLua;
import com.naef.jnlua.LuaState;
import com.startapp.android.publish.ads.banner.bannerstandard.BannerStandard;

import org.junit.Test;

import java.util.Locale;

import plugin.startapp.Utils.Constants;

/**
 * One test for each job that a Lua script asks of the plug-in.
 */
public class JobsTest extends LuaTestCase {

    @Test
    public void requireGivesTheApi() {
        // The expected string is every function in the module table, sorted by name, so adding or
        // renaming a Lua function means updating it.
        assertEquals("hide,init,isLoaded,load,setUserConsent,show,showSplash", lua(
                "local names = {} for name, f in pairs(plugin) do if type(f) == 'function' then "
                        + "names[#names + 1] = name end end table.sort(names) return table.concat(names, ',')").tojstring());
    }

    @Test
    public void initStartsTheSdkAndSendsInit() {
        lua("plugin.init(listener, {appId = 'app-1', enableReturnAds = false})");
        // The init event has no type, which the listener writes as nil.
        assertEquals("init/nil", events());
        // The expected log fixes the order of the SDK calls that init makes: the wrapper line
        // first, then the app id with the return-ads flag, then the disabled splash.
        assertEquals("wrapper Corona 1.2.0\ninit appId=app-1 returnAds=false\nautomatic splash disabled",
                log("StartAppSDK"));
    }

    @Test
    public void loadKeepsTheAdAndSendsLoaded() {
        lua("plugin.init(listener, {appId = 'app-1'}) plugin.load('offerwall')");
        assertEquals("init/nil,loaded/offerwall", events());
        assertTrue(AdManager.getInstance().isReady(CoronaAdType.OFFERWALL));
        assertEquals("startapp 1.2.0: request offerwall", log("CoronaBeacon"));
        // Under the Turkish default locale, upper-casing "i" yields a dotted capital, so this load
        // checks that "interstitial" is still recognised.
        Locale.setDefault(new Locale("tr", "TR"));
        lua("plugin.load('interstitial')");
        assertEquals("init/nil,loaded/offerwall,loaded/interstitial", events());
    }

    @Test
    public void isLoadedTellsWhetherAnAdIsReady() {
        lua("plugin.init(listener, {appId = 'app-1'}) plugin.load('interstitial')");
        assertTrue(lua("return plugin.isLoaded('interstitial')").toboolean());
        assertFalse(lua("return plugin.isLoaded('video')").toboolean());
    }

    @Test
    public void showPlaysTheLoadedAd() {
        lua("plugin.init(listener, {appId = 'app-1'}) plugin.load('rewardedVideo') "
                + "plugin.show('rewardedVideo', {tag = 'level'})");
        // The stub plays the ad at once, so displayed, reward and hidden follow loaded in that
        // order within one show call.
        assertEquals("init/nil,loaded/rewardedVideo,displayed/rewardedVideo,reward/rewardedVideo,hidden/rewardedVideo",
                events());
        assertTrue(log("StartAppSDK").contains("showing REWARDED_VIDEO ad, tag level"));
        assertTrue(log("CoronaBeacon").contains("impression rewardedVideo"));
        // After the show, no rewarded video counts as loaded.
        assertFalse(lua("return plugin.isLoaded('rewardedVideo')").toboolean());
    }

    @Test
    public void showBannerAddsItToTheOverlay() {
        lua("plugin.init(listener, {appId = 'app-1'}) "
                + "plugin.show('banner', {yAlign = 'top', bannerType = 'standard', tag = 'menu'})");
        View banner = activity.getOverlayView().findViewById(Constants.BANNER.BANNER_TOP_ID);
        assertTrue(banner instanceof BannerStandard);
        // yAlign "top" puts the banner on the top edge, centred horizontally.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals("menu", banner.getTag());
        // The click passes through the stub banner's click listener to the plug-in, which sends
        // "clicked".
        banner.performClick();
        assertEquals("init/nil,displayed/banner,clicked/banner", events());
    }

    @Test
    public void hideRemovesTheBanners() {
        lua("plugin.init(listener, {appId = 'app-1'}) plugin.show('banner') plugin.show('banner', {yAlign = 'top'}) "
                + "plugin.hide()");
        // Both banners, the bottom one and the top one, are gone from the overlay.
        assertEquals(0, activity.getOverlayView().getChildCount());
        // Each banner sent its own "displayed", but hide sends a single "hidden" for both.
        assertEquals("init/nil,displayed/banner,displayed/banner,hidden/banner", events());
    }

    @Test
    public void showSplashShowsItWithTheOptions() {
        // "light" contains an "i", so under the Turkish locale the theme must still map to LIGHT.
        Locale.setDefault(new Locale("tr", "TR"));
        lua("plugin.showSplash({theme = 'light', appName = 'Game', orientation = 'portrait'})");
        assertEquals("showing splash theme=LIGHT appName=Game orientation=PORTRAIT", log("StartAppSDK"));
    }

    @Test
    public void setUserConsentHandsItOnInMilliseconds() {
        lua("plugin.setUserConsent({consentType = 'pas', timestamp = 1500000000, enabled = true})");
        // The timestamp is given in seconds and handed on in milliseconds: 1500000000 × 1000 =
        // 1500000000000.
        assertEquals("consent pas timestamp=1500000000000 enabled=true", log("StartAppSDK"));
    }

    @Test
    public void exitFreesTheListener() {
        lua("plugin.init(listener, {appId = 'app-1'}) plugin.load('video')");
        // The reference is read before the destroy, because afterwards the loader holds REFNIL.
        int listenerRef = LuaLoader.getInstance().getAdListener();
        controller.destroy();
        assertEquals(CoronaLua.REFNIL, LuaLoader.getInstance().getAdListener());
        LuaState L = activity.getRuntime().getLuaState();
        CoronaLua.newEvent(L, "adsRequest");
        L.pushString("late");
        L.setField(-2, "phase");
        // The event is dispatched by hand to the old reference to show that the Lua listener is no
        // longer reachable through it.
        CoronaLua.dispatchEvent(L, listenerRef, 0);
        assertEquals("", events());
    }
}
