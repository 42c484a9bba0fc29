/*
 * Shows local photo files as tiles, each with a selected indicator taken from its
 * UploadPhotoFile's selected flag. Taps go to one listener along with the tile's indicator view,
 * so the caller can change the flag and show or hide the indicator itself without a rebind.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.common.photoframe.bean.UploadPhotoFile;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import java.util.List;

public class PhotoPreviewAdapter extends RecyclerView.Adapter<PhotoPreviewAdapter.ViewHolder> {

    private List<UploadPhotoFile> data;
    private OnItemClickListener onItemClickListener;

    public PhotoPreviewAdapter(List<UploadPhotoFile> data) {
        this.data = data;
    }

    /**
     * Replaces the list reference and redraws every tile; data must not be null, since
     * getItemCount reads its size directly.
     */
    public void updateData(List<UploadPhotoFile> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (data.get(position).isSelected()) {
            holder.ivSelectState.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tile's layout the same whether it is selected
            // or not.
            holder.ivSelectState.setVisibility(View.INVISIBLE);
        }
        // Loads the file straight from disk through a file URI, on the calling thread.
        holder.ivImg.setImageURI(Uri.fromFile(data.get(position).getFile()));
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                // position is the one from this bind, not re-read at click time.
                onItemClickListener.onItemClick(view, holder.ivSelectState, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView ivImg;
        private final AppCompatImageView ivSelectState;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            ivSelectState = itemView.findViewById(R.id.iv_selectState);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, AppCompatImageView ivSelectState, int position);
    }
}
