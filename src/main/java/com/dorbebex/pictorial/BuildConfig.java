package com.dorbebex.pictorial;

/**
 * The build's constants that the code reads (the Android build generates this class; this build
 * writes it). The channel flavour is "prod", the value TingYunWrapper's inlined copy of it compares.
 */
public final class BuildConfig {
    public static final String FLAVOR_channel = "prod";

    private BuildConfig() {
    }
}
