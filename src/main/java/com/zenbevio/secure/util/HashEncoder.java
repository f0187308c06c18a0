/*
 * Hashes bytes with MD5 in an instance method; if the algorithm is unavailable it returns an empty
 * string rather than throwing.
 */
package com.zenbevio.secure.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of some bytes as 32 lower-case hex digits. */
public class HashEncoder {

    public String encode(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // b & 0xff turns the signed byte into the range 0..255, so %02x always prints two
                // digits; -1, for example, prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
