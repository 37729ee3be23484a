/*
 * Bundles several unrelated no-argument actions behind one function object. The constructor's kind
 * picks a branch of invoke, and target is cast to whatever type that branch needs. Some branches
 * return a value, such as an iterator, a dimension, a view or reflection data. Others show a
 * dialog or start an activity and return Unit. Passing a target of the wrong type for the chosen
 * kind fails with a ClassCastException.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import com.hihonor.magazine.R
import com.dorbebex.pictorial.main.ui.activity.CollectionActivity
import com.dorbebex.pictorial.main.ui.widget.PartTouchHwToolbar
import com.dorbebex.pictorial.settings.ui.CarouselGuideActivity
import com.dorbebex.pictorial.settings.ui.CarouselSettingActivity
import com.dorbebex.pictorial.settings.ui.PictorialSettingActivity
import kotlin.jvm.internal.Ref
import kotlin.reflect.KParameter
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.javaType

/**
 * Any kind outside 0..8 falls to the else branch, which treats target as a Context.
 */
internal class ClickActionLambda(private val kind: Int, private val target: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            // The standard library's array iterator lambda (asIterable/asSequence over an array).
            0 -> return (target as Array<Any?>).iterator()
            1 -> {
                val host = target as CarouselSettingActivity
                // The IntRef is a mutable box shared with OrderChoiceListener. It starts at the
                // saved carousel order index, which is also the item first shown as checked.
                val checkedItem = Ref.IntRef()
                checkedItem.element = PictorialSettings.getCarouselConfig().orderIndex
                var resId = host.getResources().getIdentifier(
                    "androidhnext:style/Theme.Magic.Dialog.Alert",
                    null,
                    null
                )
                // getIdentifier returns 0 when the named theme does not exist, so a second theme
                // name assembled by ResourceNameHelper is looked up. If that lookup also fails,
                // resId stays 0 when it is passed to the builder.
                if (resId == 0) {
                    val encoded = ResourceNameHelper.combine("trelA.gola", "iD.iu", "mE.em", "ehT/elyts:txewhdiordna")
                    resId = host.getResources().getIdentifier(
                        ResourceNameHelper.decode(encoded),
                        null,
                        null
                    )
                }
                val builder = AlertDialog.Builder(host, resId)
                builder.setTitle(R.string.hn_pictorial_carousel_order)
                builder.setSingleChoiceItems(
                    host.orderLabels,
                    checkedItem.element,
                    OrderChoiceListener(checkedItem, host)
                )
                builder.setNegativeButton(
                    host.getString(R.string.hn_pictorial_cancel),
                    CancelListener()
                )
                builder.create().show()
                return Unit
            }

            // AB test key "2" selects the spacing. Value "1" picks the horizontal middle
            // dimension, and any other value picks the vertical large one. Either result is
            // halved.
            2 -> return if (ConfigReader.getAbTestConfigValue("2") == "1") {
                PictorialRefresher.getDimenPx(R.dimen.magic_dimens_element_horizontal_middle, target as CollectionActivity) / 2
            } else {
                PictorialRefresher.getDimenPx(R.dimen.magic_dimens_element_vertical_large, target as CollectionActivity) / 2
            }

            // kotlin-reflect's lambda for a parameter's Java type (KParameterImpl, internal there:
            // its public KParameter); the library computes it through KTypeImpl.javaType.
            3 -> return (target as KParameter).type.javaType

            4 -> {
                val holder = target as uN
                val owner = holder.c
                // U0 is called on the owner before its k value is read and passed on.
                owner.U0()
                return qL.D(owner.k.value as Ui, holder.d)
            }

            5 -> {
                (target as rW).c()
                return Unit
            }

            6 -> return (target as PartTouchHwToolbar).findViewById<View>(R.id.toolbar_top_action_view)
            // kotlin-reflect's lazy supertypes of a captured type constructor.
            7 -> return (target as NewCapturedTypeConstructor).supertypes
            8 -> {
                // When isNewUser is true, CarouselSettingActivity starts directly. Otherwise
                // CarouselGuideActivity starts, and overridePendingTransition applies the right-in
                // enter animation, with 0 meaning no exit animation.
                val flag = PictorialSettings.isNewUser()
                val activity = target as PictorialSettingActivity
                if (flag) {
                    ActivityLauncher2.safeStartActivity(
                        activity,
                        Intent(
                            activity,
                            CarouselSettingActivity::class.java
                        ), null
                    )
                } else {
                    ActivityLauncher2.safeStartActivity(
                        activity,
                        Intent(activity, CarouselGuideActivity::class.java),
                        null
                    )
                    activity.overridePendingTransition(R.anim.honor_pictorial_right_in, 0)
                }
                return Unit
            }

            else -> return (target as Context).getResources()
                .getDimensionPixelSize(R.dimen.dp_150)
        }
    }
}
