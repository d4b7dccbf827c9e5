// Stand-in for the 7moor customer-service SDK's GlideUtil (com.m7.imkfsdk.utils), written from this app's calls; not the maker's code.
package com.m7.imkfsdk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 加载图片
 */
public class GlideUtil {

    /**
     * 加载网络图片为圆角图
     *
     * @param radius 圆角半径（dp）
     */
    public static void loadImage(Context context, String url, float radius, ImageView imageView) {
        int radiusPx = Math.max(1, Math.round(radius * context.getResources().getDisplayMetrics().density));
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radiusPx)))
                .into(imageView);
    }
}
