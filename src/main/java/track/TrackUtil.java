package track;

/**
 * Which ad platforms have their loads and shows reported (the loaders time a load and report it
 * only for these).
 */
public final class TrackUtil {
    private static final TrackUtil INSTANCE = new TrackUtil();

    private TrackUtil() {
    }

    public static TrackUtil getInstance() {
        return INSTANCE;
    }

    // GUESS: the tree holds no body for this; only its call site (no platform is named as tracked)
    public boolean isTrackPlatform(int platformId) {
        return false;
    }
}
