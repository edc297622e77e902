/*
 * Maps the active network to a small int code: 0 for none, 1 for Wi-Fi, 2 to 5 for mobile
 * generations and 6 for any other transport. of reads the active NetworkInfo once and then works
 * through the checks in order.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The device's current network type as the ad config sends and matches it. */
public final class NetworkType {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE_2G = 2;
    public static final int MOBILE_3G = 3;
    public static final int MOBILE_4G = 4;
    public static final int MOBILE_5G = 5;
    public static final int OTHER = 6;

    private NetworkType() {
    }

    /**
     * A null context, a missing connectivity service, no active network, a network not yet
     * connected, or any exception thrown during the lookup each give NONE.
     */
    public static int of(Context context) {
        if (context == null) return NONE;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            if (info == null || !info.isConnected()) return NONE;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return WIFI;
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) return OTHER;
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return MOBILE_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return MOBILE_5G;
                // Subtypes not listed above, such as HSPA or NETWORK_TYPE_UNKNOWN, count as 3G, so
                // a mobile network reporting an unknown subtype yields 3.
                default:
                    return MOBILE_3G;
            }
        } catch (Exception e) {
            return NONE;
        }
    }
}
