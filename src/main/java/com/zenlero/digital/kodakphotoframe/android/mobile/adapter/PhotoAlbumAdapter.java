/*
 * Grid adapter for album images, with the selection kept as paths. The selection lives in the
 * adapter rather than in the items, so a row is marked whenever its path is in selectedPaths, even
 * after the data list is replaced. Clicks only report to the listener; toggling is left to the
 * caller through toggleSelected.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.kodakphotoframe.android.base.adapter.SimpleRecycleViewAdapter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GlideUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.media.android.tmediapicke.models.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片适配器，选中的图片以路径记录，按选择的先后排列
 */
public class PhotoAlbumAdapter extends SimpleRecycleViewAdapter<ImageInfo, PhotoAlbumAdapter.ViewHolder> {

    /**
     * Insertion order is selection order. getSelectedPaths returns this live list, so a caller
     * that changes it changes the selection without any redraw.
     */
    private final List<String> selectedPaths = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public PhotoAlbumAdapter(Context context, List<ImageInfo> listData) {
        super(context, listData);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_photo_album, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        ImageInfo imageInfo = listData.get(position);
        GlideUtils.loadImage(context, imageInfo.getPath(), R.mipmap.bg_photo_def, R.mipmap.bg_photo_def, holder.mIv_img);
        // INVISIBLE rather than GONE keeps the layout the same for marked and unmarked rows.
        holder.mTv_select.setVisibility(selectedPaths.contains(imageInfo.getPath()) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The layout position is read at click time, so it matches the row as currently
                // drawn.
                onItemClickListener.onItemClick(v, imageInfo, holder.getLayoutPosition());
            }
        });
    }

    /**
     * 切换图片的选中状态
     */
    public void toggleSelected(ImageInfo imageInfo, int position) {
        // remove returns false when the path is absent, so one call both unselects a present path
        // and appends an absent one. E.g. selecting A, B, then A again leaves [B].
        if (!selectedPaths.remove(imageInfo.getPath())) {
            selectedPaths.add(imageInfo.getPath());
        }
        // Only the given row is redrawn, so position must be that image's row.
        notifyItemChanged(position);
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void clearSelected() {
        selectedPaths.clear();
        // Every row is redrawn, since any of them may have been marked.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, ImageInfo imageInfo, int layoutPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv_img;
        TextView mTv_select;

        ViewHolder(View itemView) {
            super(itemView);
            mIv_img = itemView.findViewById(R.id.iv_img);
            mTv_select = itemView.findViewById(R.id.tv_select);
        }
    }
}
