/*
 * Binds the replies under one forum comment, one row per reply, and serves as the nested list
 * inside ForumDetailsAdapter rows. Each row shows the replier's avatar, the reply time, the
 * replier's name and the reply text, through a holder filled by xUtils view injection.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ForumDetailInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * Desc: 论坛详情二级目录适配器(例:张三回复 李四)
 */
public class ForumDetailAdapter2 extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<ForumDetailInfo.DataBean.CommentListBean.ReplyListBean> replyListBeens;
    private Context mContext;

    public ForumDetailAdapter2(Context context, ArrayList<ForumDetailInfo.DataBean.CommentListBean.ReplyListBean> mList) {
        mContext = context;
        replyListBeens = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return replyListBeens.size();
    }

    @Override
    public Object getItem(int i) {
        return replyListBeens.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ForumDetailReplyViewHolder plyViewHolder;
        ForumDetailInfo.DataBean.CommentListBean.ReplyListBean replyListBean = replyListBeens.get(i);
        // A row is inflated only when the list has none to recycle; otherwise the holder stored in
        // the tag is reused. For that reason every field below is set on each call, so a row never
        // keeps another reply's data.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_forumdetail_reply,null);
            plyViewHolder = new ForumDetailReplyViewHolder();
            x.view().inject(plyViewHolder,view);
            view.setTag(plyViewHolder);
        } else {
            plyViewHolder = (ForumDetailReplyViewHolder)view.getTag();
        }
        // The avatar URL is a fixed base prefix followed by the reply's headpic path. Glide shows
        // img_news_demo until the image loads and center-crops the result to fill the ImageView.
        String oss = "https://media.example/";
        String picUrl = oss + replyListBean.getHeadpic();
        RequestBuilder<Drawable> xxsizeThumbnail = Glide.with(mContext)
                .load(picUrl)
                .placeholder(R.mipmap.img_news_demo);
        xxsizeThumbnail.centerCrop().into(plyViewHolder.img_pic);
        // The title view holds the reply's ctime here, not a title.
        plyViewHolder.tv_title.setText(replyListBean.getCtime());
        plyViewHolder.tv_author.setText(replyListBean.getReplyer());
        plyViewHolder.tv_content.setText(replyListBean.getContent());
        return view;
    }

    class ForumDetailReplyViewHolder {
        @ViewInject(R.id.img_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_titleDetail)
        private TextView tv_title;
        @ViewInject(R.id.tv_author)
        private TextView tv_author;
        @ViewInject(R.id.tv_content)
        private TextView tv_content;
    }
}
