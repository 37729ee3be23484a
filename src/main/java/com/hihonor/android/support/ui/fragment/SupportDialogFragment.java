/*
 * Builds one of five alert dialogs, chosen by an integer type, with message, button labels and a
 * click listener read from the arguments under the keys type, message, yes, no and listener.
 * onCreateDialog reads those arguments, createDialogWithType maps the type to a builder method,
 * and the result gets a show listener that turns off all-caps on its buttons plus system UI flags
 * on its window. The default, upload-interrupt and network-type dialogs report button presses to
 * the listener from the arguments, while the hotline and permission-guide dialogs handle their own
 * buttons.
 */
package com.hihonor.android.support.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.support.R;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

/**
 * Support dialog fragment
 */
public class SupportDialogFragment extends DialogFragment {
    /**
     * Default dialog type
     */
    public static final int DIALOG_DEFAULT = 0;
    /**
     * Dialog type of log upload interrupt tips
     */
    public static final int DIALOG_INTERRUPT_UPLOAD = 1;
    /**
     * Dialog type of permission granted guide
     */
    public static final int DIALOG_PERMISSION_GRANTED_GUIDE = 2;
    /**
     * Dialog type of network type tips
     */
    public static final int DIALOG_NETWORK_TYPE_TIPS = 3;
    /**
     * Dialog type of hotline tips
     */
    public static final int DIALOG_HOTLINE_TIPS = 4;

    /**
     * Stays 0, the default type, when no arguments are set.
     */
    private int mType;

    private String mMessage;

    private String mYes;

    private String mNo;

    /**
     * Shared by both buttons of the dialogs that use it, which tell presses apart by the which
     * argument; when it is null those buttons only dismiss the dialog.
     */
    private DialogInterface.OnClickListener mListener;

    /**
     * Method of creating default dialog
     *
     * @return AlertDialog
     */
    private AlertDialog createDefaultDialog() {
        // Message and both labels come from the arguments, so a caller using the default type has
        // to supply all three.
        return new AlertDialog.Builder(getActivity()).setMessage(mMessage)
                .setPositiveButton(mYes, mListener).setNegativeButton(mNo, mListener).create();
    }

    /**
     * Method of creating dialog by type
     *
     * @param type Dialog type
     * @return Dialog
     */
    private Dialog createDialogWithType(int type) {
        // Any type outside 1 to 4, including the 0 left when arguments are missing, falls through
        // to the default dialog.
        switch (type) {
            case DIALOG_INTERRUPT_UPLOAD: {
                return createUploadInterruptDialog();
            }
            case DIALOG_PERMISSION_GRANTED_GUIDE: {
                return createPermissionGrantedGuideDialog();
            }
            case DIALOG_NETWORK_TYPE_TIPS: {
                return createNetworkTypeDialog();
            }
            case DIALOG_HOTLINE_TIPS: {
                return createHotlineDialog();
            }
            default:
                return createDefaultDialog();
        }
    }

    /**
     * 热线弹框
     *
     * @return AlertDialog
     */
    private AlertDialog createHotlineDialog() {
        // Only a neutral button with no listener, so tapping it just closes the dialog.
        return new AlertDialog.Builder(getActivity()).setMessage(mMessage)
                .setNeutralButton(R.string.support_got_it, null).create();
    }

    /**
     * 网络类型提醒弹框
     *
     * @return AlertDialog
     */
    private AlertDialog createNetworkTypeDialog() {
        // The message and labels are fixed resources; only the listener comes from the arguments.
        return new AlertDialog.Builder(getActivity()).setMessage(R.string.support_wifi_tips)
                .setPositiveButton(R.string.support_dialog_positive_ensure, mListener)
                .setNegativeButton(R.string.support_search_cancel, mListener).create();
    }

    /**
     * Method of creating permission granted guide dialog
     *
     * @return AlertDialog
     */
    private AlertDialog createPermissionGrantedGuideDialog() {
        String title = getString(R.string.support_permission_granted_guide);
        // From API 33 (Tiramisu) a different title string is used.
        if (android.os.Build.VERSION.SDK_INT
                >= android.os.Build.VERSION_CODES.TIRAMISU) {
            title = getString(R.string.support_permission_granted_guide_t);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(title)
                .setMessage(R.string.support_permission_granted_guide_message)
                .setPositiveButton(R.string.support_dialog_positive_go_setting,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The positive button opens the app-details settings screen for
                                // this app, aimed at the com.android.settings package and
                                // addressed by a package: URI built from the activity's package
                                // name.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent();
                                    intent.setPackage("com.android.settings");
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }
                        }).setNegativeButton(R.string.support_search_cancel, null).create();
    }

    /**
     * Method of creating upload interrupt dialog
     *
     * @return AlertDialog
     */
    private AlertDialog createUploadInterruptDialog() {
        // Exit is the positive button and cancel the negative one, so the listener receives
        // BUTTON_POSITIVE when the user chooses to exit.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.support_log_upload_interrupt_message)
                .setPositiveButton(R.string.support_exit, mListener)
                .setNegativeButton(R.string.support_search_cancel, mListener).create();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt("type");
            mMessage = args.getString("message");
            mYes = args.getString("yes");
            mNo = args.getString("no");
            // The listener arrives as a Serializable, so only an OnClickListener that is also
            // serializable can be passed; anything else leaves mListener null.
            Serializable listener = args.getSerializable("listener");
            if (listener instanceof DialogInterface.OnClickListener) {
                mListener = (DialogInterface.OnClickListener) listener;
            }
        }
        Dialog dialog = createDialogWithType(mType);
        // Keep the button labels in their original case
        try {
            if (dialog instanceof AlertDialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                // Buttons are reached only once the dialog is shown, so the case change runs in
                // the show listener, and each button is null-checked because the dialog kinds set
                // different buttons.
                dialog.setOnShowListener(dialogInterface -> {
                    TextView no = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    TextView yes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    TextView netural = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                    if (no != null) {
                        no.setAllCaps(false);
                    }
                    if (yes != null) {
                        yes.setAllCaps(false);
                    }
                    if (netural != null) {
                        netural.setAllCaps(false);
                    }
                });
            }
        } catch (Exception e) {
            // A failure here is only logged; the dialog is still built and returned.
            Log.e("onCreateDialog", "setAllCaps failed " + e);
        }
        /* immersive full-screen system UI flags */
        dialog.getWindow().getDecorView().setSystemUiVisibility(5894);
        return dialog;
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        // Only defers to the framework; no tracking call is made here.
        super.onStart();
    }

    @Override
    @NBSInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
