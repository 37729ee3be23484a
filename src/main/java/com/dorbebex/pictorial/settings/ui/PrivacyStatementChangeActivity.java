/*
 * Shows a privacy statement change screen. onCreate inflates the layout, checks that six views
 * exist by id, wraps the root, title, toolbar and content views in a binding, makes the toolbar
 * the action bar with back navigation, and fills the title and content from string resources. The
 * lifecycle, touch and key callbacks call networkbench instrumentation hooks around or before the
 * superclass behaviour. Tab changes are received but ignored.
 */
package com.dorbebex.pictorial.settings.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.magazine.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import kotlin.jvm.internal.Intrinsics;
import unnamed.BackNavigationListener;
import unnamed.BaseActivity;
import unnamed.Logger;
import unnamed.PrivacyStatementChangeBinding;
import unnamed.TabSelector;
import unnamed.ViewFinder;

@NBSInstrumented
public final class PrivacyStatementChangeActivity extends BaseActivity implements TabSelector.OnTabChangeListener {
    /**
     * Log tag passed to Logger.debug in onCreate.
     */
    public final String TAG = "PrivacyStatementChangeActivity";

    /**
     * Set once in onCreate, after every required view is found; the later steps read it back from
     * this field.
     */
    public PrivacyStatementChangeBinding binding;

    public static final int NO_VALUE = 0;

    /**
     * Tab selection callback from TabSelector; the body is empty, so a selected index changes
     * nothing on this screen.
     */
    @Override
    public final void onOptionSelected(int index) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Marks the start of creation for instrumentation; the matching end call comes only on the
        // successful path, so a thrown exception leaves it unclosed.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        Logger.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Inflates with a null parent and no attach, so the root gets no parent layout params and
        // is handed to setContentView later.
        View inflate = getLayoutInflater().inflate(R.layout.activtiy_pri_statement_change, null, false);
        // Tracks the view id being looked up so a missing view can be reported by name
        int i = R.id.hw_privacy_date;
        // Each lookup first stores its id in i. A missing view then ends the nested checks, and
        // the exception at the end names the id that failed. For example, if hw_privacy_img is
        // absent, i holds that id.
        HwTextView textView = (HwTextView) ViewFinder.findChildViewById(R.id.hw_privacy_date, inflate);
        if (textView != null) {
            i = R.id.hw_privacy_img;
            // The image and scroll views are not put in the binding, but a missing one still
            // aborts creation.
            HwImageView imageView = (HwImageView) ViewFinder.findChildViewById(R.id.hw_privacy_img, inflate);
            if (imageView != null) {
                i = R.id.hw_privacy_title;
                HwTextView textView2 = (HwTextView) ViewFinder.findChildViewById(R.id.hw_privacy_title, inflate);
                if (textView2 != null) {
                    // The layout root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    LinearLayout linearLayout = (LinearLayout)inflate;
                    i = R.id.privacy_toolbar;
                    HwToolbar hwToolbar = (HwToolbar) ViewFinder.findChildViewById(R.id.privacy_toolbar, inflate);
                    if (hwToolbar != null) {
                        i = R.id.scroll_view;
                        HwScrollView hwScrollView = (HwScrollView) ViewFinder.findChildViewById(R.id.scroll_view, inflate);
                        if (hwScrollView != null) {
                            i = R.id.tv_pri_change_content;
                            HwTextView textView3 = (HwTextView) ViewFinder.findChildViewById(R.id.tv_pri_change_content, inflate);
                            if (textView3 != null) {
                                this.binding = new PrivacyStatementChangeBinding(linearLayout, textView2, hwToolbar, textView3);
                                setContentView(linearLayout);
                                PrivacyStatementChangeBinding binding = this.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                                    throw null;
                                }
                                // The toolbar becomes the action bar, so getActionBar below
                                // returns the bar that it backs.
                                setActionBar(binding.privacyToolbar);
                                ActionBar actionBar = getActionBar();
                                if (actionBar != null) {
                                    // An empty title stops the action bar from showing its default
                                    // label in the toolbar.
                                    actionBar.setTitle("");
                                }
                                PrivacyStatementChangeBinding binding3 = this.binding;
                                if (binding3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                                    throw null;
                                }
                                // Navigation (back) clicks go to a BackNavigationListener built with
                                // code 15 and this activity.
                                binding3.privacyToolbar.setNavigationOnClickListener(new BackNavigationListener(15, this));
                                PrivacyStatementChangeBinding binding4 = this.binding;
                                if (binding4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                                    throw null;
                                }
                                // The heading and body text come from string resources set in
                                // code, so the layout's own text for these views is replaced.
                                binding4.hwPrivacyTitle.setText(getString(R.string.hn_pictorial_privacy_dialog_details));
                                PrivacyStatementChangeBinding binding5 = this.binding;
                                if (binding5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                                    throw null;
                                }
                                binding5.tvPriChangeContent.setText(getString(R.string.hn_picatorial_privacy_change_content));
                                NBSAppInstrumentation.activityCreateEndIns();
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; getResourceName turns the id in i into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the event to gesture instrumentation first; the value returned still comes from
        // the normal superclass dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key code goes to instrumentation; handling and the return value come from the
        // superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRestart() {
        // Begin and end hooks wrap the superclass call, so the measured span covers only the
        // framework restart work.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public final void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public final void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public final void onStop() {
        // Stop uses a single instrumentation call before the superclass call, with no end hook,
        // unlike start, restart and resume.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
