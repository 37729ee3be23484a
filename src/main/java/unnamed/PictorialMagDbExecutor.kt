package unnamed

/**
 * The callback (R8-merged, [kind] 16) that the application hands the magazine database as its
 * cache callback. Only its presence is read: while one is set, the lock screen's cursor task makes
 * a capture bitmap of each group's front picture (FullDataCursorTask).
 */
class PictorialMagDbExecutor(val kind: Int)
