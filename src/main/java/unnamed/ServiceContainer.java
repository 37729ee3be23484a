/*
 * Holds one MultiCallbackHandler. The nested Holder builds the container and its handler during
 * Holder's class initialization, which the JVM runs once.
 */
package unnamed;

/**
 * 持有一个 MultiCallbackHandler 的单例容器。
 */
public final class ServiceContainer {

    public MultiCallbackHandler service;

    /**
     * 单例持有者：类初始化时创建唯一实例。
     */
    public static final class Holder {
        public static final ServiceContainer instance;

        static {
            ServiceContainer local = new ServiceContainer();

            MultiCallbackHandler service = new MultiCallbackHandler();

            local.service = service;
            instance = local;
        }
    }
}
