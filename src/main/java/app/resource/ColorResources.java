/*
 * Public static int fields hold color ids; every value shares the high half 0x7f05, and values
 * strictly rise in the alphabetical string order of the field names, with gaps between some
 * neighbours.
 */
package app.resource;

/**
 * None of the fields is final, so a read gets whatever value is currently stored, and no field can
 * be used as a switch case label or in another constant expression.
 */
public final class ColorResources {
    public static int ad_desc = 0x7f05001b;

    public static int ad_title = 0x7f05001c;

    public static int bg_top_tab = 0x7f050061;

    public static int black = 0x7f050062;

    public static int clear_bottom = 0x7f050090;

    public static int clear_top = 0x7f050091;

    public static int color_enabled_t1_t4 = 0x7f050092;

    public static int color_select_c1_t1 = 0x7f050093;

    /**
     * color_select_c5_t4 is 0x7f050095, two above color_select_c1_t1, so no field here holds
     * 0x7f050094.
     */
    public static int color_select_c5_t4 = 0x7f050095;

    public static int color_topic_fragment_tag = 0x7f050097;

    public static int color_topic_fragment_tag_txt = 0x7f05009c;

    public static int dialog_bg = 0x7f0500e3;

    /**
     * The ten election fields run without gaps from 0x7f0500e8 to 0x7f0500f1 in name order.
     */
    public static int election_blue = 0x7f0500e8;

    public static int election_democrat_jb_70 = 0x7f0500e9;

    public static int election_other = 0x7f0500ea;

    public static int election_red = 0x7f0500eb;

    public static int election_republic_dt_70 = 0x7f0500ec;

    public static int election_republic_nk_70 = 0x7f0500ed;

    public static int election_tag_blue = 0x7f0500ee;

    public static int election_tag_other = 0x7f0500ef;

    public static int election_tag_red = 0x7f0500f0;

    public static int election_tag_text_red = 0x7f0500f1;

    /**
     * header values follow string order, not numeric order: header_1 is 0x7f05010f, header_10
     * through header_18 take 0x7f050110 to 0x7f050118, and header_2 only comes next at 0x7f050119,
     * so a header number cannot be turned into its id by adding an offset.
     */
    public static int header_1 = 0x7f05010f;

    public static int header_10 = 0x7f050110;

    public static int header_11 = 0x7f050111;

    public static int header_12 = 0x7f050112;

    public static int header_13 = 0x7f050113;

    public static int header_14 = 0x7f050114;

    public static int header_15 = 0x7f050115;

    public static int header_16 = 0x7f050116;

    public static int header_17 = 0x7f050117;

    public static int header_18 = 0x7f050118;

    public static int header_2 = 0x7f050119;

    public static int header_3 = 0x7f05011a;

    public static int header_4 = 0x7f05011b;

    public static int header_5 = 0x7f05011c;

    public static int header_6 = 0x7f05011d;

    public static int header_7 = 0x7f05011e;

    public static int header_8 = 0x7f05011f;

    /**
     * header_9 closes the run at 0x7f050120, the eighteenth value counted from header_1.
     */
    public static int header_9 = 0x7f050120;

    public static int ic_news_launcher_background = 0x7f05012e;

    public static int image_place_holder = 0x7f05012f;

    public static int leve_hight = 0x7f050132;

    public static int leve_low = 0x7f050133;

    public static int leve_mid = 0x7f050134;

    public static int load_circle_color = 0x7f050135;

    /**
     * The twelve lottery fields fill 0x7f05013c to 0x7f050147 with no gaps.
     */
    public static int lottery_divide_even_bg = 0x7f05013c;

    public static int lottery_double_draw_bg = 0x7f05013d;

    public static int lottery_easy_lot_bg = 0x7f05013e;

    public static int lottery_luck_draw_bg = 0x7f05013f;

    public static int lottery_mania_bg = 0x7f050140;

    public static int lottery_mega_bg = 0x7f050141;

    public static int lottery_millionaire_bg = 0x7f050142;

    public static int lottery_quina_bg = 0x7f050143;

    public static int lottery_super_seven_bg = 0x7f050144;

    public static int lottery_time_bg = 0x7f050145;

    public static int lottery_time_text = 0x7f050146;

    public static int lottery_winner = 0x7f050147;

    public static int nav_bar_icon = 0x7f0503df;

    public static int nav_bar_text = 0x7f0503e0;

    public static int read_bg = 0x7f0503ee;

    public static int reading_rank_color = 0x7f0503ef;

    public static int splash_bg_end = 0x7f05041f;

    public static int splash_bg_start = 0x7f050420;

    public static int splash_status = 0x7f050421;

    public static int task = 0x7f050431;

    public static int text_shadow = 0x7f050432;

    public static int toast_bg = 0x7f050433;

    public static int toast_bg_press = 0x7f050434;

    public static int toast_text = 0x7f050435;

    public static int toggle_btn_bg_color_selector = 0x7f050436;

    public static int toggle_btn_text_color_selector = 0x7f050437;

    public static int transparent_c1 = 0x7f050441;

    public static int video_text = 0x7f050452;

    /**
     * The seventeen vip fields run unbroken from 0x7f050453 to 0x7f050463, and in each _end and
     * _start pair with the same prefix the _end field has the lower value, for example vip_btn_end
     * 0x7f050456 against vip_btn_start 0x7f05045b.
     */
    public static int vip_banner_end = 0x7f050453;

    public static int vip_banner_start = 0x7f050454;

    public static int vip_base = 0x7f050455;

    public static int vip_btn_end = 0x7f050456;

    public static int vip_btn_press_end = 0x7f050457;

    public static int vip_btn_press_small_end = 0x7f050458;

    public static int vip_btn_press_small_start = 0x7f050459;

    public static int vip_btn_press_start = 0x7f05045a;

    public static int vip_btn_start = 0x7f05045b;

    public static int vip_btn_text_end = 0x7f05045c;

    public static int vip_btn_text_start = 0x7f05045d;

    public static int vip_price_text = 0x7f05045e;

    public static int vip_recommend_end = 0x7f05045f;

    public static int vip_recommend_start = 0x7f050460;

    public static int vip_reward_card_bg = 0x7f050461;

    public static int vip_text_tip_end = 0x7f050462;

    public static int vip_text_tip_start = 0x7f050463;

    public static int weather_txt = 0x7f050464;

    /**
     * white and its suffixed variants fill 0x7f050465 to 0x7f050470; white_5 sits at 0x7f05046a,
     * between white_40 and white_50, which matches the string order of the names.
     */
    public static int white = 0x7f050465;

    public static int white_10 = 0x7f050466;

    public static int white_20 = 0x7f050467;

    public static int white_30 = 0x7f050468;

    public static int white_40 = 0x7f050469;

    public static int white_5 = 0x7f05046a;

    public static int white_50 = 0x7f05046b;

    public static int white_60 = 0x7f05046c;

    public static int white_70 = 0x7f05046d;

    public static int white_80 = 0x7f05046e;

    public static int white_day = 0x7f05046f;

    public static int white_day2 = 0x7f050470;
}
