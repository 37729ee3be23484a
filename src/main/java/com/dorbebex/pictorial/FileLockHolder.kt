package com.dorbebex.pictorial

import java.util.concurrent.locks.ReentrantLock

/** The lock held while the pictures' files are deleted from the picture folders. */
object FileLockHolder {
    val fileLock = ReentrantLock()
}
