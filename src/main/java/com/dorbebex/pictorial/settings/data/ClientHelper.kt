/*
 * Reads and updates rows of a content provider's pictures table, addressed by a URI made from the
 * magazine unlock base URI plus a table name. checkCustomPictureValidity walks the custom rows,
 * compares each file's presence on disk with its isHidden flag, and rewrites mismatched flags
 * through updateCustomHidden. queryCustomCount asks the provider for the number of visible custom
 * rows, while querySubscribeInfo scans every visible row and splits it into subscribe and custom
 * groups. querySubscribePictureCount relies on the fixed four-slot array that querySubscribeInfo
 * returns. Caught provider errors are logged and turned into zero counts, null slots or a null
 * cursor.
 */
package com.dorbebex.pictorial.settings.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.OperationCanceledException
import android.text.TextUtils
import android.util.Log
import java.io.File
import unnamed.AccountUtils
import unnamed.Logger2

class ClientHelper {
    /**
     * get / set is custom column name
     */
    var COLUMN_CUSTOM = "isCustom"

    /**
     * get / set is hidden column name
     */
    var COLUMN_HIDDEN = "isHidden"

    /**
     * get / set image path column name
     */
    var COLUMN_PATH = "path"

    /**
     * add valid constraint to where statement
     * @param where
     * @return internal where statement
     */
    fun addValidConditionForWhereClause(where: String): String {
        // TextUtils.isEmpty treats an empty string as no clause; for example "path = ?" becomes
        // "(path = ?) AND  (status = 0)", and "" becomes just "status = 0", while the parentheses
        // keep an OR in the caller's clause from bypassing the status check.
        return if (!TextUtils.isEmpty(where)) {
            "($where) AND  ($COLUMN_STATUS = $VALID_PICTURE_FLAG)"
        } else {
            "$COLUMN_STATUS = $VALID_PICTURE_FLAG"
        }
    }

    /**
     * check custom picture validity
     * rule: check every custom picture item's path and correct its hidden flag
     * when it does not match whether the file exists.
     *
     * @return the number of items whose hidden flag was corrected
     */
    fun checkCustomPictureValidity(context: Context): Int {
        // Column names are written literally here, so reassigning COLUMN_CUSTOM, COLUMN_HIDDEN or
        // COLUMN_PATH does not change this query.
        val selection = "isCustom = 1"
        val projection = arrayOf("path", "isHidden")
        var invalidCount = 0
        // A null cursor from a failed query skips the loop, so the method returns 0.
        val c = queryCustomPictures(context, projection, selection, emptyArray(), null)
        if (c != null && c.count >= 1) {
            while (c.moveToNext()) {
                try {
                    val path = c.getString(c.getColumnIndexOrThrow("path"))
                    val isHidden = c.getInt(c.getColumnIndexOrThrow("isHidden"))
                    val file = File(path)
                    val exists = file.exists()
                    // A mismatch is a file that exists but is hidden, or a missing file that is
                    // still visible; for example exists=false with isHidden=0 counts one and sets
                    // isHidden to 1.
                    if (exists && 1 == isHidden || !exists && 0 == isHidden) {
                        invalidCount++
                        updateCustomHidden(context, path, exists)
                    }
                } catch (e: IllegalArgumentException) {
                    Logger2.error(TAG, e.message.toString())
                }
            }
        }
        c?.close()
        return invalidCount
    }

    /**
     * Every exception is caught and turned into a null return, so each caller must handle a null
     * cursor.
     */
    private fun queryCustomPictures(
        context: Context, projection: Array<String>?, where: String?, selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        try {
            return context.contentResolver.query(
                CONTENT_URI_PICTURES,
                projection,
                where, selectionArgs, sortOrder
            )
        } catch (e: Exception) {
            Logger2.error(TAG, e.message.toString())
        }
        return null
    }

    /**
     * update the hidden flag of a custom picture: hidden when its file does not exist
     *
     * @param context
     * @param path
     * @param exists whether the picture file exists
     * @return number of updated rows
     */
    private fun updateCustomHidden(context: Context?, path: String?, exists: Boolean): Int {
        var count = 0
        val value = ContentValues()
        // The stored flag is the inverse of existence: 0 when the file exists, 1 when it is
        // missing.
        value.put("isHidden", if (exists) 0 else 1)
        try {
            val selectionArgs = arrayOf(path)
            // A null context yields a null result and a count of 0; the isCustom = 1 condition
            // leaves a subscribe row with the same path untouched.
            val num = context?.contentResolver?.update(
                CONTENT_URI_PICTURES,
                value,
                "path = ? AND isCustom = 1",
                selectionArgs
            )
            if (null != num) {
                count = num
            }
        } catch (e: Exception) {
            Logger2.error(TAG, e.message.toString())
        }
        return count
    }

    /**
     * get custom picture count from table
     *
     * @param context
     * @return
     */
    fun queryCustomCount(context: Context?): Int {
        var num = 0
        var cursor: Cursor? = null
        // Builds "isCustom = 1 and isHidden <> 1 " from the mutable column-name properties, so
        // only visible custom rows are counted.
        val selection: StringBuilder = StringBuilder(this.COLUMN_CUSTOM)
            .append(" = ").append(1)
            .append(" and ").append(COLUMN_HIDDEN).append(" <> ").append(1).append(" ")
        try {
            Logger2.debug("PictorialSettings", "queryCustomCount enter")
            // The aggregate projection makes the provider return a single row whose first column,
            // read by getInt(0), holds the count.
            cursor = context?.contentResolver?.query(
                CONTENT_URI_PICTURES, arrayOf("count(*) AS count"),
                selection.toString(), null, null
            )
            if (cursor != null) {
                Logger2.debug("PictorialSettings", "queryCustomCount enter 1")
                cursor.moveToFirst()
                num = cursor.getInt(0)
            }
            Logger2.debug(TAG, "querySubscribeInfo enter end")
        } catch (e: SQLiteException) {
            Logger2.error(TAG, e.message.toString())
        } catch (e: OperationCanceledException) {
            Logger2.error(TAG, e.message.toString())
        } catch (e: IllegalStateException) {
            Logger2.error(TAG, "IllegalStateException caught: " + e.message)
        } finally {
            // Runs on success and after each caught exception, so the cursor is closed on both
            // paths.
            cursor?.close()
        }
        return num
    }

    /**
     * get subscribe picture info from table
     *
     * @param context
     * @return
     */
    fun querySubscribeInfo(context: Context?): Array<String?> {
        var cursor: Cursor? = null
        var isSubscribeValid = false
        var isCustomValid = false
        // Slot 0 gets the first existing subscribe path, slot 1 the first existing custom path,
        // slot 2 the subscribe count and slot 3 the custom count, both as decimal strings.
        val imagePath = arrayOfNulls<String>(4)
        if (null == context) {
            // With no context all four slots stay null, because the counts are filled in only
            // further down.
            return imagePath
        }
        var customNum = 0
        var subscribeNum = 0
        // Produces "isHidden <> '1'" with no isCustom filter, so both custom and subscribe rows
        // come back.
        val selection = StringBuilder(COLUMN_HIDDEN)
            .append(" <> '").append(1).append("'")
            .toString()
        try {
            Logger2.debug("PictorialSettings", "querySubscribeInfo enter")
            val selectionArgs = arrayOf<String>()
            val projection =
                arrayOf(COLUMN_PATH, COLUMN_CUSTOM)
            cursor = queryCustomPictures(
                context,
                projection, selection, selectionArgs, null
            )
            if (cursor != null) {
                Logger2.debug("PictorialSettings", "querySubscribeInfo enter 1")
                while (cursor.moveToNext()) {
                    val path = cursor.getString(cursor.getColumnIndex(COLUMN_PATH))
                    val file = File(path)
                    Logger2.info("PictorialSettings", "getImage path:$path")
                    // a null isCustom counts as a custom picture
                    var isCustom = 1
                    val columnCustomIndex = cursor.getColumnIndex(COLUMN_CUSTOM)
                    if (!cursor.isNull(columnCustomIndex)) {
                        isCustom = cursor.getInt(columnCustomIndex)
                    }
                    // Counts include rows whose files are missing, and only the path slots require
                    // an existing file; for example three visible custom rows where only the
                    // second file exists give slot 1 the second path and customNum 3.
                    if (isCustom == 1) { // Custom picture
                        ++customNum
                        if (file.exists() && !isCustomValid) {
                            imagePath[1] = path
                            isCustomValid = true
                        }
                    } else {  // SUBSCRIBE picture
                        ++subscribeNum
                        if (file.exists() && !isSubscribeValid) {
                            imagePath[0] = path
                            isSubscribeValid = true
                        }
                    }
                }
            }
            Logger2.debug("PictorialSettings", "querySubscribeInfo enter end")
        } catch (e: SQLiteException) {
            Log.e("PictorialSettings", e.message, e)
        } catch (e: OperationCanceledException) {
            Log.e("PictorialSettings", e.message, e)
        } finally {
            cursor?.close()
        }
        // Counts are stored even after a caught exception, reflecting only the rows scanned before
        // it.
        imagePath[2] = subscribeNum.toString()
        imagePath[3] = customNum.toString()
        return imagePath
    }

    /**
     * getSubscribePicture By Local
     */
    fun querySubscribePictureCount(context: Context?): Int {
        val result = querySubscribeInfo(context)
        // Slot 3 holds the custom picture count from querySubscribeInfo, parsed back from its
        // decimal string.
        return Integer.parseInt(result[3])
    }

    companion object {
        /**
         * TAG
         */
        private const val TAG = "ClientHelper"

        val CONTENT_URI = AccountUtils.getMagazineUnlockUri()
        val TABLE_COMMON = "common"
        val TABLE_ADSLOTINFO = "ad_slot_info"
        val TABLE_PICTURES = "pictures"
        val TABLE_CHANNEL = "channels"
        val TABLE_DELETED = "deletedhiads"
        /**
         * Each table URI is the base URI string with "/" and the table name appended, for example
         * ending in "/pictures".
         */
        val CONTENT_URI_PICTURES = Uri.parse("$CONTENT_URI/$TABLE_PICTURES")
        val CONTENT_URI_CHANNEL = Uri.parse("$CONTENT_URI/$TABLE_CHANNEL")
        val CONTENT_URI_DELETEDIDS = Uri.parse("$CONTENT_URI/$TABLE_DELETED")
        /**
         * get status column name
         */
        val COLUMN_STATUS = "status"
        /**
         * normal valid picture status code
         */
        const val VALID_PICTURE_FLAG = 0 //0

        /**
         * invalid picture
         */
        const val INVALID_PICTURE_FLAG = 1 //1
    }
}
