/*
 * Checked exception for a failed AudioTrack write that carries the error code, the Format being
 * played and a recoverable flag; its message is the code with a fixed text prefix.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class AudioTrackWriteException extends Exception {
    public final boolean isRecoverable;
    public final int errorCode;
    public final Format format;

    public AudioTrackWriteException(int errorCode, Format format, boolean isRecoverable) {
        super(LogUtils.prefixed(errorCode, "AudioTrack write failed: "));
        this.isRecoverable = isRecoverable;
        this.errorCode = errorCode;
        this.format = format;
    }
}
