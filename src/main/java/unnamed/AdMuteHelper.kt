package unnamed

import android.content.Context
import android.media.AudioManager

/**
 * The ad videos' sound in the lists: unmuting one takes the audio focus (other players pause),
 * muting it gives the focus back. [listener] hears the focus changes.
 */
object AdMuteHelper {
    @JvmStatic
    fun updateMute(context: Context, muted: Boolean, listener: AudioManager.OnAudioFocusChangeListener) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        if (muted) {
            audioManager.abandonAudioFocus(listener)
        } else {
            audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }
    }
}

/** The issue collection's ad video focus listener. */
object TopicMuteCallback : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        LogUtil.d("PictorialIssueCollectionActivity2", "ad video audio focus: $focusChange")
    }
}

/** The collection's (detail list's) ad video focus listener. */
object DetailMuteCallback : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        LogUtil.d("CollectionActivity", "ad video audio focus: $focusChange")
    }
}
