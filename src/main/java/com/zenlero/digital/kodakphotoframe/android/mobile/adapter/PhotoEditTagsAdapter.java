/*
 * Lists text tags, one per row, and reports taps and long presses to a single listener along with
 * the row's current position. The list is held by reference, so callers change it and notify the
 * adapter themselves.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import java.util.List;

public class PhotoEditTagsAdapter extends RecyclerView.Adapter<PhotoEditTagsAdapter.ViewHolder> {

    private List<String> data;
    private OnItemListener onItemListener;

    public PhotoEditTagsAdapter(List<String> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_photo_edit_tags, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_tag.setText(data.get(position));

        holder.itemView.setOnClickListener(view -> {
            if (onItemListener != null) {
                // getAdapterPosition is read at click time, so the reported position stays right
                // after rows move; it can be NO_POSITION while the adapter is updating.
                onItemListener.onItemClick(view, holder.getAdapterPosition());
            }
        });

        holder.itemView.setOnLongClickListener(view -> {
            if (onItemListener != null) {
                onItemListener.onLongItemClick(view, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no ordinary click follows it, even when
            // no listener is set.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == data ? 0 : data.size();
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final AppCompatTextView tv_tag;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }
    }

    public interface OnItemListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }
}
