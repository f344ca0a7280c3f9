// Stand-in for the ad SDK's standard banner: the plain banner in another colour.
package com.startapp.android.publish.ads.banner.bannerstandard;

import android.content.Context;
import android.graphics.Color;

import com.startapp.android.publish.ads.banner.Banner;

public class BannerStandard extends Banner {

    public BannerStandard(Context context) {
        super(context);
        setBackgroundColor(Color.GREEN);
    }
}
