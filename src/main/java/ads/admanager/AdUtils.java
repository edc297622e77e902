/*
 * Static helpers. toRevenue logs the raw fields of an AdMob AdValue and turns it into an
 * AdPaidRecord, and md5Hex returns the lowercase hexadecimal MD5 digest of a string.
 */
package ads.admanager;

import com.google.android.gms.ads.AdValue;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optAdApi.bean.OptAdPlatform;

import java.math.BigDecimal;
import java.security.MessageDigest;

import revenue.AdPaidRecord;

public final class AdUtils {

    public static String defaultTag;

    public static AdPaidRecord toRevenue(int adNwId, AdValue adValue) {
        int precisionType = adValue.getPrecisionType();
        long valueMicros = adValue.getValueMicros();
        String currencyCode = adValue.getCurrencyCode();
        AdLog.e("AdSDKLog", "precisionType:" + precisionType + "|valueMicros:" + valueMicros + "|currencyCode:" + currencyCode);

        // Map the AdValue precision type to the SDK's precision code
        int precision;
        // Precision codes are remapped: 1 becomes 2, 2 becomes 3, 3 becomes 1, and any other
        // value, including 0, becomes 0.
        if (precisionType == 1) {
            precision = 2;
        } else if (precisionType == 2) {
            precision = 3;
        } else if (precisionType != 3) {
            precision = 0;
        } else {
            precision = 1;
        }

        // Micros are divided by 1000 and kept to three decimals, rounding half up, so 1234567
        // gives 1234.567 and 1500 gives 1.5.
        BigDecimal bigDecimal = new BigDecimal(valueMicros).divide(new BigDecimal(1000), 3, BigDecimal.ROUND_HALF_UP);
        return new AdPaidRecord(bigDecimal.doubleValue(), currencyCode, precision, OptAdPlatform.getPlatFormName(28), -1);
    }

    public static String md5Hex(String str) {
        MessageDigest md5;
        try {
            // If the MD5 algorithm is unavailable, the exception message is printed and an empty
            // string is returned instead of a hash.
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return "";
        }

        // getBytes encodes the input with the platform default charset before hashing.
        byte[] digest = md5.digest(str.getBytes());
        StringBuilder builder = new StringBuilder(40);
        for (byte b : digest) {
            int j = b & 255;
            // Bytes below 16 get a leading zero so each byte yields exactly two hex digits and the
            // 16-byte digest becomes 32 characters; for example 0x0a becomes "0a", and byte -1
            // masks to 255 and becomes "ff".
            if ((j >> 4) == 0) {
                builder.append("0");
                builder.append(Integer.toHexString(j));
            } else {
                builder.append(Integer.toHexString(j));
            }
        }
        return builder.toString();
    }
}
