/*
 * Holds three layout identifiers as non-final public static int fields.
 */
package app.event;

public final class LayoutIds {
    public static int activity_main = 2131558471;
    public static int dialog_loading = 2131558911;
    public static int layout_base_toolbar = 2131559248;
}
