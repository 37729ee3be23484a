/*
 * Configures Glide so that both caches are sized at 60000000. It also routes GlideUrl loading to
 * InputStream through an OkHttp client that carries a network interceptor. registerComponents
 * builds that client, wraps it in a loader factory, and installs it while holding the registry's
 * locks.
 */
package com.dorbebex.pictorial.common.imageloader.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import java.io.InputStream
import okhttp3.OkHttpClient
import unnamed.ComponentRegistry
import unnamed.GlideModuleBase
import unnamed.GlideUrl
import unnamed.ImageLoaderBuilder
import unnamed.LoaderCacheHolder
import unnamed.NetworkInterceptor
import unnamed.OkHttpLoaders
import unnamed.SizedDiskCache
import unnamed.SizedMemoryCache

@NBSInstrumented
class HwGlideCache : GlideModuleBase() {
    override fun setCacheSizes(context: Context, builder: ImageLoaderBuilder) {
        builder.memoryCache = SizedMemoryCache(60000000L)
        builder.diskCache = SizedDiskCache(context, 60000000L)
    }

    override fun registerComponents(context: Context, glide: Glide, registry: ComponentRegistry) {
        val listeners = LoaderCacheHolder.listeners
        val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
            .addNetworkInterceptor(NetworkInterceptor())
        val client = if (clientBuilder == null){
            clientBuilder.build()
        } else {
            // The client Glide uses is the one returned by the instrumentation builderInit call.
            NBSOkHttp3Instrumentation.builderInit(clientBuilder)
        }
        val factory = OkHttpLoaders.Factory(client)
        val modelLoaderRegistry = registry.modelLoaderRegistry
        // Locks are taken in this order, registry first and then the multi-factory, so the swap
        // and the cache clear below are atomic with respect to other code using these same locks.
        synchronized(modelLoaderRegistry) {
            val multiModelLoaderFactory = modelLoaderRegistry.multiModelLoaderFactory
            val removedFactories = synchronized(multiModelLoaderFactory) {
                // The previous factories are taken before replace runs and are returned from the
                // block.
                val taken = multiModelLoaderFactory.takeFactories()
                multiModelLoaderFactory.replace(
                    GlideUrl::class.java,
                    InputStream::class.java,
                    factory
                )
                taken
            }
            removedFactories.forEach { it.javaClass }
            // Clearing cached loaders stops lookups from returning loaders built from the replaced
            // factories, so later requests go through the new OkHttp factory.
            modelLoaderRegistry.cache.cachedLoaders.clear()
        }
    }
}
