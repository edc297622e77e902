package common;

import java.util.Random;

/**
 * Values shared by the whole process.
 */
public final class AppGlobals {

    public static String packageName;

    public static final Random random = new Random();

    private AppGlobals() {
    }
}
