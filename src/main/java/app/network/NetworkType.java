/*
 * Classifies the device's current data connection as one enum constant by checking the active
 * network's transports and, only for cellular, the telephony data network type. Transports are
 * tested in a fixed order (ethernet, then wifi, then cellular) and the first match wins. Every
 * path ends in a constant: no capabilities gives NONE, while an unlisted transport or radio code,
 * or a SecurityException thrown anywhere in the lookup, gives UNKNOWN.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

/**
 * The kind of network the device is on. The order matters: the bid request maps the ordinal to
 * its connection type (ethernet, wifi, 5G, 4G, 3G, 2G, then unknown and none).
 */
public enum NetworkType {
    ETHERNET, WIFI, NETWORK_5G, NETWORK_4G, NETWORK_3G, NETWORK_2G, UNKNOWN, NONE;

    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service goes through the same null check as missing
            // capabilities, so both end as NONE rather than throwing.
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return NONE;
            }
            // Ethernet is tested before wifi, so a network carrying both transports reports
            // ETHERNET. A network with none of the three transports, such as a Bluetooth-only one,
            // reports UNKNOWN.
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return ETHERNET;
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return WIFI;
            }
            if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return UNKNOWN;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service takes the NETWORK_TYPE_UNKNOWN code, which no case
            // lists, so it falls to default and gives UNKNOWN.
            int type = tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getDataNetworkType();
            switch (type) {
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NETWORK_5G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN, cellular data carried over wifi, is grouped with LTE as 4G.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NETWORK_4G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return NETWORK_3G;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NETWORK_2G;
                default:
                    return UNKNOWN;
            }
        } catch (SecurityException e) {
            // Without READ_PHONE_STATE the cellular generation can't be read.
            return UNKNOWN;
        }
    }
}
