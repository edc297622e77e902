/*
 * Holds integer identifiers named like views: toolbar actions, title, loading, tip and content
 * areas. No listener or method is defined.
 */
package app.event;

public final class NoOpClickListener {
    public static int action_back = 2131361851;
    public static int action_left_main_menu = 2131361882;
    public static int action_right_main_menu = 2131361910;
    public static int action_right_text_menu = 2131361911;
    public static int action_right_vice_menu = 2131361912;
    public static int bg_title = 2131362406;
    public static int loading = 2131363872;
    public static int main_content = 2131363897;
    public static int tip = 2131364455;
    /**
     * tv (2131364620) follows toolbar (2131364475) because 'v' sorts after 'o'.
     */
    public static int tv = 2131364620;
    public static int title = 2131364457;
    public static int toolbar = 2131364475;
    public static int update_content = 2131365072;
}
