package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.InitInfo

/** Told of each init info that the server sends ([InitInfoManager.listeners]). */
interface InitInfoListener {
    fun onInitInfoUpdated(initInfo: InitInfo)
}
