/*
 * Binds the top-level comments of a forum post, one row per comment. Each row has an avatar, a
 * floor number with the time, the author name, the text and a nested MyListView of replies. On
 * every bind it builds a fresh ForumDetailAdapter2 over that comment's replies, so the nested list
 * always matches the comment at that position. Views come from xUtils injection into a holder kept
 * in the row's tag.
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
import com.example.administrator.yiluxue.view.MyListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * Desc: 论坛详情一级目录适配器
 */
public class ForumDetailsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<ForumDetailInfo.DataBean.CommentListBean> commentListBeens;
    private Context mContext;

    public ForumDetailsAdapter(Context context, ArrayList<ForumDetailInfo.DataBean.CommentListBean> mList) {
        mContext = context;
        commentListBeens = mList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return commentListBeens.size();
    }

    @Override
    public Object getItem(int i) {
        return commentListBeens.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ForumDetailCommentViewHolder cmtHolder;
        ForumDetailInfo.DataBean.CommentListBean commentListBean = commentListBeens.get(i);
        if (view == null) {
            view = mInflater.inflate(R.layout.item_forumdetail_comment, null);
            cmtHolder = new ForumDetailCommentViewHolder();
            x.view().inject(cmtHolder, view);
            view.setTag(cmtHolder);
        } else {
            cmtHolder = (ForumDetailCommentViewHolder)view.getTag();
        }
        // The avatar URL is the fixed base prefix plus the comment's headpic path, loaded with a
        // placeholder image and center-cropped.
        String oss = "https://media.example/";
        String picUrl = oss + commentListBean.getHeadpic();
        RequestBuilder<Drawable> xxsizeThumbnail = Glide.with(mContext)
                .load(picUrl).placeholder(R.mipmap.img_news_demo);
        xxsizeThumbnail.centerCrop().into(cmtHolder.img_pic);
        // Floor numbers start at 1: position 2 gives 第3楼, then five spaces, then the comment's
        // ctime.
        cmtHolder.tv_title.setText("第"+(i+1)+"楼"+"     "+commentListBean.getCtime());
        cmtHolder.tv_author.setText(commentListBean.getName());
        cmtHolder.tv_content.setText(commentListBean.getContent());

        // The reply list is cast to ArrayList because ForumDetailAdapter2 takes one; if
        // getReplyList returns another List type, the cast throws ClassCastException.
        ArrayList<ForumDetailInfo.DataBean.CommentListBean.ReplyListBean> replyListBeen1 = (ArrayList<ForumDetailInfo.DataBean.CommentListBean.ReplyListBean>) commentListBean.getReplyList();
        //评论的评论
        if (replyListBeen1 != null && replyListBeen1.size() != 0) {
            ForumDetailAdapter2 adapter2 = new ForumDetailAdapter2(mContext, replyListBeen1);
            cmtHolder.myListView.setAdapter(adapter2);
        } else {
            // Clearing the adapter matters for recycled rows. Without it, a comment with no
            // replies would still show the replies of the comment that row last displayed.
            cmtHolder.myListView.setAdapter(null);
        }
        return view;
    }

    class ForumDetailCommentViewHolder {
        @ViewInject(R.id.img_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_titleDetail)
        private TextView tv_title;
        @ViewInject(R.id.tv_author)
        private TextView tv_author;
        @ViewInject(R.id.tv_content)
        private TextView tv_content;
        @ViewInject(R.id.my_listview)
        private MyListView myListView; //二级目录
    }
}
