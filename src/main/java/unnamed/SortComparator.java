package unnamed;

import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture;
import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo;
import com.dorbebex.pictorial.network.logic.model.TopicIssueDto;

import java.util.Comparator;

/**
 * Comparator whose ordering depends on mode. Mode 0 sorts int arrays by their first element, and
 * the other modes compare a sort key with compareValues (mode 1: the collected states by the time
 * they were collected).
 */
public final class SortComparator implements Comparator {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (mode) {
            case 0:
                int[] left = (int[]) a;
                int[] right = (int[]) b;
                // Subtraction can overflow when values are far apart, for example MIN_VALUE - 1,
                // so this ordering assumes small values.
                return left[0] - right[0];
            case 1:
                return ActivityLauncher2.compareValues(((PictorialStateInfo) a).getCollectTime(), ((PictorialStateInfo) b).getCollectTime());
            case 2:
                return ActivityLauncher2.compareValues(((PictorialGroupWithPicture) a).getGroupInfo().getDataIndex(), ((PictorialGroupWithPicture) b).getGroupInfo().getDataIndex());
            default:
                return ActivityLauncher2.compareValues(((TopicIssueDto) a).getDeliveryTime(), ((TopicIssueDto) b).getDeliveryTime());
        }
    }
}
