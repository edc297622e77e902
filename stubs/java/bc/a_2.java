/*
 * Stand-in for Play in-app review's error codes (short name bc.a_2, the ReviewErrorCode names), which is not served here.
 * a: each code's description, b: each code's constant name.
 */
package bc;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {

    public static final Map<Integer, String> a = new HashMap<>();
    public static final Map<Integer, String> b = new HashMap<>();

    static {
        a.put(-1, "The Play Store app is not installed or not the official version.");
        a.put(-2, "The request is invalid.");
        a.put(-100, "Unknown error.");
        b.put(-1, "PLAY_STORE_NOT_FOUND");
        b.put(-2, "INVALID_REQUEST");
        b.put(-100, "INTERNAL_ERROR");
    }
}
