/*
 * Offers environment setup entry points that do no work: the init methods do nothing, isEnvValid
 * always returns true and setPlayerType always returns false.
 */
package com.hihonor.adsdk;

import okhttp3.OkHttpClient;

import androidx.annotation.Keep;

public class EnvInit {
    public static void initDefault() {}
    public static boolean isEnvValid()
    {
        return true;
    }

    public static void initWithClientBuilder(OkHttpClient.Builder builder) {}

    @Keep
    public static boolean setPlayerType(int playerType) {
        return false;
    }
}
