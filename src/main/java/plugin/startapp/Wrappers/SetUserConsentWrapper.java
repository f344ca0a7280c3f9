/*
 * Implements Lua setUserConsent(params). It reads consentType, timestamp and enabled from the
 * table and passes them to the StartApp SDK only when all three are set. Values are stored in
 * instance fields, so a value parsed on an earlier call with the same wrapper counts when the key
 * is absent later.
 */
package plugin.startapp.Wrappers;

import android.content.Context;
import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import plugin.startapp.Utils.Util;

public class SetUserConsentWrapper implements NamedJavaFunction {

    private static final int PARAMS_INDEX = 1;
    private static final String CONSENT_TYPE_KEY = "consentType";
    private static final String TIMESTAMP_KEY = "timestamp";
    private static final String ENABLED_KEY = "enabled";

    /**
     * These start as null and are only overwritten when a key parses, so each keeps the last
     * successfully read value for this wrapper.
     */
    private String consentType;
    private Long timestamp;
    private Boolean enabled;

    @Override
    public int invoke(LuaState L) {
        // init values
        Context context = CoronaEnvironment.getApplicationContext();
        initArguments(L);
        // Consent is set only when all three values are known. Otherwise the call silently does
        // nothing.
        if (consentType != null && timestamp != null && enabled != null) {
            StartAppSDK.setUserConsent(context, consentType, timestamp, enabled);
        }
        return 0;
    }

    private void initArguments(LuaState L) {
        Map<String, Object> params =  Util.getArgument(L, PARAMS_INDEX, Map.class);
        if (params == null) {
            Util.writeToLog(Log.ERROR, "missing consent params");
            return;
        }
        Object consentTypeObject = params.get(CONSENT_TYPE_KEY);
        if (consentTypeObject != null) {
            consentType = consentTypeObject.toString();
        }
        Object timestampObject = params.get(TIMESTAMP_KEY);
        if (timestampObject != null)
        {
            try {
                // Lua numbers arrive as Double holding seconds. For example, 1500000000.7 becomes
                // 1500000000 s, which is 1500000000000 ms. A non-Double value throws, the error is
                // ignored, and timestamp is left unchanged.
                long timestampSeconds = (long)(double)(Double)timestampObject;
                timestamp = TimeUnit.SECONDS.toMillis(timestampSeconds);
            } catch (Exception e) {}
        }
        Object enabledObject = params.get(ENABLED_KEY);
        if (enabledObject != null) {
            try {
                // Only the text "true", in any case, enables consent. Any other value gives false.
                enabled = Boolean.valueOf(enabledObject.toString());
            } catch (Exception e) {}
        }
    }

    @Override
    public String getName() {
        return "setUserConsent";
    }
}
