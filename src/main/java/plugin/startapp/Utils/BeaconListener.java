/*
 * Reports an ad event, such as "request" or "impression", for one ad type to the Corona beacon
 * service, running the call on the UI thread. The instance passed as the callback has an invoke
 * that ignores the reply and returns no values. Nothing is sent when there is no activity, and any
 * exception from the send is swallowed.
 */
package plugin.startapp.Utils;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaBeacon;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

public class BeaconListener implements JavaFunction {

    public static void sendToBeacon(final String eventType, final String placementID) {
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Fetches the activity again inside the runnable rather than capturing the
                        // outer one.
                        CoronaBeacon.sendDeviceDataToBeacon(CoronaEnvironment.getCoronaActivity().getRuntimeTaskDispatcher(), "startapp", "1.2.0", eventType, placementID, new BeaconListener());
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public int invoke(LuaState L) {
        return 0;
    }

}
