/*
 * Shows a fixed array of drawable resource ids as help images, one item_help_image row per id in
 * array order. The array is kept as given, so the item count is its length.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.yiluxue.R;

/**
 * 帮助说明图片，每行一张整宽图片
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private Context mContext;
    private int[] imageIds;

    public ImageAdapter(Context context, int[] imageIds) {
        this.mContext = context;
        this.imageIds = imageIds;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_help_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Position i shows imageIds[i], so each entry must be a valid drawable resource id.
        holder.img_help.setImageResource(imageIds[position]);
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView img_help;

        ImageViewHolder(View itemView) {
            super(itemView);
            img_help = (ImageView) itemView.findViewById(R.id.img_help);
        }
    }
}
