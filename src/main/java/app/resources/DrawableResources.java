/*
 * Holds integer identifiers for drawable entries in the same shape as AnimResources: a final class
 * whose public static int fields are not final, so each read takes the field's current value at
 * run time instead of a copy made at compile time. Fields are listed alphabetically by name, and
 * their values strictly increase in that order. Unlike AnimResources, the values come in separate
 * runs with gaps between them, so the offset between two fields is not fixed across the class.
 * Every value lies between 2131230947 and 2131232488 inclusive, above the whole AnimResources
 * range.
 */
package app.resources;

/**
 * Declares no constructor, so the implicit public one is available, but an instance holds nothing
 * because all members are static.
 */
public final class DrawableResources {

    /**
     * Starts the longest unbroken run. The abc_ fields go up by one each, from 2131230947 here to
     * 2131231025 at abc_vector_test, which gives 79 values for 79 fields.
     */
    public static int abc_ab_share_pack_mtrl_alpha =
            2131230947;

    public static int abc_action_bar_item_background_material =
            2131230948;

    public static int abc_btn_borderless_material =
            2131230949;

    public static int abc_btn_check_material =
            2131230950;

    public static int abc_btn_check_material_anim =
            2131230951;

    public static int abc_btn_check_to_on_mtrl_000 =
            2131230952;

    public static int abc_btn_check_to_on_mtrl_015 =
            2131230953;

    public static int abc_btn_colored_material =
            2131230954;

    public static int abc_btn_default_mtrl_shape =
            2131230955;

    public static int abc_btn_radio_material =
            2131230956;

    public static int abc_btn_radio_material_anim =
            2131230957;

    public static int abc_btn_radio_to_on_mtrl_000 =
            2131230958;

    public static int abc_btn_radio_to_on_mtrl_015 =
            2131230959;

    public static int abc_btn_switch_to_on_mtrl_00001 =
            2131230960;

    public static int abc_btn_switch_to_on_mtrl_00012 =
            2131230961;

    public static int abc_cab_background_internal_bg =
            2131230962;

    public static int abc_cab_background_top_material =
            2131230963;

    public static int abc_cab_background_top_mtrl_alpha =
            2131230964;

    public static int abc_control_background_material =
            2131230965;

    public static int abc_dialog_material_background =
            2131230966;

    public static int abc_edit_text_material =
            2131230967;

    public static int abc_ic_ab_back_material =
            2131230968;

    public static int abc_ic_arrow_drop_right_black_24dp =
            2131230969;

    public static int abc_ic_clear_material =
            2131230970;

    public static int abc_ic_commit_search_api_mtrl_alpha =
            2131230971;

    public static int abc_ic_go_search_api_material =
            2131230972;

    public static int abc_ic_menu_copy_mtrl_am_alpha =
            2131230973;

    public static int abc_ic_menu_cut_mtrl_alpha =
            2131230974;

    public static int abc_ic_menu_overflow_material =
            2131230975;

    public static int abc_ic_menu_paste_mtrl_am_alpha =
            2131230976;

    public static int abc_ic_menu_selectall_mtrl_alpha =
            2131230977;

    public static int abc_ic_menu_share_mtrl_alpha =
            2131230978;

    public static int abc_ic_search_api_material =
            2131230979;

    public static int abc_ic_voice_search_api_material =
            2131230980;

    public static int abc_item_background_holo_dark =
            2131230981;

    public static int abc_item_background_holo_light =
            2131230982;

    public static int abc_list_divider_material =
            2131230983;

    public static int abc_list_divider_mtrl_alpha =
            2131230984;

    public static int abc_list_focused_holo =
            2131230985;

    public static int abc_list_longpressed_holo =
            2131230986;

    public static int abc_list_pressed_holo_dark =
            2131230987;

    public static int abc_list_pressed_holo_light =
            2131230988;

    public static int abc_list_selector_background_transition_holo_dark =
            2131230989;

    public static int abc_list_selector_background_transition_holo_light =
            2131230990;

    public static int abc_list_selector_disabled_holo_dark =
            2131230991;

    public static int abc_list_selector_disabled_holo_light =
            2131230992;

    public static int abc_list_selector_holo_dark =
            2131230993;

    public static int abc_list_selector_holo_light =
            2131230994;

    public static int abc_menu_hardkey_panel_mtrl_mult =
            2131230995;

    public static int abc_popup_background_mtrl_mult =
            2131230996;

    public static int abc_ratingbar_indicator_material =
            2131230997;

    public static int abc_ratingbar_material =
            2131230998;

    public static int abc_ratingbar_small_material =
            2131230999;

    public static int abc_scrubber_control_off_mtrl_alpha =
            2131231000;

    public static int abc_scrubber_control_to_pressed_mtrl_000 =
            2131231001;

    public static int abc_scrubber_control_to_pressed_mtrl_005 =
            2131231002;

    public static int abc_scrubber_primary_mtrl_alpha =
            2131231003;

    public static int abc_scrubber_track_mtrl_alpha =
            2131231004;

    public static int abc_seekbar_thumb_material =
            2131231005;

    public static int abc_seekbar_tick_mark_material =
            2131231006;

    public static int abc_seekbar_track_material =
            2131231007;

    public static int abc_spinner_mtrl_am_alpha =
            2131231008;

    public static int abc_spinner_textfield_background_material =
            2131231009;

    public static int abc_star_black_48dp =
            2131231010;

    public static int abc_star_half_black_48dp =
            2131231011;

    public static int abc_switch_thumb_material =
            2131231012;

    public static int abc_switch_track_mtrl_alpha =
            2131231013;

    public static int abc_tab_indicator_material =
            2131231014;

    public static int abc_tab_indicator_mtrl_alpha =
            2131231015;

    public static int abc_text_cursor_material =
            2131231016;

    public static int abc_text_select_handle_left_mtrl =
            2131231017;

    public static int abc_text_select_handle_middle_mtrl =
            2131231018;

    public static int abc_text_select_handle_right_mtrl =
            2131231019;

    public static int abc_textfield_activated_mtrl_alpha =
            2131231020;

    public static int abc_textfield_default_mtrl_alpha =
            2131231021;

    public static int abc_textfield_search_activated_mtrl_alpha =
            2131231022;

    public static int abc_textfield_search_default_mtrl_alpha =
            2131231023;

    public static int abc_textfield_search_material =
            2131231024;

    /**
     * Ends the abc_ run. The next field, avd_hide_password, jumps to 2131231278, a gap of 253, so
     * subtracting 2131230947 gives a field's position only for fields up to this one.
     */
    public static int abc_vector_test =
            2131231025;

    /**
     * The two avd_ fields are consecutive, 2131231278 and 2131231279, and then the values jump
     * again to 2131231718.
     */
    public static int avd_hide_password =
            2131231278;

    public static int avd_show_password =
            2131231279;

    /**
     * The btn_ checkbox and radio fields fill 2131231718 through 2131231725, eight consecutive
     * values in name order.
     */
    public static int btn_checkbox_checked_mtrl =
            2131231718;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation =
            2131231719;

    public static int btn_checkbox_unchecked_mtrl =
            2131231720;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation =
            2131231721;

    public static int btn_radio_off_mtrl =
            2131231722;

    public static int btn_radio_off_to_on_mtrl_animation =
            2131231723;

    public static int btn_radio_on_mtrl =
            2131231724;

    public static int btn_radio_on_to_off_mtrl_animation =
            2131231725;

    /**
     * The design_ fields run unbroken from 2131231820 to 2131231824, and after them the values
     * jump to 2131231987.
     */
    public static int design_fab_background =
            2131231820;

    public static int design_ic_visibility =
            2131231821;

    public static int design_ic_visibility_off =
            2131231822;

    public static int design_password_eye =
            2131231823;

    public static int design_snackbar_background =
            2131231824;

    /**
     * Stands alone at 2131231987. The next field, ic_call_answer, is 2131231995, so the seven
     * values between them belong to no field in this class.
     */
    public static int ic_arrow_back_black_24 =
            2131231987;

    /**
     * The ic_call_ fields take 2131231995 through 2131232000 without gaps. ic_clear_black_24 then
     * follows at 2131232002, which skips 2131232001.
     */
    public static int ic_call_answer =
            2131231995;

    public static int ic_call_answer_low =
            2131231996;

    public static int ic_call_answer_video =
            2131231997;

    public static int ic_call_answer_video_low =
            2131231998;

    public static int ic_call_decline =
            2131231999;

    public static int ic_call_decline_low =
            2131232000;

    public static int ic_clear_black_24 =
            2131232002;

    public static int ic_clock_black_24dp =
            2131232003;

    /**
     * Stands alone at 2131232035, eleven values below ic_m3_chip_check at 2131232046.
     */
    public static int ic_keyboard_black_24dp =
            2131232035;

    /**
     * The ic_m3_chip_ trio is consecutive, 2131232046 to 2131232048. The ic_mtrl_ group after it
     * begins at 2131232054, so the two families do not share a run.
     */
    public static int ic_m3_chip_check =
            2131232046;

    public static int ic_m3_chip_checked_circle =
            2131232047;

    public static int ic_m3_chip_close =
            2131232048;

    public static int ic_mtrl_checked_circle =
            2131232054;

    public static int ic_mtrl_chip_checked_black =
            2131232055;

    public static int ic_mtrl_chip_checked_circle =
            2131232056;

    public static int ic_mtrl_chip_close_circle =
            2131232057;

    /**
     * Values jump again from here: ic_search_black_24 is 2131232078 and indeterminate_static is
     * 2131232205, 127 apart.
     */
    public static int ic_search_black_24 =
            2131232078;

    public static int indeterminate_static =
            2131232205;

    /**
     * Begins an unbroken run that covers all of the m3_ and material_ fields, from 2131232221 to
     * 2131232241. That gives 21 consecutive values even though the name prefix changes at
     * material_cursor_drawable.
     */
    public static int m3_avd_hide_password =
            2131232221;

    public static int m3_avd_show_password =
            2131232222;

    public static int m3_bottom_sheet_drag_handle =
            2131232223;

    public static int m3_password_eye =
            2131232224;

    public static int m3_popupmenu_background_overlay =
            2131232225;

    public static int m3_radiobutton_ripple =
            2131232226;

    public static int m3_selection_control_ripple =
            2131232227;

    public static int m3_tabs_background =
            2131232228;

    public static int m3_tabs_line_indicator =
            2131232229;

    public static int m3_tabs_rounded_line_indicator =
            2131232230;

    public static int m3_tabs_transparent_background =
            2131232231;

    public static int material_cursor_drawable =
            2131232232;

    public static int material_ic_calendar_black_24dp =
            2131232233;

    public static int material_ic_clear_black_24dp =
            2131232234;

    public static int material_ic_edit_black_24dp =
            2131232235;

    public static int material_ic_keyboard_arrow_left_black_24dp =
            2131232236;

    public static int material_ic_keyboard_arrow_next_black_24dp =
            2131232237;

    public static int material_ic_keyboard_arrow_previous_black_24dp =
            2131232238;

    public static int material_ic_keyboard_arrow_right_black_24dp =
            2131232239;

    public static int material_ic_menu_arrow_down_black_24dp =
            2131232240;

    public static int material_ic_menu_arrow_up_black_24dp =
            2131232241;

    /**
     * Begins the unbroken mtrl_ run, from 2131232247 to 2131232283 at mtrl_tabs_default_indicator,
     * with 37 values for 37 fields. It is separated from the material_ run by 2131232242 through
     * 2131232246.
     */
    public static int mtrl_bottomsheet_drag_handle =
            2131232247;

    /**
     * The mtrl_checkbox_button fields take ten consecutive values, 2131232248 to 2131232257, in
     * alphabetical order, so the _icon_ variants sit between the base names and the
     * _unchecked_checked name.
     */
    public static int mtrl_checkbox_button =
            2131232248;

    public static int mtrl_checkbox_button_checked_unchecked =
            2131232249;

    public static int mtrl_checkbox_button_icon =
            2131232250;

    public static int mtrl_checkbox_button_icon_checked_indeterminate =
            2131232251;

    public static int mtrl_checkbox_button_icon_checked_unchecked =
            2131232252;

    public static int mtrl_checkbox_button_icon_indeterminate_checked =
            2131232253;

    public static int mtrl_checkbox_button_icon_indeterminate_unchecked =
            2131232254;

    public static int mtrl_checkbox_button_icon_unchecked_checked =
            2131232255;

    public static int mtrl_checkbox_button_icon_unchecked_indeterminate =
            2131232256;

    public static int mtrl_checkbox_button_unchecked_checked =
            2131232257;

    public static int mtrl_dialog_background =
            2131232258;

    public static int mtrl_dropdown_arrow =
            2131232259;

    public static int mtrl_ic_arrow_drop_down =
            2131232260;

    public static int mtrl_ic_arrow_drop_up =
            2131232261;

    public static int mtrl_ic_cancel =
            2131232262;

    public static int mtrl_ic_check_mark =
            2131232263;

    public static int mtrl_ic_checkbox_checked =
            2131232264;

    public static int mtrl_ic_checkbox_unchecked =
            2131232265;

    public static int mtrl_ic_error =
            2131232266;

    public static int mtrl_ic_indeterminate =
            2131232267;

    public static int mtrl_navigation_bar_item_background =
            2131232268;

    public static int mtrl_popupmenu_background =
            2131232269;

    public static int mtrl_popupmenu_background_overlay =
            2131232270;

    /**
     * The mtrl_switch_thumb fields occupy 2131232271 to 2131232280. The two track fields follow at
     * 2131232281 and 2131232282, with no break in between.
     */
    public static int mtrl_switch_thumb =
            2131232271;

    public static int mtrl_switch_thumb_checked =
            2131232272;

    public static int mtrl_switch_thumb_checked_pressed =
            2131232273;

    public static int mtrl_switch_thumb_checked_unchecked =
            2131232274;

    public static int mtrl_switch_thumb_pressed =
            2131232275;

    public static int mtrl_switch_thumb_pressed_checked =
            2131232276;

    public static int mtrl_switch_thumb_pressed_unchecked =
            2131232277;

    public static int mtrl_switch_thumb_unchecked =
            2131232278;

    public static int mtrl_switch_thumb_unchecked_checked =
            2131232279;

    public static int mtrl_switch_thumb_unchecked_pressed =
            2131232280;

    public static int mtrl_switch_track =
            2131232281;

    public static int mtrl_switch_track_decoration =
            2131232282;

    public static int mtrl_tabs_default_indicator =
            2131232283;

    /**
     * Is 2131232285, two above the end of the mtrl_ run, so 2131232284 is skipped.
     */
    public static int navigation_empty_icon =
            2131232285;

    /**
     * The first eight notification_ fields are consecutive, 2131232308 to 2131232315. After that,
     * the oversize and template fields skip 2131232316 and 2131232318.
     */
    public static int notification_action_background =
            2131232308;

    public static int notification_bg =
            2131232309;

    public static int notification_bg_low =
            2131232310;

    public static int notification_bg_low_normal =
            2131232311;

    public static int notification_bg_low_pressed =
            2131232312;

    public static int notification_bg_normal =
            2131232313;

    public static int notification_bg_normal_pressed =
            2131232314;

    public static int notification_icon_background =
            2131232315;

    public static int notification_oversize_large_icon_bg =
            2131232317;

    public static int notification_template_icon_bg =
            2131232319;

    public static int notification_template_icon_low_bg =
            2131232320;

    public static int notification_tile_bg =
            2131232321;

    /**
     * Is 2131232322, one above notification_tile_bg, and it ends the last run before a jump to
     * 2131232468.
     */
    public static int notify_panel_notification_icon_bg =
            2131232322;

    /**
     * Sits by itself at 2131232468. The two tooltip_ fields after it are 2131232487 and
     * 2131232488.
     */
    public static int test_level_drawable =
            2131232468;

    public static int tooltip_frame_dark =
            2131232487;

    /**
     * Holds the largest value in the class, 2131232488, which is 16251159 below Integer.MAX_VALUE
     * of 2147483647. Adding an offset larger than that in int arithmetic would wrap to a negative
     * number.
     */
    public static int tooltip_frame_light =
            2131232488;

}
