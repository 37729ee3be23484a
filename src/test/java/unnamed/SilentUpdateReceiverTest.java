/*
 * Checks that the manifest registers SilentUpdateReceiver for the
 * ACTION.SILENTUPDATE.STATUS.CHANGED broadcast addressed to the app's package. It also checks that
 * onReceive on that action copies the start_id extra and the pictorial_data_list string list into
 * the receiver's fields, and that a receiver given any other action keeps startId null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The silent update's status broadcast reaches its receiver, which keeps its start id and data. */
@RunWith(RobolectricTestRunner.class)
public class SilentUpdateReceiverTest {

    @Test
    public void statusBroadcastIsRegisteredAndKeptOtherActionsIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        Intent status = new Intent("ACTION.SILENTUPDATE.STATUS.CHANGED").setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(status, 0);
        assertTrue(receivers.stream().anyMatch(r -> SilentUpdateReceiver.class.getName().equals(r.activityInfo.name)));

        status.putExtra("start_id", "job-7")
                .putStringArrayListExtra("pictorial_data_list", new ArrayList<>(Arrays.asList("g1", "g2")));
        SilentUpdateReceiver receiver = new SilentUpdateReceiver();
        // onReceive is called directly rather than by sending the broadcast, so the fields can be
        // read as soon as it returns.
        receiver.onReceive(context, status);
        assertEquals("job-7", receiver.startId);
        assertEquals(Arrays.asList("g1", "g2"), receiver.pictorialDataList);

        // A new receiver, so nothing set by the first call can show in its fields.
        SilentUpdateReceiver other = new SilentUpdateReceiver();
        other.onReceive(context, new Intent("other").putExtra("start_id", "x"));
        assertNull(other.startId);
    }
}
