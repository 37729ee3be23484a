/*
 * Lists devices and keeps at most one selected row by its position. A tap on the selected row
 * clears the selection and a tap elsewhere moves it. Every row is then rebound so the highlight
 * follows, and only after that does the callback run.
 */
package com.hihonor.android.support.adapter;

import com.hihonor.android.support.R;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.Device;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The devices that a log upload may be for; a tap selects one (or clears the selection) and tells
 * the page through the callback.
 */
public class LogUploadDeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
    private final Function0<Unit> onSelectChanged;
    /**
     * -1 means nothing is selected. The value is an adapter position, so it stays the same when
     * items are inserted or removed.
     */
    private int selectPosition = -1;

    public LogUploadDeviceAdapter(Function0<Unit> onSelectChanged) {
        super(R.layout.item_log_upload_device);
        this.onSelectChanged = onSelectChanged;
        setOnItemClickListener((adapter, view, position) -> {
            // Example: with row 2 selected, tapping row 2 gives -1 and tapping row 5 gives 5.
            selectPosition = selectPosition == position ? -1 : position;
            notifyDataSetChanged();
            this.onSelectChanged.invoke();
        });
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder holder, Device item) {
        holder.setText(R.id.tv_device_name, item.getCustomDeviceName());
        // Compares the holder's current position with the stored one and marks the name view
        // selected or not, so a rebound row drops an old highlight.
        holder.getView(R.id.tv_device_name).setSelected(holder.getAdapterPosition() == selectPosition);
    }
}
