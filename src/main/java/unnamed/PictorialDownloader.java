/*
 * Downloads pictorial images to disk, saves bitmaps for the next picture, and reports download
 * failures to analytics. downloadSinglePic picks a folder by file type and checks that the name
 * stays inside it. It then streams the response into a .temp file while optionally hashing it,
 * verifies the hash, and renames the temp file to its final name. Each failing step reports its
 * own code and returns null. Downloads of the same file name are serialized through per-name
 * locks, and folder creation is guarded by a lock on the class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.text.TextUtils;

import com.dorbebex.pictorial.datamanager.db.entities.PictorialDownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class PictorialDownloader {
    private static final String DEFAULT_PATH = Environment.getExternalStorageDirectory().toString();
    private static final String TAG = "PictorialDownloader";
    private static final String ROOT_FOLDER = "pictorial";
    private static final String TEMP_SUFFIX = ".temp";
    private static final String NOMEDIA_FILE_NAME = ".nomedia";

    /**
     * These codes are sent as strings in the error_code field of reportDownloadError; each
     * non-zero code names the step that failed.
     */
    private static final int DOWNLOAD_SUCCESS_CODE = 0;
    private static final int DOWNLOAD_EXCEPTION_CODE = 10000;
    private static final int DOWNLOAD_EXCEPTION_MKDIR_FAILED = 10001;
    private static final int DOWNLOAD_IO_EXCEPTION_CODE = 10005;
    private static final int DOWNLOAD_REAL_EXCEPTION_CODE = 10003;
    private static final int DOWNLOAD_RESPONSE_NOT_200_CODE = 10004;
    private static final int DOWNLOAD_INTERNAL_ERROR_CODE = 10006;
    private static final int DOWNLOAD_RENAME_FAIL_ERROR_CODE = 10007;
    private static final int DOWNLOAD_HASH_CHECK_FAIL_CODE = 10009;

    private static final String INIT_SUCCESS_COUNT = "0";

    /**
     * Holds one lock per file name, created on first use. Threads downloading the same name wait
     * for each other, while different names run in parallel.
     */
    public static final ConcurrentHashMap<String, Lock> downloadLocks = new ConcurrentHashMap<>();

    public static String downloadSinglePic(Context context, PictorialDownloadInfo fileInfo) {
        Lock downloadLock = downloadLocks.computeIfAbsent(fileInfo.getFileName(), fileId -> new ReentrantLock());
        // The call is built before the lock is taken but is executed only while holding it.
        Call<ResponseBody> call = ServiceFactory.INSTANCE.create(PictorialApi.class).downloadStream(fileInfo.getDownloadUrl());
        long startTime = System.currentTimeMillis();
        MessageDigest hash = null;
        // only primary images of file type 0 or 1 are hash checked
        if (!fileInfo.isSecondaryImage() && (fileInfo.getFileType() == 0 || fileInfo.getFileType() == 1)) {
            // If the algorithm name is not recognized, hash stays null and the download proceeds
            // with no hash check.
            try {
                hash = MessageDigest.getInstance(fileInfo.getHashAlgorithm());
            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder("illegal hashAlgorithm, error:"), TAG);
            }
        }
        // Every return below is inside the try, so the finally always unlocks and cancels the
        // call.
        downloadLock.lock();
        String result = null;
        try {
            LogUtil.d(TAG, "fileType: " + fileInfo.getFileType() + ", start download file is " + fileInfo.getImageId() + "," + fileInfo.isSecondaryImage());
            Response<ResponseBody> response = call.execute();
            int responseCode = response.code();
            // A non-200 status aborts before any folder is touched. The status, e.g. 404, is
            // passed through as http_response_code.
            if (responseCode != 200) {
                LogUtil.d(TAG, "downloadSinglePic responseCode: " + responseCode + ", fileUrl: " + fileInfo.getImageId() + "," + fileInfo.isSecondaryImage());
                reportDownloadError(context, fileInfo.getDownloadUrl(), DOWNLOAD_RESPONSE_NOT_200_CODE + "", "httpResponseCode is " + response.code(), responseCode);
                return null;
            }
            String filePath = null;
            // file types 1 and 4 are stored under the external lock screen folder
            if (fileInfo.getFileType() == 1 || fileInfo.getFileType() == 4) {
                File rootDirFile = createAndGetPictorialExternalRootFile();
                // The root method returns null only when it threw, so a failed mkdirs there still
                // reaches the path below.
                if (rootDirFile == null) {
                    LogUtil.warn(TAG, "downloadSinglePic rootDirFile is null");
                    reportDownloadError(context, fileInfo.getDownloadUrl(), DOWNLOAD_EXCEPTION_MKDIR_FAILED + "", "downloadSinglePic rootDirFile is null", -1);
                    return null;
                }
                filePath = rootDirFile.getCanonicalPath() + File.separator + ".lockscreen/brightness";
                LogUtil.d(TAG, "downloadSinglePic isBrightness picDir: " + filePath);
            } else {
                // Type 2 goes to the app's private ad folder. Any type other than 1, 2 and 4, e.g.
                // 0 or 3, goes to the private pictorial folder.
                if (fileInfo.getFileType() == 2) {
                    filePath = context.getFilesDir().getCanonicalPath() + "/ad";
                    LogUtil.d(TAG, "downloadSinglePic isBrightness picDir ad: " + filePath);
                } else {
                    filePath = context.getFilesDir().getCanonicalPath() + "/pictorial";
                    LogUtil.d(TAG, "downloadSinglePic picDir: " + filePath);
                }
            }
            File picFolder = new File(filePath);
            if (!picFolder.exists()) {
                LogUtil.warn(TAG, "downloadSinglePic picFolder is not exists picFolder: " + picFolder.getCanonicalPath());
                // The existence check is repeated under the class lock so concurrent downloads
                // don't race on mkdirs. A failed mkdirs is only logged; opening the temp file then
                // throws an IOException, which reports code 10006.
                synchronized (PictorialDownloader.class) {
                    if (!picFolder.exists()) {
                        boolean createSuccess = picFolder.mkdirs();
                        LogUtil.d(TAG, "downloadSinglePic mkdirs is success: " + createSuccess + "fileType: " + fileInfo.getFileType());
                    }
                }
            }
            File file = new File(picFolder, fileInfo.getFileName());
            // Rejects names such as "../x" that resolve outside the folder, before anything is
            // written.
            if (!isInsideDir(picFolder, file)) {
                LogUtil.warn(TAG, "downloadSinglePic fileName is invalid");
                reportDownloadError(context, fileInfo.getDownloadUrl(), DOWNLOAD_EXCEPTION_CODE + "", "downloadSinglePic fileName is invalid", -1);
                return null;
            }
            try {
                // An existing final file counts as already downloaded. Its path is returned
                // without reading the body.
                if (file.exists()) {
                    LogUtil.d(TAG, "fileType: " + fileInfo.getFileType() + ", download file is exists, path is " + file.getCanonicalPath());
                    return file.getCanonicalPath();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "fileType: " + fileInfo.getFileType() + ", real downloadSingle error: " + e);
                reportDownloadError(context, fileInfo.getDownloadUrl(), DOWNLOAD_REAL_EXCEPTION_CODE + "", e.getMessage(), -1);
            }
            if (response.body() == null) {
                LogUtil.d(TAG, "downloadSinglePic response body is null");
                return null;
            }
            String targetPath = file.getCanonicalPath();
            // Data is written to the target name plus .temp, e.g. a.jpg.temp, so only a complete,
            // verified file gets the final name.
            String tempPath = targetPath + TEMP_SUFFIX;
            try (InputStream inputStream = response.body().byteStream();
                 FileOutputStream fos = new FileOutputStream(tempPath)) {

                byte[] buffer = new byte[8192];
                int len;
                // The digest is fed exactly the bytes that reach the temp file, in the same order.
                while ((len = inputStream.read(buffer)) != -1) {
                    if (hash != null) {
                        hash.update(buffer, 0, len);

                    }
                    fos.write(buffer, 0, len);
                }
                fos.flush();
            } catch (IOException e) {
                LogUtil.e(TAG, "downloadSingle error: " + e);
                reportDownloadError(context, fileInfo.getDownloadUrl(), DOWNLOAD_INTERNAL_ERROR_CODE + "", e.getMessage(), -1);
                return null;
            } finally {
                // Closes the body whether the copy succeeded or failed; body() was checked
                // non-null above.
                response.body().close();
            }
            // A mismatch returns null before the rename, so the final name is not created.
            if (hash != null) {
                boolean verifyResult = verifyHash(hash, fileInfo.getHash());
                if (!verifyResult) {
                    LogUtil.warn(TAG, "hash check fail");
                    reportDownloadError(context, fileInfo.getDownloadUrl(), DOWNLOAD_HASH_CHECK_FAIL_CODE + "", "downloadSinglePic hash check fail ", -1);
                    return null;
                }
            }
            if (!FileUtils.renameFile(tempPath, file.getName())) {
                LogUtil.e(TAG, "Unable to rename to " + file.getName());
                reportDownloadError(context, fileInfo.getDownloadUrl(), DOWNLOAD_RENAME_FAIL_ERROR_CODE + "", "downloadSinglePic Unable to rename to " + file.getName(), -1);
                return null;
            }
            LogUtil.d(TAG, "downloadSingle finish, picName is : " + file.getName() + ", time -> " + (System.currentTimeMillis() - startTime));
            result = targetPath;
            LogUtil.d(TAG, "downloadSingle targetPath: " + result);
        } catch (IOException e) {
            LogUtil.e(TAG, "downloadSingle error: " + e);
            reportDownloadError(context, fileInfo.getDownloadUrl(), DOWNLOAD_IO_EXCEPTION_CODE + "", e.getMessage(), -1);
        } catch (Exception e) {
            LogUtil.e(TAG, "downloadSingle error: " + e);
            reportDownloadError(context, fileInfo.getDownloadUrl(), DOWNLOAD_EXCEPTION_CODE + "", e.getMessage(), -1);
        } finally {
            downloadLock.unlock();
            call.cancel();
        }
        return result;

    }

    /**
     * Hex-encodes the digest and compares it with the expected string, ignoring case. An empty or
     * null expected hash counts as a match. Calling digest() also resets the MessageDigest.
     */
    public static boolean verifyHash(MessageDigest digest, String hash) {
        if (TextUtils.isEmpty(hash)) {
            LogUtil.e(TAG, "hash is empty");
            return true;
        }
        StringBuilder hexString = new StringBuilder();
        byte[] fileHash = digest.digest();
        for (byte b : fileHash) {
            // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 while
            // keeping a leading zero. For example, 0x0a gives 266, "10a", then "0a", and 0xff
            // gives 511, "1ff", then "ff".
            hexString.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }
        return hexString.toString().equalsIgnoreCase(hash);
    }

    /**
     * Writes the bitmap as an 80-quality JPEG into .next_picture under the external root, with
     * filePath as the name inside that folder. Returns the canonical path, or null if the bitmap
     * or root is missing, the name escapes the folder, or an IOException occurs.
     */
    public static String saveBitmapToNextDir(String filePath, Bitmap bitmap) {
        if (bitmap == null) {
            LogUtil.warn(TAG, "moveSinglePicture2NextDir, bitmap is null");
            return null;
        }

        File rootDirFile = PictorialDownloader.createAndGetPictorialExternalRootFile();
        if (rootDirFile == null) {
            return null;
        }

        try {
            final String newFilePathRoot = rootDirFile.getCanonicalPath() + File.separator + ".next_picture";
            File filePathDir = new File(newFilePathRoot);
            if (!filePathDir.exists()) {
                // The mkdirs result is not checked; if it failed, opening the stream throws and is
                // caught below.
                filePathDir.mkdirs();
            }
            File newFileObj = new File(newFilePathRoot, filePath);
            if (!isInsideDir(filePathDir, newFileObj)) {
                LogUtil.warn(TAG, "moveSinglePicture2NextDir, fileName is invalid");
                return null;
            }
            try (FileOutputStream outputStream = new FileOutputStream(newFileObj)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                LogUtil.d(TAG, "Data written to file successfully. fileName: " + filePath);
                String path = newFileObj.getCanonicalPath();
                return path;
            }
        } catch (IOException e) {
            LogUtil.warn(TAG, "moveSinglePicture2NextDir exception, e: " + e.getMessage());
            return null;
        }
    }

    /**
     * Compares canonical paths, so ".." and symlinks are resolved first. The trailing separator
     * stops a sibling such as /x/pictorial2/a from matching /x/pictorial, and the folder itself
     * does not count as inside.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    /**
     * Returns the pictorial folder under external storage, creating it if absent. The result is
     * null only when an exception is thrown, so a failed mkdirs still returns the File.
     */
    public static File createAndGetPictorialExternalRootFile() {
        File result = null;
        try {
            File extDir = Environment.getExternalStorageDirectory();
            final String fileRoot = extDir.getCanonicalPath();
            result = new File(fileRoot, ROOT_FOLDER);
            if (result.exists()) {
                // .nomedia is created only on a call that finds the folder already present, so the
                // call that creates the folder skips it and the next call adds it.
                File nomediaFile = new File(result.getCanonicalPath(), NOMEDIA_FILE_NAME);
                if (!nomediaFile.exists() && !nomediaFile.createNewFile()) {
                    LogUtil.e(TAG, "nomedia file create fail, lockscreen image can be view");
                }
            } else {
                LogUtil.warn(TAG, "createAndGetPictorialExternalRootFile rootFile is not exists: " + result.getCanonicalPath());
                synchronized (PictorialDownloader.class) {
                    if (!result.exists()) {
                        boolean createSuccess = result.mkdirs();
                        LogUtil.d(TAG, "createAndGetPictorialExternalRootFile mkdirs success: " + createSuccess);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "create pictorial root dir fail, error: " + e.getMessage());
            result = null;
        }
        return result;
    }

    /**
     * Sends one analytics event for a failed download. It carries network type flags plus the
     * given URL, error code, message and HTTP status. Size, start time, duration, speed and
     * success count are fixed at zero.
     */
    public static void reportDownloadError(Context context, String fileUrl, String errorCode, String errorMsg, int httpResponseCode) {
        long current = System.currentTimeMillis();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities nwc = null;
        // Any failure here, including a null ConnectivityManager, leaves all three network flags
        // at "0".
        try {
            final Network activeNetwork = connectivityManager.getActiveNetwork();
            nwc = connectivityManager.getNetworkCapabilities(activeNetwork);
        } catch (final Exception e) {
            ErrorLogger.log(e, new StringBuilder("Network Exception:"), TAG);
        }
        String isWifi = "0";
        String isMetered = "0";
        String isCellular = "0";
        if (nwc != null) {
            isWifi = nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "1" : "0";
            // is_metered is "1" whenever the network lacks the NOT_METERED capability.
            isMetered = nwc.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) ? "0" : "1";
            isCellular = nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "1" : "0";
        }
        long costTime = 0;
        // LinkedHashMap keeps the fields in insertion order for the event.
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("result", DOWNLOAD_SUCCESS_CODE + "");
        param.put("size", Long.toString(0));
        param.put("start_stamp", Long.toString(0));
        param.put("end_stamp", Long.toString(current));
        param.put("is_wifi", isWifi);
        param.put("is_metered", isMetered);
        param.put("is_cellular", isCellular);
        param.put("pic_download_consume_time", Long.toString(costTime));
        param.put("pic_download_speed", Long.toString(0));
        param.put("file_url", fileUrl);
        param.put("success_count", INIT_SUCCESS_COUNT);
        param.put("error_code", errorCode);
        param.put("error_msg", errorMsg);
        param.put("http_response_code", Integer.toString(httpResponseCode));
        Analytics analytics = Analytics.Companion.getInstance();
        Analytics.trackEvent(analytics, "883902010009", param);
    }
}
