/*
 * Thirteen public static int fields hold animation ids; every value shares the high half 0x7f01,
 * and values rise in the same order as the field names sort alphabetically.
 */
package app.resource;

/**
 * None of the fields is final, so they are not constant expressions and cannot serve as switch
 * case labels.
 */
public final class AnimResources {
    public static int anim_image_in = 0x7f01000c;

    public static int anim_image_out = 0x7f01000d;

    public static int item_animation_alpha = 0x7f010023;

    public static int item_animation_from_bottom = 0x7f010024;

    public static int layout_animation_alpha = 0x7f010025;

    public static int layout_animation_from_bottom = 0x7f010026;

    public static int pop_enter_anim = 0x7f010036;

    public static int pop_exit_anim = 0x7f010037;

    public static int scale_anim = 0x7f010038;

    public static int slide_in_up = 0x7f010039;

    public static int slide_out_up = 0x7f01003a;

    public static int translate_in_activity = 0x7f01003b;

    public static int translate_out_activity = 0x7f01003c;
}
