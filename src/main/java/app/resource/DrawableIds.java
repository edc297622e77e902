/*
 * Holds a flat table of named int values, one public static field per name, with no methods or
 * logic of its own. Each field gets its int literal when the class is first initialized, and
 * callers read it directly as DrawableIds.name. The declared order sorts names lexicographically,
 * and the values rise strictly along that order, with gaps between some neighbours. The fields are
 * not final, so any code can reassign them at runtime, and later reads return the field's current
 * value rather than a copy fixed at compile time.
 */
package app.resource;

/**
 * The final modifier blocks subclassing, but no constructor is declared, so Java supplies a public
 * no-argument one and instances can still be created. Such instances hold no state because every
 * field is static. No reverse map from value to name exists, so finding the name for a value means
 * scanning the fields, for example by reflection. Every value is distinct, so any value matches at
 * most one name.
 */
public final class DrawableIds {
    /**
     * This is the smallest value in the table. The largest, wing2_gradient at 2131232727, sits
     * 16250920 below Integer.MAX_VALUE (2147483647), so every literal fits in an int without
     * overflow. Because these fields lack final, they are not constant expressions. They cannot be
     * used as switch case labels or annotation element values, and the compiler will not inline
     * them into callers.
     */
    public static int ad2 = 2131231026;

    public static int air_quality = 2131231030;

    public static int alarm_clock2 = 2131231031;

    public static int amazon_card = 2131231032;

    public static int amazon_card_hint = 2131231033;

    /**
     * The values here are strictly increasing but not contiguous. amazon_gift is 2131231034 and
     * the next field, arrow1, is 2131231273, a jump of 239. Code that steps through values by
     * adding one would reach numbers that match no field, so any lookup should go through the
     * named fields instead.
     */
    public static int amazon_gift = 2131231034;

    public static int arrow1 = 2131231273;

    public static int audio_frequency_background = 2131231274;

    public static int australia = 2131231275;

    public static int authority_notify = 2131231276;

    public static int authority_notify2 = 2131231277;

    public static int bg_b_discover = 2131231305;

    public static int bg_b_revoke = 2131231306;

    public static int bg_b_revoke_normal = 2131231307;

    public static int bg_b_revoke_pressed = 2131231308;

    public static int bg_blue_ad_btn = 2131231309;

    public static int bg_btn_ad = 2131231310;

    public static int bg_btn_sub = 2131231312;

    public static int bg_btn_sub_small = 2131231313;

    public static int bg_c2_round = 2131231315;

    public static int bg_c3_stroke = 2131231317;

    public static int bg_c5_round = 2131231318;

    public static int bg_comment = 2131231319;

    public static int bg_comment_item = 2131231320;

    public static int bg_cover_editor_choice_title = 2131231321;

    public static int bg_cover_shorts = 2131231322;

    public static int bg_daily_paper = 2131231324;

    public static int bg_dialog_city_item = 2131231325;

    public static int bg_dialog_city_item_normal = 2131231326;

    public static int bg_dialog_city_item_pressed = 2131231327;

    public static int bg_download = 2131231328;

    public static int bg_emoji_group = 2131231329;

    public static int bg_exchange_code = 2131231330;

    public static int bg_free_trial = 2131231331;

    public static int bg_gradient_ad = 2131231332;

    public static int bg_gradient_bottom = 2131231333;

    public static int bg_gradient_current_task_ranking_list_bottom = 2131231334;

    public static int bg_gradient_current_task_ranking_list_top = 2131231335;

    public static int bg_gradient_desk_widget = 2131231336;

    public static int bg_gradient_local_service_more = 2131231337;

    public static int bg_gradient_mb = 2131231338;

    public static int bg_gradient_mb_30 = 2131231339;

    public static int bg_gradient_mb_5 = 2131231340;

    public static int bg_gradient_my_points_record = 2131231341;

    public static int bg_gradient_no_ad_time = 2131231342;

    public static int bg_gradient_push = 2131231343;

    public static int bg_gradient_push_2 = 2131231344;

    public static int bg_gradient_push_ac = 2131231345;

    public static int bg_gradient_remove_ad = 2131231346;

    public static int bg_gradient_remove_ad_no_radius = 2131231347;

    public static int bg_gradient_remove_ad_radius = 2131231348;

    public static int bg_gradient_remove_ad_top_radius = 2131231349;

    public static int bg_gradient_reward_top = 2131231350;

    public static int bg_gradient_reward_vip = 2131231351;

    public static int bg_gradient_see_full = 2131231352;

    public static int bg_gradient_sign_in_top = 2131231353;

    public static int bg_gradient_sub_disable = 2131231354;

    public static int bg_gradient_sub_normal = 2131231355;

    public static int bg_gradient_sub_select = 2131231356;

    public static int bg_gradient_sub_short_video = 2131231357;

    public static int bg_gradient_task_radius = 2131231358;

    public static int bg_gradient_time_line = 2131231359;

    public static int bg_gradient_video_error = 2131231360;

    public static int bg_gradient_video_guide = 2131231362;

    public static int bg_gradient_video_hot = 2131231363;

    public static int bg_gradient_video_native_ad = 2131231364;

    /**
     * The bg_header fields follow plain lexicographic name order rather than numeric order.
     * bg_header_1 comes first, then bg_header_10 through bg_header_18, and only then bg_header_2
     * through bg_header_9. Their values rise in that same declared order.
     */
    public static int bg_header_1 = 2131231365;

    public static int bg_header_10 = 2131231366;

    public static int bg_header_11 = 2131231367;

    public static int bg_header_12 = 2131231368;

    public static int bg_header_13 = 2131231371;

    public static int bg_header_14 = 2131231372;

    public static int bg_header_15 = 2131231373;

    public static int bg_header_16 = 2131231374;

    public static int bg_header_17 = 2131231375;

    /**
     * Because of the lexicographic ordering, bg_header_18 (2131231394) precedes bg_header_2
     * (2131231399) in both position and value. A new bg_header field added later would need a
     * value that keeps this ascent for the pattern to hold. Nothing in the class enforces that.
     */
    public static int bg_header_18 = 2131231394;

    public static int bg_header_2 = 2131231399;

    public static int bg_header_3 = 2131231400;

    public static int bg_header_4 = 2131231401;

    public static int bg_header_5 = 2131231402;

    public static int bg_header_6 = 2131231403;

    public static int bg_header_7 = 2131231404;

    public static int bg_header_8 = 2131231405;

    public static int bg_header_9 = 2131231406;

    public static int bg_image_counter = 2131231407;

    public static int bg_local_top_1 = 2131231408;

    public static int bg_local_top_2 = 2131231409;

    public static int bg_local_top_3 = 2131231410;

    public static int bg_login_facebook = 2131231412;

    public static int bg_login_google = 2131231413;

    public static int bg_luck_number = 2131231414;

    public static int bg_min_desk_widget = 2131231415;

    public static int bg_native_ad_flg = 2131231416;

    public static int bg_native_btn_ad = 2131231417;

    public static int bg_native_paragraph_ad = 2131231418;

    public static int bg_native_video_btn_ad = 2131231419;

    public static int bg_oval_c5 = 2131231420;

    public static int bg_oval_t1 = 2131231421;

    public static int bg_oval_t4_stroke = 2131231422;

    public static int bg_oval_translucent50 = 2131231423;

    public static int bg_oval_white = 2131231424;

    public static int bg_r14_e5ffffff_stroke_c3 = 2131231426;

    public static int bg_r2_261070ff = 2131231427;

    public static int bg_r2_26fb2626 = 2131231428;

    public static int bg_r2_stroke_c3 = 2131231429;

    public static int bg_r4_stroke_c4 = 2131231430;

    public static int bg_r6_c1_stroke_c4 = 2131231431;

    public static int bg_radius10_black_ripple = 2131231432;

    public static int bg_radius12_1a000000 = 2131231435;

    public static int bg_radius12_c1 = 2131231436;

    public static int bg_radius12_c1_1 = 2131231437;

    public static int bg_radius12_c1_1_top = 2131231438;

    public static int bg_radius12_c1_top = 2131231439;

    public static int bg_radius12_clean_dialog = 2131231440;

    public static int bg_radius14_cc000000 = 2131231442;

    public static int bg_radius16_ad = 2131231443;

    public static int bg_radius16_c1 = 2131231444;

    public static int bg_radius16_c1_top = 2131231445;

    public static int bg_radius17_c5 = 2131231446;

    public static int bg_radius17_i1_5 = 2131231447;

    public static int bg_radius20_c1 = 2131231448;

    public static int bg_radius20_c1_1 = 2131231449;

    public static int bg_radius20_c1_top = 2131231450;

    public static int bg_radius20_transparent90 = 2131231452;

    public static int bg_radius22_c5 = 2131231453;

    public static int bg_radius22_t1 = 2131231454;

    public static int bg_radius25_c1 = 2131231456;

    public static int bg_radius25_c3 = 2131231457;

    public static int bg_radius26_58697b = 2131231458;

    public static int bg_radius2_33fd0c0c = 2131231459;

    public static int bg_radius2_c3 = 2131231460;

    public static int bg_radius2_c5 = 2131231461;

    public static int bg_radius38_66000000 = 2131231462;

    public static int bg_radius4_1afd0c0c = 2131231463;

    public static int bg_radius4_c1 = 2131231464;

    public static int bg_radius4_c1_1 = 2131231465;

    public static int bg_radius4_c2 = 2131231466;

    public static int bg_radius4_c3_stroke = 2131231468;

    public static int bg_radius4_c3_stroke_ripple = 2131231469;

    public static int bg_radius4_c5 = 2131231470;

    public static int bg_radius4_c5_stroke = 2131231471;

    public static int bg_radius4_left = 2131231472;

    public static int bg_radius4_t4_stroke = 2131231473;

    public static int bg_radius4_transparent50 = 2131231474;

    public static int bg_radius50_c5_6 = 2131231475;

    public static int bg_radius50_c5_stroke = 2131231476;

    public static int bg_radius50_transparent50 = 2131231477;

    public static int bg_radius5_1affffff = 2131231478;

    public static int bg_radius5_c2 = 2131231481;

    public static int bg_radius6_c1_1 = 2131231482;

    public static int bg_radius6_c2 = 2131231483;

    public static int bg_radius6_c4 = 2131231484;

    public static int bg_radius6_transparent90 = 2131231485;

    public static int bg_radius7_33000000 = 2131231486;

    public static int bg_radius7_t3 = 2131231487;

    public static int bg_radius8_c1 = 2131231488;

    public static int bg_radius8_c2 = 2131231489;

    public static int bg_radius8_c5 = 2131231490;

    public static int bg_radius8_c5_6 = 2131231491;

    public static int bg_rate = 2131231492;

    public static int bg_rate_close_round = 2131231493;

    public static int bg_rate_content = 2131231494;

    public static int bg_read_mode_selector = 2131231495;

    public static int bg_reading_master_button = 2131231496;

    public static int bg_reading_master_countdown = 2131231498;

    public static int bg_reading_master_countdown_item = 2131231499;

    public static int bg_reading_master_dialog = 2131231500;

    public static int bg_reading_master_gradient = 2131231501;

    public static int bg_reading_master_status = 2131231502;

    /**
     * The values skip from 2131231502 for the previous field to 2131231543 here, a gap of 41. This
     * is another place where consecutive names do not get consecutive numbers.
     */
    public static int bg_red_badge = 2131231543;

    public static int bg_red_badge3 = 2131231544;

    public static int bg_report_custom = 2131231545;

    public static int bg_right_radius6_c2 = 2131231546;

    public static int bg_search_input = 2131231547;

    public static int bg_seek_bar_thumb = 2131231548;

    public static int bg_sub_discount_round = 2131231550;

    public static int bg_sub_discount_video = 2131231551;

    public static int bg_sub_recommend = 2131231552;

    public static int bg_sub_recommend_round = 2131231553;

    public static int bg_tag = 2131231557;

    public static int bg_tag_black_selected = 2131231558;

    public static int bg_tag_c3_stroke = 2131231559;

    public static int bg_task_c2_radius5 = 2131231560;

    public static int bg_task_toast = 2131231561;

    public static int bg_topic_item = 2131231562;

    public static int bg_tts_float = 2131231563;

    public static int bg_tts_float_day = 2131231564;

    public static int bg_tts_float_night = 2131231565;

    public static int bg_video_action = 2131231566;

    public static int bg_video_mask = 2131231567;

    public static int bg_weather_desk_widget = 2131231568;

    public static int bg_white_round = 2131231569;

    public static int big_news_loading = 2131231570;

    public static int big_picture_1 = 2131231571;

    public static int big_picture_2 = 2131231572;

    public static int big_picture_selector = 2131231573;

    /**
     * big_picture_selector is 2131231573 and block_user is 2131231715, a gap of 142 within the
     * same strictly rising sequence.
     */
    public static int block_user = 2131231715;

    public static int block_user_cancel = 2131231716;

    public static int bronze_medal = 2131231717;

    public static int button_light = 2131231726;

    public static int button_light2 = 2131231727;

    public static int camera = 2131231728;

    public static int canada = 2131231729;

    public static int check_adopt = 2131231730;

    public static int check_adopt_normal = 2131231731;

    public static int check_adopt_selector = 2131231732;

    public static int coins = 2131231735;

    public static int coins_no = 2131231736;

    public static int color_vip = 2131231737;

    public static int color_vip_line = 2131231738;

    public static int commerce_no = 2131231762;

    public static int country_adopt = 2131231786;

    public static int country_adopt_normal = 2131231787;

    public static int decline = 2131231813;

    public static int def_ripple = 2131231816;

    public static int default_vertical_thumb = 2131231818;

    public static int default_vertical_track = 2131231819;

    public static int detail_outline_foreground = 2131231825;

    public static int details_loading = 2131231826;

    public static int details_outline_content = 2131231827;

    public static int dialog_fsi_set_your_primary_location = 2131231828;

    public static int dialog_notice_permission_2 = 2131231829;

    public static int dialog_notice_set_your_primary_location = 2131231830;

    public static int discuss_vote = 2131231831;

    public static int drug_offenses = 2131231833;

    public static int earchquake = 2131231834;

    public static int earth_dot = 2131231835;

    public static int edit_profile_camera = 2131231836;

    public static int editor_choice = 2131231837;

    public static int email = 2131231838;

    public static int emoji_bell = 2131231839;

    public static int emoji_chat = 2131231840;

    public static int emoji_finger = 2131231841;

    public static int emoji_gft = 2131231842;

    public static int emoji_mail = 2131231843;

    public static int emoji_position = 2131231844;

    public static int emoji_trumpet = 2131231845;

    public static int en_vote_big_banner = 2131231846;

    public static int et_cursor_color = 2131231848;

    public static int exclamation_mark = 2131231849;

    /**
     * The jump from exclamation_mark at 2131231849 to this field at 2131231937 is 88. The name is
     * used exactly as written.
     */
    public static int explore_hannels = 2131231937;

    public static int expression_happy = 2131231938;

    public static int expression_step_on = 2131231939;

    public static int expression_surprise = 2131231940;

    public static int expression_sweat = 2131231941;

    public static int expression_thumbs = 2131231942;

    public static int facebook_groups = 2131231943;

    public static int facebook_messenger = 2131231944;

    public static int false_me = 2131231945;

    public static int false_news = 2131231946;

    public static int file_copy = 2131231947;

    public static int file_copy_line = 2131231949;

    public static int fire1 = 2131231950;

    public static int fire2 = 2131231951;

    public static int fire3 = 2131231953;

    public static int gift = 2131231955;

    public static int give_feedback = 2131231956;

    public static int gold_medal = 2131231961;

    public static int google_trends = 2131231962;

    public static int hear_background = 2131231965;

    public static int history = 2131231966;

    public static int home_ads = 2131231967;

    public static int home_ads2 = 2131231968;

    public static int home_news = 2131231976;

    public static int home_news_line = 2131231978;

    public static int home_posts = 2131231979;

    public static int home_posts2 = 2131231980;

    public static int home_weather_line = 2131231981;

    public static int how_to_download = 2131231983;

    public static int ic_add_wifi = 2131231985;

    public static int ic_alcohol_violations = 2131231986;

    public static int ic_assault = 2131231990;

    public static int ic_audio_frequency = 2131231991;

    public static int ic_audio_frequency_list = 2131231992;

    public static int ic_browse_mode = 2131231993;

    public static int ic_burglary = 2131231994;

    public static int ic_child_abuse = 2131232001;

    public static int ic_closed_black = 2131232005;

    public static int ic_comment_on = 2131232006;

    public static int ic_comment_on_hot = 2131232007;

    public static int ic_comment_write = 2131232008;

    public static int ic_crime_others = 2131232009;

    public static int ic_cyber_crimes = 2131232010;

    public static int ic_details_play = 2131232011;

    public static int ic_details_suspend = 2131232012;

    public static int ic_disorderly_conduct = 2131232013;

    public static int ic_domestic_violen = 2131232014;

    public static int ic_drug_offenses = 2131232015;

    public static int ic_elder_abuse = 2131232016;

    public static int ic_environmental_crimes = 2131232017;

    public static int ic_fabulous_normal = 2131232018;

    public static int ic_fabulous_selector = 2131232019;

    public static int ic_facebook = 2131232020;

    public static int ic_fake_news = 2131232021;

    public static int ic_find_selector = 2131232022;

    public static int ic_fire_arson = 2131232023;

    public static int ic_fraud = 2131232024;

    public static int ic_gambling = 2131232025;

    public static int ic_google = 2131232026;

    public static int ic_group = 2131232027;

    public static int ic_hand = 2131232028;

    public static int ic_home_post_selector = 2131232029;

    public static int ic_home_selector = 2131232030;

    public static int ic_homicide = 2131232031;

    public static int ic_hot_push = 2131232032;

    public static int ic_human_traffickir = 2131232033;

    public static int ic_incidents = 2131232034;

    public static int ic_kidnapping = 2131232037;

    public static int ic_line_more = 2131232039;

    public static int ic_list_hot = 2131232040;

    public static int ic_location_colourful = 2131232042;

    public static int ic_location_guide_arrow = 2131232043;

    public static int ic_location_selector = 2131232044;

    public static int ic_logo = 2131232045;

    public static int ic_map = 2131232049;

    public static int ic_me_selector = 2131232053;

    public static int ic_news_launcher_foreground = 2131232058;

    public static int ic_newspaper = 2131232059;

    public static int ic_no_network = 2131232060;

    public static int ic_non_criminal = 2131232061;

    public static int ic_not_interested = 2131232062;

    public static int ic_notice = 2131232063;

    public static int ic_play = 2131232068;

    public static int ic_polygon = 2131232070;

    public static int ic_prostitution = 2131232071;

    public static int ic_reposition = 2131232074;

    public static int ic_robbery = 2131232075;

    public static int ic_rubbish_wire = 2131232076;

    public static int ic_safe_map = 2131232077;

    public static int ic_sex_crimes = 2131232079;

    public static int ic_shape_discovery_1 = 2131232081;

    public static int ic_shape_discovery_2 = 2131232082;

    public static int ic_share = 2131232083;

    public static int ic_stalking = 2131232084;

    public static int ic_terrorism = 2131232086;

    public static int ic_theft = 2131232087;

    public static int ic_traffic = 2131232089;

    public static int ic_union = 2131232091;

    public static int ic_upgrade = 2131232092;

    public static int ic_vandalism = 2131232093;

    public static int ic_video_selector = 2131232094;

    public static int ic_warn = 2131232096;

    public static int ic_weapons_offenses = 2131232099;

    public static int icon_about = 2131232100;

    public static int icon_add_face = 2131232101;

    public static int icon_app_widget_step_intro_1 = 2131232102;

    public static int icon_app_widget_step_intro_2 = 2131232103;

    public static int icon_app_widget_step_intro_3 = 2131232104;

    public static int icon_app_widget_step_intro_4 = 2131232105;

    public static int icon_bg_c5 = 2131232109;

    public static int icon_big_safety_map_desk_widget = 2131232110;

    public static int icon_big_trends_desk_widget = 2131232111;

    public static int icon_browser = 2131232112;

    public static int icon_close = 2131232113;

    public static int icon_close_tag = 2131232114;

    public static int icon_collection = 2131232115;

    public static int icon_collection_line = 2131232116;

    public static int icon_confirm = 2131232117;

    public static int icon_coupon2 = 2131232118;

    public static int icon_coupon3 = 2131232119;

    public static int icon_day = 2131232120;

    public static int icon_develop = 2131232121;

    public static int icon_develop2 = 2131232122;

    public static int icon_download = 2131232123;

    public static int icon_drop_down = 2131232124;

    public static int icon_find = 2131232125;

    public static int icon_follow_add = 2131232126;

    public static int icon_follow_determine = 2131232127;

    public static int icon_forward = 2131232128;

    public static int icon_home = 2131232129;

    public static int icon_home2 = 2131232130;

    public static int icon_hot = 2131232131;

    public static int icon_hot1 = 2131232132;

    public static int icon_hot2 = 2131232133;

    public static int icon_hot3 = 2131232134;

    public static int icon_label = 2131232135;

    public static int icon_line_add = 2131232136;

    public static int icon_line_arrow_down = 2131232137;

    public static int icon_line_arrow_lower_small = 2131232140;

    public static int icon_line_arrow_upper = 2131232143;

    public static int icon_line_arrow_upper_small = 2131232144;

    public static int icon_line_determine = 2131232145;

    public static int icon_line_list = 2131232146;

    public static int icon_line_lock = 2131232147;

    public static int icon_line_lock_no = 2131232148;

    public static int icon_line_rooms = 2131232149;

    public static int icon_line_set = 2131232150;

    public static int icon_line_share_style = 2131232151;

    public static int icon_line_sign_out = 2131232152;

    public static int icon_location = 2131232153;

    public static int icon_location3 = 2131232154;

    public static int icon_location_3 = 2131232155;

    public static int icon_location_extreme_push = 2131232156;

    public static int icon_location_hollow = 2131232157;

    public static int icon_location_hollow2 = 2131232158;

    public static int icon_location_home = 2131232159;

    public static int icon_location_no = 2131232160;

    public static int icon_long_news_desk_widget = 2131232161;

    public static int icon_long_weather_desk_widget = 2131232162;

    public static int icon_me = 2131232163;

    public static int icon_me2 = 2131232164;

    public static int icon_min_news_desk_widget = 2131232171;

    public static int icon_min_safety_map_desk_widget = 2131232172;

    public static int icon_min_trends_desk_widget = 2131232173;

    public static int icon_min_weather_desk_widget = 2131232174;

    public static int icon_more = 2131232175;

    public static int icon_notice = 2131232176;

    public static int icon_notice2 = 2131232177;

    public static int icon_notice3 = 2131232178;

    public static int icon_picture_loading = 2131232179;

    public static int icon_picture_loading_20 = 2131232180;

    public static int icon_picture_loading_fail = 2131232181;

    public static int icon_picture_loading_small = 2131232182;

    public static int icon_picture_user_content_share = 2131232183;

    public static int icon_picture_watermark = 2131232184;

    public static int icon_play = 2131232185;

    public static int icon_post = 2131232186;

    public static int icon_preference = 2131232187;

    public static int icon_recovery = 2131232188;

    public static int icon_refresh = 2131232189;

    public static int icon_report = 2131232190;

    public static int icon_revoke = 2131232191;

    public static int icon_risk = 2131232192;

    public static int icon_rubbish_wire = 2131232193;

    public static int icon_sleep = 2131232196;

    public static int icon_stars = 2131232197;

    public static int icon_typeface_enlarge = 2131232198;

    public static int icon_typeface_reduce = 2131232199;

    public static int icon_typeface_size = 2131232200;

    public static int icon_video = 2131232201;

    public static int icon_write = 2131232202;

    public static int image_loading = 2131232203;

    public static int immersion_read = 2131232204;

    public static int indicator_arrow_right = 2131232206;

    public static int indicator_arrow_up = 2131232207;

    public static int instagram = 2131232208;

    public static int language_style = 2131232209;

    public static int lesson_3 = 2131232210;

    public static int lesson_3_finger = 2131232211;

    public static int lesson_6 = 2131232212;

    public static int line = 2131232213;

    public static int link = 2131232214;

    public static int list_hot_no = 2131232215;

    public static int location_colourful = 2131232216;

    public static int lottery = 2131232219;

    public static int lower_triangle = 2131232220;

    /**
     * lower_triangle ends at 2131232220 and this field starts at 2131232242, a gap of 22. The
     * values around it still follow the alphabetical order of the names.
     */
    public static int menu_icon_bg = 2131232242;

    public static int menu_icon_bg_c2 = 2131232243;

    public static int menu_icon_bg_c7 = 2131232244;

    public static int mexico = 2131232245;

    public static int network_mistake = 2131232286;

    public static int new_zealand = 2131232287;

    public static int newbie_fire = 2131232288;

    public static int newstoday_calendar = 2131232289;

    public static int nextdoor = 2131232290;

    public static int no_change = 2131232291;

    public static int no_fabulous = 2131232292;

    public static int no_fabulous1 = 2131232293;

    public static int no_news = 2131232294;

    public static int no_noticie = 2131232295;

    public static int no_picture_1 = 2131232296;

    public static int no_picture_2 = 2131232297;

    public static int no_picture_selector = 2131232298;

    public static int no_posts = 2131232299;

    public static int no_video = 2131232300;

    public static int no_video_red = 2131232301;

    public static int notice_fabulous2 = 2131232302;

    public static int notice_forward2 = 2131232303;

    public static int notice_icon_collection = 2131232304;

    public static int notice_icon_more = 2131232305;

    public static int notice_noticie2 = 2131232306;

    public static int noticie = 2131232307;

    public static int notification_news = 2131232316;

    public static int notification_permission_background = 2131232318;

    public static int others = 2131232325;

    public static int pb_election_candidate_democrat = 2131232326;

    public static int pb_election_candidate_republic = 2131232327;

    public static int play2 = 2131232330;

    public static int polygon1 = 2131232331;

    public static int posting_no_image = 2131232333;

    public static int preservation = 2131232348;

    public static int progress_bar = 2131232349;

    public static int property = 2131232350;

    public static int push_def_background = 2131232351;

    public static int push_def_img = 2131232369;

    public static int push_def_img_50 = 2131232370;

    public static int push_evening_news = 2131232372;

    public static int push_ic_traffic = 2131232373;

    public static int push_icon_report = 2131232374;

    public static int push_loading_background = 2131232375;

    public static int push_morning_paper = 2131232376;

    public static int push_today_in_history = 2131232377;

    public static int quick_briefing_background = 2131232378;

    public static int ranking_color = 2131232379;

    public static int ranking_color_icon = 2131232380;

    public static int ranking_gold = 2131232381;

    public static int ranking_other = 2131232382;

    public static int read_adopt = 2131232383;

    public static int record_progress = 2131232401;

    public static int reddit = 2131232402;

    public static int resident_notification_news_loading = 2131232403;

    public static int resource_false = 2131232404;

    public static int reward_amazon = 2131232405;

    public static int reward_card_hint = 2131232406;

    public static int reward_gift = 2131232407;

    public static int ripple_c1 = 2131232408;

    public static int ripple_c1_1 = 2131232409;

    public static int ripple_c1_bottom_radius = 2131232410;

    public static int ripple_c2 = 2131232411;

    public static int ripple_dialog_menu = 2131232412;

    public static int ripple_image_view = 2131232413;

    public static int ripple_oval_c5 = 2131232414;

    public static int ripple_oval_e6ffffff = 2131232415;

    public static int ripple_radius2_c2 = 2131232419;

    public static int ripple_radius6_c2 = 2131232420;

    public static int ripple_t1 = 2131232422;

    public static int ripple_transparent_mask = 2131232423;

    public static int rise = 2131232424;

    public static int scrollbar_thumb_vertical = 2131232426;

    public static int scrollbar_track_vertical = 2131232427;

    public static int seek_bar_large_style = 2131232428;

    public static int seek_bar_small_style = 2131232430;

    public static int seek_bar_style = 2131232431;

    public static int seekbar_progress_drawable = 2131232432;

    public static int sel_common_search = 2131232433;

    public static int sel_media_detail_follow_bg = 2131232434;

    public static int sel_media_detail_follow_icon = 2131232435;

    public static int sel_search_history_del = 2131232436;

    public static int select_pic_tip_bg = 2131232437;

    public static int selector_tab = 2131232438;

    public static int set_your_primary_location = 2131232439;

    public static int shadow_shape_dialog = 2131232440;

    public static int shadow_shape_local_top_bottom = 2131232441;

    public static int shape_interest_ring = 2131232442;

    public static int shape_search_cursor = 2131232443;

    public static int share_activity_img = 2131232444;

    public static int share_picture = 2131232445;

    public static int short_cut = 2131232446;

    public static int shortcut_foryou = 2131232447;

    public static int shortcut_hot = 2131232448;

    public static int shortcut_localnews = 2131232449;

    public static int shortcut_shorts = 2131232450;

    public static int silver_medal = 2131232451;

    public static int singapore = 2131232452;

    public static int slash_1 = 2131232453;

    public static int small_election_share = 2131232454;

    public static int small_news_loading = 2131232455;

    public static int small_news_loading_fail = 2131232457;

    public static int small_news_loading_foryou_top = 2131232458;

    public static int small_news_user_content = 2131232459;

    public static int splash_background = 2131232461;

    public static int splash_progress = 2131232462;

    public static int splash_screen_logo = 2131232463;

    public static int statistical_reports = 2131232466;

    public static int telegram = 2131232467;

    public static int text_message = 2131232469;

    public static int thumb_large_dot = 2131232470;

    public static int thumb_normal_dot = 2131232471;

    public static int thumb_off_vip = 2131232473;

    public static int thumb_on_vip = 2131232475;

    public static int thumb_selector_vip = 2131232477;

    public static int thumb_small_dot = 2131232478;

    public static int timely = 2131232479;

    public static int timewithgod_evious_song = 2131232480;

    public static int timewithgod_icon_close = 2131232481;

    public static int timewithgod_icon_close_wide = 2131232482;

    public static int timewithgod_next_song = 2131232483;

    public static int timewithgod_tab_plan = 2131232484;

    public static int title_page_background = 2131232485;

    public static int today_in_history = 2131232486;

    public static int top_brand = 2131232489;

    public static int top_star = 2131232490;

    public static int top_star1 = 2131232491;

    /**
     * top_star1 is 2131232491 and this field is 2131232538, a gap of 47. The three fields that
     * follow rise by 3 or 1 at a time: 2131232541, 2131232544, 2131232545.
     */
    public static int track_off_vip = 2131232538;

    public static int track_on_vip = 2131232541;

    public static int track_selector_vip = 2131232544;

    public static int traffic = 2131232545;

    /**
     * traffic at 2131232545 is followed by this field at 2131232633, a gap of 88. Each value in
     * the table appears only once.
     */
    public static int twitter = 2131232633;

    public static int united_states = 2131232634;

    public static int upgrade_screen_background = 2131232635;

    public static int url_progress = 2131232636;

    public static int us_candidate_personal_background = 2131232637;

    public static int us_vote = 2131232638;

    public static int video1 = 2131232640;

    public static int video2 = 2131232641;

    public static int vip2 = 2131232643;

    public static int vip_ad_remove = 2131232644;

    public static int vip_ad_remove_line = 2131232645;

    public static int vip_background = 2131232646;

    public static int vip_card_video = 2131232647;

    public static int vip_no = 2131232648;

    public static int vip_not_opened = 2131232649;

    public static int vip_not_opened2 = 2131232650;

    public static int vip_not_opened2_1 = 2131232651;

    public static int vip_remove_ads = 2131232652;

    public static int vote_notify = 2131232653;

    public static int weather_4 = 2131232654;

    /**
     * weather_4 at 2131232654 is followed by this field at 2131232723, a gap of 69, before the
     * last four fields, which are consecutive.
     */
    public static int whatsapp = 2131232723;

    public static int wing1 = 2131232724;

    public static int wing1_gradient = 2131232725;

    public static int wing2 = 2131232726;

    /**
     * This is the largest value, 2131232727. It lies 1701 above the smallest, ad2 at 2131231026,
     * so every value in the table falls in that closed range. Since the fields are static and not
     * final, a reassignment here changes what every later read of DrawableIds.wing2_gradient
     * returns. Without synchronization or volatile, the Java memory model does not guarantee that
     * another thread sees the new value.
     */
    public static int wing2_gradient = 2131232727;
}
