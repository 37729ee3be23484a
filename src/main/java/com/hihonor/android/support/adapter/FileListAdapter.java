package com.hihonor.android.support.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures attached to a log upload, then an "add" tile (while fewer than MAX_COUNT) that opens
 * the picker; in edit mode each picture shows a button that removes it.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.Holder> {
    /** Request code of the picker; the activity takes its result. */
    public static final int REQUEST_ALBUMS = 1;
    private static final int MAX_COUNT = 4;
    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_ADD = 1;
    private final Activity activity;
    private final List<Uri> datas = new ArrayList<>();
    private boolean editable = true;

    public FileListAdapter(Activity activity) {
        this.activity = activity;
    }

    public List<Uri> getDatas() {
        return datas;
    }

    /** type 1 adds the pictures to those shown, any other type shows only them; at most MAX_COUNT. */
    public void updateDataSet(List<Uri> uris, int type) {
        if (type != 1) {
            datas.clear();
        }
        for (Uri uri : uris) {
            if (datas.size() < MAX_COUNT && !datas.contains(uri)) {
                datas.add(uri);
            }
        }
        notifyDataSetChanged();
    }

    /** 1: pictures may be added and removed; 0: they are only shown. */
    public void setEditable(int editable) {
        this.editable = editable == 1;
        notifyDataSetChanged();
    }

    /** Opens the picker for more pictures. */
    public static void onPhotoPickerClick(FileListAdapter adapter, View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        adapter.activity.startActivityForResult(intent, REQUEST_ALBUMS);
    }

    @Override
    public int getItemViewType(int position) {
        return position < datas.size() ? TYPE_PICTURE : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        return datas.size() + (editable && datas.size() < MAX_COUNT ? 1 : 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log_upload_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.picture.setImageResource(R.drawable.support_add_picture);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> onPhotoPickerClick(this, v));
            return;
        }
        Uri uri = datas.get(position);
        holder.picture.setImageURI(uri);
        holder.itemView.setOnClickListener(null);
        holder.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(v -> {
            datas.remove(uri);
            notifyDataSetChanged();
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_file);
            delete = itemView.findViewById(R.id.iv_file_delete);
        }
    }
}
