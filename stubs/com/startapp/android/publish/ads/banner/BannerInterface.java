// Stand-in for the ad SDK's banner type.
package com.startapp.android.publish.ads.banner;

public interface BannerInterface {
}
