/*
 * Static helpers used across the app. They build SQL placeholder lists, build pictorial detail
 * link strings, get a view model's coroutine scope and attach a saved-state owner to a view. They
 * keep no state between calls.
 */
package unnamed;

import kotlinx.coroutines.JobKt;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.savedstate.SavedStateRegistryOwner;

import com.hihonor.magazine.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CommonUtilsKt {
    public static volatile boolean initialized;

    /**
     * Writes count question marks separated by commas, for example count 3 gives "?,?,?". A count
     * of 0 or less appends nothing.
     */
    public static final void appendPlaceholders(StringBuilder $this$appendPlaceholders, int count) {
        for (int i = 0; i < count; i++) {
            $this$appendPlaceholders.append("?");
            if (i < count - 1) {
                $this$appendPlaceholders.append(",");
            }
        }
    }
    public static final String buildDetailSchema(String groupId, String imageId, boolean isSplash) {
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        Intrinsics.checkNotNullParameter(imageId, "imageId");
        LogUtil.debug("schema_tag", "groupId: " + groupId + "  imageId: " + imageId);
        // The match is case-sensitive: a groupId of "TOPIC_5" gives the detailtopic path, while
        // "topic_5" gives detail.
        boolean isTopic = StringsKt.startsWith(groupId, "TOPIC", false);
        return new StringBuilder("pictorial://").append(isTopic ? "detailtopic" : "detail").append("?groupId=").append(groupId)
                .append("&imageId=").append(imageId).append("&isSplash=").append(isSplash).toString();
    }
    /**
     * Unlike buildDetailSchema, imageId is not null-checked here, and StringBuilder appends a null
     * one as the text "null". Passing a null from falls back to buildDetailSchema, which does
     * check it.
     */
    public static final String buildDetailSchemaFrom(String groupId, String imageId, String from) {
        Intrinsics.checkNotNullParameter(groupId, "groupId");
        LogUtil.debug("schema_tag", "groupId: " + groupId + "  imageId: " + imageId + "  from: " + from);
        if (from == null) {
            return buildDetailSchema(groupId, imageId, false);
        }
        // When from is given, the path is always detail and isSplash is always false, whatever the
        // groupId prefix.
        return new StringBuilder("pictorial://detail?groupId=").append(groupId).append("&imageId=").append(imageId)
                .append("&isSplash=false&from=").append(from).toString();
    }

    /**
     * Serves as a property getter. The property is only null-checked, and the result is whatever
     * the block returns on each read.
     */
    public static final Object invokeBlock(Function0 function0, KProperty p) {
        Intrinsics.checkNotNullParameter(function0, "<this>");
        Intrinsics.checkNotNullParameter(p, "p");
        return function0.invoke();
    }

    /**
     * The view model's scope, as androidx's viewModelScope keeps it (R8 had copied its body here:
     * CommonUtilsKtInternals).
     */
    public static final CoroutineScope getOrCreateViewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
    public static final StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    /**
     * Stores the owner as the view's tag under the saved-state owner id, which is where a lookup
     * by that id finds it. A null owner clears the tag.
     */
    public static final void setViewTreeSavedStateRegistryOwner(final View $this$setViewTreeSavedStateRegistryOwner, SavedStateRegistryOwner savedStateRegistryOwner) {
        Intrinsics.checkNotNullParameter($this$setViewTreeSavedStateRegistryOwner, "<this>");
        $this$setViewTreeSavedStateRegistryOwner.setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner);
    }

    /**
     * The returned set is immutable, so add or remove calls on it throw
     * UnsupportedOperationException.
     */
    public static <T> Set<T> singletonSet(T singleElement) {
        Set set = Collections.singleton(singleElement);
        Intrinsics.checkNotNullExpressionValue(set, "singleton(...)");
        return set;
    }

}
