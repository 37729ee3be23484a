package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * Constant values of the app's ad setup: the ad SDK's test slot ids, which the logs leave out.
 * This build configures no test slots.
 */
public final class ConstantValues {
    private static final Set<String> TEST_UNIT_IDS = Collections.emptySet();

    private ConstantValues() {
    }

    public static boolean isTestUnitId(String slotId) {
        return slotId != null && TEST_UNIT_IDS.contains(slotId);
    }
}
