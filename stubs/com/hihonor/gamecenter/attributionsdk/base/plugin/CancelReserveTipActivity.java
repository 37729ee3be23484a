/*
 * Stand-in for the game centre SDK's cancel-reservation tip page (the game centre is not rebuilt): asks
 * before a game's reservation is cancelled; going on sends the cancellation of the package's
 * reservation to the stand-in server. Its answer goes to the task state's cancel callback
 * (MultiCallbackHandler with the AdTaskState), which is out of the build with the cluster, so here
 * the answer is only logged.
 */
package com.hihonor.gamecenter.attributionsdk.base.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.hihonor.gamecenter.attributionsdk.base.net.request.ReserveRequest;
import com.hihonor.gamecenter.attributionsdk.utils.GsonUtil;
import com.hihonor.magazine.R;

import unnamed.CallbackAdapter;
import unnamed.ReserveCallback;
import unnamed.RetrofitHolder;

public class CancelReserveTipActivity extends Activity {
    private static final String EXTRA_PACKAGE = "pkgName";

    public static void start(Context context, String pkgName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CancelReserveTipActivity.class).putExtra(EXTRA_PACKAGE, pkgName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pkgName = getIntent().getStringExtra(EXTRA_PACKAGE);
        new AlertDialog.Builder(this)
                .setMessage(R.string.attributionsdk_base_cancel_reserve_tip)
                .setPositiveButton(R.string.attributionsdk_base_go_on, (dialog, which) -> cancelReserve(pkgName))
                .setNegativeButton(R.string.attributionsdk_base_cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }

    private static void cancelReserve(String pkgName) {
        ReserveRequest.OrderReq orderReq = new ReserveRequest.OrderReq();
        orderReq.setPackageName(pkgName);
        RetrofitHolder.getInstance().getApi().cancelReserve(ReserveRequest.buildHeaders(), GsonUtil.toJson(orderReq))
                .enqueue(new CallbackAdapter(new ReserveCallback() {
                    @Override
                    public void onResult(Object response) {
                        Log.i("CancelReserveTipActivity", "cancelReserve " + pkgName + ": " + GsonUtil.toJson(response));
                    }

                    @Override
                    public void onError(String code, Throwable throwable) {
                        Log.e("CancelReserveTipActivity", "cancelReserve " + pkgName + " failed: " + code);
                    }
                }));
    }
}
