/*
 * Binds the list of photo frames to rows showing a name, a model, the online state and a
 * thumbnail, and forwards the more button and the view button to one listener. Each bind also
 * starts a history lookup for that device: the send-history records are fetched, grouped by
 * creation time and sorted, and the first file's thumbnail path becomes the device's pictureUrl.
 * When that path differs from the current one, the row is redrawn, which rebinds it and loads the
 * new picture through Glide. The history lookup and the rebind therefore call each other, and they
 * stop once the stored url matches.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.adapter.SimpleRecycleViewAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.Repository;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.HistoryFileInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.SendHistoryInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.RxScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备列表展示适配器
 */
public class DeviceAdapter extends SimpleRecycleViewAdapter<DeviceInfo, DeviceAdapter.DeviceViewHolder> {

    /**
     * Single receiver for both button callbacks; while it is null, clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Shared Glide options for every row: a placeholder while loading, 30-pixel rounded corners,
     * and disk caching of both the source and the transformed images.
     */
    RequestOptions options =
            new RequestOptions()
                    .placeholder(R.mipmap.bg_photo_def)
                    .transform(new RoundedCorners(30))
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

    public DeviceAdapter(Context context, List<DeviceInfo> listData) {
        super(context, listData);
    }

    @Override
    protected DeviceViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(inflater.inflate(R.layout.layout_device_item, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(DeviceViewHolder deviceViewHolder, int position) {
        deviceViewHolder.initView(context, listData.get(position), position);
    }

    /**
     * Picks the title by priority: a name saved locally under the device serial number, then the
     * name the device reports, then the default frame name string. For example, a frame that
     * reports its own name but was renamed locally shows the local name here.
     */
    public String getDeviceName(DeviceInfo device) {
        if (!TextUtils.isEmpty(PreferenceUtil.getInstance().getDeviceName(device.getSn()))) {
            return PreferenceUtil.getInstance().getDeviceName(device.getSn());
        }
        if (!TextUtils.isEmpty(device.getName())) {
            return device.getName();
        }
        return context.getString(R.string.text_frame_name);
    }

    class DeviceViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_frame_name;
        private TextView mTv_model;
        private ImageView mIv_more;
        private Button mBtn_look_over;
        private ImageView iv_picture;
        private ImageView iv_online_state;
        private TextView tv_online_state;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            mTv_frame_name = itemView.findViewById(R.id.tv_frame_name);
            mTv_model = itemView.findViewById(R.id.tv_model);
            mIv_more = itemView.findViewById(R.id.iv_more);
            mBtn_look_over = itemView.findViewById(R.id.btn_look_over);
            iv_picture = itemView.findViewById(R.id.iv_picture);
            iv_online_state = itemView.findViewById(R.id.iv_online_state);
            tv_online_state = itemView.findViewById(R.id.tv_online_state);
        }

        public void initView(Context context, DeviceInfo device, int position) {
            // The model line shows only the reported name or the default, never the local one, so
            // a renamed frame shows both names.
            mTv_model.setText(!TextUtils.isEmpty(device.getName()) ? device.getName() : context.getString(R.string.text_frame_name));
            mTv_frame_name.setText(getDeviceName(device));
            //设备是否在线状态显示
            if (device.online) {
                iv_online_state.setImageResource(R.drawable.green_dot);
                tv_online_state.setText(R.string.update_online);
            } else {
                iv_online_state.setImageResource(R.drawable.red_dot);
                tv_online_state.setText(R.string.update_offline);
            }
            // Puts center crop before the rounded corners, so the picture is cropped to the view's
            // size before its corners are rounded.
            options.transform(new CenterCrop(), new RoundedCorners(30));
            // Starts the asynchronous history lookup before loading the current pictureUrl; if a
            // newer thumbnail is found later, the row is redrawn with it.
            getHistoryImg(device.getSn(), position, device);

            // pictureUrl may still hold the previous value here; the placeholder shows until Glide
            // delivers an image.
            Glide.with(context)
                    .load(device.pictureUrl)
                    .apply(options)
                    .into(iv_picture);
            mIv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemMoreClick(device);
                    }
                }
            });
            mBtn_look_over.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(device);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(DeviceInfo device);

        void onItemMoreClick(DeviceInfo device);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 获取设备最近的一次图片url
     *
     * @param deviceSN
     * @param position
     * @param deviceInfo
     */

    public void getHistoryImg(String deviceSN,int position, DeviceInfo deviceInfo) {
        // Fetches every history file recorded for this serial number; an error is dropped and
        // leaves the row as it is.
        RepositoryManager.getInstance().getSendHistoryRepository().getAllSendHistoryInfo(deviceSN, new Repository.ObservableCallBack<List<HistoryFileInfo>>() {
            @Override
            public void onResult(List<HistoryFileInfo> historyFileInfoList) {
                RxScheduler.doTask(new RxScheduler.Task<List<SendHistoryInfo>>() {

                    @Override
                    public List<SendHistoryInfo> doOnIOThread() {
                        //按创建时间分组，key为创建时间，value为文件集合
                        Map<String, SendHistoryInfo> groupsMap = new HashMap<>();
                        // Groups files that share a creation time into one SendHistoryInfo, so
                        // files A and B at time t1 and C at t2 give two groups, [A, B] and [C].
                        for (HistoryFileInfo info : historyFileInfoList) {
                            if (groupsMap.containsKey(info.getCreateTime())) {
                                List<HistoryFileInfo> files = groupsMap.get(info.getCreateTime()).getUploadFileInfoList();
                                files.add(info);
                            } else {
                                SendHistoryInfo sendHistoryInfo = new SendHistoryInfo(info.getCreateTime(), new ArrayList<>());
                                sendHistoryInfo.getUploadFileInfoList().add(info);
                                groupsMap.put(info.getCreateTime(), sendHistoryInfo);
                            }
                        }
                        // HashMap values come out in no set order, which is why the list is sorted
                        // before its first group is used.
                        return new ArrayList<>(groupsMap.values());
                    }

                    @Override
                    public void doOnUIThread(List<SendHistoryInfo> sendHistoryInfoList) {
                        // Sorts by SendHistoryInfo's own ordering; after sorting, the first file
                        // of the first group supplies the picture.
                        Collections.sort(sendHistoryInfoList);
                        // Only a new picture redraws the row, since each redraw looks the history up again.
                        if (sendHistoryInfoList.size() > 0 && !TextUtils.equals(sendHistoryInfoList.get(0).getUploadFileInfoList().get(0).getThumbnailsPath(), deviceInfo.pictureUrl)) {
                            // Storing the path on the DeviceInfo makes the rebind load it, and
                            // makes the next lookup find it equal.
                            deviceInfo.pictureUrl = sendHistoryInfoList.get(0).getUploadFileInfoList().get(0).getThumbnailsPath();
                            notifyItemChanged(position);
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
}
