/*
 * Immutable holder that pairs picture data with a scale value and four display flags, and
 * compares, hashes and prints all six fields. getDisplayUrl chooses what to load in two stages.
 * First it picks a local candidate and returns it if ErrorLogger.isAvailable accepts it. Otherwise
 * it returns a remote URL. Both stages are steered by the same flags and the same device check: a
 * large screen, or a foldable whose fold display mode is not 1.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PictorialPictureDataWrapper {

    public final PictorialPictureData data;
    public final float scaleValue;
    public final boolean forceLoadLandOrFold;
    public final boolean isScreenshotForOs;
    public final boolean isForceOneImage;
    public final boolean isLockScreenSlideIn;

    public PictorialPictureDataWrapper(PictorialPictureData data, float scaleValue, boolean forceLoadLandOrFold, boolean isScreenshotForOs, boolean isForceOneImage, boolean isLockScreenSlideIn) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
        this.scaleValue = scaleValue;
        this.forceLoadLandOrFold = forceLoadLandOrFold;
        this.isScreenshotForOs = isScreenshotForOs;
        this.isForceOneImage = isForceOneImage;
        this.isLockScreenSlideIn = isLockScreenSlideIn;
    }

    // Resolves a local path first and falls back to the remote URL.
    public final String getDisplayUrl() {
        PictorialPictureData pictorialPictureData = this.data;
        String str = pictorialPictureData.localPath;
        // A null localPath becomes empty, so the blank check below treats it as missing.
        if (str == null) {
            str = "";
        }
        // forceLoadLandOrFold keeps localPath as it is, and isForceOneImage always switches to
        // path. Otherwise path is used on other devices or when localPath is blank. Example: a
        // phone that is neither large-screen nor foldable always ends up checking path.
        if (!this.forceLoadLandOrFold) {
            if (!this.isForceOneImage) {
                if (!Intrinsics.areEqual(DeviceUtil.getTerminalType(), TerminalType.LargeScreen.INSTANCE) && (!DeviceUtil.isFoldable() || AccountUtils.getFoldDisplayMode() == 1) || StringUtils2.isBlank(str)) {
                    str = pictorialPictureData.path;
                }
            } else {
                str = pictorialPictureData.path;
            }
        }
        // Only the local candidate is tested here; the remote branch below returns without any
        // such check.
        if (ErrorLogger.isAvailable(str)) {
            return str;
        }
        String url3 = pictorialPictureData.previewUrl;
        if (url3 == null) {
            url3 = "";
        }
        // With forceLoadLandOrFold, previewUrl (or empty) is returned. Otherwise a non-blank
        // previewUrl wins on large screens or on foldables with mode not 1, and every other case
        // returns imageUrl.
        if (!this.forceLoadLandOrFold) {
            if (!this.isForceOneImage) {
                if ((Intrinsics.areEqual(DeviceUtil.getTerminalType(), TerminalType.LargeScreen.INSTANCE) || DeviceUtil.isFoldable() && AccountUtils.getFoldDisplayMode() != 1) && !StringUtils2.isBlank(url3)) {
                    return url3;
                }
            }
            url3 = pictorialPictureData.imageUrl;
        }
        return url3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PictorialPictureDataWrapper)) {
            return false;
        }
        PictorialPictureDataWrapper pictorialPictureDataWrapper = (PictorialPictureDataWrapper) obj;
        if (!Intrinsics.areEqual(this.data, pictorialPictureDataWrapper.data)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(this.scaleValue, pictorialPictureDataWrapper.scaleValue) != 0) {
            return false;
        }
        if (this.forceLoadLandOrFold != pictorialPictureDataWrapper.forceLoadLandOrFold) {
            return false;
        }
        if (this.isScreenshotForOs != pictorialPictureDataWrapper.isScreenshotForOs) {
            return false;
        }
        if (this.isForceOneImage != pictorialPictureDataWrapper.isForceOneImage) {
            return false;
        }
        return this.isLockScreenSlideIn == pictorialPictureDataWrapper.isLockScreenSlideIn;
    }

    @Override
    public final int hashCode() {
        // Mixes the six fields that equals compares, in declaration order, with a multiplier of
        // 31.
        return Boolean.hashCode(this.isLockScreenSlideIn) + LogUtils2.combineHash(LogUtils2.combineHash(LogUtils2.combineHash((Float.hashCode(this.scaleValue) + (this.data.hashCode() * 31)) * 31, 31, this.forceLoadLandOrFold), 31, this.isScreenshotForOs), 31, this.isForceOneImage);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("PictorialPictureDataWrapper(data=");
        sb2.append(this.data);
        sb2.append(", scaleValue=");
        sb2.append(this.scaleValue);
        sb2.append(", forceLoadLandOrFold=");
        sb2.append(this.forceLoadLandOrFold);
        sb2.append(", isScreenshotForOs=");
        sb2.append(this.isScreenshotForOs);
        sb2.append(", isForceOneImage=");
        sb2.append(this.isForceOneImage);
        sb2.append(", isLockScreenSlideIn=");
        return DebugLogger.closeWith(sb2, this.isLockScreenSlideIn, ')');
    }
}
