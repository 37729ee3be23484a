/*
 * Declares the storage operations for picture groups: lookups, hides and deletions keyed by a
 * group name string; bulk inserts, inserts-or-updates, updates and deletions of PictorialGroupInfo
 * records; and several queries that return groups together with their pictures.
 */
package unnamed;

import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupInfo;
import com.dorbebex.pictorial.datamanager.db.entities.PictorialGroupWithPicture;

import java.util.ArrayList;

public interface PictorialGroupDao {
    void hideById(String groupName);

    void deleteGroups(PictorialGroupInfo... groupInfo);

    ArrayList<PictorialGroupWithPicture> getAllGroups();

    PictorialGroupWithPicture queryById(String groupName);

    int deleteAll();

    ArrayList<PictorialGroupWithPicture> queryOverTime();

    ArrayList<PictorialGroupWithPicture> queryAll();

    ArrayList<PictorialGroupWithPicture> queryPreset();

    void insertOrUpdate(PictorialGroupInfo... groupInfo);

    int updateGroups(PictorialGroupInfo... groupInfo);

    void insertAll(ArrayList groupInfo);

    int deleteById(String groupName);

    int updateNext(int groupId, String groupName);
}
