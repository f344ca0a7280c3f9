// Stand-in for the ad SDK's splash options, with a few plain values of its own.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {

    public enum Theme { LIGHT, DARK }

    public enum Orientation { PORTRAIT, LANDSCAPE, AUTO }

    private Theme theme;
    private String appName;
    private Orientation orientation;

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return "theme=" + theme + " appName=" + appName + " orientation=" + orientation;
    }
}
