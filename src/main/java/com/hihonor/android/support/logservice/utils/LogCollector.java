/*
 * Stages log files and attachments into a per-report cache directory, packs them into a zip, and
 * splits the zip into upload slices with checksums. The constructor wipes earlier cache contents
 * and creates parent/support_sdk_log_reporter_cache/<archiveName>/attached. archiveLog and
 * archiveAttach then copy into that tree and return this for chaining. zip() must run before
 * getFileSize() or slice(), because both read the zip file it records. slice() then overwrites the
 * slice size and count fields with the real split result.
 */
package com.hihonor.android.support.logservice.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.hihonor.android.support.logservice.bean.CreateFileRequest;
import com.hihonor.android.support.logservice.param.MD5;
import com.hihonor.android.support.logservice.param.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogCollector {
    public static final String ATTACH_DIR = "attached";
    private static final int DEFAULT_PATCH_POLICY_NUM = 10;
    /**
     * Default upper bound on slice count and default slice size in bytes (200 MiB). slice() may
     * enlarge the size to keep the count within the bound.
     */
    private static final long DEFAULT_PATCH_POLICY_SIZE = 209715200;
    public static final String LOG_CONTEXT = "support_sdk_log_reporter_cache";
    public static final String SPLIT_OUT_DIR = "slice";
    private static final String TAG = "LogCollector";
    private File archive;
    private String archiveName;
    private File attachDir;
    private File contextDir;
    private long patchPolicySize;
    private int patchPolicyNum;
    private File parent;
    private File slices;
    private File zipFile;

    /**
     * If parent is not an existing directory, or a directory cannot be made, the matching fields
     * stay null; zip() then returns null when contextDir is null. attachDir is set only when both
     * the archive directory and its attached directory were newly created.
     */
    public LogCollector(File file, String str) {
        this.parent = file;
        this.archiveName = str;
        if (file.exists() && file.isDirectory()) {
            File file2 = new File(file, LOG_CONTEXT);
            this.contextDir = file2;
            if (file2.exists() || file2.mkdir()) {
                // Clearing before creating the archive directory leaves the cache holding only
                // this report's tree and lets the mkdir below succeed for the name.
                clearCacheLogArchive();
                File file3 = new File(this.contextDir, str);
                this.archive = file3;
                this.slices = new File(this.contextDir, SPLIT_OUT_DIR);
                if (file3.mkdir()) {
                    File file4 = new File(this.archive, ATTACH_DIR);
                    if (file4.mkdir()) {
                        this.attachDir = file4;
                    }
                }
            }
        }
        this.patchPolicySize = DEFAULT_PATCH_POLICY_SIZE;
        this.patchPolicyNum = 10;
    }

    /**
     * Copies each listed file into dir by name and each listed directory's contents recursively,
     * not the directory itself, replacing existing targets. Null entries are skipped. The first
     * exception stops the loop, so later entries are not copied.
     */
    private void archive(File file, List<File> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (file != null && file.exists() && file.isDirectory()) {
            try {
                Iterator<File> it = list.iterator();
                while (it.hasNext()) {
                    File next = it.next();
                    if (next != null) {
                        if (next.isDirectory()) {
                            doCopyDirectory(next, file, StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
                        } else if (next.isFile()) {
                            Files.copy(next.toPath(), new File(file, next.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            Log.e(TAG, "invalid path " + next.toString());
                        }
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "archive " + file.getName() + " dir fail!\n" + e.getMessage());
            } catch (Exception e2) {
                Log.e(TAG, e2.getMessage());
            }
        }
    }

    /**
     * Streams each Uri's content into attachDir under the name of its mapped File. Unlike
     * archive(), a failure on one Uri is logged and the loop continues with the next.
     */
    private void archiveByUri(Map<Uri, File> map, Context context) {
        for (Uri uri : map.keySet()) {
            if (uri != null) {
                try (InputStream openInputStream = context.getContentResolver().openInputStream(uri)) {
                    if (openInputStream != null) {
                        File file = map.get(uri);
                        Objects.requireNonNull(file);
                        Files.copy(openInputStream, new File(this.attachDir, getArchiveName(file)).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "archiveAttach error = " + e);
                }
            }
        }
    }

    // Enlarges the slice size so that the file is split into at most i slices
    private static long countOutSplitSizeByPolicy(long j, long j2, int i) {
        // Example with sizes in MiB: 2500, 200, max 10. Since 2500 > 2000, slice = ceil(2500/10) =
        // 250, giving 10 slices. For 1000, 1000 <= 2000, so slice = min(1000, 200) = 200. The
        // product i * j2 is a long because j2 is long.
        if (j > i * j2) {
            return j % ((long) i) == 0 ? j / ((long) i) : (j / ((long) i)) + 1;
        }
        return Math.min(j, j2);
    }

    /**
     * Creates one descriptor per slice path that still exists, holding its MD5, SHA-256 and
     * length. Missing paths are dropped, so the result can be shorter than the input. A null list
     * gives an empty list.
     */
    private static ArrayList<CreateFileRequest.PatchUploadInfo> createPatchUploadInfoList(List<String> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        ArrayList<CreateFileRequest.PatchUploadInfo> arrayList = new ArrayList<>(list.size());
        for (String str : list) {
            File file = new File(str);
            if (file.exists()) {
                arrayList.add(new CreateFileRequest.PatchUploadInfo().setFilePath(file.toString()).setFileMd5(MD5.messageDigest(file, "MD5")).setFileSha256(MD5.messageDigest(file, "SHA-256")).setFileSize(file.length()));
            }
        }
        return arrayList;
    }

    /**
     * A plain delete succeeds for files and empty directories. Otherwise the children are deleted
     * recursively and the delete is retried.
     */
    private void directoryDelete(File file) {
        if (file.delete()) {
            return;
        }
        for (File file2 : file.listFiles()) {
            directoryDelete(file2);
        }
        file.delete();
    }

    /**
     * Rebuilds the tree under file2: subdirectories are made with mkdir, whose result is ignored,
     * and files are copied with the given options. A source whose listing returns null is skipped
     * silently.
     */
    private void doCopyDirectory(File file, File file2, CopyOption... copyOptionArr) throws IOException {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return;
        }
        for (File file3 : listFiles) {
            File file4 = new File(file2, file3.getName());
            if (file3.isDirectory()) {
                file4.mkdir();
                doCopyDirectory(file3, file4, copyOptionArr);
            } else {
                Files.copy(file3.toPath(), file4.toPath(), copyOptionArr);
            }
        }
    }

    /**
     * Falls back to a fixed name when getName() returns null.
     */
    private String getArchiveName(File file) {
        Log.i(TAG, "archiveAttach fileName = " + file.getName());
        return file.getName() != null ? file.getName() : "archiveAttachCommonFileName";
    }

    /**
     * The slice directory sits beside the zip. For the zip made by zip() this is contextDir/slice,
     * the same path as the slices field.
     */
    private static String getSplitOutDir(File file) {
        return file.getParent() + File.separator + SPLIT_OUT_DIR;
    }

    /**
     * Writes file under entry name str. A directory becomes an entry ending in "/", followed by
     * its children named str + "/" + child. Hidden or missing files are skipped. File bytes are
     * copied in 1 KiB chunks.
     */
    private void zipFile(File file, String str, ZipOutputStream zipOutputStream) throws IOException {
        ZipEntry zipEntry;
        if (file != null && file.exists() && !file.isHidden()) {
            if (file.isDirectory()) {
                if (str.endsWith("/")) {
                    zipEntry = new ZipEntry(str);
                } else {
                    zipEntry = new ZipEntry(str + "/");
                }
                zipOutputStream.putNextEntry(zipEntry);
                zipOutputStream.closeEntry();
                for (File file2 : file.listFiles()) {
                    zipFile(file2, str + "/" + file2.getName(), zipOutputStream);
                }
                return;
            }
            FileInputStream fileInputStream = new FileInputStream(file);
            zipOutputStream.putNextEntry(new ZipEntry(str));
            byte[] bArr = new byte[1024];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read >= 0) {
                    zipOutputStream.write(bArr, 0, read);
                } else {
                    fileInputStream.close();
                    return;
                }
            }
        }
    }

    /**
     * Copies nothing unless context and a non-empty map are given, and returns this either way for
     * chaining.
     */
    public LogCollector archiveAttach(Map<Uri, File> map, Context context) {
        if (context != null && map != null && map.values() != null && !map.values().isEmpty()) {
            archiveByUri(map, context);
        }
        return this;
    }

    public LogCollector archiveLog(List<File> list) {
        archive(this.archive, list);
        return this;
    }

    /**
     * Deletes everything under contextDir but keeps the directory itself.
     */
    public void clearCacheLogArchive() {
        File file = this.contextDir;
        if (file != null && file.exists() && this.contextDir.isDirectory()) {
            for (File file2 : this.contextDir.listFiles()) {
                directoryDelete(file2);
            }
        }
    }

    public long getFileSize() {
        File file = this.zipFile;
        if (file != null) {
            return file.length();
        }
        return 0L;
    }

    public int getPatchPolicyNum() {
        return this.patchPolicyNum;
    }

    public long getPatchPolicySize() {
        return this.patchPolicySize;
    }

    public File getSlices() {
        return this.slices;
    }

    /**
     * If the zip is empty, or the policy allows at most one slice or none, the size becomes
     * Long.MAX_VALUE so the size limit never applies. Otherwise countOutSplitSizeByPolicy keeps
     * the count at or below patchPolicyNum. patchPolicyNum is then set to the real number of
     * pieces, so a later call starts from these values, not the defaults.
     */
    public List<CreateFileRequest.PatchUploadInfo> slice() {
        File file = this.zipFile;
        if (file.length() <= 0 || this.patchPolicySize <= 0 || this.patchPolicyNum <= 1) {
            this.patchPolicySize = Long.MAX_VALUE;
        } else {
            this.patchPolicySize = countOutSplitSizeByPolicy(file.length(), this.patchPolicySize, this.patchPolicyNum);
        }
        List<String> splitFileBySize = Utils.splitFileBySize(file, this.patchPolicySize, getSplitOutDir(file));
        this.patchPolicyNum = splitFileBySize.size();
        return createPatchUploadInfoList(splitFileBySize);
    }

    /**
     * Writes contextDir/<archiveName>.zip with the archive tree under the top-level folder
     * archiveName. An IOException is only logged; zipFile is recorded either way and this is
     * returned.
     */
    public LogCollector zip() {
        File file = this.contextDir;
        if (file == null || !file.exists() || !this.contextDir.isDirectory()) {
            return null;
        }
        File file2 = new File(this.contextDir, this.archiveName + ".zip");
        try {
            ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(file2));
            zipFile(this.archive, this.archiveName, zipOutputStream);
            zipOutputStream.close();
        } catch (IOException unused) {
            Log.e(TAG, "zip fail");
        }
        this.zipFile = file2;
        return this;
    }
}
