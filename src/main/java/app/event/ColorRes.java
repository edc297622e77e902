/*
 * Holds integer identifiers named like colors, one non-final public static int per name, with no
 * methods. The values rise with the alphabetical order of the names, so declaration order says
 * nothing about them.
 */
package app.event;

public final class ColorRes {

    /**
     * None of these fields is final, so they are not compile-time constants: they are read at run
     * time and cannot be used as switch case labels.
     */
    public static int b1_txt_color = 2131034199;
    public static int b2_1_txt_color = 2131034200;
    public static int b3_txt_color = 2131034201;
    public static int b5_txt_color = 2131034203;
    /**
     * Values follow the string order of the names, not declaration order: "b5_2_txt_color" sorts
     * before "b5_txt_color", so 2131034202 is below 2131034203.
     */
    public static int b5_2_txt_color = 2131034202;
    public static int bg_push = 2131034208;
    public static int content_cover_end = 2131034297;
    public static int content_cover_start = 2131034298;
    public static int c1 = 2131034223;
    public static int c1_1 = 2131034224;
    public static int c2 = 2131034225;
    public static int c3 = 2131034226;
    public static int c4 = 2131034227;
    public static int c5 = 2131034228;
    public static int c5_1 = 2131034229;
    public static int c5_2 = 2131034230;
    public static int c5_3 = 2131034231;
    public static int c5_4 = 2131034232;
    public static int c5_5 = 2131034233;
    public static int c5_6 = 2131034234;
    public static int c5_7 = 2131034235;
    public static int c5_8 = 2131034236;
    public static int c6 = 2131034237;
    public static int c6_3 = 2131034238;
    public static int c6_5 = 2131034239;
    public static int c6_6 = 2131034240;
    public static int c7_1 = 2131034241;
    public static int c7_2 = 2131034242;
    public static int c7_3 = 2131034243;
    public static int c7_4 = 2131034244;
    public static int c7_5 = 2131034245;
    /**
     * c7_6 is 2131034247, two above c7_5 at 2131034245, so no field here holds 2131034246.
     */
    public static int c7_6 = 2131034247;
    public static int c7_7 = 2131034248;
    public static int c7_8 = 2131034249;
    public static int dialog_bg = 2131034339;
    public static int free_ad_dialog_bg = 2131034366;
    /**
     * i1_day and i1_night get 2131034412 and 2131034413, above i1_5 at 2131034411, because 'd' and
     * 'n' sort after '5'. This holds even though both are declared before i1.
     */
    public static int i1_day = 2131034412;
    public static int i1_night = 2131034413;
    public static int i1 = 2131034406;
    public static int i1_1 = 2131034407;
    public static int i1_2 = 2131034408;
    public static int i1_3 = 2131034409;
    public static int i1_4 = 2131034410;
    public static int i1_5 = 2131034411;
    public static int launch_end = 2131034416;
    public static int launch_start = 2131034417;
    public static int mask_news_bottom = 2131034876;
    public static int mask_news_top = 2131034877;
    /**
     * t1_day (2131035177) and t1_night (2131035178) fall between t1 (2131035176) and t2
     * (2131035179), since names starting with t1_ sort after t1 and before t2.
     */
    public static int t1_day = 2131035177;
    public static int t1_night = 2131035178;
    public static int t1 = 2131035176;
    public static int t2 = 2131035179;
    public static int t3 = 2131035180;
    public static int t4 = 2131035181;
    public static int t5 = 2131035182;
    public static int t6 = 2131035183;
    public static int t7 = 2131035184;
    public static int transparent = 2131035197;
    /**
     * translucent20 and translucent50 (2131035194, 2131035195) come below transparent (2131035197)
     * because "transl" sorts before "transp". transparent_70 then follows at 2131035199.
     */
    public static int translucent20 = 2131035194;
    public static int translucent50 = 2131035195;
    public static int transparent_70 = 2131035199;
    public static int update_dialog_bg = 2131035217;
    public static int white = 2131035237;
}
