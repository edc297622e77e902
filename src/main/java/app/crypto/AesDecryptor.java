/*
 * Decrypts a Base64 string with AES in CBC mode with PKCS5 padding, using the key and IV strings'
 * raw bytes, and returns the plaintext as a String. It returns null after printing the stack trace
 * when a checked crypto exception is thrown.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecryptor {
    public static String decrypt(String encryptedSrt, String key, String iv) {
        try {
            // Key bytes come from US-ASCII; AES accepts only 16, 24 or 32 bytes, so any other
            // length throws InvalidKeyException and the method returns null.
            byte[] enCodeFormat = key.getBytes(StandardCharsets.US_ASCII);
            SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // IV bytes use the platform default charset, unlike the key; CBC needs exactly 16 IV
            // bytes, otherwise InvalidAlgorithmParameterException leads to null.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
            // Malformed Base64 throws IllegalArgumentException, which the catch below does not
            // cover, so it reaches the caller.
            byte[] decodeBase64 = Base64.getDecoder().decode(encryptedSrt);
            // The decrypted bytes are turned into text with the platform default charset.
            return new String(cipher.doFinal(decodeBase64));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | InvalidAlgorithmParameterException | IllegalBlockSizeException
                | BadPaddingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
