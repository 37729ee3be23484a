package com.hihonor.android.support.adapter;

import android.content.Context;
import android.view.View;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.logservice.bean.LogUploadLog;
import com.hihonor.android.support.task.feedback.log.UploadHistDeleteTask;

/**
 * The history of log uploads: each row shows when a log went up, and its delete button removes the
 * record here and on the server.
 */
public class LogUpHistAdapter extends BaseQuickAdapter<LogUploadLog, BaseViewHolder> {
    private final Context context;

    public LogUpHistAdapter(Context context) {
        super(R.layout.item_log_upload_hist);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, LogUploadLog item) {
        holder.setText(R.id.tv_upload_time, context.getString(R.string.support_log_upload_hist_item, item.getUploadTime()));
        holder.getView(R.id.btn_delete).setOnClickListener(v -> onDeleteClick(this, item, v));
    }

    /** The delete button of a row: deletes the record on the server and drops its row. */
    public static void onDeleteClick(LogUpHistAdapter adapter, LogUploadLog item, View view) {
        int position = adapter.getData().indexOf(item);
        if (position < 0) {
            return;
        }
        new UploadHistDeleteTask(item.getSerial()).execute();
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(position);
    }
}
