/*
 * Computes a SHA-256 digest of a byte array and returns it as a lowercase hex string, 64
 * characters for any non-empty input. Null or empty input returns "", and so does a missing
 * SHA-256 provider, after logging.
 */
package com.hihonor.android.remotecontroller.util;

import com.hihonor.remotecontroller.appfeature.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encrypt utils class
 */
public class EncryptUtils {
    private static final String TAG = "EncryptUtils";

    /**
     * get SHA-256 encrypted string
     *
     * @param bytes bytes
     * @return sha256 encrypted string
     */
    public static String getSha256(byte[] bytes) {
        if ((bytes == null) || (bytes.length == 0)) {
            return "";
        }

        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(bytes);
            // The 32-byte digest is passed to bytesToHex, which yields 64 hex characters.
            byte[] bytesHasd = md.digest();
            result = bytesToHex(bytesHasd);
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(TAG, "getSha256 fail: " + e.getMessage());
        }

        return result;
    }

    /**
     * convert bytes to hexadecimal string
     *
     * @param bytes bytes
     * @return hexadecimal string
     */
    public static String bytesToHex(byte[] bytes) {
        if ((bytes == null) || (bytes.length == 0)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (byte oneByte : bytes) {
            // Masking with 0xff turns the signed byte into 0–255 before conversion. Single-digit
            // results are zero-padded: byte 10 gives "a" and is written as "0a", while byte -1
            // gives 255 and is written as "ff".
            String hex = Integer.toHexString(oneByte & 0xff);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
