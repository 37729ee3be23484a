/*
 * Two small helpers: a cast of any object to OnBackInvokedCallback, and a typed read of a
 * PictorialGroupDto list from a Parcel using the given class loader.
 */
package unnamed;

import android.os.Parcel;
import android.window.OnBackInvokedCallback;

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto;

import java.util.ArrayList;

public final class ParcelUtils {
    public static OnBackInvokedCallback asBackCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    public static ArrayList readGroupList(Parcel in, ClassLoader cl) {
        return in.readArrayList(cl, PictorialGroupDto.class);
    }
}
