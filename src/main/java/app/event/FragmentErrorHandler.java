/*
 * Holds integer identifiers named like text styles, dialog themes, button styles and switch
 * styles, as non-final public static int fields. The class defines no methods and handles no
 * errors.
 */
package app.event;

public final class FragmentErrorHandler {

    /**
     * Names beginning with capitals take the lower values, since uppercase letters sort before
     * lowercase. The last capitalised name, White_16Text, is 2131952567, while b1 is 2131952969.
     */
    public static int C5_14Text = 2131951920;
    public static int C5_16 = 2131951921;

    public static int C6_14Text = 2131951922;
    public static int C6_24 = 2131951923;
    public static int C6_24_bc = 2131951924;

    public static int DialogAnimation = 2131951937;

    public static int DialogTheme = 2131951938;
    public static int DialogThemeStatus = 2131951939;
    public static int NoAnimation = 2131952016;

    public static int T1_10 = 2131952168;
    public static int T1_12 = 2131952169;
    public static int T1_13 = 2131952170;
    public static int T1_14 = 2131952171;
    public static int T1_15 = 2131952172;
    public static int T1_16 = 2131952173;
    /**
     * A _bc suffix sorts directly after its base name, so T1_16_bc is T1_16 plus one.
     */
    public static int T1_16_bc = 2131952174;
    public static int T1_17 = 2131952175;
    public static int T1_18 = 2131952176;
    public static int T1_19 = 2131952177;
    public static int T1_19_bc = 2131952178;
    public static int T1_20 = 2131952179;
    public static int T1_20_bc = 2131952180;
    public static int T1_22 = 2131952181;
    public static int T1_22_bc = 2131952182;
    public static int T1_24 = 2131952183;
    public static int T1_24_bc = 2131952184;
    public static int T1_24_mw = 2131952185;
    public static int T1_28 = 2131952186;
    public static int T1_30 = 2131952187;
    public static int T1_30_bc = 2131952188;
    public static int T1_32 = 2131952189;

    /**
     * T1_8 (2131952190) comes after T1_32 (2131952189) because the character '8' sorts after '3',
     * not because 8 is larger than 32.
     */
    public static int T1_8 = 2131952190;
    public static int T2_10 = 2131952191;
    public static int T2_11 = 2131952192;
    public static int T2_12 = 2131952193;
    public static int T2_13 = 2131952194;
    public static int T2_14 = 2131952195;
    public static int T2_16 = 2131952196;

    public static int T3_10 = 2131952197;
    public static int T3_12 = 2131952198;
    public static int T3_14 = 2131952199;
    public static int T3_16 = 2131952200;

    public static int T4_14 = 2131952201;
    public static int T4_16 = 2131952202;

    /**
     * Theme_NoActionBar jumps to 2131952437, well above T4_16 at 2131952202, so the values in
     * between are not held by this class.
     */
    public static int Theme_NoActionBar = 2131952437;

    public static int White_12Text = 2131952565;

    public static int White_14Text = 2131952566;

    public static int White_16Text = 2131952567;

    public static int b1 = 2131952969;
    public static int b2_1 = 2131952970;

    public static int b3 = 2131952971;

    public static int b4 = 2131952972;

    public static int b5 = 2131952973;

    public static int b5_2 = 2131952974;

    public static int card_common = 2131952979;

    public static int common_bottom_menu_dialog = 2131952988;
    public static int common_dialog = 2131952989;

    public static int switchStyle = 2131952998;
    public static int switch_b2 = 2131952999;
}
