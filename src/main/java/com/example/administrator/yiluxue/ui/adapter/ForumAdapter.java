/*
 * Binds each forum post from a list of DataBean entries to a recycled row view for a
 * ListView-style adapter. getView reuses a row's ForumViewHolder, whose views xUtils injects once
 * when the row is inflated, then fills the title, author, content, time, view count and comment
 * count. It draws the poster's avatar as a circle, either from a bundled mipmap or from a Glide
 * bitmap load. It shows up to three picture thumbnails, or hides their layout when the post has
 * none.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ForumListInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 论坛的适配器
 */
public class ForumAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Kept as the caller's list, so getCount and getView always read its current contents by
     * position.
     */
    private ArrayList<ForumListInfo.DataBean> mList;
    private Context mContext;

    public ForumAdapter(Context context, ArrayList<ForumListInfo.DataBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when entries are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Declared final because the anonymous Glide target below captures it.
        final ForumViewHolder viewHolder;
        ForumListInfo.DataBean dataBean = mList.get(i);
        // A null view means no row is available to recycle, so a new row is inflated, injected and
        // tagged with its holder; otherwise the holder stored in the tag is reused.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_list_forum, null);
            viewHolder = new ForumViewHolder();
            x.view().inject(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ForumViewHolder)view.getTag();
        }
        // Set on every bind, new or recycled, so the report button never shows in this list.
        viewHolder.btn_report.setVisibility(View.GONE);
        viewHolder.tv_title.setText(dataBean.getName());
        String url = dataBean.getHeadpic();
        // A null or empty avatar path falls back to the bundled image.
        if (url == null || url.equals("")) {
            // Cancels any Glide load still pending on this recycled ImageView, so an earlier row's
            // avatar cannot land on top of the fallback.
            Glide.with(mContext).clear(viewHolder.img_pic);
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.fanbingbing);
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
            drawable.setCircular(true);
            viewHolder.img_pic.setImageDrawable(drawable);
        } else {
            String oss = "https://media.example/";
            // The stored path is relative, so the fixed base prefix is added before loading.
            url = oss + url;
            Glide.with(mContext)
                    .asBitmap()
                    .load(url)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(viewHolder.img_pic) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            drawable.setCircular(true);
                            viewHolder.img_pic.setImageDrawable(drawable);
                        }
                    });
        }
        viewHolder.tv_author.setText(dataBean.getUsername());
        viewHolder.tv_content.setText(dataBean.getContent());
        viewHolder.tv_time.setText(dataBean.getCtime());
        viewHolder.tv_watch.setText(dataBean.getPageview());
        viewHolder.tv_number.setText(dataBean.getCommentcount());
        List<ForumListInfo.DataBean.PicListBean> picList = dataBean.getPicList();
        // Both null and empty picture lists hide the whole thumbnail row.
        if (picList == null || picList.size() == 0) {
            //隐藏图片的layout
            viewHolder.picLayout.setVisibility(View.GONE);
        } else {
            //显示图片的layout
            viewHolder.picLayout.setVisibility(View.VISIBLE);
            ImageView[] list = {viewHolder.img_pic1, viewHolder.img_pic2, viewHolder.img_pic3};
            // Only the first three pictures are ever shown; with two pictures, slots 0 and 1 load
            // and slot 2 becomes INVISIBLE, so it keeps its space in the row.
            for (int j = 0; j < 3; j++) {
                if (picList.size() < j + 1) {
                    list[j].setVisibility(View.INVISIBLE);
                } else {
                    list[j].setVisibility(View.VISIBLE);
                    String oss = "https://media.example/";
                    String picUrl = oss + picList.get(j).getPic();
                    RequestBuilder<Drawable> xxsizeThumbnail = Glide.with(mContext)
                            .load(picUrl)
                            .placeholder(R.mipmap.img_news_demo);
                    // Each thumbnail shows the placeholder until its center-cropped image arrives.
                    xxsizeThumbnail.centerCrop().into(list[j]);
                }
            }
        }
        return view;
    }

    /**
     * Filled by x.view().inject from the annotated ids when a row is first inflated, then cached
     * in the row's tag.
     */
    class ForumViewHolder {
        @ViewInject(R.id.img_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_author)
        private TextView tv_author;
        @ViewInject(R.id.tv_content)
        private TextView tv_content;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_watch)
        private TextView tv_watch;
        @ViewInject(R.id.tv_number)
        private TextView tv_number;
        @ViewInject(R.id.img_pic1)
        private ImageView img_pic1;
        @ViewInject(R.id.img_pic2)
        private ImageView img_pic2;
        @ViewInject(R.id.img_pic3)
        private ImageView img_pic3;
        @ViewInject(R.id.btn_report)
        private ImageView btn_report;
        @ViewInject(R.id.pic_layout)
        private LinearLayout picLayout; //图片所在布局
    }
}
