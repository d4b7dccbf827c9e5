/*
 * RecyclerView list of title grades. It shows each GradeItem's name, and when a row is tapped it
 * hands that item's name and id to the registered listener. setData replaces the list wholesale,
 * and with no listener set, taps do nothing.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.model.GradeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 职称等级选择（初级、中级、高级）
 */
public class GradeAdapter extends RecyclerView.Adapter<GradeAdapter.GradeViewHolder> {

    private Context mContext;
    /**
     * Starts empty so the list can be bound before any data arrives.
     */
    private List<GradeItem> mList = new ArrayList<>();
    private OnGradeSelectedListener listener;

    public interface OnGradeSelectedListener {
        void onGradeSelected(String name, String id);
    }

    public GradeAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<GradeItem> list) {
        // Keeps the caller's list object itself; a null list would make getItemCount throw.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnGradeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public GradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grade, parent, false);
        return new GradeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GradeViewHolder holder, int position) {
        // Final so the click listener can read this row's item. A new listener is set on each bind
        // because holders are recycled across positions.
        final GradeItem item = mList.get(position);
        holder.tv_grade.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGradeSelected(item.getName(), item.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class GradeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_grade;

        GradeViewHolder(View itemView) {
            super(itemView);
            tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
        }
    }
}
