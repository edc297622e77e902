package app.event;

/**
 * Resource ids. Fields are not final, so they are not compile-time constants: each use reads the
 * current value, and none can be a switch case label.
 */
public final class ColorRes {

    public static int b1_txt_color = 2131099735;
    public static int b2_1_txt_color = 2131099736;
    public static int b3_txt_color = 2131099737;
    public static int b5_txt_color = 2131099739;
    /**
     * Values follow the string order of the names, not declaration order: "b5_2_txt_color" sorts
     * before "b5_txt_color", so 2131099738 is below 2131099739.
     */
    public static int b5_2_txt_color = 2131099738;
    public static int bg_push = 2131099744;
    public static int content_cover_end = 2131099833;
    public static int content_cover_start = 2131099834;
    public static int c1 = 2131099759;
    public static int c1_1 = 2131099760;
    public static int c2 = 2131099761;
    public static int c3 = 2131099762;
    public static int c4 = 2131099763;
    public static int c5 = 2131099764;
    public static int c5_1 = 2131099765;
    public static int c5_2 = 2131099766;
    public static int c5_3 = 2131099767;
    public static int c5_4 = 2131099768;
    public static int c5_5 = 2131099769;
    public static int c5_6 = 2131099770;
    public static int c5_7 = 2131099771;
    public static int c5_8 = 2131099772;
    public static int c6 = 2131099773;
    public static int c6_3 = 2131099774;
    public static int c6_5 = 2131099775;
    public static int c6_6 = 2131099776;
    public static int c7_1 = 2131099777;
    public static int c7_2 = 2131099778;
    public static int c7_3 = 2131099779;
    public static int c7_4 = 2131099780;
    public static int c7_5 = 2131099781;
    /**
     * Ids are not contiguous: c7_5 is 2131099781 and c7_6 is 2131099783, so no id can be computed
     * from a neighbour.
     */
    public static int c7_6 = 2131099783;
    public static int c7_7 = 2131099784;
    public static int c7_8 = 2131099785;
    public static int dialog_bg = 2131099875;
    public static int free_ad_dialog_bg = 2131099902;
    public static int i1_day = 2131099948;
    public static int i1_night = 2131099949;
    public static int i1 = 2131099942;
    public static int i1_1 = 2131099943;
    public static int i1_2 = 2131099944;
    public static int i1_3 = 2131099945;
    public static int i1_4 = 2131099946;
    public static int i1_5 = 2131099947;
    public static int launch_end = 2131099952;
    public static int launch_start = 2131099953;
    public static int mask_news_bottom = 2131100412;
    public static int mask_news_top = 2131100413;
    public static int t1_day = 2131100713;
    public static int t1_night = 2131100714;
    public static int t1 = 2131100712;
    public static int t2 = 2131100715;
    public static int t3 = 2131100716;
    public static int t4 = 2131100717;
    public static int t5 = 2131100718;
    public static int t6 = 2131100719;
    public static int t7 = 2131100720;
    public static int transparent = 2131100733;
    /**
     * translucent20 precedes transparent in id as well, since "transl" sorts before "transp".
     */
    public static int translucent20 = 2131100730;
    public static int translucent50 = 2131100731;
    public static int transparent_70 = 2131100735;
    public static int update_dialog_bg = 2131100753;
    public static int white = 2131100773;
}
