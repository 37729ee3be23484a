/*
 * Immutable, serializable description of one picture: an id, remote URLs, local file paths, an int
 * preset and free-text fields. Callers can ask whether its id is among the database manager's
 * carousel ids and whether its path file exists. getDisplayUrl picks between local files and
 * remote URLs from the current network state. equals and hashCode cover all ten fields, while
 * toString shows only four.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class PictorialPictureData implements Serializable {
    public final String id;
    public final String title;
    public final String imageUrl;
    public final String path;
    public final String previewUrl;
    public final String localPath;
    public final int preset;
    public final String tag;
    public final String label;
    public final String note;

    public PictorialPictureData(String id, String title, String imageUrl, String path,
            String previewUrl, String localPath, int preset, String tag, String label,
            String note) {
        // Only id, imageUrl and path are checked for null; the other strings may be null, and
        // equals, hashCode and getDisplayUrl allow for that.
        Intrinsics.checkNotNull(id, "id");
        Intrinsics.checkNotNull(imageUrl, "imageUrl");
        Intrinsics.checkNotNull(path, "path");
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.path = path;
        this.previewUrl = previewUrl;
        this.localPath = localPath;
        this.preset = preset;
        this.tag = tag;
        this.label = label;
        this.note = note;
    }

    public final boolean existsInCache() {
        Iterable ids;
        // The manager's lock guards only the read of the shared list reference; the loop below
        // walks the list outside the lock.
        synchronized (PictorialDbManager.INSTANCE) {
            ids = PictorialDbManager.carouselPicIds;
        }
        Object match = null;
        if (ids != null) {
            for (Object candidate : ids) {
                // Stops at the first id that StringUtils2.matches pairs with this id; a null list
                // or no match gives false.
                if (StringUtils2.matches((String) candidate, this.id, false)) {
                    match = candidate;
                    break;
                }
            }
        }
        return match != null;
    }

    /**
     * Resolution order: localPath, then path when off Wi-Fi and either offline or not updating over
     * the cellular network, or when localPath is blank; a valid file wins, otherwise previewUrl, then imageUrl.
     */
    public final String getDisplayUrl() {
        String fallback = "";
        String str = this.localPath;
        if (str == null) {
            str = "";
        }
        NetworkType networkType = DeviceUtil.getNetworkType();
        NetworkType.Wifi wifi = NetworkType.Wifi.INSTANCE;
        // Outside the preferred network, or without a local path, use the stored file.
        if (!Intrinsics.areEqual(networkType, wifi)
                && (!DeviceUtil.isNetworkAvailable() || !SilentUpdateRepository.Companion.getInstance().isUpdateOnCellular())
                || StringUtils2.isBlank(str)) {
            str = this.path;
        }
        // If the chosen path is not a valid file, the method falls through to the remote URLs.
        if (ErrorLogger.isValidFile(str)) {
            return str;
        }
        String preview = this.previewUrl;
        if (preview != null) {
            fallback = preview;
        }
        // The network test is repeated with a fresh reading of the network type. Off Wi-Fi and
        // offline, imageUrl wins even when previewUrl is set; on Wi-Fi a non-blank previewUrl is
        // returned.
        return !Intrinsics.areEqual(DeviceUtil.getNetworkType(), wifi)
                && (!DeviceUtil.isNetworkAvailable() || !SilentUpdateRepository.Companion.getInstance().isUpdateOnCellular())
                || StringUtils2.isBlank(fallback) ? this.imageUrl : fallback;
    }

    /**
     * Checks path only; localPath plays no part.
     */
    public final boolean existsOnDisk() {
        return new File(this.path).exists();
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares all ten fields in declaration order: preset by value, and the strings
        // null-safely through Intrinsics.areEqual.
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PictorialPictureData)) {
            return false;
        }
        PictorialPictureData pictorialPictureData = (PictorialPictureData) obj;
        if (!Intrinsics.areEqual(this.id, pictorialPictureData.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, pictorialPictureData.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, pictorialPictureData.imageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, pictorialPictureData.path)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.previewUrl, pictorialPictureData.previewUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.localPath, pictorialPictureData.localPath)) {
            return false;
        }
        if (this.preset != pictorialPictureData.preset) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, pictorialPictureData.tag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, pictorialPictureData.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.note, pictorialPictureData.note)) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, with multiplier 31. Null strings add 0,
        // and DebugLogger.mixHash folds in imageUrl, path and preset. id is never null, so it is
        // hashed directly.
        int hashCode = this.id.hashCode() * 31;
        int i = 0;
        String str = this.title;
        int d = DebugLogger.mixHash(DebugLogger.mixHash((hashCode + (str == null ? 0 : str.hashCode())) * 31, 31, this.imageUrl), 31, this.path);
        String str2 = this.previewUrl;
        int i2 = (d + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.localPath;
        i2 = DebugLogger.mixHash((i2 + (str3 == null ? 0 : str3.hashCode())) * 31, 31, this.preset);
        String str4 = this.tag;
        i2 = (i2 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.label;
        i2 = (i2 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.note;
        if (str6 != null) {
            i = str6.hashCode();
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        // Prints only id, path, preset and imageUrl; the isPreset label shows the raw int.
        StringBuilder sb = new StringBuilder("PictorialPictureData (id=");
        sb.append(this.id);
        sb.append(", path=");
        sb.append(this.path);
        sb.append(", isPreset=");
        sb.append(this.preset);
        sb.append(", imageUrl=");
        return ErrorLogger.appendAndBuild(sb, this.imageUrl, " )");
    }
}
