/*
 * Implements Lua hide(): on the UI thread, it removes the top and bottom banner views from
 * Corona's overlay view and sends one hidden event if it removed either. Work is only queued when
 * an activity exists. The call returns no Lua values before the removal has run.
 */
package plugin.startapp.Wrappers;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.startapp.android.publish.ads.banner.BannerInterface;

import plugin.startapp.CoronaAdType;
import plugin.startapp.Listeners.AdShownListener;
import plugin.startapp.Utils.Constants;
import plugin.startapp.Utils.Util;

public class HideWrapper implements NamedJavaFunction  {

    @Override
    public int invoke(LuaState luaState) {
        final CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if (activity != null) {
            // View changes must run on the UI thread, so the work is posted and happens after
            // invoke has already returned.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Fetches the activity again, since it may be gone by the time the
                        // runnable runs.
                        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
                        if (activity == null) {
                            return;
                        }
                        FrameLayout overlayView = activity.getOverlayView();
                        if (overlayView == null) {
                            return;
                        }
                        boolean wasAdHidden = false;
                        // check for top banner
                        View bannerTop = overlayView.findViewById(Constants.BANNER.BANNER_TOP_ID);
                        // The BannerInterface check ensures only banner views that carry the
                        // reserved ids are removed.
                        if (bannerTop != null && bannerTop instanceof BannerInterface) {
                            overlayView.removeView(bannerTop);
                            wasAdHidden = true;
                        }
                        // check for bottom banner
                        View bannerBottom = overlayView.findViewById(Constants.BANNER.BANNER_BOTTOM_ID);
                        if (bannerBottom != null && bannerBottom instanceof BannerInterface) {
                            overlayView.removeView(bannerBottom);
                            wasAdHidden = true;
                        }
                        // Removing both the top and the bottom banner in one call still sends a
                        // single hidden event.
                        if (wasAdHidden) {
                            // send hidden ad event
                            AdShownListener adShownListener = new AdShownListener(CoronaAdType.BANNER);
                            adShownListener.adHidden(null);
                        }
                    } catch (Exception e) {
                        // This goes to writeToInternalLog, whose body is empty, so the failure is
                        // not logged anywhere.
                        Util.writeToInternalLog(Log.ERROR, "Failed to hide banner " + e.getMessage());
                    }
                }
            });
        }
        return 0;
    }

    @Override
    public String getName() {
        return "hide";
    }
}
