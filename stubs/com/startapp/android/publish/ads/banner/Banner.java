// Stand-in for the ad SDK's automatic banner: a plain view of one solid colour and a fixed small
// size; once attached it has an ad if init had an app id, and a click on it is reported.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Banner extends View implements BannerInterface {

    private BannerListener bannerListener;

    public Banner(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
        setOnClickListener(view -> bannerListener.onClick(view));
    }

    public void setAdTag(String adTag) {
        setTag(adTag);
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (320 * density), (int) (50 * density));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (StartAppSDK.getAppId() != null) {
            bannerListener.onReceiveAd(this);
        } else {
            bannerListener.onFailedToReceiveAd(this);
        }
    }
}
