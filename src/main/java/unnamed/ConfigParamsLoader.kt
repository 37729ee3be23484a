/*
 * Supplies the cache registry that holds the A/B test config parameters.
 */
package unnamed

val ConfigParamsLoader: () -> CacheRegistry = { CacheRegistry.getInstance("ab_test_config_params") }
