/*
 * Holds four integer identifiers named like fonts; it fetches, lists and suspends nothing.
 */
package app.event;

public final class NewsListFetchSuspend {
    public static int barlow_condensed = 2131296258;
    public static int barlowcondensed_semibold = 2131296259;
    public static int merriweather = 2131296260;
    public static int merriweather_bold = 2131296261;
}
