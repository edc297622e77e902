/*
 * Holds one integer id, WheelDefault, in a non-final static field.
 */
package wheel;

public final class WheelResIds {

    public static int WheelDefault = 2131952564;

}
