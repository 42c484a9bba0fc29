/*
 * Shows cloud files as tiles whose icon and labels depend on the file type, and switches between
 * two modes. In Default mode a tap goes to the listener; in Edit mode a tap toggles the file's
 * resourceAddress in a selection list, and the tile redraws its select mark. Callers can read the
 * selection as keys or as items, drop it with cancelSelected, or remove the matching items from
 * the shown list with deleteSelectedData. Selection is tracked by resourceAddress rather than by
 * position.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.common.photoframe.bean.CloudFileItemInfo;
import com.zenlero.digital.kodakphotoframe.android.base.adapter.SimpleRecycleViewAdapter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GlideUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表展示适配器
 */
public class FrameDetailsAdapter extends SimpleRecycleViewAdapter<CloudFileItemInfo, FrameDetailsAdapter.FrameDetailsViewHolder> {

    private ActionType actionType = ActionType.Default;
    /**
     * Holds resourceAddress keys in the order they were selected; the getters below keep that
     * order.
     */
    private List<String> selectedKeyList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FrameDetailsAdapter(Context context, List<CloudFileItemInfo> listData) {
        super(context, listData);
    }

    @Override
    protected FrameDetailsViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new FrameDetailsViewHolder(inflater.inflate(R.layout.recycle_frame_item, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(FrameDetailsViewHolder frameDetailsViewHolder, int position) {
        frameDetailsViewHolder.initView(context, listData.get(position), position);
    }

    class FrameDetailsViewHolder extends RecyclerView.ViewHolder {

        //展示附件类型图标
        ImageView mIv_icon;
        //展示语音附件备注名称视图
        TextView mTv_music;
        //视频附件标识
        ImageView mIv_video;
        TextView mTv_select;

        public FrameDetailsViewHolder(View itemView) {
            super(itemView);
            mIv_icon = itemView.findViewById(R.id.iv_icon);
            mIv_video = itemView.findViewById(R.id.iv_video);
            mTv_music = itemView.findViewById(R.id.tv_music);
            mTv_select = itemView.findViewById(R.id.tv_select);
        }

        public void initView(Context context, final CloudFileItemInfo cloudFile, final int position) {
            // 类型：1 图片，2 音乐，3 视频
            switch (cloudFile.getType()) {
                case 2:
                    LogUtils.i("加载数据:音乐" + position + "-" + cloudFile.getStorageId());
                    GlideUtils.loadImage(context, null, R.mipmap.bg_music_def, R.mipmap.bg_music_def, mIv_icon);
                    mTv_music.setVisibility(View.VISIBLE);
                    // The music name is the preview text before the musicSeparator marker, so
                    // song.mp3musicSeparatorrest gives song.mp3. The marker must be present, since
                    // indexOf returns -1 otherwise and substring throws.
                    mTv_music.setText(cloudFile.getPreviewPic().substring(0, cloudFile.getPreviewPic().indexOf("musicSeparator")));
                    mIv_video.setVisibility(View.GONE);
                    break;
                case 1:
                    // Loads only the part of storageId after the first ##, so key##path loads
                    // path.
                    GlideUtils.loadImage(context, cloudFile.getStorageId().substring(cloudFile.getStorageId().indexOf("##")+2), R.mipmap.bg_photo_def, R.mipmap.bg_photo_def, mIv_icon);
                    mIv_video.setVisibility(View.GONE);
                    mTv_music.setVisibility(View.GONE);
                    break;
                case 3:
                    GlideUtils.loadImage(context, cloudFile.getStorageId(), R.mipmap.bg_video_def, R.mipmap.bg_video_def, mIv_icon);
                    mTv_music.setVisibility(View.GONE);
                    mIv_video.setVisibility(View.VISIBLE);
                    break;
            }
            // The select mark appears only in Edit mode and only for keys in the selection list;
            // INVISIBLE keeps its space in the layout.
            if (actionType == ActionType.Edit && selectedKeyList.contains(cloudFile.getResourceAddress())) {
                mTv_select.setVisibility(View.VISIBLE);
            } else {
                mTv_select.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionType == ActionType.Default) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(itemView, cloudFile, position);
                        }
                    } else {
                        if (selectedKeyList.contains(cloudFile.getResourceAddress())) {
                            selectedKeyList.remove(cloudFile.getResourceAddress());
                        } else {
                            selectedKeyList.add(cloudFile.getResourceAddress());
                        }
                    }
                    // Redraws this tile after either branch so the mark follows the toggle at
                    // once.
                    notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Only changes the mode; tiles show the new mode when they are next bound.
     */
    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    /**
     * Copies the keys into an array in selection order; an empty selection gives an empty array.
     */
    public String[] getSelectedKeyList() {
        String[] selectedKeys = new String[selectedKeyList.size()];
        for (int i = 0; i < selectedKeyList.size(); i++) {
            selectedKeys[i] = selectedKeyList.get(i);
        }
        return selectedKeys;
    }

    /**
     * Walks the keys in the outer loop so items come out in selection order; every shown item that
     * shares a key is added, so such items appear more than once.
     */
    public List<CloudFileItemInfo> getSelectedList() {
        List<CloudFileItemInfo> selectedList = new ArrayList<>();
        for (int i = 0; i < selectedKeyList.size(); i++) {
            for (CloudFileItemInfo cloudFile : listData) {
                if (cloudFile.getResourceAddress().equals(selectedKeyList.get(i))) {
                    selectedList.add(cloudFile);
                }
            }
        }
        return selectedList;
    }

    /**
     * Leaves Edit mode and redraws every tile so that all marks disappear.
     */
    public void cancelSelected() {
        selectedKeyList.clear();
        actionType = ActionType.Default;
        notifyDataSetChanged();
    }

    /**
     * Scans backward so removing an item never shifts an index still to be checked; every item
     * matching a key is removed. The selection list itself is kept.
     */
    public void deleteSelectedData() {
        for (String resourceAddress : selectedKeyList) {
            for (int i = listData.size() - 1; i >= 0; i--) {
                if (listData.get(i).getResourceAddress().equals(resourceAddress)) {
                    listData.remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, CloudFileItemInfo cloudFileItemInfo, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public enum ActionType {
        Default, Edit;
    }
}
