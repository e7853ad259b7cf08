// Stand-in for the app's cloud back end: the server side of the app's LibUtil field encryption.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app keeps a random 16-byte key per install and sends it Base64 encoded as PKV. An
 * Encrypt()ed field is Base64 of AES/ECB/PKCS5Padding over the UTF-8 text, under that key.
 */
final class Crypto {
    private static final SecureRandom RANDOM = new SecureRandom();

    private Crypto() {
    }

    /** The AES key sent as PKV, or null when it is missing or not a 16, 24 or 32 byte key. */
    static byte[] keyFromPkv(String pkv) {
        if (pkv == null || pkv.isEmpty()) {
            return null;
        }
        try {
            byte[] key = Base64.getMimeDecoder().decode(pkv);
            return key.length == 16 || key.length == 24 || key.length == 32 ? key : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String decrypt(byte[] key, String base64) {
        if (key == null) {
            throw new ApiException("缺少会话密钥，无法解密请求参数");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiException("请求参数解密失败");
        }
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A random token of 2 * bytes hex digits. */
    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
