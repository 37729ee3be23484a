/*
 * Runs a caller's playback block once audio focus for music content is held, asking AudioManager
 * for focus only until the first grant and then remembering that grant in a process-wide flag.
 */
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Handler
import android.os.Looper

object AudioFocusUtil {
    private val lock = Any()
    /**
     * Set once a request is granted and never cleared in this object, so every later call skips
     * the request.
     */
    private var focusGranted = false

    @JvmStatic
    fun requestVideoFocusAndPlay(context: Context, isPlayAudio: Boolean, block: () -> Unit) {
        // When isPlayAudio is true, no focus is requested and block is not run.
        if (isPlayAudio) return

        // Focus was already granted once, play directly
        if (focusGranted) {
            block()
            return
        }

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).apply {
            setAudioAttributes(audioAttributes)
            setAcceptsDelayedFocusGain(true)
            setOnAudioFocusChangeListener(AudioFocusChangeListener(), Handler(Looper.getMainLooper()))
        }.build()
        val audioFocusResult = audioManager.requestAudioFocus(audioFocusRequest)
        synchronized(lock) {
            Logger2.d("AudioUtil", "requestVideoFocusAndPlay res:$audioFocusResult")
            // A delayed or failed result leaves the flag false and does not run block, so the next
            // call asks again.
            if (audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusGranted = true
                block()
            }
        }
    }
}
