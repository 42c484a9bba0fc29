/*
 * Base RecyclerView adapter that forwards view creation and binding to two abstract hooks and
 * counts items from a shared list. Subclasses read context, inflater and listData directly. The
 * list is held by reference, so changes made to it elsewhere show only after a notify call.
 */
package com.zenlero.digital.kodakphotoframe.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 列表适配器基类：保存上下文、LayoutInflater 和数据，子类只创建和绑定条目
 */
public abstract class SimpleRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> listData;

    public SimpleRecycleViewAdapter(Context context, List<T> listData) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(VH holder, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return listData == null ? 0 : listData.size();
    }

    public void setListData(List<T> listData) {
        this.listData = listData;
        // Redraws every row, because the old and new lists are not compared.
        notifyDataSetChanged();
    }
}
