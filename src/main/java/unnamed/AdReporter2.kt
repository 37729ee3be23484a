package unnamed

/**
 * The app's reports about game promotions: game clicks, the open-later dialog and the keyguard
 * requests and results on the way to a game. They go out as [AdReporter]'s reports do (the game's
 * package and impression id with the values that the caller gives), under events of their own.
 */
object AdReporter2 {
    @JvmStatic fun report(vararg values: Any?) { AdReporter.send("game_report", values) }
    @JvmStatic fun reportGameClick(vararg values: Any?) { AdReporter.send("game_click", values) }
    @JvmStatic fun reportGameInfo(vararg values: Any?) { AdReporter.send("game_info", values) }
    @JvmStatic fun reportOpenLaterClick(vararg values: Any?) { AdReporter.send("game_open_later", values) }
    @JvmStatic fun reportUnlockResult(vararg values: Any?) { AdReporter.send("game_unlock_result", values) }

    @JvmStatic
    fun reportKeyguardRequest(
        position: Int,
        viewType: Int?,
        targetMark: String?,
        impId: String?,
        source: String?,
        materialId: String?,
        reportEvent: String?,
    ) {
        AdReporter.send("game_keyguard_request", arrayOf(position, viewType, targetMark, impId, source, materialId, reportEvent))
    }
}
