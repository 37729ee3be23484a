package com.hihonor.android.support.adapter;

import android.content.Context;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.logservice.bean.LogUploadLog;
import com.hihonor.android.support.task.feedback.log.UploadHistDeleteTask;

/**
 * The history of log uploads: each row shows when a log went up, and its delete button removes the
 * record here and on the server.
 */
public class SwipeRecyclerViewAdapter extends BaseQuickAdapter<LogUploadLog, BaseViewHolder> {
    private final Context context;

    public SwipeRecyclerViewAdapter(Context context) {
        super(R.layout.item_log_upload_hist);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, LogUploadLog item) {
        holder.setText(R.id.tv_upload_time, context.getString(R.string.support_log_upload_hist_item, item.getUploadTime()));
        holder.getView(R.id.btn_delete).setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position < 0 || position >= getData().size()) {
                return;
            }
            new UploadHistDeleteTask(item.getSerial()).execute();
            getData().remove(position);
            notifyItemRemoved(position);
        });
    }
}
