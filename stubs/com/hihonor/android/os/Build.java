/* Stand-in for the Honor device framework's build info (device class, not served): the system
 * version of the device the program runs on. */
package com.hihonor.android.os;

public final class Build {
    public static final String MAGIC_VERSION = "7.0";

    private Build() {
    }

    public static final class VERSION {
        public static final int MAGIC_SDK_INT = 33;

        private VERSION() {
        }
    }
}
