/*
 * Computes HMAC-SHA256 signatures as lowercase hex and formats them into "timestamp=...;sign=..."
 * auth values. configSign keys the MAC with appCode + apiSecret and signs a timestamp, authHeader
 * pairs that with the current time, and authHeaderCreateFile signs each upload part's MD5 and
 * SHA-256 followed by the timestamp. byteToHex does the hex encoding for all of them.
 */
package com.hihonor.android.support.utils;

import android.util.Log;

import com.hihonor.android.support.logservice.bean.CreateFileRequest;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {
    private static final String TAG = "SignUtils";

    /**
     * 通过HMAC-SHA256算法进行加密计算
     * @param key 密钥
     * @param msg 待加密数据
     * @return 十六进制字符串形式的结果
     */
    public static String hmacSha256(byte[] key, byte[] msg) {
        Mac sha256_hmac;
        try {
            sha256_hmac = Mac.getInstance("HmacSHA256");
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException : " + e.getMessage());
            // An empty string, not null, is returned here, so callers that concatenate the result
            // get an empty sign.
            return "";
        }
        SecretKeySpec secretKey = new SecretKeySpec(key, "HmacSHA256");

        try {
            sha256_hmac.init(secretKey);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "Algorithm init fail." + e.getMessage());
        }
        byte[] bytes = sha256_hmac.doFinal(msg);

        return byteToHex(bytes);
    }


    /**
     * Both strings are UTF-8 encoded as they are; the key text is used as raw bytes and is not
     * Base64-decoded.
     */
    public static String hmacSha256(String base64key, String msg) {
        return hmacSha256(base64key.getBytes(StandardCharsets.UTF_8), msg.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 生成 "timestamp=时间戳;sign=签名" 格式的鉴权数据
     */
    public static String authHeader(String appCode, String apiSecret) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        return "timestamp=" + timeStamp + ";sign=" + configSign(appCode, apiSecret, timeStamp);
    }
    
     public static String authHeaderCreateFile(String encryptionKey, List<CreateFileRequest.PatchUploadInfo> patchUploadInfos) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        StringBuilder encryptionData = new StringBuilder();
        // Parts are joined in list order, MD5 before SHA-256 for each, with the timestamp last, so
        // the same parts in another order give a different sign.
        for (CreateFileRequest.PatchUploadInfo info : patchUploadInfos) {
            encryptionData.append(info.getFileMd5() + info.getFileSha256());
        }
        encryptionData.append(timeStamp);
        Log.d(TAG, encryptionData.toString());
        return "timestamp=" + timeStamp + ";sign=" + SignUtils.hmacSha256(encryptionKey, encryptionData.toString());
    }

    /**
     * Each byte is masked to 0..255 and left-padded to two hex digits, e.g. 0x0A gives "0a" and -1
     * gives "ff", so a 32-byte MAC gives 64 characters.
     */
    public static String byteToHex(byte[] b) {
        String hs = "";
        for (int n = 0; n < b.length; n++) {
            String stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        hs = hs.trim();
        return hs;
    }
   
    public static String configSign(String appCode, String apiSecret, String timeStamp) {
        // The key is the plain concatenation of both strings, e.g. appCode "A1" and secret "xyz"
        // give key "A1xyz".
        String encryptionKey = appCode + apiSecret;
        return hmacSha256(encryptionKey, String.valueOf(timeStamp));
    }
}
