/*
 * Exposes a SQLite wallpaper database, kept in device-protected storage, as a content provider.
 * onCreate builds the MagazineDbHelper, and write paths pass its database through reopenIfClosed,
 * which builds a new helper when the handle has been closed. query reads only the PICTURES table.
 * insert, bulkInsert, update and delete take the table from the URI's single path segment, run
 * under the class-object lock and notify observers on that URI. Changes to PICTURES trigger
 * PictorialDbManager, OsDbManager and PictorialRefresher updates, and call lets only the
 * startup-guide package change the magazine lock agreement.
 */
package com.dorbebex.pictorial.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Environment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import java.io.IOException
import unnamed.AccountUtils
import unnamed.AppContextHolder
import unnamed.HashUtil
import unnamed.LockScreenSettings
import unnamed.Logger2
import unnamed.MagazineDbHelper
import unnamed.OsDbManager
import unnamed.PictorialDbManager
import unnamed.PictorialRefresher
import unnamed.PictorialSettings
import unnamed.Analytics

@NBSInstrumented
class PictorialDBProvider(): ContentProvider() {

    companion object {
        const val TAG = "PictorialDBProvider"
    }

    /**
     * Volatile so that a helper replaced by reopenIfClosed on one binder thread is seen by the
     * others. Reading it before onCreate has run throws UninitializedPropertyAccessException.
     */
    @Volatile
    lateinit var dbHelper: MagazineDbHelper

    /**
     * Turns a URI segment into a quoted SQL identifier by doubling embedded quotes, e.g. a"b
     * becomes "a""b". The whole segment is then read as one table name.
     */
    private fun quoteTable(name: String): String {
        return "\"" + name.replace("\"", "\"\"") + "\""
    }

    /**
     * Returns the given handle untouched while it is open. Otherwise it rebuilds dbHelper with the
     * same file name and version as onCreate and returns the new writable database. It locks on
     * this instance, while the CRUD methods lock on the class object, so the two locks are
     * separate.
     */
    fun reopenIfClosed(db: SQLiteDatabase): SQLiteDatabase {
        synchronized(this) {
            if (!db.isOpen) {
                Logger2.d(TAG, "magazine database is already closed, reconnect")
                val context: Context = AppContextHolder.getAppContext().createDeviceProtectedStorageContext();
                // 创建一个帮助我们管理数据库创建和版本管理的助手类
                dbHelper = MagazineDbHelper(context, "magazine_wallpaper.db", null, 100)
                return dbHelper.writableDatabase
            }
        }
        return db
    }

    /**
     * The helper is only constructed here. The database is opened lazily by the first
     * readableDatabase or writableDatabase call.
     */
    override fun onCreate(): Boolean {
        val context: Context = AppContextHolder.getAppContext().createDeviceProtectedStorageContext();
        // 创建一个帮助我们管理数据库创建和版本管理的助手类
        dbHelper = MagazineDbHelper(context, "magazine_wallpaper.db", null, 100)
        return true
    }

    /**
     * Ignores the URI path and always reads MagazineDbHelper.PICTURES, passing projection,
     * selection and sort order straight through.
     */
    override fun query(
            uri: Uri,
            projection: Array<out String>?,
            selection: String?,
            selectionArgs: Array<out String>?,
            sortOrder: String?
    ): Cursor? {
        var cursor: Cursor? = null

        Logger2.d(TAG, "query URI -> $uri")

        // A null cursor, not an exception, tells the caller that the helper is not ready or the
        // database is closed.
        if (!dbHelper.isReady) {
            return null
        }

        val db = dbHelper.readableDatabase
        // db is closed
        if (!db.isOpen) {
            return null
        }
        // A "limit" query parameter becomes the SQL LIMIT clause, e.g. ?limit=5 returns at most
        // five rows. Without it there is no limit. Any exception from the query is dropped, and
        // the method returns null.
        if( uri.host != null && uri.authority != null){
            try{
                cursor = db.query(
                        MagazineDbHelper.PICTURES,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder,
                        uri.getQueryParameter("limit")
                )
            }catch (e : Exception){
            }
        }
        return cursor
    }


    /**
     * Inserts every value whose "path" names an existing file. For example, three values with one
     * missing file insert two rows and return 2. When no file exists, nothing is validated or
     * written and 0 is returned.
     */
    override fun bulkInsert(uri: Uri, values: Array<out ContentValues>): Int {
        synchronized(PictorialDBProvider::class.java) {
            // filter nonexistent files
            val fileOk = ArrayList<ContentValues>()
            for (value in values) {
                val path = value["path"]
                if (path != null && File(path.toString()).exists()) {
                    fileOk.add(value)
                }
            }

            if (!fileOk.isEmpty()) {
                Logger2.d(
                    TAG,
                    "bulkInsert : uri = $uri, values = ${values.size}, filtered = ${fileOk.size}"
                )
                // The URI is validated only after the file filter, so a bad URI throws only when
                // at least one file exists.
                var db = dbHelper.writableDatabase
                db = reopenIfClosed(db)
                // Validate the requested uri
                if (uri.pathSegments.size != 1) {
                    throw IllegalArgumentException("Invalid URI: $uri")
                }
                val rootPath = uri.pathSegments[0]

                val size = MagazineDbHelper.version;
                if (rootPath == null) {
                    throw IllegalArgumentException("Bad root path: $rootPath")
                }

                // Each row is inserted separately, and an insert failure is not counted. The
                // returned count is of filtered values, not of rows the database accepted.
                for (value in fileOk) {
                    db.insert(quoteTable(rootPath), null, value)
                }
                // After new pictures land, the derived pictorial data, the bright data and the
                // refresher are updated, in that order, before observers are notified.
                if (rootPath == MagazineDbHelper.PICTURES) {
                    PictorialDbManager.saveMagazine2Pictorial()
                    OsDbManager.refreshBright()
                    PictorialRefresher.refresh(MagazineDbHelper.PICTURES)
                }
                context!!.contentResolver.notifyChange(uri, null)
                return fileOk.size
            } else {
                Logger2.info(PictorialDBProvider.TAG, "skip bulk insert : uri = $uri")
            }
        }
        return 0
    }

    /**
     * Writes only to PICTURES. Any other table, or a helper that is not ready, yields 0 with no
     * change and no notification.
     */
    override fun update(
            uri: Uri,
            values: ContentValues?,
            selection: String?,
            selectionArgs: Array<out String>?
    ): Int {
        synchronized(PictorialDBProvider::class.java) {
            if (dbHelper.isReady){
                // Validate the requested uri
                if (uri.pathSegments.size != 1) {
                    throw IllegalArgumentException("Invalid URI: $uri")
                }
                val rootPath = uri.pathSegments[0]

                val size = MagazineDbHelper.version;
                if (rootPath == null) {
                    throw IllegalArgumentException("Bad root path: $rootPath")
                }
                if (rootPath == MagazineDbHelper.PICTURES) {
                    val db = dbHelper.writableDatabase
                    // The handle is checked with reopenIfClosed immediately before the update, and
                    // the row count from SQLite is returned unchanged.
                    val result = reopenIfClosed(db).update(
                        rootPath, values, selection, selectionArgs
                    )
                    context!!.contentResolver.notifyChange(uri, null)
                    return result
                }
                return 0
            }
        }
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    /**
     * Behaves as insert-or-replace keyed on "path". An existing row with the same path is removed,
     * together with its bright group, before the new row goes in. The URI is returned whether or
     * not anything was inserted.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {

        Logger2.d(TAG, "insert URI -> $uri")
        Logger2.d(TAG, "insert ContentValues -> $values")
        synchronized(PictorialDBProvider::class.java) {
            // Validate the requested uri
            if (uri.pathSegments.size != 1) {
                throw IllegalArgumentException("Invalid URI: $uri")
            }
            val rootPath = uri.pathSegments[0]

            val size = MagazineDbHelper.version;
            if (rootPath == null) {
                throw IllegalArgumentException("Bad root path: $rootPath")
            }
            val file = values?.get("path").toString()
            // If the referenced file is missing, nothing is written, but the original URI is still
            // returned.
            if (File(file).exists()) {
                var db = dbHelper.writableDatabase
                db = reopenIfClosed(db)
                val columns = arrayOf("_id")

                // Scans rows until the first one whose "path" equals the new path. Only that first
                // match is replaced, and the break below stops the scan.
                val query: Cursor = db.query(quoteTable(rootPath), null, "_id", null, null, null, null)
                try {
                    while (query.moveToNext()) {
                        val index = query.getColumnIndex("path")
                        if (index < 0) {
                            continue
                        } else {
                            val pathIndex = query.getString(index)
                            if (pathIndex == file) {
                                val columnIndex = query.getColumnIndex("_id")
                                if (columnIndex >= 0) {
                                    val id = query.getString(columnIndex)
                                    // The bright group id is the hash of path plus _id, e.g. path
                                    // /x/a.jpg with _id 7 hashes "/x/a.jpg7". delete builds the
                                    // same key, so both methods remove the same group.
                                    val pathKey = pathIndex + id
                                    val imid = HashUtil.hash(pathKey.toByteArray())
                                    PictorialDbManager.deleteBrightGroupById(imid)
                                    db.delete(
                                        quoteTable(rootPath),
                                        columns[0] + "= ?",
                                        arrayOf(id)

                                    )
                                }
                                break
                            }
                        }
                    }
                    // The cursor is closed only on the normal path. An IllegalStateException is
                    // logged and the insert still proceeds.
                    query.close()
                } catch (e: IllegalStateException) {
                    Logger2.error(TAG, "query IllegalStateException is " + e.message)
                }

                // The handle may have been closed during the scan. In that case a fresh one is
                // obtained through reopenIfClosed before inserting.
                if (db.isOpen) {
                    db.insert(quoteTable(rootPath), null, values)
                } else {
                    Logger2.error(TAG, "db is closed")
                    val db2 = dbHelper.writableDatabase
                    val db3 = reopenIfClosed(db2)
                    db3.insert(quoteTable(rootPath), null, values)
                }
                if (rootPath == MagazineDbHelper.PICTURES) {
                    PictorialDbManager.saveMagazine2Pictorial()
                    OsDbManager.refreshBright()
                    PictorialRefresher.refresh(MagazineDbHelper.PICTURES)
                }
                context!!.contentResolver.notifyChange(uri, null)
                return uri
            } else {
                Logger2.d(TAG, "file: $file is not exist")
            }
        }
        return uri
    }

    /**
     * For PICTURES, the rows matching the selection are visited first, so their bright groups and
     * files can be cleaned up. The rows themselves are then deleted from whichever table the URI
     * names.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        Logger2.d(TAG, "delete uri = $uri and selection = $selection")
        synchronized(PictorialDBProvider::class.java) {
            if ( dbHelper.isReady ) {
                // Validate the requested uri
                if (uri.pathSegments.size != 1) {
                    throw IllegalArgumentException("Invalid URI: $uri")
                }
                val rootPath = uri.pathSegments[0]

                val size = MagazineDbHelper.version;
                if (rootPath == null) {
                    throw IllegalArgumentException("Bad root path: $rootPath")
                }
                var db = dbHelper.writableDatabase
                db = reopenIfClosed(db)
                if (rootPath == MagazineDbHelper.PICTURES) {
                    val query = db.query(quoteTable(rootPath), null, selection, selectionArgs, null, null, null)
                    // Rows missing either the "path" or the "_id" column are skipped without
                    // cleanup, although they are still deleted below.
                    if (query != null) {
                        while (query.moveToNext()) {
                            val index = query.getColumnIndex("path")
                            val indexId = query.getColumnIndex("_id")
                            val brightIdIndex = query.getColumnIndex("name")
                            if (index >= 0 && indexId >= 0) {
                                val pathIndex = query.getString(index)
                                val id = query.getInt(indexId)
                                // Uses the same path-plus-_id hash as insert, with the id read as
                                // an Int, e.g. "/x/a.jpg" and 7 give "/x/a.jpg7".
                                val pathKey = (pathIndex + id).toByteArray()
                                val imid = HashUtil.hash(pathKey)
                                Logger2.d(TAG, "delete data from bright imageid = $imid")
                                //剔除摸高的数据，再通知更新
                                val removeBright = PictorialDbManager.deleteBrightGroupById(imid)
                                // These are the two storage directories whose images get the extra
                                // carousel and file cleanup below. The comparison is
                                // case-sensitive because ignoreCase is false.
                                val lockscreenDir = (Environment.getExternalStorageDirectory().canonicalPath + File.separator + "pictorial" + File.separator + ".lockscreen/.lockscreen_pictorial")
                                val externalStorageDirectory = Environment.getExternalStorageDirectory()
                                val storagePath: String? = if (externalStorageDirectory != null) {
                                    try {
                                        externalStorageDirectory.canonicalPath
                                    } catch (e: IOException) {
                                        Logger2.error("FileUtils", "unable to get file path, io error: " + e.message)
                                        null
                                    } catch (e: SecurityException) {
                                        Logger2.error("FileUtils", "unable to get file path, security error: " + e.message)
                                        null
                                    }
                                } else {
                                    null
                                }
                                val honorLockDir = "$storagePath/Honor/MagazineUnlock"
                                // Any failure in the cleanup is caught and logged, so one bad row
                                // does not abort the delete. Examples are a null path or a missing
                                // "name" column, whose index of -1 makes getString throw.
                                val result = runCatching {
                                    if (pathIndex!!.startsWith(
                                            lockscreenDir,
                                            false
                                        ) || pathIndex.startsWith(
                                            honorLockDir,
                                            false
                                        )
                                    ) {
                                        // The "name" column serves both as the carousel id and as
                                        // the file name inside lockscreenDir.
                                        val brightId = query.getString(brightIdIndex)!!
                                        Logger2.d("DBManager", "remove from Carousel: $brightId")
                                        PictorialDbManager.carouselPicIds?.remove(brightId)
                                        //摸高大图目录
                                        val customSdPath = File(lockscreenDir, brightId)
                                        Logger2.d(TAG, "delete customSdPath: " + customSdPath.path)
                                        customSdPath.delete()
                                    }
                                }
                                result.exceptionOrNull()?.let { e ->
                                    Logger2.error(TAG, "delete exception: " + e.message)
                                }
                                Logger2.d(TAG, "deleteBrightDBDataWithoutImage result: $removeBright")
                                // Views are refreshed only when a bright group was actually
                                // removed. Rows with no bright data trigger no refresh.
                                if (removeBright) {
                                    OsDbManager.refreshBright()
                                    PictorialRefresher.refresh(MagazineDbHelper.PICTURES)
                                }
                            }
                        }
                        query.close()
                    } else {
                        Logger2.error(TAG, "delete: cursor is null, table : ${rootPath}")
                    }
                }

                // The real deletion applies the caller's selection unchanged. Observers are
                // notified even when zero rows match, and the SQLite count is returned.
                val result = db.delete(quoteTable(rootPath), selection, selectionArgs)
                context!!.contentResolver.notifyChange(uri, null)
                return result
            }
        }
        return 0

    }


    /**
     * Always returns a bundle whose RESULT is -1, because no branch changes it. Callers cannot
     * tell from the reply whether the change took effect.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        Logger2.d(TAG, "call method -> $method")
        val extraBundle = Bundle(1)
        extraBundle.putInt("RESULT", -1)
        when (method) {
            "update_pref" -> {
                // Only "update_pref" carrying the "enable_magazinelock" key is handled. Every
                // other method or extra is ignored.
                if (extras == null) return extraBundle
                if (extras.containsKey("enable_magazinelock")) {
                    val context = context
                    val packageManager = context?.packageManager
                    // The calling uid can map to several packages. The request is accepted if any
                    // of them equals AccountUtils.getStartupGuidePackage().
                    val callerPackageNames = packageManager?.getPackagesForUid(Binder.getCallingUid())
                    if (callerPackageNames != null && callerPackageNames.isNotEmpty()) {
                        val checkCaller = callerPackageNames.any { name ->
                            name == AccountUtils.getStartupGuidePackage()
                        }
                        if (checkCaller) {
                            val agreement = extras.getBoolean("enable_magazinelock")
                            Logger2.d("PictorialSwitch_TAG", "setPictorialAgreement from PictorialDBProvider agree: $agreement")
                            // Passes the fixed arguments 8 and true along with the caller's
                            // boolean.
                            PictorialSettings.setPictorialAgreement(8, agreement, true)
                            // Records "1" for agreement and "2" for refusal.
                            val isAddRemote = if (agreement) "1" else "2"
                            Analytics.getInstance().setAgreementState(isAddRemote)

                            // Only a granted agreement also sets lock-screen state 3 and sends the
                            // two reports. Revoking changes just the agreement and its recorded
                            // state.
                            if (agreement) {
                                LockScreenSettings.instance.setState(3, true)
                                Analytics.getInstance().report("1006", "2", true)
                                Analytics.getInstance().report("1005", "2", true)
                            }
                        }
                    } else {
                        // Reached only when the package lookup gives null or no names. A known but
                        // different caller falls through silently.
                        Logger2.error(TAG, "check invalid caller: " + Binder.getCallingUid())
                    }
                }
            }
        }
        return extraBundle
    }
}
