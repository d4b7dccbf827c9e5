/*
 * Paged list of forum posts with pull-to-refresh and load-more on scroll. loadPostPage sends the
 * page size and the current page number to the post service. onSuccess appends the returned posts
 * to postList and takes the current and total page counts from the reply. onFailure moves
 * currentPage back by one, so the next scroll asks for the same page again. Scrolling to rest on
 * the last row moves to the next page unless a request is already running, and a refresh empties
 * the list and starts again at page 1. Tapping a row opens that post's detail, and the right title
 * button opens the post editor.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.ForumAdapter;
import com.example.administrator.yiluxue.ui.entity.ForumListInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_forum)
public class ForumActivity extends BaseActivity2 implements
        AbsListView.OnScrollListener {

    @ViewInject(R.id.include_forum_view)
    private LinearLayout includeView;

    @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout mSwipeLayout;

    @ViewInject(R.id.right_btn)
    private ImageView mBtn_right;

    @ViewInject(R.id.tv_title)
    private TextView mTv_title;

    @ViewInject(R.id.my_listview)
    private ListView mListView;

    /**
     * Grows page by page. The adapter is built once on this same list object, so the list is
     * changed in place with addAll and clear and never replaced.
     */
    private ArrayList<ForumListInfo.DataBean> postList;

    private ForumAdapter forumAdapter;

    /**
     * Sent as the page size on every request; each successful page adds up to this many rows.
     */
    private int pageSize = 10;
    private int totalPage;
    /**
     * Counts from 1. It is raised before a load-more request and lowered again if that request
     * fails.
     */
    private int currentPage = 1;
    /**
     * Set by loadPostPage and cleared in both callbacks; the scroll handler checks it so only one
     * load-more request runs at a time.
     */
    private boolean isLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(ForumActivity.this, includeView);
    }

    @Override
    protected void initView() {
        // Binds the @ViewInject fields and the @Event methods at runtime; the views used below are
        // null until this has run.
        x.view().inject(this);

        mBtn_right.setVisibility(View.VISIBLE);
        mBtn_right.setImageResource(R.mipmap.img_btn_forum);
        mTv_title.setText("社区交流");

        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        mListView.setOnScrollListener(this);
    }

    @Override
    protected void initData() {
        postList = new ArrayList<>();
        loadPostPage();
    }

    private void loadPostPage() {
        // Set before the request goes out, so scroll events that arrive while it is pending do not
        // start a second load.
        isLoading = true;
        RequestParams params = new RequestParams("https://api.edu-app.example/api/postService.aspx");
        params.addBodyParameter("action", "findpostall");
        // Session values come from prefs and fall back to empty strings when they are not stored.
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("pagesize", pageSize + "");
        params.addBodyParameter("currentpage", currentPage + "");
        params.addBodyParameter("filter", "");
        params.addBodyParameter("order", "");
        HttpApi httpApi = new HttpApi(this);
        httpApi.getForumList(null, this, "forum_list", params);
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        isLoading = false;
        mSwipeLayout.setRefreshing(false);
        ForumListInfo forumListInfo = (ForumListInfo) result;
        List<ForumListInfo.DataBean> posts = forumListInfo.getData();
        // The server's page counters overwrite the local ones, so the next load-more is computed
        // from what the server reported.
        totalPage = forumListInfo.getTotalPage();
        currentPage = forumListInfo.getCurrentPage();
        postList.addAll(posts);
        // The first successful load creates the adapter over postList; later loads only notify it
        // because the list object is the same.
        if (forumAdapter == null) {
            forumAdapter = new ForumAdapter(this, postList);
            mListView.setAdapter(forumAdapter);
        } else {
            forumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String url, Object result) {
        super.onFailure(url, result);
        isLoading = false;
        // Example: scrolling moved page 2 to 3 and that request failed, so currentPage goes back
        // to 2. It never drops below 1, so a failed first load leaves it at 1.
        if (currentPage > 1) {
            currentPage -= 1;
        }
        mSwipeLayout.setRefreshing(false);
        ToastUtils.show(ForumActivity.this, result.toString());
    }


    @Event({R.id.btn_left, R.id.right_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                this.finish();
                break;
            case R.id.right_btn:
                Intent post = new Intent(this, PostActivity.class);
                navigator.startNext(this, post, true);
                break;
        }
    }

    @Event(value = {R.id.my_listview}, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(final AdapterView<?> parent,
                             final View view,
                             final int position,
                             final long id) {
        Intent detailIntent = new Intent(this, ForumDetailActivity.class);
        Bundle mBundle = new Bundle();
        // position indexes postList directly. The post goes under "data" as a Serializable, which
        // is the key ForumDetailActivity reads in initView.
        mBundle.putSerializable("data", postList.get(position));
        detailIntent.putExtras(mBundle);
        navigator.startNext(this, detailIntent, true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // load the next page once the list comes to rest on its last item
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // True only when the last row of the list is visible, so resting anywhere else does
            // nothing.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // Example with totalPage 3: resting at the bottom on page 2 requests page 3, and
                // on page 3 the "no more data" toast is shown instead. If totalPage is 0,
                // currentPage 1 exceeds it and nothing happens.
                if (currentPage <= totalPage) {
                    if (currentPage == totalPage) {
                        ToastUtils.show(ForumActivity.this, "没有更多数据");
                    } else if (!isLoading) {
                        currentPage += 1;
                        loadPostPage();
                    }
                }
            }
        }
    }

    @Event(value = {R.id.swipe_Layout}, type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh() {
        // The list is emptied and the adapter notified right away, so old rows disappear before
        // page 1 arrives. The adapter is still null if no load has succeeded yet.
        postList.clear();
        if (forumAdapter != null) {
            forumAdapter.notifyDataSetChanged();
        }
        currentPage = 1;
        loadPostPage();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
