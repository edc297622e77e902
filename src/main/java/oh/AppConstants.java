package oh;

/** Build-wide constants. DEBUG is 0 in a release build. */
public final class AppConstants {
    public static int DEBUG = 0;

    private AppConstants() {
    }
}
