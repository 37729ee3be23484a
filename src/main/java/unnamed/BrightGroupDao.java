package unnamed;

import com.dorbebex.pictorial.datamanager.db.entities.BaseGroupInfo;
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupInfo;
import com.dorbebex.pictorial.datamanager.db.entities.BrightGroupWithPicture;

import java.util.ArrayList;
import java.util.List;

/** The brightGroup table (with each group's bright pictures), as BrightGroupDaoImpl answers it. */
public interface BrightGroupDao {
    void insertGroups(BrightGroupInfo... groups);

    void insertGroupList(List<BrightGroupInfo> groups);

    void setLocked(String groupId);

    void updateStatus(int targetValue, int status);

    void updateStatusByIds(List<String> groupIds);

    int updateStatusForGroup(String newStatusGroupId);

    int deleteById(String groupId);

    int deleteAll();

    ArrayList<BrightGroupWithPicture> getActiveGroups();

    ArrayList<BrightGroupWithPicture> getPresetGroups();

    ArrayList<BaseGroupInfo> getGroupsByIds(List<String> groupIds);

    ArrayList<BrightGroupWithPicture> getCustomGroups();

    ArrayList<BrightGroupWithPicture> getPendingCustomGroups();

    ArrayList<BrightGroupWithPicture> getExpiredGroups();

    ArrayList<BrightGroupWithPicture> getLockedGroups();

    BrightGroupWithPicture getGroupById(String groupId);
}
