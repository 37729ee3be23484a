package unnamed;

import com.dorbebex.pictorial.datamanager.db.entities.BaseGroupInfo;
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupInfo;
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture;

import java.util.ArrayList;
import java.util.List;

/** The brightGroup table (with each group's bright pictures), as BrightGroupDaoImpl answers it. */
public interface BrightGroupDao {
    void insertOrUpdate(BrightGroupInfo... groups);

    void insertAll(List<BrightGroupInfo> groups);

    void hideById(String groupId);

    void updateStatus(int targetValue, int status);

    void updateStatusByIds(List<String> groupIds);

    int updateStatusForGroup(String newStatusGroupId);

    int deleteById(String groupId);

    int deleteAll();

    ArrayList<BrightGroupWithPicture> queryAll();

    ArrayList<BrightGroupWithPicture> queryPreset();

    ArrayList<BrightGroupInfo> queryByIds(List<String> groupIds);

    ArrayList<BrightGroupWithPicture> queryCustom();

    ArrayList<BrightGroupWithPicture> getPendingCustomGroups();

    ArrayList<BrightGroupWithPicture> queryOverTime();

    ArrayList<BrightGroupWithPicture> queryLocked();

    BrightGroupWithPicture queryById(String groupId);
}
