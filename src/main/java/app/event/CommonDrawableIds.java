/*
 * Holds integer identifiers named like drawables as non-final public static int fields, with no
 * methods. Names that share a stem form families with consecutive values: the base name comes
 * first, then its _disable, _normal and _pressed variants. For example, bg_b1 through
 * bg_b1_pressed run from 2131231281 to 2131231284.
 */
package app.event;

public final class CommonDrawableIds {
    /**
     * bg_33ffffff_r28 has the lowest value, 2131231280, because the digit after "bg_" sorts before
     * any letter.
     */
    public static int bg_33ffffff_r28 = 2131231280;

    public static int bg_b1 = 2131231281;
    public static int bg_b1_disable = 2131231282;
    public static int bg_b1_normal = 2131231283;
    public static int bg_b1_pressed = 2131231284;

    public static int bg_b2_1 = 2131231285;
    public static int bg_b2_1_disable = 2131231286;
    public static int bg_b2_1_normal = 2131231287;
    public static int bg_b2_1_pressed = 2131231288;
    public static int bg_b3 = 2131231289;
    public static int bg_b3_disable = 2131231290;
    public static int bg_b3_normal = 2131231291;
    public static int bg_b3_pressed = 2131231292;

    public static int bg_b4 = 2131231293;
    public static int bg_b4_disable = 2131231294;
    public static int bg_b4_normal = 2131231295;
    public static int bg_b4_pressed = 2131231296;

    /**
     * bg_b5_2 and its three variants (2131231298 to 2131231301) sit between bg_b5 and
     * bg_b5_disable, because '2' sorts before 'd'. bg_b5_disable, _normal and _pressed then resume
     * at 2131231302.
     */
    public static int bg_b5 = 2131231297;
    public static int bg_b5_2 = 2131231298;
    public static int bg_b5_2_disable = 2131231299;
    public static int bg_b5_2_normal = 2131231300;
    public static int bg_b5_2_pressed = 2131231301;
    public static int bg_b5_disable = 2131231302;
    public static int bg_b5_normal = 2131231303;
    public static int bg_b5_pressed = 2131231304;

    public static int bg_btn_more = 2131231311;

    public static int bg_c1_r49 = 2131231314;
    public static int bg_location = 2131231411;
    /**
     * Radius names sort as text, not by number: bg_radius4_c2 (2131231466) comes after
     * bg_radius24_c2 (2131231455) because '4' follows '2'.
     */
    public static int bg_radius10_c1 = 2131231433;
    public static int bg_radius10_c2 = 2131231434;
    public static int bg_radius12_c1 = 2131231436;
    public static int bg_radius12_dialog = 2131231441;
    public static int bg_radius20_dialog = 2131231451;
    public static int bg_radius24_c2 = 2131231455;
    public static int bg_radius4_c2 = 2131231466;
    public static int bg_radius4_c3 = 2131231467;
    public static int bg_seekbar = 2131231549;
    public static int bg_tab_1 = 2131231554;
    public static int bg_tab_normal_1 = 2131231555;
    public static int bg_tab_pressed_1 = 2131231556;

    public static int common_card = 2131231763;
    public static int def_circle_ripple_c3 = 2131231814;
    public static int def_circle_ripple_c4 = 2131231815;
    public static int default_item_selector = 2131231817;

    public static int ic_loading = 2131232041;

    public static int icon_back_bg = 2131232106;
    public static int icon_back_normal = 2131232107;
    public static int icon_back_press = 2131232108;
    /**
     * After icon_line_arrow_left_small2 at 2131232139, icon_line_arrow_right_small is 2131232141,
     * so 2131232140 belongs to no field here.
     */
    public static int icon_line_arrow_left_small = 2131232138;
    public static int icon_line_arrow_left_small2 = 2131232139;
    public static int icon_line_arrow_right_small = 2131232141;
    public static int icon_line_arrow_right_small2 = 2131232142;
    public static int icon_menu_bg = 2131232165;
    public static int icon_menu_bg_transparent = 2131232166;
    public static int icon_menu_normal = 2131232167;
    public static int icon_menu_normal_transparent = 2131232168;
    public static int icon_menu_press = 2131232169;
    public static int icon_menu_press_transparent = 2131232170;
    public static int icon_search = 2131232194;
    public static int icon_search_normal = 2131232195;
    public static int ripple_r10_c3 = 2131232416;
    public static int ripple_r12_c3 = 2131232417;
    public static int ripple_r5_c4 = 2131232418;
    public static int ripple_round_c3 = 2131232421;
    public static int rotate_loading_progress = 2131232425;
    /**
     * thumb_off, thumb_on and thumb_selector step by two (2131232472, 2131232474, 2131232476), and
     * the values between them are not held in this class.
     */
    public static int thumb_off = 2131232472;
    public static int thumb_on = 2131232474;
    public static int thumb_selector = 2131232476;
    public static int track_off = 2131232537;
    public static int track_on = 2131232539;
    /**
     * track_on_points (2131232540) sorts after track_on because it extends that name.
     * track_points_selector (2131232542) comes after it since 'p' follows 'o'.
     */
    public static int track_on_points = 2131232540;
    public static int track_points_selector = 2131232542;
    public static int track_selector = 2131232543;
}
