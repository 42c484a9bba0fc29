/*
 * Adapter for the alphabetical region list. A row shows a letter header when its first letter
 * differs from the row above, so the list must already be sorted by letter for each letter to
 * appear once. The letter map is stored and handed back through getLettes for a side bar but is
 * not read while binding. Clicks on the name go to one optional listener with the row's LocalInfo
 * and adapter position.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.common.photoframe.bean.LocalInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import java.util.List;

/**
 * 地区列表适配器：首字母变化处显示字母标题，lettes 为字母到首个下标的映射（供侧边栏跳转）
 */
public class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.ViewHolder> {

    private List<LocalInfo> data;
    private final Context context;
    private ArrayMap<String, Integer> lettes;
    private OnItemClickListener onItemClickListener;

    public LocalAdapter(List<LocalInfo> data, Context context, ArrayMap<String, Integer> lettes) {
        this.data = data;
        this.context = context;
        this.lettes = lettes;
    }

    /**
     * Replaces the list and the map together, so headers and side bar jumps stay in step.
     */
    public void setData(List<LocalInfo> data, ArrayMap<String, Integer> lettes) {
        this.data = data;
        this.lettes = lettes;
        notifyDataSetChanged();
    }

    public ArrayMap<String, Integer> getLettes() {
        return lettes;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_local_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocalInfo info = data.get(position);
        // 与上一项首字母不同时显示字母标题
        boolean header = position == 0 || !info.getLetter().equals(data.get(position - 1).getLetter());
        // Header visibility is set on every bind because rows are recycled. E.g. Åland, Albania,
        // Belgium show A, nothing, B, since Å normalizes to A.
        holder.tv_letter.setVisibility(header ? View.VISIBLE : View.GONE);
        holder.tv_letter.setText(info.getLetter());
        holder.tv_local_name.setText(info.getName());
        // The listener field is read at click time, so a listener set after binding still works.
        holder.tv_local_name.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time rather than captured, so it stays correct
                // after inserts or moves above the row.
                onItemClickListener.onItemClick(v, info, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty.
        return null == data ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_letter;
        private final TextView tv_local_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_letter = itemView.findViewById(R.id.tv_letter);
            tv_local_name = itemView.findViewById(R.id.tv_local_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, LocalInfo localInfo, int position);
    }
}
