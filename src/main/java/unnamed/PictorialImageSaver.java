/*
 * Saves pictorial images into a fixed directory under external storage and registers each one in
 * the MediaStore image gallery. handleDownloadPictorialFile launches DownloadHandleCoroutine on
 * the IO dispatcher, which picks a source and calls savePicFile, directly or after a download.
 * savePicFile decodes the source at screen size and may draw a supplier watermark. It then writes
 * a timestamped JPEG into cacheDir, registers the file, launches a toast on the main dispatcher
 * and may delete the source. BitmapFileUtils keeps written paths inside cacheDir, writes the JPEG
 * and scales dp sizes by an OS scale that is read from preferences once and cached in mScale.
 */
package unnamed;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.Dispatchers;

import kotlin.LazyKt;
import kotlin.io.CloseableKt;

import kotlin.Lazy;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Size;

import androidx.core.graphics.ColorUtils;

import com.dorbebex.pictorial.datamanager.db.entities.HandleDownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PictorialImageSaver {
    /**
     * Resolved once when the class loads; every save and every path check in BitmapFileUtils is
     * relative to it.
     */
    public static final File cacheDir;

    /**
     * Preferences from RenderPrefsProvider, opened only when getScale first needs the stored
     * scale.
     */
    public static final Lazy scalePrefs;
    /**
     * Values of 0 or less count as not yet read; after the first getScale call it is always
     * positive.
     */
    public static float mScale;

    static {
        StringBuilder builder = new StringBuilder();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // Stays null when there is no external storage directory or its canonical path cannot be
        // resolved.
        String canonicalPath = null;
        if (externalStorageDirectory != null) {
            try {
                canonicalPath = externalStorageDirectory.getCanonicalPath();
            } catch (IOException e) {
                Logger2.error("FileUtils", "unable to get file path, io error: " + e.getMessage());
            } catch (SecurityException e2) {
                Logger2.error("FileUtils", "unable to get file path, security error: " + e2.getMessage());
            }
        }
        File file = new File(ErrorLogger.appendAndBuild(builder, canonicalPath, "/Fabrikam/MagazineUnlock"));
        cacheDir = file;
        scalePrefs = LazyKt.lazy(RenderPrefsProvider.INSTANCE);
    }

    /**
     * True only for a non-null, non-empty path that ErrorLogger.fileExists accepts; the saver
     * argument is not read.
     */
    public static final boolean isValidPath(PictorialImageSaver saver, String path) {
        return !(path == null || path.length() == 0) && ErrorLogger.fileExists(path);
    }

    /**
     * Returns at once; the source choice and the save run on the IO dispatcher within the caller's
     * scope.
     */
    public final void handleDownloadPictorialFile(CoroutineScope scope, Context context, HandleDownloadInfo handleDownloadInfo) {
        Logger2.debug("DownloadPictorialFileHandleImpl", "handleDownloadPictorialFile imageName: " + handleDownloadInfo.getDownloadInfo().getFileName() + ", is magazine?:" + handleDownloadInfo.isMagazine() + ", supplier:" + handleDownloadInfo.getSupplier());
        CoroutineLauncher.launch(scope, Dispatchers.getIO(), null, new DownloadHandleCoroutine(null, scope, this, context, handleDownloadInfo), 2);
    }

    /**
     * Does nothing when imagePath is null, names no file, or cannot be decoded: then no file,
     * toast or deletion happens. isPreset suppresses both the watermark and the deletion;
     * deleteSource removes the source only for non-preset images. A failed write logs and skips
     * the toast, but still deletes the source when flagged.
     */
    public static void savePicFile(CoroutineScope scope, final Context context, final String imagePath, final String imageName, final boolean isPreset, final String supplier, final boolean deleteSource) {
        LogUtils.info("realDownloadImage imagePath: ", imagePath, "DownloadPictorialFileHandleImpl");
        // Creates the target directory before any write; its result is ignored, so a failure shows
        // up later as a write error.
        cacheDir.mkdirs();
        final Size screenSize = ActivityUtil.getScreenSize();
        if (imagePath != null) {
            File file = new File(imagePath);
            Bitmap bitmap;
            try {
                if (file.exists()) {
                    // Decodes at screen width and height; a decode exception is treated like a
                    // missing file.
                    bitmap = GradientMaskFactory.decodeBitmap(screenSize.getWidth(), screenSize.getHeight(), imagePath);
                } else {
                    bitmap = null;
                }
            } catch (Exception unused) {
                bitmap = null;
            }
            if (bitmap != null) {
                // Non-preset images get a copyright icon and the supplier name drawn near the bottom-right corner.
                if (!isPreset && !TextUtils.isEmpty(supplier)) {
                    Canvas canvas = new Canvas(bitmap);
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(BitmapFileUtils.scaleDp(12.0f));
                    // Alpha 153 of 255 gives the text about 60% opacity.
                    textPaint.setColor(ColorUtils.setAlphaComponent(context.getColor(com.hihonor.magazine.R.color.magic_white), 153));
                    Drawable drawable = CoroutineLauncher.getDrawable(context, com.hihonor.magazine.R.drawable.icsvg_copyright);
                    if (drawable != null) {
                        Size currentScreenSize = ActivityUtil.getScreenSize();
                        // For example, a stored scale of 1 gives 0 here, leaving only the 24dp
                        // margin; a scale of 0.9 gives 0.1, pulling the text up and left by 10% of
                        // the screen size.
                        float scale = Math.abs(1.0f - BitmapFileUtils.getScale());
                        Logger2.debug("DownloadPictorialFileHandleImpl", "scale = " + scale);
                        // Right edge and baseline of the text: the bitmap size minus a scaled 24dp
                        // margin and minus the scale offset, along each axis.
                        float width = (bitmap.getWidth() - BitmapFileUtils.scaleDp(24.0f)) - (currentScreenSize.getWidth() * scale);
                        float height = (bitmap.getHeight() - BitmapFileUtils.scaleDp(24.0f)) - (currentScreenSize.getHeight() * scale);
                        // Starting the text at width minus its measured length makes it end
                        // exactly at the right edge.
                        float textX = width - textPaint.measureText(supplier);
                        // The icon box is 16 scaled dp square: from 18dp to 2dp left of the text
                        // start, and from 12dp above to 4dp below the baseline.
                        drawable.setBounds(new Rect((int) (textX - BitmapFileUtils.scaleDp(18.0f)), (int) (height - BitmapFileUtils.scaleDp(12.0f)), (int) (textX - BitmapFileUtils.scaleDp(2.0f)), (int) (height + BitmapFileUtils.scaleDp(4.0f))));
                        drawable.draw(canvas);
                        canvas.drawText(supplier, textX, height, textPaint);
                    }
                }
                // The millisecond suffix keeps names from colliding: "name" becomes
                // "name_<millis>.jpg".
                final String fileName = imageName + "_" + System.currentTimeMillis() + ".jpg";
                LogUtils.info("bitmap file saved name: ", fileName, "DownloadPictorialFileHandleImpl");
                try {
                    String filePath = BitmapFileUtils.resolveFilePath(fileName);
                    // A null path, meaning it could not be resolved or lies outside cacheDir,
                    // skips the write and gallery entry, but the toast below is still launched.
                    if (filePath != null) {
                        long fileSize = BitmapFileUtils.saveBitmapToFile(filePath, bitmap);
                        // The bitmap is recycled right after writing and must not be used past
                        // this point.
                        bitmap.recycle();
                        Logger2.debug("DownloadPictorialFileHandleImpl", "file size length :" + fileSize);
                        // The gallery row reports the screen size as width and height, along with
                        // the written file size.
                        final OutputStream outputStream = insertImageToGallery(context, filePath, fileName, fileSize, screenSize.getWidth(), screenSize.getHeight());
                        if (outputStream != null) {
                            // The gallery stream is only opened to register the entry, then closed.
                            try {
                                Logger2.debug("DownloadPictorialFileHandleImpl", "success to update content resolver");
                                Unit unit = Unit.INSTANCE;
                            } catch (Throwable th) {
                                // closeFinally closes the stream and adds any close failure to th
                                // as suppressed before th is rethrown.
                                CloseableKt.closeFinally(outputStream, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(outputStream, null);
                        }
                    }
                    MainCoroutineDispatcher main = Dispatchers.getMain();

                    @DebugMetadata(c = "com.dorbebex.pictorial.delegate.DownloadPictorialFileHandleImpl$savePicFile$2$2", f = "DownloadPictorialFileHandleImpl.kt", l = {}, m = "invokeSuspend")
                    final class SavedToastTask extends SuspendLambda implements Function2<Object, Object, Object> {
                        SavedToastTask(Continuation completion) {
                            super(2, completion);
                        }

                        @Override
                        public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
                            return (Continuation<Unit>) (Continuation) new SavedToastTask((Continuation) completion);
                        }

                        @Override
                        public final Object invoke(Object obj, Object obj2) {
                            return ((SavedToastTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                        }

                        @Override
                        public final Object invokeSuspend(Object obj) {
                            CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
                            ResultKt.throwOnFailure(obj);
                            // Runs on the main dispatcher, where a toast may be shown.
                            String string = context.getString(com.hihonor.magazine.R.string.hn_pictorial_saved_to_album);
                            ToastUtil.INSTANCE.createToast(string, null).show();
                            return Unit.INSTANCE;
                        }
                    }
                    // Launched in the caller's scope, so cancelling that scope can drop the toast.
                    CoroutineLauncher.launch(scope, Dispatchers.getMain(), null, new SavedToastTask(null), 2);
                } catch (Exception e) {
                    // Write or gallery failures end here, so no toast is launched.
                    Logger2.error("DownloadPictorialFileHandleImpl", "failed to create bitmap file!");
                    Unit unit2 = Unit.INSTANCE;
                } finally {
                    // A downloaded copy of a non-preset image is removed once handled.
                    if (!isPreset && deleteSource) {
                        // This delete runs only when a bitmap was decoded, whether or not the
                        // write succeeded.
                        file.delete();
                    }
                }
            }
        }
    }

    @SuppressLint({"Recycle"})
    public static OutputStream insertImageToGallery(Context context, String imagePath, String imageName, long imageSize, int width, int height) {
        ContentValues contentValues = new ContentValues();
        ContentResolver contentResolver = context.getContentResolver();
        contentValues.put("_data", imagePath);
        contentValues.put("_display_name", imageName);
        contentValues.put("mime_type", "image/jpeg");
        // date_added and date_modified are stored in seconds, while datetaken below stays in
        // milliseconds.
        long jCurrentTimeMillis = System.currentTimeMillis() / 1000;
        contentValues.put("date_added", Long.valueOf(jCurrentTimeMillis));
        contentValues.put("date_modified", Long.valueOf(jCurrentTimeMillis));
        contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("_size", Long.valueOf(imageSize));
        contentValues.put("width", Integer.valueOf(width));
        contentValues.put("height", Integer.valueOf(height));
        try {
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri == null) {
                return null;
            }
            return contentResolver.openOutputStream(uri);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("save image to gallery failed: "), "DownloadPictorialFileHandleImpl");
            return null;
        }
    }

    public static final class BitmapFileUtils {

        /**
         * Returns the canonical path of fileName inside cacheDir, or null when it cannot be
         * resolved or lands outside. For example, "../x.jpg" resolves above cacheDir and is
         * rejected. Appending the separator stops a sibling whose name starts with the same path
         * from passing the prefix check.
         */
        public static final String resolveFilePath(String fileName) {
            File dir = PictorialImageSaver.cacheDir;
            File file = new File(PictorialImageSaver.cacheDir, fileName);
            String canonicalPath = null;
            try {
                canonicalPath = file.getCanonicalPath();
                String dirPath = dir.getCanonicalPath();
                if (!canonicalPath.startsWith(dirPath + File.separator)) {
                    Logger2.error("FileUtils", "file path is outside the cache directory");
                    return null;
                }
            } catch (IOException e) {
                Logger2.error("FileUtils", "unable to get file path, io error: " + e.getMessage());
                return null;
            } catch (SecurityException e2) {
                Logger2.error("FileUtils", "unable to get file path, security error: " + e2.getMessage());
                return null;
            }
            return canonicalPath;
        }

        /**
         * Writes the bitmap as a quality-100 JPEG and returns the channel size after compressing,
         * meaning the bytes written. The stream is closed on both paths and exceptions are
         * rethrown.
         */
        public static final long saveBitmapToFile(String filePath, Bitmap bitmap) throws IOException {
            File file = PictorialImageSaver.cacheDir;
            FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath));
            long size;
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                size = fileOutputStream.getChannel().size();
            } catch (Throwable th) {
                CloseableKt.closeFinally(fileOutputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(fileOutputStream, null);
            return size;
        }

        public static float scaleDp(float dp) {
            // For example, 12dp becomes 36px at a density of 3; with a stored scale of 0.9 this
            // gives 32.4px.
            return ActivityUtil.dpToPx(dp) * getScale();
        }

        // Reads the OS scale once from preferences; falls back to 1 when none is stored.
        public static float getScale() {
            float f = PictorialImageSaver.mScale;
            // The negated test also treats NaN as unset; a stored value of 0 or less, or none at
            // all, falls back to 1.
            if (!(f > 0.0f)) {
                float f2 = ((SharedPreferences) PictorialImageSaver.scalePrefs.getValue()).getFloat("pictorial_key_scale_value_for_os", 0.0f);
                if (f2 > 0.0f) {
                    PictorialImageSaver.mScale = f2;
                } else {
                    PictorialImageSaver.mScale = 1.0f;
                }
                f = PictorialImageSaver.mScale;
            }
            return f;
        }
    }
}
