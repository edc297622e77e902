/*
 * Five mutable static int raw ids share the high half 0x7f03 and ascend in name order, and none of
 * them holds 0x7f030004.
 */
package app.resource;

public final class RawResources {
    public static int com_google_android_gms_fonts_certs = 0x7f030001;

    public static int com_google_android_gms_fonts_certs_dev = 0x7f030002;

    public static int com_google_android_gms_fonts_certs_prod = 0x7f030003;

    public static int preloaded_fonts = 0x7f030005;

    public static int web_page_no_domain = 0x7f030006;
}
