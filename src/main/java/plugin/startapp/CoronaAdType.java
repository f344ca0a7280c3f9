package plugin.startapp;

/**
 * The ad types that Lua names; getName() is the name used in Lua calls and events.
 */
public enum CoronaAdType {
    /**
     * The string, not the constant name, is what events carry as type: REWARDEDVIDEO goes out as
     * rewardedVideo.
     */
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    VIDEO("video"),
    OFFERWALL("offerwall"),
    REWARDEDVIDEO("rewardedVideo");

    private final String name;

    CoronaAdType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
