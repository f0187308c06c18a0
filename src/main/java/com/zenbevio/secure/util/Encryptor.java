/*
 * Static and stateless: each call builds the key and the cipher, encrypts, and encodes the result.
 * Callers must check for null, because any exception is swallowed.
 */
package com.zenbevio.secure.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a request body with the server's RSA public key (X.509, Base64): RSA/PKCS1 in blocks,
 * the whole Base64 encoded. null when the key is unusable.
 */
public class Encryptor {

    public static String encrypt(String src, String pubkey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(pubkey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = src.getBytes(StandardCharsets.UTF_8);
            // getOutputSize(0) gives the RSA key size in bytes, and PKCS#1 padding needs 11 of
            // them. With a 2048-bit key, for example, blocks hold 256 - 11 = 245 bytes, so 500
            // input bytes become blocks of 245, 245 and 10 bytes and 768 output bytes.
            int block = cipher.getOutputSize(0) - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                // Each block is encrypted on its own by doFinal. Empty input makes no blocks and
                // returns an empty string.
                out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
