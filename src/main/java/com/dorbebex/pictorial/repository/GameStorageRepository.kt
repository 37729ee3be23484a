package com.dorbebex.pictorial.repository

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.common.utils.GsonUtil
import com.dorbebex.pictorial.datamanager.db.JsonFileStorage
import com.dorbebex.pictorial.datamanager.network.entities.GameStoragePO
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupPO
import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupStatePO
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AppHolder
import unnamed.LogUtil

/**
 * 闯关游戏页面数据处理
 */
class GameStorageRepository private constructor() {

    internal val storage = JsonFileStorage("game_pictorial.json", true)

    private val channel = Channel<suspend () -> Unit>()

    internal val _startPitNum = MutableStateFlow(0) // default
    val startPitNum = _startPitNum.asStateFlow()

    internal val _gap = MutableStateFlow(0)
    val gap = _gap.asStateFlow()

    internal val _gamePictorials = MutableStateFlow(listOf<PictorialGroupPO>())
    val gamePictorials = _gamePictorials.asStateFlow()

    internal val gamesConsumedState = MutableStateFlow(listOf<PictorialGroupStatePO>())
    val gamesConsumed = gamesConsumedState.asStateFlow()

    internal val gamesRecycledState = MutableStateFlow(listOf<PictorialGroupStatePO>())
    val gamesRecycled = gamesRecycledState.asStateFlow()

    /** The stored game groups (GameRepository's combined state reads them under this name). */
    val gameGroups get() = gamePictorials

    /** The recycled games' states, the third list of GameRepository's combined state. */
    val gameAdConfig get() = gamesRecycled

    init {
        // Jobs sent to the channel run one at a time, in send order, on this single consumer; the
        // channel is rendezvous, so a sender suspends until the previous job has finished and this
        // one is taken.
        CoroutineScope(Dispatchers.Default).launch { // consumer
            channel.consumeEach { it() }
        }

        // Blocks the constructing thread until the stored state is read, so every flow holds
        // persisted values once the lazy instance is returned; an unreadable or absent file is
        // first replaced by a default GameStoragePO.
        runBlocking { // just init
            if (parseGameStoragePO(storage.get(), object : TypeToken<GameStoragePO>(){}.type) == null) {
                storage.putObj(GameStoragePO())
            }
            parseGameStoragePO(storage.get(), object : TypeToken<GameStoragePO>(){}.type)?.let {
                _startPitNum.value = it.startPitNum
                _gap.value = it.gap
                _gamePictorials.value = it.gamePictorials
                gamesConsumedState.value = it.gamesConsumed
                gamesRecycledState.value = it.gamesRecycled
            }
        }
    }

    /** Deletes the recycled and expired games (then the oldest beyond the limit), as a job of the channel. */
    suspend fun cleanup() = channel.send(GameStorageRepositoryCleanupClosure2(this))

    /** Marks the stored game group recycled (its game was closed), as a job of the channel. */
    suspend fun storeRecycled(groupId: String) = channel.send(GameStorageRepositoryStoreRecycledClosure2(this, groupId))

    /** Marks the stored game group consumed (it was slid through), as a job of the channel. */
    suspend fun storeConsumed(group: PictorialGroupPO) = channel.send(GameStorageRepositoryStoreConsumedClosure2(this, group))

    /** Puts the new game groups first (with the start pit and gap of the games), as a job of the channel. */
    suspend fun appendGamePictorials(groups: List<PictorialGroupPO>, startPitNum: Int, gap: Int) =
        channel.send(GameStorageRepositoryAppendGamePictorialsClosure3(this, groups, startPitNum, gap))

    suspend fun loadGameStorage(): GameStoragePO {
        // On a missing or unparsable file the default object is written and read back; the !!
        // assumes that freshly written default always parses.
        return parseGameStoragePO(storage.get(), GameStorageRepositoryGetInlinedGetObjClosure().type) ?: run {
            LogUtil.e(TAG, "Got null GameStoragePO. ")
            storage.putObj(GameStoragePO())
            parseGameStoragePO(storage.get(), GameStorageRepositoryGetLambdaInlinedGetObjClosure0x1().type)!!
        }
    }

    /**
     * Returns null both for absent bytes and for JSON that Gson maps to null, so callers treat the
     * two cases alike.
     */
    internal fun parseGameStoragePO(json: ByteArray?, type: Type): GameStoragePO? {
        if (json == null) return null
        GsonUtil.fromJson<GameStoragePO>(String(json), type)?.also {
            return it
        }
        return null
    }

    companion object {
        internal const val TAG = "GameStorageRepository"

        @get:JvmName("instanceValue")
        val instance: GameStorageRepository by lazy { GameStorageRepository() }

        fun getInstance(): GameStorageRepository = instance

        fun saveGameUser(isGameUser: Int?) {
            isGameUser?.also {
                // The value is only written when it differs from the stored one, defaulting to 0;
                // a null argument leaves the preference untouched.
                if (loadGameUser() != it) { // hardcode
                    LogUtil.d(TAG, "isGameUser changed  $isGameUser")
                    AppHolder.getAppContext().getSharedPreferences("pictorial_setting_data", Context.MODE_PRIVATE).edit().putInt("is_game_user", it).apply() // hardcode
                }
            }
        }

        fun loadGameUser(): Int {
            return AppHolder.getAppContext().getSharedPreferences("pictorial_setting_data", Context.MODE_PRIVATE).getInt("is_game_user", 0) // hardcode
        }

    }
}
