package unnamed;

import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo;
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture;

import java.util.ArrayList;

/**
 * Data access for pictorial groups, looked up by name or by id.
 */
public interface PictorialGroupDao {
    void deleteGroupByName(String groupName);

    void deleteGroups(PictorialGroupInfo... groupInfo);

    ArrayList getAllGroups();

    PictorialGroupWithPicture getGroupWithPictures(String groupName);

    int getGroupCount();

    ArrayList getGroupsWithPictures();

    ArrayList getPictorialGroupList();

    ArrayList getGroupInfoList();

    /**
     * Returns an int count or id as the implementation defines.
     */
    void insertGroups(PictorialGroupInfo... groupInfo);

    int updateGroups(PictorialGroupInfo... groupInfo);

    void saveGroups(ArrayList groupInfo);

    /**
     * The result for an unknown name depends on the implementation.
     */
    int queryGroupIdByName(String groupName);

    int updateGroupName(int groupId, String groupName);
}
