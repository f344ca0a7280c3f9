// Stand-in for the ad SDK's ad: why it failed to load or to show.
package com.startapp.android.publish.adsCommon;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener.NotDisplayedReason;

public class Ad {

    String errorMessage;
    NotDisplayedReason notDisplayedReason;

    public String getErrorMessage() {
        return errorMessage;
    }

    public NotDisplayedReason getNotDisplayedReason() {
        return notDisplayedReason;
    }
}
