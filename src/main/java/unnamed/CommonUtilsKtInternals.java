/*
 * Separate static helpers in small groups. getOrCreateViewModelScope keeps one coroutine scope per
 * view model under a fixed tag key, built on createSupervisorJob and the immediate main
 * dispatcher. The type helpers replace captured types with approximations of their upper bounds,
 * and the two approximators recurse into each other. The proto getters read a type either inline
 * or from a type table, chosen by flag bits. The rest quote names, rebuild annotation attributes,
 * merge style sets, and decide whether a coroutine must suspend to yield.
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

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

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

/**
 * Members that R8 merged into CommonUtilsKt from libraries: kotlin-reflect's type approximation,
 * proto type tables, name rendering and type attributes (under invented names: UnwrappedType,
 * ProtoType, TypeAttributes, ...), kotlinx.coroutines' yield, androidx's view model scope (its
 * served form is ViewModelKt.getViewModelScope, which CommonUtilsKt calls) and two helpers over
 * classes that no file holds (RefCounted, StyleSet). Nothing calls them; they stay out of the build
 * (README, part kits).
 */
public class CommonUtilsKtInternals {
    /**
     * It is made with a null argument. getOrCreateViewModelScope joins it with the main dispatcher
     * when it builds a new scope.
     */
    public static SupervisorJobImpl createSupervisorJob() {
        return new SupervisorJobImpl(null);
    }
    /**
     * release is called once. If the count is then at zero or below, RefCounted.EMPTY is returned,
     * else the same ref. For example, a count that drops from 1 to 0 gives EMPTY.
     */
    public static RefCounted releaseIfUnused(RefCounted ref) {
        RefCounter counter = ref.counter;
        counter.release();
        if (counter.count <= 0) {
            return RefCounted.EMPTY;
        }
        return ref;
    }
    /**
     * The lookup holds the tags map's lock while it reads. A null map counts as no stored scope.
     */
    public static final CoroutineScope getOrCreateViewModelScope(ViewModel viewModel) {
        HashMap tags = viewModel.tags;
        Object tag;
        if (tags == null) {
            tag = null;
        } else {
            synchronized (tags) {
                tag = viewModel.tags.get("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
            }
        }
        CoroutineScope scope = (CoroutineScope) tag;
        // A scope already stored under the key is reused, so repeated calls on one view model give
        // the same scope.
        if (scope != null) {
            return scope;
        }
        CoroutineContext job = createSupervisorJob();
        CoroutineDispatcher defaultDispatcher = Dispatchers.Default;
        // A new scope's context joins the fresh supervisor job with the immediate main dispatcher.
        CoroutineContext context = job.plus(MainDispatcherLoader.dispatcher.getImmediate());
        return (CoroutineScope) viewModel.setTagIfAbsent(new CloseableCoroutineScope(context),
                "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY");
    }
    /**
     * The Approximator is tried first, then approximateIntersectionType. When both give null, the
     * type itself comes back through makeNullableAsSpecified(false).
     */
    public static final UnwrappedType approximateCapturedType(UnwrappedType $this$approximateCapturedType, boolean local) {
        Intrinsics.checkNotNullParameter($this$approximateCapturedType, "<this>");
        UnwrappedType type = ((Approximator.Companion) null).approximate($this$approximateCapturedType, local);
        UnwrappedType approximation = type != null ? type : approximateIntersectionType($this$approximateCapturedType);
        if (approximation == null) {
            return $this$approximateCapturedType.makeNullableAsSpecified(false);
        }
        return approximation;
    }
    /**
     * Only an unwrapped IntersectionType is handled. Any other type gives null. An intersection
     * with no captured member, or a captured supertype only, also gives null, because changed
     * stays false.
     */
    public static final SimpleType approximateIntersectionType(UnwrappedType kotlinType) {
        TypeElement unwrap = kotlinType.unwrap();
        IntersectionType intersection = unwrap instanceof IntersectionType ? (IntersectionType) unwrap : null;
        if (intersection == null) {
            return null;
        }
        Iterable types = intersection.types;
        ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));
        boolean changed = false;
        // Each captured member is replaced by the approximation of its upper bound, which recurses
        // through approximateCapturedType. The other members keep their place.
        for (KotlinType type : (Iterable<KotlinType>) types) {
            if (TypeUtils.isCapturedType(type)) {
                type = approximateCapturedType(type.getUpperBound(), false);
                changed = true;
            }
            destination.add(type);
        }
        IntersectionType approximated = null;
        if (changed) {
            // The supertype is approximated the same way only when it is captured itself. A null
            // supertype stays null.
            KotlinType supertype = intersection.supertype;
            if (supertype != null) {
                if (TypeUtils.isCapturedType(supertype)) {
                    supertype = approximateCapturedType(supertype.getUpperBound(), false);
                }
            } else {
                supertype = null;
            }
            destination.isEmpty();
            // The LinkedHashSet drops repeated members and keeps the order in which they were
            // first seen. For example, [A, B, A] becomes {A, B}.
            LinkedHashSet set = new LinkedHashSet<>(destination);
            set.hashCode();
            approximated = new IntersectionType(set);
            approximated.supertype = supertype;
        }
        if (approximated == null) {
            return null;
        }
        return approximated.makeType();
    }
    /**
     * Bit 256 returns the inline expandedType, and bit 512 the table entry at expandedTypeId. For
     * example, flags 768 has both bits and takes the inline one. Neither bit gives null.
     */
    public static final ProtoType getExpandedType(ProtoType $this$expandedType, TypeTable typeTable) {
        Intrinsics.checkNotNullParameter($this$expandedType, "<this>");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        if (($this$expandedType.flags & 256) == 256) return $this$expandedType.expandedType;
        if (($this$expandedType.flags & 512) == 512) {
            return typeTable.get($this$expandedType.expandedTypeId);
        }
        return null;
    }
    /**
     * hasReceiver is checked before bit 64, which selects the table entry at receiverTypeId. When
     * neither holds, the result is null.
     */
    public static final ProtoType getReceiverType(ProtoFunction $this$receiverType, TypeTable typeTable) {
        Intrinsics.checkNotNullParameter($this$receiverType, "<this>");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        if ($this$receiverType.hasReceiver()) {
            return $this$receiverType.receiverType;
        }
        if (($this$receiverType.flags & 64) == 64) return typeTable.get($this$receiverType.receiverTypeId);
        return null;
    }
    /**
     * It only checks its four arguments for null and records nothing.
     */
    public static final void recordLookup(GuidePictorialManager $this$recordLookup, LookupLocation from, ClassDescriptor scopeOwner, Name name) {
        Intrinsics.checkNotNullParameter($this$recordLookup, "<this>");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        Intrinsics.checkNotNullParameter(name, "name");
    }
    /**
     * After the null checks, it computes the owner's qualified name and the name's text and
     * discards both.
     */
    public static final void recordLookupAndReport(GuidePictorialManager $this$recordLookupAndReport, LookupLocation from, ScopeOwner scopeOwner, Name name) {
        Intrinsics.checkNotNullParameter($this$recordLookupAndReport, "<this>");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        Intrinsics.checkNotNullParameter(name, "name");
        scopeOwner.getFqName().asString();
        Intrinsics.checkNotNullExpressionValue(name.asString(), "name.asString()");
    }
    /**
     * A name listed in HARD_KEYWORDS, or one holding any character other than a letter, a digit or
     * an underscore, is wrapped in backticks. For example, my-name gives `my-name`, while value_1
     * comes back unchanged.
     */
    public static final String renderName(Name $this$renderName) {
        Intrinsics.checkNotNullParameter($this$renderName, "<this>");
        String str = $this$renderName.asString();
        Intrinsics.checkNotNullExpressionValue(str, "asString()");
        String string = str;
        if (Keywords.HARD_KEYWORDS.contains(string)) {
            String asString = $this$renderName.asString();
            Intrinsics.checkNotNullExpressionValue(asString, "asString()");
            return "`".concat(asString) + "`";
        }
        int i = 0;
        int length = string.length();
        // The scan stops at the first character that is not allowed. An empty name passes the loop
        // and is returned unquoted unless HARD_KEYWORDS holds it.
        while (i < length) {
            char c = string.charAt(i);
            i++;
            char c2 = c;
            if (!Character.isLetterOrDigit(c2) && c2 != '_') {
                String asString2 = $this$renderName.asString();
                Intrinsics.checkNotNullExpressionValue(asString2, "asString()");
                return "`".concat(asString2) + "`";
            }
        }
        String asString3 = $this$renderName.asString();
        Intrinsics.checkNotNullExpressionValue(asString3, "asString()");
        return asString3;
    }
    /**
     * Each segment goes through CommonUtilsKt.renderName. A dot goes before every segment but the
     * first, so one segment gives no dot and an empty list gives an empty string.
     */
    public static final String renderQualifiedName(List pathSegments) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Name name : (List<Name>) pathSegments) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(".");
            }
            stringBuilder.append(CommonUtilsKt.renderName(name));
        }
        String string = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder().apply(builderAction).toString()");
        return string;
    }
    /**
     * Any old annotations attribute is removed first. An attribute holding newAnnotations is then
     * added, but only when they are not empty.
     */
    public static final TypeAttributes replaceAnnotations(TypeAttributes $this$replaceAnnotations, Annotations newAnnotations) {
        Intrinsics.checkNotNullParameter($this$replaceAnnotations, "<this>");
        // The input is returned as it is when its annotations are the very same object as
        // newAnnotations.
        if (AnnotationAttributes.getAnnotations($this$replaceAnnotations) == newAnnotations) {
            return $this$replaceAnnotations;
        }
        KProperty<Object> property = AnnotationAttributes.properties[0];
        AttributeRegistry.Accessor accessor = AnnotationAttributes.annotationsAccessor;
        accessor.getClass();
        Intrinsics.checkNotNullParameter(property, "property");
        // The old attribute is found by the accessor's id in the attributes' array map. A miss
        // skips the removal.
        AnnotationsTypeAttribute annotation = (AnnotationsTypeAttribute) $this$replaceAnnotations.getArrayMap().get(accessor.id);
        TypeAttributes updated = $this$replaceAnnotations;
        if (annotation != null) {
            TypeAttributes filtered;
            if (!updated.isEmpty()) {
                Iterable filter$iv = updated.arrayMap;
                ArrayList destination$iv$iv = new ArrayList<>();
                for (Object element$iv$iv : filter$iv) {
                    if (!Intrinsics.areEqual((TypeAttribute) element$iv$iv, annotation)) {
                        destination$iv$iv.add(element$iv$iv);
                    }
                }
                // A new attribute set is built only when the filter removed something. Otherwise
                // the same object is kept.
                if (destination$iv$iv.size() != updated.arrayMap.getSize()) {
                    TypeAttributes.Companion.getClass();
                    filtered = ((TypeAttributes.Companion) null).create(destination$iv$iv);
                } else {
                    filtered = updated;
                }
            } else {
                filtered = updated;
            }
            if (filtered != null) {
                updated = filtered;
            }
        }
        // With empty newAnnotations, the result is the input without its old annotations
        // attribute.
        if (!newAnnotations.iterator().hasNext() && newAnnotations.isEmpty()) {
            return updated;
        }
        AnnotationsTypeAttribute attribute = new AnnotationsTypeAttribute(newAnnotations);
        KClass key = attribute.getKey();
        TypeAttributes.Companion companion = TypeAttributes.Companion;
        companion.getClass();
        Intrinsics.checkNotNullParameter(key, "kClass");
        int id = companion.getId((ConcurrentHashMap) companion.idPerType, key, new LambdaGroup(15, companion));
        // The attribute is added only when nothing sits at its key's id. An empty set becomes a
        // one-element set, and any other set becomes a copy with the attribute appended.
        if (updated.arrayMap.get(id) == null) {
            if (updated.isEmpty()) {
                updated = new TypeAttributes(CollectionsKt.listOf(attribute));
            } else {
                updated = ((TypeAttributes.Companion) null).create(
                        CollectionExtensions.plus((Collection) CollectionExtensions.toList(updated), attribute));
            }
        }
        return updated;
    }
    /**
     * With a null result, one key gives the map's value for that key directly, and several keys
     * give a new StyleSet of all their values. With a result, each key's value is added to it in
     * key order. Null or empty keys return result unchanged, which is null when result was null.
     */
    public static StyleSet mergeInto(StyleSet result, String[] keys, Map other) {
        int i = 0;
        if (result == null) {
            if (keys == null) {
                return null;
            }
            if (keys.length == 1) {
                return (StyleSet) other.get(keys[0]);
            }
            if (keys.length > 1) {
                StyleSet merged = new StyleSet();
                int length = keys.length;
                for (; i < length; i++) {
                    merged.add((StyleSet) other.get(keys[i]));
                }
                return merged;
            }
        } else {
            if (keys != null && keys.length == 1) {
                result.add((StyleSet) other.get(keys[0]));
                return result;
            }
            if (keys != null && keys.length > 1) {
                int length = keys.length;
                for (; i < length; i++) {
                    result.add((StyleSet) other.get(keys[i]));
                }
            }
        }
        return result;
    }
    /**
     * Bit 8 returns the inline returnType, and bit 16 the table entry at returnTypeId. A function
     * with neither bit throws IllegalStateException rather than giving null.
     */
    public static final ProtoType getFunctionReturnType(ProtoFunction $this$returnType, TypeTable typeTable) {
        Intrinsics.checkNotNullParameter($this$returnType, "<this>");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        if (($this$returnType.flags & 8) == 8) return $this$returnType.returnType;
        if (($this$returnType.flags & 16) == 16) {
            return typeTable.get($this$returnType.returnTypeId);
        }
        throw new IllegalStateException("No returnType in ProtoBuf.Function");
    }
    /**
     * It uses the same bits 8 and 16 and the same exception as the function getter, here for a
     * property.
     */
    public static final ProtoType getPropertyReturnType(ProtoProperty $this$returnType, TypeTable typeTable) {
        Intrinsics.checkNotNullParameter($this$returnType, "<this>");
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        if (($this$returnType.flags & 8) == 8) return $this$returnType.returnType;
        if (($this$returnType.flags & 16) == 16) {
            return typeTable.get($this$returnType.returnTypeId);
        }
        throw new IllegalStateException("No returnType in ProtoBuf.Property");
    }
    /**
     * Empty annotations give the shared TypeAttributes.EMPTY. Any others give a set holding one
     * AnnotationsTypeAttribute.
     */
    public static final TypeAttributes createAnnotations(Annotations $this$createAnnotations) {
        Intrinsics.checkNotNullParameter($this$createAnnotations, "<this>");
        TypeAttributes attributes;
        if ($this$createAnnotations.isEmpty()) {
            TypeAttributes.Companion.getClass();
            attributes = TypeAttributes.EMPTY;
        } else {
            TypeAttributes.Companion companion = TypeAttributes.Companion;
            List list = CollectionsKt.listOf(new AnnotationsTypeAttribute($this$createAnnotations));
            companion.getClass();
            attributes = ((TypeAttributes.Companion) null).create(list);
        }
        return attributes;
    }
    /**
     * Here bit 4 returns the inline type and bit 8 the table entry at typeId. A parameter with
     * neither bit throws.
     */
    public static final ProtoType getValueParameterType(ProtoParameter $this$type, TypeTable typeTable) {
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        if (($this$type.flags & 4) == 4) {
            return $this$type.type;
        }
        if (($this$type.flags & 8) == 8) {
            return typeTable.get($this$type.typeId);
        }
        throw new IllegalStateException("No type in ProtoBuf.ValueParameter");
    }
    /**
     * A type that is already abbreviated comes back unchanged, so this call never nests one
     * abbreviation inside another.
     */
    public static final SimpleType wrapAbbreviated(SimpleType $this$wrapAbbreviated, SimpleType abbreviatedType) {
        Intrinsics.checkNotNullParameter($this$wrapAbbreviated, "<this>");
        Intrinsics.checkNotNullParameter(abbreviatedType, "abbreviatedType");
        return ProtoUtils.isAbbreviated($this$wrapAbbreviated) ? $this$wrapAbbreviated : new AbbreviatedType($this$wrapAbbreviated, abbreviatedType);
    }
    /**
     * ensureActive throws first if the job is cancelled. A continuation that is not a
     * DispatchedContinuation returns Unit at once, without suspending.
     */
    public static final Object yieldCoroutine(ContinuationImpl $completion) {
        Object obj;
        CoroutineContext context = $completion.getContext();
        JobKt.ensureActive(context);
        Continuation cont = IntrinsicsKt.intercepted($completion);
        DispatchedContinuation dispatched = cont instanceof DispatchedContinuation ? (DispatchedContinuation) cont : null;
        if (dispatched == null) {
            obj = Unit.INSTANCE;
        }
        else {
            // When the dispatcher needs a dispatch, the continuation is queued with Unit and the
            // coroutine suspends, so other work can run first.
            if (dispatched.dispatcher.isDispatchNeeded(context)) {
                dispatched.dispatchYield$kotlinx_coroutines_core(context, Unit.INSTANCE);
                obj = CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            else {
                // The YieldContext lets the dispatch report, through dispatcherWasUnconfined,
                // whether it took the unconfined path.
                YieldContext yieldContext = new YieldContext();
                CoroutineContext coroutineContext = context.plus(yieldContext);
                Unit unitValue = Unit.INSTANCE;
                dispatched.dispatchYield$kotlinx_coroutines_core(coroutineContext, unitValue);
                if (yieldContext.dispatcherWasUnconfined) {
                    EventLoop eventLoop = ThreadLocalEventLoop.getEventLoop();
                    // An empty unconfined queue means nothing else is waiting, so the coroutine
                    // carries on without suspending.
                    if (!eventLoop.isUnconfinedQueueEmpty()) {
                        // If an unconfined loop is already active, the continuation joins that
                        // loop's queue with resume mode 1 and the coroutine suspends.
                        if (eventLoop.isUnconfinedLoopActive()) {
                            dispatched._state = unitValue;
                            dispatched.resumeMode = 1;
                            eventLoop.dispatchUnconfined(dispatched);
                            obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                        }
                        else {
                            // Run the continuation and drain the unconfined queue on this thread
                            eventLoop.incrementUseCount(true);
                            try {
                                dispatched.run();
                                while (eventLoop.processUnconfinedEvent()) {}
                            } catch (Throwable e) {
                                try {
                                    dispatched.handleFatalException(e, null);
                                } catch (Throwable e1) {
                                    eventLoop.decrementUseCount(true);
                                    throw e1;
                                }
                            }
                            eventLoop.decrementUseCount(true);
                            obj = Unit.INSTANCE;
                        }
                    }
                    else {
                        obj = Unit.INSTANCE;
                    }
                }
                else {
                    // When the dispatch did not take the unconfined path, the coroutine stays
                    // suspended.
                    obj = CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            }
        }
        // Every outcome that is not the suspended marker is reported as Unit.
        return obj == CoroutineSingletons.COROUTINE_SUSPENDED ? obj : Unit.INSTANCE;
    }
}
