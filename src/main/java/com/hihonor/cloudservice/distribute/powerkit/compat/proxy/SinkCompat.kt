/*
 * Adapts one set of abstract callbacks to two sink interfaces, Sink and PowerKitSink, so a
 * subclass implements onPowerOverUsing and onStateChanged only once. initSink5x and initSink6x
 * each lazily build an anonymous object that forwards every callback unchanged to the enclosing
 * SinkCompat. Each method caches its adapter in its field and returns the cached instance while
 * that field is non-null. Both methods are synchronized on the instance, so concurrent first calls
 * produce only one adapter of each kind.
 */
package com.hihonor.cloudservice.distribute.powerkit.compat.proxy

import com.hihonor.cloudservice.distribute.powerkit.compat.Sink
import unnamed.PowerKitSink

/**
 * Define abstract class SinkCompat.
 */
abstract class SinkCompat {
    /**
     * called when detect power overusing abnormal.
     *
     * @param module module
     * @param resourceType resourceType
     * @param statsDuration statsDuration
     * @param holdTime holdTime
     * @param extend extend
     */
    abstract fun onPowerOverUsing(
        module: String?,
        resourceType: Int,
        statsDuration: Long,
        holdTime: Long,
        extend: String?
    )

    /**
     * called when the state changes.
     *
     * @param stateType stateType
     * @param eventType eventType
     * @param pid pid
     * @param pkg pkg
     * @param uid uid
     */
    abstract fun onStateChanged(
        stateType: Int,
        eventType: Int,
        pid: Int,
        pkg: String?,
        uid: Int
    )

    /**
     * Cached Sink adapter, null until initSink5x first runs, and reused while it stays non-null.
     */
    internal var sink5x: Sink? = null

    internal var sink6x: PowerKitSink? = null

    @Synchronized
    internal fun initSink5x(): Sink {
        // Returning the cached adapter keeps a single adapter identity per SinkCompat instance
        // instead of building a new one on each call.
        sink5x?.let {
            return it
        }

        val localSink = object : Sink {
            override fun onPowerOverUsing(
                module: String?,
                resourceType: Int,
                statsDuration: Long,
                holdTime: Long,
                extend: String?
            ) {
                // The this@SinkCompat qualifier is required because an unqualified
                // onPowerOverUsing here would resolve to the anonymous object's own override and
                // recurse endlessly.
                this@SinkCompat.onPowerOverUsing(
                    module,
                    resourceType,
                    statsDuration,
                    holdTime,
                    extend
                )
            }

            override fun onStateChanged(
                stateType: Int,
                eventType: Int,
                pid: Int,
                pkg: String?,
                uid: Int
            ) {
                this@SinkCompat.onStateChanged(stateType, eventType, pid, pkg, uid)
            }
        }

        sink5x = localSink
        return localSink
    }

    /**
     * Uses the same lazy, synchronized caching as initSink5x, but builds a PowerKitSink; this
     * method is public while the Sink variant is internal.
     */
    @Synchronized
    fun initSink6x(): PowerKitSink {
        sink6x?.let {
            return it
        }

        val localSink = object : PowerKitSink {
            override fun onPowerOverUsing(
                module: String?,
                resourceType: Int,
                statsDuration: Long,
                holdTime: Long,
                extend: String?
            ) {
                this@SinkCompat.onPowerOverUsing(
                    module, resourceType, statsDuration, holdTime, extend
                )
            }
            override fun onStateChanged(stateType: Int, eventType: Int, pid: Int, pkg: String?, uid: Int) {
                this@SinkCompat.onStateChanged(stateType, eventType, pid, pkg, uid)
            }
        }

        sink6x = localSink
        return localSink
    }
}
