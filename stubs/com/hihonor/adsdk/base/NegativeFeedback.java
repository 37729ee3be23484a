/* Stand-in for the ad SDK's reasons of a "not interested" feedback (the ad network is not rebuilt). */
package com.hihonor.adsdk.base;

public class NegativeFeedback {
    private final String desc;

    public NegativeFeedback(String desc) {
        this.desc = desc;
    }

    public static NegativeFeedback getNegativeFeedbackByDesc(String desc) {
        return new NegativeFeedback(desc);
    }

    public String getDesc() {
        return desc;
    }
}
