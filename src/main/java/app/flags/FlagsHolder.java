/*
 * Keeps one Flags instance that every caller reads through.
 */
package app.flags;

public final class FlagsHolder {
    /**
     * The reference never changes, but its enabled field can be written by anyone holding it.
     */
    public static final Flags flags = new Flags();
}
