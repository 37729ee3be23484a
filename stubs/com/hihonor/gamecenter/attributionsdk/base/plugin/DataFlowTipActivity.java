/*
 * Stand-in for the game centre SDK's mobile data tip page (the game centre is not rebuilt): asks before
 * a game downloads over mobile data; going on starts the download as GameDownloadManager.startDownload
 * does.
 */
package com.hihonor.gamecenter.attributionsdk.base.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.magazine.R;

import unnamed.ChannelInfoUtils;
import unnamed.DownloadTaskManager;
import unnamed.ResilientDownloadTask;
import unnamed.TaskExecutor;

public class DataFlowTipActivity extends Activity {
    private static final String EXTRA_PACKAGE = "pkgName";
    private static final String EXTRA_CHANNEL_INFO = "channelInfo";

    public static void start(Context context, BaseGW gw, int state) {
        if (context == null || gw == null) {
            return;
        }
        Intent intent = new Intent(context, DataFlowTipActivity.class)
                .putExtra(EXTRA_PACKAGE, gw.getAppPackage())
                .putExtra(EXTRA_CHANNEL_INFO, ChannelInfoUtils.getChannelInfo(gw));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pkgName = getIntent().getStringExtra(EXTRA_PACKAGE);
        String channelInfo = getIntent().getStringExtra(EXTRA_CHANNEL_INFO);
        new AlertDialog.Builder(this)
                .setMessage(R.string.attributionsdk_base_data_flow_tip)
                .setPositiveButton(R.string.attributionsdk_base_go_on, (dialog, which) -> {
                    DownloadTaskManager manager = DownloadTaskManager.getInstance();
                    TaskExecutor.execute(new ResilientDownloadTask(null, manager.useGameCenter(pkgName), HnGW.get().getContext(),
                            manager.getDownloadExtra(pkgName), pkgName, channelInfo), 0L);
                })
                .setNegativeButton(R.string.attributionsdk_base_cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
