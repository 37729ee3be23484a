/*
 * Lookup interface that, for a given class descriptor, yields its constructors, its functions with
 * a given name, its nested class names and its supertypes. The nested empty implementation checks
 * each argument for null and then returns the shared empty list for every query, so callers can
 * use it where a class has no data.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

/**
 * 按类描述符查询构造函数、函数、名称与超类型
 */
public interface ClassDataProvider {
    // 拿构造函数
    Collection<ConstructorDescriptor> getConstructors(ClassDescriptor classDescriptor);
    // 按名字查函数
    Collection<FunctionDescriptor> getFunctions(Name name, ClassDescriptor classDescriptor);
    // 拿名称列表
    Collection<Name> getNestedClassNames(ClassDescriptor classDescriptor);
    // 拿 supertypes
    Collection<KotlinType> getSupertypes(ClassDescriptor classDescriptor);

    /**
     * 所有查询都返回空集合的默认实现
     */
    final class EmptyClassDataProvider implements ClassDataProvider {
        /**
         * A single shared instance is enough because the implementation holds no state.
         */
        public static final EmptyClassDataProvider instance = new EmptyClassDataProvider();

        @Override
        public Collection<ConstructorDescriptor> getConstructors(ClassDescriptor classDescriptor) {
            // A null descriptor throws here, even though the result does not depend on it.
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return EmptyList.INSTANCE;
        }

        @Override
        public Collection<FunctionDescriptor> getFunctions(Name name, ClassDescriptor classDescriptor) {
            // name is checked first, so when both arguments are null the error reports "name".
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return EmptyList.INSTANCE;
        }

        @Override
        public Collection<Name> getNestedClassNames(ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return EmptyList.INSTANCE;
        }

        @Override
        public Collection<KotlinType> getSupertypes(ClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return EmptyList.INSTANCE;
        }
    }
}
