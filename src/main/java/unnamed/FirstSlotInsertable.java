/*
 * Fills the opening slots of a list of group data in a fixed order. First comes a topic built from
 * the current cover group at index 2, then an operation game right after it, then the first game
 * ad. A non-game operation item follows only when no operation game went in. FirstSlotInserter
 * takes the implementing object for the cover check and topic conversion, and a FirstSlotWrapper
 * that supplies the repositories, the next id and the callbacks. Each step computes the index the
 * next step starts from, and the list passed in is changed in place.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import com.dorbebex.pictorial.main.chain.FirstSlotWrapper;
import com.dorbebex.pictorial.repository.GameRepository;

import java.util.Collection;
import java.util.List;

public interface FirstSlotInsertable extends TopicConvertible {

    public static final class FirstSlotInserter {
        public static void insertIntoFirstSlot(FirstSlotInsertable firstSlotInsertable, String tag, List<PictorialGroupData> list, FirstSlotWrapper firstSlotWrapper) {
            PictorialGroupData mPictorialGroupData = firstSlotWrapper.getPictorialGroupData();
            PictorialRepository mPictorialRepository = firstSlotWrapper.getPictorialRepository();
            String mNextId = firstSlotWrapper.getNextId();
            Logger2.d(tag, TextConcat.ofStrings("tryInsertTopic nextId: ", mNextId, " groupData id: ")
                    .append(mPictorialGroupData != null ? mPictorialGroupData.mId : null).append(" title: ")
                    .append(mPictorialGroupData != null ? mPictorialGroupData.mTitle : null).append(" size: ")
                    .append(list.size()).toString());
            // Operation-game slot is 2 by default and moves to 3 below when a topic already
            // occupies index 2.
            int i = 2;
            boolean topicInserted = false;
            // A topic is added only when the group data exists, is a screen group for the next id,
            // passes isCoverGroup, and its converted form has topic info; each failed check only
            // logs.
            if (mPictorialGroupData == null) {
                Logger2.d(tag, "tryInsertTopic groupData is null");
            } else {
                mPictorialRepository.getClass();
                boolean isGroupInScreenGroup = PictorialRepository.isScreenGroup(mPictorialGroupData, mNextId);
                DebugLogger.logBoolean("tryInsertTopic isScreenGroup: ", tag, isGroupInScreenGroup);
                if (!isGroupInScreenGroup) {
                    Logger2.d(tag, "tryInsertTopic group is not screen group");
                } else if (!firstSlotInsertable.isCoverGroup(mPictorialGroupData, tag)) {
                    Logger2.d(tag, "tryInsertTopic cover but not topic");
                } else {
                    PictorialGroupData coverToTopic = firstSlotInsertable.covertToTopic(mPictorialGroupData, tag);
                    if (coverToTopic.mTopicInfo == null) {
                        Logger2.d(tag, "tryInsertTopic topic info is null");
                    } else {
                        // A copy made through copy$default, not the converted object itself, goes
                        // in at index 2; List.add throws IndexOutOfBoundsException if the list
                        // holds fewer than two items.
                        list.add(2, PictorialGroupData.copy$default(coverToTopic, null, 0L, null, false, 0.0F, false, false, null, 0, false, false, true, false, false, 0, null, -1, 32765));
                        topicInserted = true;
                    }
                }
            }
            LogUtils2.appendSizeAndLog(list, BoolText.ofBoolean("tryInsertOperationGameInfo topicInsertResult: ", " size: ", topicInserted), tag);
            // Index handed to the game-ad step when no operation game is inserted: the slot after
            // the topic, or 2 without one.
            int failedIndex;
            if (topicInserted) {
                failedIndex = 3;
            } else {
                failedIndex = 2;
            }
            List slotGameList = (List) firstSlotWrapper.getGetFirstSlotOperationListInfo().invoke();
            Logger2.d(tag, "tryInsertOperationGameInfo slotGameList size: " + slotGameList.size());
            Pair pair;
            if (slotGameList.isEmpty()) {
                Logger2.d(tag, "tryInsertOperationGameInfo insert failure data is empty");
                pair = new Pair<>(failedIndex, Boolean.FALSE);
            } else {
                PictorialGroupData pictorialGroupData = (PictorialGroupData) CollectionsKt.first(slotGameList);
                if (!pictorialGroupData.isSingleGame()) {
                    Logger2.d(tag, "tryInsertOperationGameInfo is not operation game ad");
                    pair = new Pair<>(failedIndex, Boolean.FALSE);
                } else {
                    Function3<PictorialGroupData, List<PictorialGroupData>, Boolean, Boolean> dataIsExitInList = firstSlotWrapper.getDataIsExitInList();
                    Boolean bool = Boolean.TRUE;
                    // The wrapper's callback decides whether the entry is already in the list;
                    // TRUE is passed as the third argument here and for the later operation item,
                    // FALSE for the game ad.
                    boolean isExist = dataIsExitInList.invoke(pictorialGroupData, list, bool).booleanValue();
                    if (topicInserted) {
                        i = 3;
                    }
                    // The size check keeps the index within what List.add accepts. With a topic
                    // inserted and five items, i is 3 and the game lands at index 3. A two-item
                    // list with no topic still allows index 2, which appends.
                    if (!isExist && list.size() >= i) {
                        LogUtils2.appendAndLog(new StringBuilder("tryInsertOperationGameInfo operation game add id: ").append(pictorialGroupData.mId).append(" title: "), pictorialGroupData.mTitle, tag);
                        list.add(i, pictorialGroupData);
                        firstSlotWrapper.getUpdateOperationIndex().invoke();
                        // Pair holds the next free index and whether the operation game went in; a
                        // game placed at 3 gives (4, true).
                        pair = new Pair<>(i + 1, bool);
                    } else {
                        Logger2.d(tag, "tryInsertOperationGameInfo insert failure");
                        pair = new Pair<>(failedIndex, Boolean.FALSE);
                    }
                }
            }
            GameRepository mGameRepository = firstSlotWrapper.getGameRepository();
            int insertIndex = ((Number) pair.first).intValue();
            List gameAdList = (List) mGameRepository.gameAdListState.flow.getValue();
            int beginIndex = ((Number) mGameRepository.beginIndexState.flow.getValue()).intValue();
            // A begin index below 1 counts as 1, so a stored 0 or negative value still lets the
            // first ad be inserted.
            if (beginIndex < 1) {
                beginIndex = 1;
            }
            LogUtils2.appendSizeAndLog(list,
                    IntText.ofInt(beginIndex, "tryInsertGameInfo beginIndex: ", " size: ").append(gameAdList.size())
                    .append(" operationGameIsAdded: ").append(insertIndex).append(" list size: "), tag);
            if (beginIndex == 1 && !((Collection) gameAdList).isEmpty()) {
                PictorialGroupData gameAd = (PictorialGroupData) CollectionsKt.first(gameAdList);
                if (!(Boolean) firstSlotWrapper.getDataIsExitInList().invoke(gameAd, list, Boolean.FALSE) && list.size() >= insertIndex) {
                    LogUtils2.appendAndLog(new StringBuilder("tryInsertGameInfo game ad first added id: ").append(gameAd.mId).append(" title: "), gameAd.mTitle, tag);
                    list.add(insertIndex, gameAd);
                    // The index advances so a later operation item goes after the ad.
                    insertIndex++;
                } else {
                    Logger2.d(tag, "tryInsertGameInfo insert failure");
                }
            } else {
                Logger2.d(tag, "tryInsertGameInfo insert failure");
            }
            // The operation game and the non-game operation item both come from the first entry of
            // the same slot list, so at most one of them is inserted; when the game went in, this
            // step only logs.
            boolean booleanValue = (Boolean) pair.second;
            Logger2.d(tag, "tryInsertOperationInfo isOperationGameInserted: " + booleanValue + " size: " + list.size());
            if (booleanValue) {
                Logger2.d(tag, "tryInsertOperationInfo insert failure isOperationGameInserted: true");
            } else {
                List slotList = (List) firstSlotWrapper.getGetFirstSlotOperationListInfo().invoke();
                Logger2.d(tag, "tryInsertOperationInfo slotList size: " + slotList.size());
                if (slotList.isEmpty()) {
                    Logger2.d(tag, "tryInsertOperationInfo insert failure data is empty");
                } else {
                    PictorialGroupData operationData = (PictorialGroupData) CollectionsKt.first(slotList);
                    if (operationData.isSingleGame()) {
                        Logger2.d(tag, "tryInsertOperationInfo is operation game ad");
                    } else if (!(Boolean) firstSlotWrapper.getDataIsExitInList().invoke(operationData, list, Boolean.TRUE) && list.size() >= insertIndex) {
                        LogUtils2.appendAndLog(new StringBuilder("startHandleFirstData operation add id: ").append(operationData.mId).append(" title: "), operationData.mTitle, tag);
                        list.add(insertIndex, operationData);
                        // The operation index update runs after each successful insertion from the
                        // slot list, here or in the earlier step.
                        firstSlotWrapper.getUpdateOperationIndex().invoke();
                    }
                }
            }
        }
    }
}
