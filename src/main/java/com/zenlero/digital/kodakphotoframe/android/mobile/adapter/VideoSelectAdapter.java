/*
 * Grid adapter for picking videos. Each row shows a thumbnail and the duration in minutes and
 * seconds. Clicks go to an optional listener with the video and its current layout position, and
 * the adapter keeps no selection of its own.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.kodakphotoframe.android.base.adapter.SimpleRecycleViewAdapter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GlideUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.media.android.tmediapicke.models.VideoInfo;

import java.util.List;
import java.util.Locale;

/**
 * 视频选择适配器：缩略图与时长
 */
public class VideoSelectAdapter extends SimpleRecycleViewAdapter<VideoInfo, VideoSelectAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;

    public VideoSelectAdapter(Context context, List<VideoInfo> listData) {
        super(context, listData);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_video_select, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        VideoInfo videoInfo = listData.get(position);
        // 没有缩略图时由 Glide 取视频的一帧
        String thumbnail = TextUtils.isEmpty(videoInfo.getThumbnail()) ? videoInfo.getPath() : videoInfo.getThumbnail();
        GlideUtils.loadImage(context, thumbnail, R.mipmap.bg_video_def, R.mipmap.bg_video_def, holder.mIv_img);
        // The duration is taken as milliseconds and truncated to whole seconds, e.g. 125999 ms
        // gives 125 s.
        long seconds = videoInfo.getDuration() / 1000;
        // Minutes are not capped at 60, so 3725 s shows as 62:05; Locale.US keeps ASCII digits in
        // every locale.
        holder.mTv_duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The layout position is read when clicked, so it matches the row as currently
                // drawn.
                onItemClickListener.onItemClick(v, videoInfo, holder.getLayoutPosition());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, VideoInfo videoInfo, int layoutPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIv_img;
        TextView mTv_duration;

        ViewHolder(View itemView) {
            super(itemView);
            mIv_img = itemView.findViewById(R.id.iv_img);
            mTv_duration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
