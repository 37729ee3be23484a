/*
 * Click handler, called with the clicked View, that reports an event with dialog_btn 9 and
 * dialog_type 101, dismisses the holder's dialog when one exists, then calls onDismiss with false.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import android.app.Dialog;
import android.view.View;

import java.util.LinkedHashMap;

public final class DialogDismissClickListener extends Lambda implements Function1 {
    public final AdDialogHolder this$0;
    public final Lambda $onDismiss;

    public DialogDismissClickListener(AdDialogHolder adDialogHolder, Function1<? super Boolean, Unit> function1) {
        super(1);
        this.this$0 = adDialogHolder;
        this.$onDismiss = (Lambda) function1;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Reporting comes first, so the event is sent before the dialog closes.
        UtilsKt.putEventFields(linkedHashMap, "event_stamp", "report_event_type", "2");
        linkedHashMap.put("dialog_btn", "9");
        linkedHashMap.put("dialog_type", "101");
        Object reporter = EventReporter.INSTANCE;
        EventReporter.report(EventReporter.Holder.get(), "883902010019", linkedHashMap);
        Dialog dialog = this.this$0.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        ((Function1) this.$onDismiss).invoke(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
