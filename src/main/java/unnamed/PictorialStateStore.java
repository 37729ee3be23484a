package unnamed;

import kotlin.coroutines.Continuation;

import com.dorbebex.pictorial.datamanager.db.entities.PictorialStateInfo;

import java.util.ArrayList;

/**
 * Storage for PictorialStateInfo records.
 */
public interface PictorialStateStore {
    ArrayList getAll();

    ArrayList getStatesInRange(int i, int i2);

    void insert(PictorialStateInfo pictorialStateInfo);

    void insertAll(ArrayList arrayList);

    /**
     * Suspending-style load taking a Continuation; the result comes back as Object.
     */
    Object loadState(String str, Continuation continuation2);

    int countByKey(String str);

    int getStateId(String str);
}
