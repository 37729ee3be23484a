/*
 * View model that exposes refresh messages and a boolean flag as LiveData and computes the index
 * for the next game ad in the operation list. getGameAdIndex reads a start pit and a gap from
 * storage and finds the last game group in the sublist beginning at startId. From that it derives
 * a target index, adds the number of ad-like, single-game, top or recommended items in the range
 * up to it, and then adds the size difference between the full list and the sublist.
 * getOperationGameAdCount does that counting over an inclusive index range, and
 * isOperationDaExistInList checks membership by id. FACTORY builds instances with
 * GameRepository.getInstance() and ToastUtils2.INSTANCE.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

import com.dorbebex.pictorial.main.data.OperationDataWrapper;
import com.dorbebex.pictorial.repository.GameRepository;

import java.util.List;
import java.util.ListIterator;

public final class PictorialGameViewModel extends BaseViewModel {
    public static final ViewModelProvider.Factory FACTORY;

    /**
     * Same object as mutableList, so both names see every posted value.
     */
    public final MutableLiveData exposedList;
    public boolean initialized;

    /**
     * Id from which getGameAdIndex takes its sublist; starts empty.
     */
    public String startId = "";

    public final GameRepository gameRepository;

    public final ToastUtils2 dataRelay;
    public final MutableLiveData<PictorialRefreshMessage> mutableList;

    public final MutableLiveData<Boolean> booleanLiveData;

    /**
     * Same object as booleanLiveData.
     */
    public final MutableLiveData exposedFlag;

    public PictorialGameViewModel(GameRepository gameRepository,
        ToastUtils2 dataRelay) {
        Intrinsics.checkNotNullParameter(gameRepository, "gameRepository");
        this.gameRepository = gameRepository;
        this.dataRelay = dataRelay;
        MutableLiveData<PictorialRefreshMessage> mutableLiveData = new MutableLiveData<>();
        this.mutableList = mutableLiveData;
        this.exposedList = mutableLiveData;
        MutableLiveData<Boolean> mutableLiveData2 = new MutableLiveData<>();
        this.booleanLiveData = mutableLiveData2;
        this.exposedFlag = mutableLiveData2;
    }

    /**
     * Counts items in the inclusive range [i, i2] that are ad-like, a single game, top or
     * recommended; for example, i 2 and i2 4 on a list of 10 check items 2, 3 and 4. Returns 0
     * when i is negative, when i2 is at or past the end of the list, or when i exceeds i2 + 1; i
     * equal to i2 + 1 is an empty range and also gives 0.
     */
    public static int getOperationGameAdCount(int i, int i2, List<PictorialGroupData> list) {
        Logger2.debug("PictorialGameViewModel",
            new StringBuilder("getOperationGameAdCount startIndex: ").append(i).append(" endIndex: ").append(i2).append(" size: ").append(list.size()).toString());
        int i3 = i2 + 1;
        int i4 = 0;
        if (i < 0 || i3 > list.size()) {
            LogUtils.warn("getOperationGameAdCount startIndex: ", i, " is invalid toIndex: ", i3, "PictorialGameViewModel");
            return 0;
        } else if (i <= i3) {
            for (PictorialGroupData pictorialGroupData : list.subList(i, i3)) {
                if (!pictorialGroupData.isAdLike()) {
                    if (!pictorialGroupData.isSingleGame()) {
                        if (!pictorialGroupData.isTop()) {
                            if (!pictorialGroupData.isRecommended()) {
                                continue;
                            }
                        }
                    }
                }
                i4++;
                // Kotlin's count guard: wrapping past Integer.MAX_VALUE throws instead of
                // returning a negative count.
                if (i4 < 0) {
                    kotlin.collections.CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
            ErrorLogger2.logValue(i4, "getOperationGameAdCount count: ", "PictorialGameViewModel");
            return i4;
        } else {
            LogUtils.warn("getOperationGameAdCount params is invalid startIndex: ", i, " toIndex: ", i3, "PictorialGameViewModel");
            return 0;
        }
    }

    /**
     * Matches by id with null-safe equality, so two null ids match; an empty list gives false.
     */
    public static boolean isOperationDaExistInList(PictorialGroupData pictorialGroupData, List list) {
        StringBuilder builder = new StringBuilder("isOperationDaExistInList size: ");
        ErrorLogger2.appendListSize(list, builder, " groupId: ");
        LogUtils2.appendAndDebug(builder, pictorialGroupData.getId(), "PictorialGameViewModel");
        boolean exists = false;
        for (Object item : list) {
            if (Intrinsics.areEqual(((PictorialGroupData) item).getId(), pictorialGroupData.getId())) {
                exists = true;
                break;
            }
        }
        DebugLogger.logFlag("isOperationExistInList is exist: ", "PictorialGameViewModel", exists);
        return exists;
    }

    public final int getGameAdIndex(OperationDataWrapper operationDataWrapper) {
        GameRepository gameRepository = this.gameRepository;
        // The beginning index is the games' start pit minus 1, floored at 0. The frequency (their
        // gap) is floored at 1, so the gap is never zero.
        int intValue = ((Number) gameRepository.getStorageRepository().getStartPitNum().getValue()).intValue() - 1;
        if (intValue < 0) {
            intValue = 0;
        }
        int intValue2 = ((Number) gameRepository.getStorageRepository().getGap().getValue()).intValue();
        if (intValue2 < 1) {
            intValue2 = 1;
        }
        List<PictorialGroupData> subListByStartId = operationDataWrapper.getSubListByStartId(this.startId);
        // Size difference between the full list and the sublist, added to every returned index;
        // for example, 20 and 15 give 5.
        int pictorialOffset = operationDataWrapper.getCurrentList().size() - subListByStartId.size();

        int reverseOrderNum;
        // Walks backward from the end. After previous() returns a game group, nextIndex() equals
        // that item's index, so the result is the last game group's position, or -1 if there is
        // none.
        ListIterator<PictorialGroupData> listIterator = subListByStartId.listIterator(subListByStartId.size());
        while (true) {
            if (!listIterator.hasPrevious()) {
                reverseOrderNum = -1;
                break;
            }
            if (listIterator.previous().isGameGroup()) {
                reverseOrderNum = listIterator.nextIndex();
                break;
            }
        }
        Logger2.debug("PictorialGameViewModel",
            new StringBuilder("getGameAdIndex lastIndexOfTagAd: ").append(reverseOrderNum).append(" beginIndex: ").append(intValue).append(" adFrequency: ").append(intValue2)
                .append(" pictorialOffset: ").append(pictorialOffset).toString());
        int i;
        int i2;
        // With no game group yet and a start pit above 1, the ad goes at the pit itself. Example:
        // start pit 4 gives beginIndex 3; one counted item in [0, 3] and an offset of 5 return 3 +
        // 5 + 1 = 9.
        if (reverseOrderNum == -1) {
            int firstCount = getOperationGameAdCount(0, intValue, subListByStartId);
            ErrorLogger2.logValue(firstCount, "getGameAdIndex first screenLockAdCount: ", "PictorialGameViewModel");
            if (intValue != 0) {
                Logger2.debug("PictorialGameViewModel", "getGameAdIndex other pit handle");
                return intValue + pictorialOffset + firstCount;
            }
            // A start pit of 1 or less places the first ad one gap past the start: gap 3 gives i =
            // 4, to which the counted items in [0, 4] are added.
            i = intValue2 + 1;
            i2 = getOperationGameAdCount(0, i, subListByStartId);
            Logger2.debug("PictorialGameViewModel", "getGameAdIndex 1 pit handle count: " + i2);
        } else {
            // After the last game group at r, the next ad goes gap + 1 further on: r 6 and gap 3
            // give 10, plus the counted items in [6, 10]. If that range runs past the sublist's
            // end, the count is 0.
            i = intValue2 + reverseOrderNum + 1;
            ErrorLogger2.logValue(i, "getGameAdIndex index: ", "PictorialGameViewModel");
            i2 = getOperationGameAdCount(reverseOrderNum, i, subListByStartId);
            Logger2.debug("PictorialGameViewModel",
                new StringBuilder("getGameAdIndex screenLockAdCount: ").append(i2).append(" between in ").append(reverseOrderNum).append(" and ").append(i).toString());
        }
        return i + i2 + pictorialOffset;
    }

    static {
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public final <T extends ViewModel> T create(Class<T> cls) {
                // Ignores the requested class and builds a new PictorialGameViewModel every time;
                // the unchecked cast relies on callers asking for this type.
                return (T) new PictorialGameViewModel(GameRepository.getInstance(), ToastUtils2.INSTANCE);
            }
        };
        FACTORY = factory;
    }
}
