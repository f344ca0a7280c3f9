// Stand-in for the ad SDK's 3D banner: the plain banner in another colour.
package com.startapp.android.publish.ads.banner.banner3d;

import android.content.Context;
import android.graphics.Color;

import com.startapp.android.publish.ads.banner.Banner;

public class Banner3D extends Banner {

    public Banner3D(Context context) {
        super(context);
        setBackgroundColor(Color.BLUE);
    }
}
