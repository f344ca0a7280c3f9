// Stand-in for the ad SDK's entry point: it keeps the app id that init gets and logs what it is given.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {

    static final String TAG = "StartAppSDK";

    private static String appId;

    public static void addWrapper(Context context, String wrapperName, String wrapperVersion) {
        Log.i(TAG, "wrapper " + wrapperName + " " + wrapperVersion);
    }

    /**
     * Keeps the id only; the real SDK initializes here.
     */
    public static void init(Context context, String applicationId, boolean returnAdsEnabled) {
        appId = applicationId;
        Log.i(TAG, "init appId=" + applicationId + " returnAds=" + returnAdsEnabled);
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
        Log.i(TAG, "consent " + consentType + " timestamp=" + timestamp + " enabled=" + enabled);
    }

    /** The app id that init kept; null before init or after an init without one. */
    public static String getAppId() {
        return appId;
    }
}
