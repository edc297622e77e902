/*
 * Holds Pangle helpers as static members. knownErrorMessages is filled once, in the static
 * initializer, with lower-case SDK error texts, and this class adds entries nowhere else.
 * getPlatformName turns a numeric platform id into a short name, starting from the library's name
 * and overriding a few ids with fixed strings.
 */
package ads.pangle;

import com.jalvator.ads.optAdApi.bean.OptAdPlatform;

import java.util.ArrayList;

/**
 * @description: 穿山甲的工具类
 */
public final class PangleUtil {

    public static final ArrayList unusedErrorList = new ArrayList();

    //穿山甲的错误回调message列表
    public static final ArrayList knownErrorMessages = new ArrayList();

    static {
        com.anythink.basead.b.c.i_2.h(knownErrorMessages, "the fill rate for this placement was restricted temporarily due to the low cpr", "the bid price was lower than the floor price", "unable to resolve host", "timeout");
        com.anythink.basead.b.c.i_2.h(knownErrorMessages, "the country/region is currently not supported by pangle", "the number of returned ads was reduced due to the overwhelming stress on the server side. sporadic occurrences of this error are normal", "request was not filled", "failed to connect to");
        com.anythink.basead.b.c.i_2.h(knownErrorMessages, "unable to parse tls packet header", "read timed out", "java.net.connectexception", "java.net.unknownhostexception");
        com.anythink.basead.b.c.i_2.h(knownErrorMessages, "javax.net.ssl.sslhandshakeexception", "prohibit requesting ads", "connection reset", "hostname api16-access-gcp.pangle-b.io");
        com.anythink.basead.b.c.i_2.h(knownErrorMessages, "hostname api16-access-sg.pangle.io not verified", "ssl handshake timed out", "connection closed", "java.security.cert.certpathvalidatorexception");
        com.anythink.basead.b.c.i_2.h(knownErrorMessages, "internal service error", "invalid ad slot id", "internal server error", "unexpected end of stream on connection");
        knownErrorMessages.add("gateway time-out");
        knownErrorMessages.add("mismatch of ad slot id and app id or lack of app id");
    }

    /**
     * 获取平台的名字
     *
     * @param platformId 平台id
     * @return 平台名字
     */
    public static String getPlatformName(int platformId) {

        // Starts from the library's own name for the id. The switch overrides only ids 4, 7, 9,
        // 11, 15 and 20; any other id returns the library name unchanged.
        String bidPlatformName = OptAdPlatform.getPlatFormName(platformId);
        switch (platformId) {
            case 4:
                bidPlatformName = "admob";
                break;
            case 9:
            // Ids 9 and 20 share one case and both map to "applovin", so getPlatformName(20)
            // returns "applovin" whatever name the library gives.
            case 20:
                bidPlatformName = "applovin";
                break;
            case 11:
                bidPlatformName = "fan";
                break;
            case 15:
                bidPlatformName = "tapjoy";
                break;
            case 7:
                bidPlatformName = "is";
                break;
        }
        return bidPlatformName;
    }
}
