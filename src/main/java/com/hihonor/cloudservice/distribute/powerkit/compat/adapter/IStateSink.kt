/*
 * Binder interface that carries power state changes and power overuse reports between processes.
 * Stub is the receiving side: onTransact checks the interface token, reads the arguments in a
 * fixed order and calls the abstract methods a subclass implements. Proxy is the sending side: it
 * writes the same arguments in the same order under the same transaction code and sends them
 * one-way. asInterface chooses between the two: a Stub in the same process is returned as is, and
 * any other binder is wrapped in a Proxy.
 */
package com.hihonor.cloudservice.distribute.powerkit.compat.adapter

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import com.hihonor.cloudservice.distribute.powerkit.compat.utils.CompatUtil

interface IStateSink : IInterface {
    @Throws(RemoteException::class)
    fun onPowerOverUsing(
        packageName: String?,
        uid: Int,
        startTime: Long,
        duration: Long,
        detail: String?
    )

    @Throws(RemoteException::class)
    fun onStateChanged(type: Int, state: Int, level: Int, extra: String?, flags: Int)

    abstract class Stub : Binder(), IStateSink {
        init {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can return it directly to callers in the same process.
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                // Answers the standard descriptor query; the method still returns true below.
                INTERFACE_TRANSACTION -> reply?.writeString(DESCRIPTOR)
                TRANSACTION_onPowerOverUsing -> {
                    // enforceInterface throws if the token differs from DESCRIPTOR; the reads must
                    // match Proxy's write order: string, int, long, long, string.
                    data.enforceInterface(DESCRIPTOR)
                    val packageName = data.readString()
                    val uid = data.readInt()
                    val startTime = data.readLong()
                    val duration = data.readLong()
                    val detail = data.readString()
                    onPowerOverUsing(packageName, uid, startTime, duration, detail)
                }
                TRANSACTION_onStateChanged -> {
                    // Field order must match Proxy.onStateChanged: three ints, one string, then
                    // one int.
                    data.enforceInterface(DESCRIPTOR)
                    val type = data.readInt()
                    val state = data.readInt()
                    val level = data.readInt()
                    val extra = data.readString()
                    val flags = data.readInt()
                    onStateChanged(type, state, level, extra, flags)
                }
                else -> return super.onTransact(code, data, reply, flags)
            }
            // Handled codes report success; unknown codes have already gone to Binder's default
            // handling.
            return true
        }

        companion object {
            /**
             * Built from CompatUtil.getCompatFlag(), so both ends must produce the same flag, or
             * enforceInterface rejects every call.
             */
            private val DESCRIPTOR = "com.${CompatUtil.getCompatFlag()}.powerkit.compat.adapter.IStateSink"

            private const val TRANSACTION_onPowerOverUsing = IBinder.FIRST_CALL_TRANSACTION
            /**
             * These codes pair with Proxy's transact calls by value, so renumbering one side
             * breaks the other.
             */
            private const val TRANSACTION_onStateChanged = IBinder.FIRST_CALL_TRANSACTION + 1

            fun asInterface(obj: IBinder?): IStateSink? {
                if (obj == null) {
                    return null
                }
                val iin = obj.queryLocalInterface(DESCRIPTOR)
                // A local Stub is used without marshalling; any other binder gets a Proxy that
                // marshals each call.
                return (iin as? IStateSink) ?: Proxy(obj)
            }
        }

        class Proxy(private val mRemote: IBinder) : IStateSink {
            override fun asBinder(): IBinder = mRemote

            fun getInterfaceDescriptor(): String = DESCRIPTOR

            @Throws(RemoteException::class)
            override fun onStateChanged(type: Int, state: Int, level: Int, extra: String?, flags: Int) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor())
                    data.writeInt(type)
                    data.writeInt(state)
                    data.writeInt(level)
                    data.writeString(extra)
                    data.writeInt(flags)
                    // FLAG_ONEWAY with a null reply makes transact return without waiting for the
                    // receiver, so no result or remote exception comes back.
                    mRemote.transact(TRANSACTION_onStateChanged, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    // Recycled in finally, so the Parcel taken from the pool goes back even when
                    // transact throws.
                    data.recycle()
                }
            }

            @Throws(RemoteException::class)
            override fun onPowerOverUsing(
                packageName: String?,
                uid: Int,
                startTime: Long,
                duration: Long,
                detail: String?
            ) {
                val data = Parcel.obtain()
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor())
                    data.writeString(packageName)
                    data.writeInt(uid)
                    data.writeLong(startTime)
                    data.writeLong(duration)
                    data.writeString(detail)
                    mRemote.transact(TRANSACTION_onPowerOverUsing, data, null, IBinder.FLAG_ONEWAY)
                } finally {
                    data.recycle()
                }
            }
        }
    }

}
