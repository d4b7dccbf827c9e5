/*
 * Shows one forum post passed in as the serialized "data" extra, loads its comments and lets the
 * user add one. initView fills the header from that post, builds a thumbnail for each attached
 * picture that opens a full-screen viewer, and records postId. initData then uses postId to
 * request the detail, so initView must run first. The "forum_detail" reply supplies commentList
 * and the adapter. Pressing enter in the input sends the typed text under the tag "fornm_comment",
 * and a successful send appends the comment locally and bumps the counters without reloading. Both
 * replies arrive through onSuccess and onFailure and are told apart by tag.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.ForumDetailsAdapter;
import com.example.administrator.yiluxue.ui.entity.ForumDetailInfo;
import com.example.administrator.yiluxue.ui.entity.ForumListInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.KeyboardUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_forumdetail)
public class ForumDetailActivity extends BaseActivity2 implements View.OnClickListener, View.OnKeyListener {

    @ViewInject(R.id.title_layout)
    private LinearLayout includeView;

    @ViewInject(R.id.btn_report)
    private ImageView btn_report;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.scrollView)
    private ScrollView mScroll;

    @ViewInject(R.id.my_listview)
    private MyListView myListView;

    @ViewInject(R.id.et_layout)
    private LinearLayout bottomLin;

    @ViewInject(R.id.tv_titleDetail)
    private TextView tv_titleContent;

    @ViewInject(R.id.tv_author)
    private TextView tv_author;

    @ViewInject(R.id.tv_number)
    private TextView tv_number;

    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @ViewInject(R.id.tv_watch)
    private TextView tv_watch;

    @ViewInject(R.id.tv_content)
    private TextView tv_content;

    @ViewInject(R.id.img_pic)
    private ImageView img_pic;

    @ViewInject(R.id.tv_respont)
    private TextView tv_respont;

    @ViewInject(R.id.et_forum)
    private EditText et_form;

    @ViewInject(R.id.pic_layout)
    private LinearLayout picLayout;

    /**
     * Taken from the detail reply. The adapter is built on this list object, so locally added
     * comments go into the same list.
     */
    private ArrayList<ForumDetailInfo.DataBean.CommentListBean> commentList;
    private ForumDetailsAdapter commentAdapter;

    /**
     * Text of the comment being sent. onKey sets it before sendComment, and onSuccess reads it
     * again to build the local copy of the comment.
     */
    private String commentText;

    /**
     * With page 1 and a size of 1000, a single request returns up to 1000 comments, so no paging
     * is done on this screen.
     */
    private int pageSize = 1000;
    private int currentPage = 1;

    private ForumListInfo.DataBean post;

    /**
     * Default "0" is replaced in initView by the id of the post passed in.
     */
    private String postId = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forumdetail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(ForumDetailActivity.this, includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("论坛交流");
        Bundle bundle = getIntent().getExtras();
        // The Intent must carry a bundle holding the post under "data"; this is the key
        // ForumActivity uses.
        post = (ForumListInfo.DataBean) bundle.getSerializable("data");
        postId = post.getId();

        // The post's head picture path is relative and is joined to a fixed file host prefix.
        String headImg = "https://files.edu-app.example/" + post.getHeadpic();
        Glide.with(this).load(headImg).centerCrop().placeholder(R.mipmap.fanbingbing).into(img_pic);
        tv_author.setText(post.getUsername());
        tv_titleContent.setText(post.getName());
        tv_content.setText(post.getContent());
        tv_time.setText(post.getCtime());
        tv_watch.setText(post.getPageview());
        tv_number.setText(post.getCommentcount());
        et_form.setOnKeyListener(this);
        if (post.getPicList() != null) {
            for (int i = 0; i < post.getPicList().size(); i++) {
                ImageView imageView = new ImageView(this);
                // Thumbnails have a fixed size of 400 by 400 pixels and are centre-cropped into
                // that square.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(400, 400));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String imgUrl = "https://files.edu-app.example/" + post.getPicList().get(i).getPic();
                Glide.with(this).load(imgUrl).centerCrop().into(imageView);
                picLayout.addView(imageView);
                // The full URL is stored as the view's tag so the click handler reads it from the
                // clicked view.
                imageView.setTag(imgUrl);
                imageView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = (String) v.getTag();
                                Intent intent = new Intent(ForumDetailActivity.this, ImageShowActivity.class);
                                intent.putExtra("url", url);
                                navigator.startNext(ForumDetailActivity.this, intent, true);
                            }
                        }
                );
            }
        }
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams("https://api.edu-app.example/api/postService.aspx");
        params.addBodyParameter("action", "postdetail");
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("pagesize", pageSize + "");
        params.addBodyParameter("currentpage", currentPage + "");
        params.addBodyParameter("filter", "");
        params.addBodyParameter("order", "");
        params.addBodyParameter("id", postId);
        HttpApi httpApi = new HttpApi(this);
        httpApi.getForumDetail(null, this, "forum_detail", params);
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);

        if (url.equals("forum_detail")) {
            ForumDetailInfo detailInfo = (ForumDetailInfo) result;
            List<ForumDetailInfo.DataBean> dataBeanList = detailInfo.getData();
            // Only the first entry of the reply's data is used; its comment list fills the screen.
            ForumDetailInfo.DataBean dataBean = dataBeanList.get(0);
            commentList = (ArrayList<ForumDetailInfo.DataBean.CommentListBean>) dataBean.getCommentList();
            // The reply count shown here is simply the size of the comment list received.
            tv_respont.setText("已有" + commentList.size() + "人回复");
            if (commentAdapter == null) {
                commentAdapter = new ForumDetailsAdapter(this, commentList);
            }
            myListView.setAdapter(commentAdapter);
        } else if (url.equals("fornm_comment")) {
            ToastUtils.show(this, "评论成功！");
            // Both counts are the post's values from launch plus one. For example, a commentcount
            // of "4" shows 5. parseInt throws NumberFormatException if the string is not numeric.
            tv_watch.setText((Integer.parseInt(post.getPageview()) + 1) + "");
            tv_number.setText((Integer.parseInt(post.getCommentcount()) + 1) + "");

            // append the new comment locally instead of reloading the list
            ForumDetailInfo.DataBean.CommentListBean commentNew = new ForumDetailInfo.DataBean.CommentListBean();
            commentNew.setContent(commentText);
            commentNew.setName(prefs.getString("userName", ""));
            // The creation time is left empty because it is not known locally for the new comment.
            commentNew.setCtime("");
            // If the comment reply arrives before the detail has loaded, no local row is added.
            if (commentList != null && commentAdapter != null) {
                commentList.add(commentNew);
                commentAdapter.notifyDataSetChanged();
            }
            // The input is cleared only on success, so after a failed send the text stays in the
            // box and can be sent again.
            if (!et_form.getText().toString().isEmpty()) {
                et_form.setText("");
            }
        }
    }

    @Override
    public void onFailure(String url, Object result) {
        super.onFailure(url, result);
        if (url.equals("fornm_comment")) {
            ToastUtils.show(this, "评论失败！");
        } else {
            // Failures under any tag other than the comment tag are only logged, and the user is
            // not told.
            Logger.logLong("***error***" + result.toString());
        }
    }


    private void sendComment() {
        RequestParams params = new RequestParams("https://api.edu-app.example/api/postService.aspx");
        params.addBodyParameter("action", "comment");
        params.addBodyParameter("content", commentText);
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        params.addBodyParameter("pid", postId);
        // The tag "fornm_comment" passed here is the exact string the callbacks compare against,
        // including its spelling.
        new HttpApi(this).loadShoppingCart(ForumDetailActivity.this, "fornm_comment", params);
    }


    @Event(R.id.btn_left)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_left)
            this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtils.isKeyboardShowing(ForumDetailActivity.this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // the enter key sends the comment
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only ACTION_DOWN of enter is handled, so one key press sends one comment and not a
            // second one on key up. Returning true consumes the key.
            KeyboardUtils.hideKeyboard(et_form, ForumDetailActivity.this);
            commentText = et_form.getText().toString();
            sendComment();
            return true;
        }
        return false;
    }
}
