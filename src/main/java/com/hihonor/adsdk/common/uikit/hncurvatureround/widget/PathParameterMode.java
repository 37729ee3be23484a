package com.hihonor.adsdk.common.uikit.hncurvatureround.widget;

/**
 * Curvature round corner mode.
 */
class PathParameterMode {
    /**
     * The radius horizontal fillet size of the top left.
     */
    private float mLtRadio;

    /**
     * The radius horizontal fillet size of the bottom left.
     */
    private float mLbRadio;

    /**
     * The radius horizontal fillet size of the top right.
     */
    private float mRtRadio;

    /**
     * The radius horizontal fillet size of the bottom right.
     */
    private float mRbRadio;

    /**
     * The scale ratio of the top left.
     */
    private float mLtScale;

    /**
     * The scale ratio of the bottom left.
     */
    private float mLbScale;

    /**
     * The scale ratio of the top right.
     */
    private float mRtScale;

    /**
     * The scale ratio of the bottom right.
     */
    private float mRbScale;

    /**
     * Get bottom left.
     *
     * @return Bottom left.
     */
    public float getLbRadio() {
        return mLbRadio;
    }

    /**
     * Get left bottom scale.
     *
     * @return Left bottom scale.
     */
    public float getLbScale() {
        return mLbScale;
    }

    /**
     * Get left top.
     *
     * @return Left top.
     */
    public float getLtRadio() {
        return mLtRadio;
    }

    /**
     * Get left top scale.
     *
     * @return Left top scale.
     */
    public float getLtScale() {
        return mLtScale;
    }

    /**
     * Get right bottom.
     *
     * @return Right bottom.
     */
    public float getRbRadio() {
        return mRbRadio;
    }

    /**
     * Get right bottom scale.
     *
     * @return Right bottom scale.
     */
    public float getRbScale() {
        return mRbScale;
    }

    /**
     * Get right top.
     *
     * @return Right top.
     */
    public float getRtRadio() {
        return mRtRadio;
    }

    /**
     * Get right top scale.
     *
     * @return Right top scale.
     */
    public float getRtScale() {
        return mRtScale;
    }

    /**
     * Set lb radio.
     *
     * @param lbRadio Lb radio.
     */
    public void setLbRadio(float lbRadio) {
        // Values of zero or below are ignored and the field keeps its previous value, which starts
        // at 0, so a corner can never be given a negative radius.
        if (lbRadio > 0) {
            this.mLbRadio = lbRadio;
        }
    }

    /**
     * Set lb scale.
     *
     * @param lbScale Lb scale.
     */
    public void setLbScale(float lbScale) {
        // The scale is stored as given, including an infinite value from a side whose radii are
        // both zero.
        this.mLbScale = lbScale;
    }

    /**
     * Set lt radio.
     *
     * @param ltRadio Lt radio.
     */
    public void setLtRadio(float ltRadio) {
        // Values of zero or below are ignored; the earlier value is kept, starting at 0.
        if (ltRadio > 0) {
            this.mLtRadio = ltRadio;
        }
    }

    /**
     * Set lt scale.
     *
     * @param ltScale Lt scale.
     */
    public void setLtScale(float ltScale) {
        this.mLtScale = ltScale;
    }

    /**
     * Set rb radio.
     *
     * @param rbRadio Rb radio.
     */
    public void setRbRadio(float rbRadio) {
        // Values of zero or below are ignored; the earlier value is kept, starting at 0.
        if (rbRadio > 0) {
            this.mRbRadio = rbRadio;
        }
    }

    /**
     * Set rb scale.
     *
     * @param rbScale Rb scale.
     */
    public void setRbScale(float rbScale) {
        this.mRbScale = rbScale;
    }

    /**
     * Set rt radio.
     *
     * @param rtRadio Rt radio.
     */
    public void setRtRadio(float rtRadio) {
        // Values of zero or below are ignored; the earlier value is kept, starting at 0.
        if (rtRadio > 0) {
            this.mRtRadio = rtRadio;
        }
    }

    /**
     * Set rt scale.
     *
     * @param rtScale Rt scale.
     */
    public void setRtScale(float rtScale) {
        this.mRtScale = rtScale;
    }

    /**
     * Constructor.
     */
    public PathParameterMode() {
    }
}
