/*
 * Gives access to an ActivityResultRegistry from the implementing object.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;

public interface ResultRegistryOwner {
    ActivityResultRegistry getActivityResultRegistry();
}
