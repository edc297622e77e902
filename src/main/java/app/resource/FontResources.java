/*
 * Two mutable static int font ids, with open_sans below opensans_medium.
 */
package app.resource;

public final class FontResources {
    public static int open_sans = 0x7f090006;

    public static int opensans_medium = 0x7f090007;
}
