/*
 * Hashes a string with MD5 and renders the digest as uppercase hex. A null or empty input, or a
 * missing digest algorithm, yields an empty string instead of an exception. The text is encoded
 * with the platform default charset.
 */
package util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {
  public static final char[] HEX_DIGITS =
      new char[]{'0', '1', '2', '3', '4', '5',
          '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
          'F'}; // 用来将字节转换成 16 进制表示的字符

  public static String md5(String info) {
    String digest = "";
    if (!(info == null || info.length() == 0)) {
      byte[] md5 = null;
      byte[] data = info.getBytes();
      try {
        if (data != null) {
          if (data.length > 0) {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            md5 = messageDigest.digest();
          }
        }
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      }
      if (md5 != null) {
        int j = md5.length;
        if (j > 0) {
          char[] str = new char[j * 2];
          int k = 0;
          for (byte byte0 : md5) { // 从第一个字节开始，对 MD5 的每一个字节
            // 转换成 16 进制字符的转换
            str[k++] = HEX_DIGITS[byte0 >> 4 & 0xf]; // 取高4位，并转换
            str[k++] = HEX_DIGITS[byte0 & 0xf]; // 取低4位，并转换
          }
          digest = new String(str);
        }
      }
    }
    return digest;
  }
}
