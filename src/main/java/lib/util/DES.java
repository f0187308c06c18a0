/*
 * Base64-decodes the text, decrypts it with DES in CBC mode under a key built from the UTF-8 bytes
 * of decryptKey, and returns the plain bytes as UTF-8 text.
 */
package lib.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Decodes an HTTP response body sent as Base64 of DES/CBC/PKCS5Padding data. A body that is not
 * strict Base64 (plain JSON starts with '{' or '[') makes it throw, and the callers then use the
 * body as it came.
 */
public class DES {
    /**
     * The same IV is used for every call; the first block only comes out right when it matches the
     * IV the data was encrypted with.
     */
    private static final byte[] IV = {1, 2, 3, 4, 5, 6, 7, 8};

    public static String decryptDES(String decryptString, String decryptKey) throws Exception {
        byte[] data = Base64.getDecoder().decode(decryptString.trim());
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec takes the first 8 key bytes and throws when the key has fewer.
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(decryptKey.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(IV));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
