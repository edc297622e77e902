/*
 * Static helpers shared by the AdMob callbacks. They turn a paid-event AdValue into an
 * AdPaidRecord and build ad requests with optional floor and collapsible extras. They also compute
 * an MD5 hex digest and map an ad source id to a platform code.
 */
package ads.admob;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optAdApi.bean.OptAdPlatform;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.UUID;

import revenue.AdPaidRecord;

public final class AdmobUtils {

    public static String key;

    public static AdPaidRecord createPaidInfo(int POptAdPlatformIdlatformId, AdValue adValue, String adResponseId) {
        int placementCode = toPlacementCode(adResponseId);
        int precisionType = adValue.getPrecisionType();

        long value = adValue.getValueMicros();
        String currencyCode = adValue.getCurrencyCode();
        // The AdValue precision type is remapped: ESTIMATED becomes 2, PUBLISHER_PROVIDED 3,
        // PRECISE 1, and anything else, including UNKNOWN, 0.
        int type;
        if (precisionType == 1) {
            type = 2;
        } else if (precisionType == 2) {
            type = 3;
        } else if (precisionType == 3) {
            type = 1;
        } else {
            type = 0;
        }
        // Dividing micros by 1000 gives the one-impression value scaled to a thousand impressions,
        // rounded half up to three places. For example, 2500 micros becomes 2.500 and 1234 micros
        // becomes 1.234.
        BigDecimal bSrc = new BigDecimal(value);
        BigDecimal bDiv = new BigDecimal(1000);
        BigDecimal bResult = bSrc.divide(bDiv, 3, BigDecimal.ROUND_HALF_UP);
        double price_from_count = bResult.doubleValue();

        return new AdPaidRecord(
                price_from_count,
                currencyCode,
                type,
                OptAdPlatform.getPlatFormName(4),
                placementCode
        );


    }

    public static AdRequest.Builder newPriceRequest(final String floorPriceStr) {
        Bundle extras = new Bundle();
        // An empty or null floor string adds nothing, so the request goes out with an empty extras
        // bundle. Otherwise the string is passed unchanged under the rusd key.
        if (!TextUtils.isEmpty(floorPriceStr)) {
            AdLog.d("admob动态底价", "设置Admob底价：" + floorPriceStr);
            extras.putString("rusd", floorPriceStr);
        }
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
    }

    public static AdRequest.Builder newCollapsibleRequest(final int collapsibleType, final String floorPriceStr) {
        Bundle extras = new Bundle();
        // Type 1 asks for bottom and type 2 for top, each with a fresh random request id on every
        // call. Any other type leaves both keys out, and the request can still carry a floor.
        if (collapsibleType == 1) {
            extras.putString("collapsible", "bottom");
            extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        } else if (collapsibleType == 2) {
            extras.putString("collapsible", "top");
            extras.putString("collapsible_request_id", UUID.randomUUID().toString());
        }
        if (!TextUtils.isEmpty(floorPriceStr)) {
            AdLog.d("admob动态底价", "设置Admob底价：" + floorPriceStr);
            extras.putString("rusd", floorPriceStr);
        }
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
    }


    public static String md5(String content) {
        MessageDigest message;
        try {
            message = MessageDigest.getInstance("MD5"); // 得到实例
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return "";
        }
        // The bytes come from the platform default charset.
        byte[] hash = message.digest(content.getBytes());
        StringBuilder hex = new StringBuilder(40);
        for (byte b : hash) {
            // Each byte is masked to 0..255 and gets a leading zero when its high nibble is 0. So
            // 0x0A becomes 0a, and the 16-byte digest always yields 32 hex characters.
            if (((b & 0xFF) >> 4) == 0) {
                hex.append("0").append(Integer.toHexString(b & 0xFF));
            } else {
                hex.append(Integer.toHexString(b & 0xFF));
            }
        }
        return hex.toString(); // 返回字符串
    }

    // Maps an AdMob ad source id to its platform code, -1 if the source is not known
    public static int toPlacementCode(String placement) {
        // The id is always the argument of equals on a literal, so a null id falls through to -1
        // without throwing.
        if ("11198165126854996598".equals(placement) || "10568273599589928883".equals(placement)) {
            return 11;
        }
        if ("3525379893916449117".equals(placement) || "4069896914521993236".equals(placement)) {
            return 6;
        }
        if ("1063618907739174004".equals(placement) || "1328079684332308356".equals(placement)) {
            return 9;
        }
        if ("1357746574408896200".equals(placement) || "6250601289653372374".equals(placement)) {
            return 14;
        }
        if ("1953547073528090325".equals(placement) || "4692500501762622185".equals(placement)) {
            return 12;
        }
        if ("7681903010231960328".equals(placement) || "6325663098072678541".equals(placement)
                || "8468954295581492586".equals(placement)) {
            return 13;
        }
        if ("4970775877303683148".equals(placement) || "7069338991535737586".equals(placement)) {
            return 10;
        }
        return -1;
    }
}
