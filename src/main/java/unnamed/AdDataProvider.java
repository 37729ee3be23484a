/*
 * Declares four getters over Kotlin reflection descriptor data: a name-to-constant-value map, a
 * source element, a qualified name and a type.
 */
package unnamed;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface AdDataProvider {
    Map<Name, ConstantValue<?>> getAdCache();

    SourceElement getExtra();

    FqName getTracker();

    KotlinType getType();
}
