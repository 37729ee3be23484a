/*
 * Computes SHA-256 digests of strings as lowercase hex, encoding the input as UTF-8 first.
 */
package com.hihonor.android.support.utils;

import android.util.Log;

import java.security.MessageDigest;

public class ToolKit {

    private static final String TAG = "ToolKit";

    public static final String DIGEST_ALGORITHM_SHA256 = "SHA-256";
    public static final String CHARSET_NAME = "utf-8";

    /**
     * sha proc
     *
     * @param plaintext 明文
     * @return sha256密文
     */
    public static String getSha256Val(String plaintext) {
        return getShaVal(plaintext, DIGEST_ALGORITHM_SHA256);
    }

    /**
     * Works for any algorithm name MessageDigest knows; an unknown name or encoding failure is
     * logged and gives an empty string, not null. A SHA-256 digest is 32 bytes, so a successful
     * call returns 64 hex characters.
     */
    private static String getShaVal(String plaintext, String digestAlgorithm) {
        String hex = "";
        try {
            MessageDigest sha256 = MessageDigest.getInstance(digestAlgorithm);
            byte[] resultBytes = plaintext.getBytes(CHARSET_NAME);
            sha256.update(resultBytes);
            resultBytes = sha256.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : resultBytes) {
                // 与0xFF取低8位，避免负数的符号扩展
                String tmp = Integer.toHexString(b & 0xFF);
                if (tmp.length() == 1) {
                    sb.append('0');
                }
                sb.append(tmp);
            }
            hex = sb.toString();
        } catch (Exception e) {
            Log.e(TAG, "Sha256Val fail"+e);
        }
        return hex;
    }

}
