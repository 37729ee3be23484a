/*
 * Runs one of nine actions chosen by kind, so one Runnable class can carry different deferred
 * work. Kind, target and argument are fixed at construction and only read in run, so whichever
 * thread runs the object does the work. Each branch casts target and argument to the types it
 * needs, so a wrong type for its kind throws at the cast when run executes.
 */
package unnamed

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageButton
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.SeekMap
import com.hihonor.adsdk.base.api.BaseAd
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW
import com.hihonor.gamecenter.attributionsdk.base.glide.GlideLoadBuild
import com.hihonor.magazine.R
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity
import java.util.Date

class DispatchRunnable5(private val kind: Int, private val target: Any?, private val argument: Any?) :
    Runnable {
    override fun run() {
        // Kinds 0 to 7 have their own branch; any other value, negative ones included, falls to
        // the last branch.
        when (kind) {
            0 -> {
                // Kind 0 sets a three-line error on the object held in target's a: the
                // invalid-format text, the expected format taken from argument, and an example
                // made by formatting today's date with target's b.
                val dateFormatter = (target as com.google.android.material.datepicker.a)
                val textField = (dateFormatter).a
                val context = textField.context
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                // Spaces become char 160, the Unicode no-break space, so neither the format nor
                // the example is split across lines at its spaces.
                val useLine = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    (argument as String).replace(' ', (160).toChar())
                )
                val exampleFormat = context.getString(R.string.mtrl_picker_invalid_format_example)
                val dateObj = Date(CalendarUtils.getTodayCalendar().timeInMillis)
                val dateFormat = (dateFormatter).b
                textField.setError(
                    invalidFormat + "\n" + useLine + "\n" + String.format(
                        exampleFormat,
                        dateFormat.format(dateObj).replace(' ', (160).toChar())
                    )
                )
                dateFormatter.a()
            }

            1 -> {
                val adviceView = (target as GameIconBinder.Holder)
                val holder = adviceView
                // The corner radius is 10 dp rounded to pixels: at density 2.75, 10 * 2.75 + 0.5 =
                // 28, giving 28 px. The same BaseGW serves as both the image URL source and the
                // reported ad.
                GlideLoadBuild.Builder()
                    .setContext((holder.iconView).context)
                    .setNeedReport(true)
                    .setUrl((argument as BaseGW).iconUrl)
                    .setBaseAd(argument as BaseGW)
                    .setCornerRadius((10 * (holder.iconView).context.resources.displayMetrics.density + 0.5f).toInt())
                    .setImageView((holder.iconView))
                    .build()
                    .loadImage()
            }

            2 -> {
                val imageButton = (target as ImageButton)
                val settingActivity = (argument as PictorialSettingActivity)
                // Enlarge the button's touch area on its parent
                val rect = Rect()
                imageButton.getHitRect(rect)
                // The hit rect is in the parent's coordinates, so the grown rect is too; if the
                // offset were 40, a 100 by 100 rect at (0,0) would become (-40,-40) to (140,140).
                val offset = settingActivity.dpToPx(16)
                rect.left -= offset
                rect.top -= offset
                rect.right += offset
                rect.bottom += offset
                val delegate = TouchDelegate(rect, imageButton)
                // The delegate is set only when the parent is a View, and it replaces any delegate
                // that parent already held.
                if (View::class.java.isInstance(imageButton.parent)) {
                    (imageButton.parent as View).touchDelegate = delegate
                }
            }

            // ExoPlayer's: a progressive media period's new seek map (ProgressiveMediaPeriod and its
            // setSeekMap are package-private there: its public ExtractorOutput entry runs the same).
            3 -> (target as ExtractorOutput).seekMap(argument as SeekMap)

            // ExoPlayer's: an audio decoder released, told to the renderer's event listener.
            4 -> (target as AudioRendererEventListener.EventDispatcher).decoderReleased(argument as String)

            5 -> {
                // Kinds 5 to 8 each pass the cast target and argument to a static method of the
                // target's own class.
                val updatingHolder = (target as com.hihonor.adsdk.picturetextad.d.a)
                com.hihonor.adsdk.picturetextad.d.a.o(updatingHolder, (argument as BaseAd))
            }

            6 -> {
                val updatingHolder = (target as com.hihonor.adsdk.picturetextad.d.b)
                com.hihonor.adsdk.picturetextad.d.b.o(updatingHolder, (argument as BaseAd))
            }

            7 -> {
                val thisRef = (target as com.hihonor.adsdk.common.video.h.j.e)
                com.hihonor.adsdk.common.video.h.j.e.a(
                    thisRef,
                    (argument as String)
                )
            }

            else -> {
                val mediaEventListener = (target as com.hihonor.adsdk.common.video.f)
                com.hihonor.adsdk.common.video.f.b(
                    mediaEventListener,
                    (argument as String)
                )
            }
        }
    }
}
