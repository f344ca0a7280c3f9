package plugin.startapp.Utils;

public class Constants {

    /**
     * View ids of the banners in the overlay, one for each edge.
     */
    public static class BANNER {
        /**
         * Fixed ids let findViewById on the overlay find each edge's banner.
         */
        public static final int BANNER_TOP_ID = 0x5a000001;
        public static final int BANNER_BOTTOM_ID = 0x5a000002;
    }
}
