/*
 * Shows the user's collected courses ten per page, with pull-to-refresh, load-more, tap-to-open
 * and an edit mode for deleting several at once. initData posts the page request under the task id
 * "collect_list". onSuccess takes currentPage and totalPage from the reply, appends to
 * collectionList and binds the single adapter, while onFailure rolls the page back. In edit mode,
 * rows are flagged through their delete flag and the select-all button. The delete button removes
 * the flagged rows locally and sends their ids as one comma-separated request under
 * "delete_colletion". editDisabled and isLoading are shared by the callbacks, the click handler
 * and the scroll listener.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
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
import com.example.administrator.yiluxue.ui.adapter.MyCollectAdapter;
import com.example.administrator.yiluxue.ui.entity.MyCollectionInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_mycollect)
public class MyCollectActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.txt_right)
    private TextView tv_edit;

    @ViewInject(R.id.layout_edit)
    private LinearLayout layout_edit;

    @ViewInject(R.id.listview)
    private ListView mListView;
    @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout mSwipeLayout;

    @ViewInject(R.id.include_mycollect_view)
    private LinearLayout includeView;

    @ViewInject(R.id.img_empty)
    private ImageView img_empty;

    private MyCollectAdapter adapter;
    /**
     * Holds the value the next select-all tap applies and is flipped after each tap, so the first
     * tap selects every row and the second clears them.
     */
    private boolean allSelected = true;
    private int currentPage = 1;
    private int totalPage = 0;
    /**
     * True from the start of initData until a "collect_list" callback arrives; the scroll listener
     * skips loading while it is set.
     */
    private boolean isLoading;

    //请求失败或收藏已全部删除后不再进入编辑状态
    private boolean editDisabled = false;

    /**
     * Backs the adapter, so the positions in item clicks and the indexes in the delete loop refer
     * to this list directly.
     */
    private ArrayList<MyCollectionInfo.DataBean> collectionList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycollect;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText(getString(R.string.my_collect));
        tv_edit.setText(getString(R.string.edit));
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        mSwipeLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
        collectionList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        isLoading = true;
        RequestParams entityparmas = new RequestParams("https://newapi.learnsite.example/api/collectService.aspx");
        entityparmas.addBodyParameter("action", "findcollectcourseall");
        entityparmas.addBodyParameter("guid", prefs.getString("guid", ""));
        entityparmas.addBodyParameter("uid", prefs.getString("uid", ""));
        entityparmas.addBodyParameter("pagesize", "10");
        entityparmas.addBodyParameter("currentpage", currentPage + "");
        entityparmas.addBodyParameter("filter", "");
        entityparmas.addBodyParameter("order", "");
        Logger.logChunks("****initData --- params***" + entityparmas);
        // The reply arrives under "collect_list", which onSuccess and onFailure use to pick their
        // branch.
        new HttpApi(this).getMyCollection(null, this, "collect_list", entityparmas);

    }


    @Event({R.id.btn_left, R.id.txt_right, R.id.btn_delete, R.id.select_all})

    private void onClick(View v) {
        String ids = "";

        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.txt_right:
                // 编辑
                toggleEditMode();
                break;
            case R.id.btn_delete://删除收藏
                // Removing rows while walking forward shifts later rows down, so i is decremented
                // to check the same index again. Example: with rows A and B flagged and C not, A
                // is removed at 0, B moves to 0 and is removed, C stays, and ids becomes "A,B,"
                // using their ids.
                for (int i = 0; i < collectionList.size(); i++) {
                    if (collectionList.get(i).isDelete()) {
                        ids += collectionList.get(i).getId() + ",";
                        collectionList.remove(i);
                        i--;

                        adapter.setType(2);
                    }

                }
                // ids stays the same "" literal when nothing was appended, and any concatenation
                // yields a new String object, so this reference comparison is false only when no
                // row was flagged.
                if (ids != "") {
                    deleteCollections(ids);
                }
                // With every row removed, editDisabled blocks re-entering edit mode until a
                // successful non-empty list load resets it.
                if (collectionList.size() == 0){
                    editDisabled = true;
                }
                break;
            case R.id.select_all:
                for (int i = 0; i < collectionList.size(); i++) {
                    collectionList.get(i).setDelete(allSelected);
                }
                allSelected = !allSelected;
                adapter.setType(2);
                break;
            default:
                break;
        }

    }

    private void deleteCollections(String ids) {
        //去掉末尾的逗号
        String trId = ids.substring(0,ids.length()-1);
        RequestParams mRequestParams = new RequestParams("https://newapi.learnsite.example/api/collectService.aspx");
        mRequestParams.addBodyParameter("action", "collectdelete");
        mRequestParams.addBodyParameter("guid", prefs.getString("guid", ""));
        mRequestParams.addBodyParameter("uid", prefs.getString("uid", ""));
        mRequestParams.addBodyParameter("id", trId);
        // The rows have already been removed locally; the success branch for this task only logs.
        new HttpApi(this).addToCart(null, this, "delete_colletion", mRequestParams);
    }

    @Event(value = {R.id.listview}, type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> parent, View view, int position,
                             long id) {

        Intent intent = new Intent(this, ClassResourceActivity.class);
        // The course is opened by cid, while deletion sends each row's id.
        intent.putExtra("id", collectionList.get(position).getCid() + "");
        navigator.startNext(this, intent, true);
    }

    @Override
    public void onFailure(String taskId, Object data) {
        super.onFailure(taskId, data);
        if ("collect_list".equals(taskId)) {
            isLoading = false;
            if (currentPage > 1) {
                currentPage -= 1;
            }
        }
        // This is set for any failed task, including a failed delete, and not only for
        // "collect_list".
        editDisabled = true;
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(String taskId, Object data) {
        super.onSuccess(taskId, data);
        mSwipeLayout.setRefreshing(false);
        if (taskId.equals("collect_list")) {
            isLoading = false;
            MyCollectionInfo myCollectionInfo = (MyCollectionInfo) data;
            // currentPage is overwritten with the page number the server reports, so the counter
            // follows the reply rather than the local increment.
            currentPage = myCollectionInfo.getCurrentPage();
            totalPage = myCollectionInfo.getTotalPage();
            // An empty reply hides the edit controls but leaves any rows already in collectionList
            // on screen.
            if (myCollectionInfo.getData().size() == 0) {
                img_empty.setVisibility(View.VISIBLE);
                layout_edit.setVisibility(View.GONE);
                tv_edit.setVisibility(View.GONE);
            } else {
                img_empty.setVisibility(View.GONE);
                // The edit bar is hidden only before the first adapter exists, so a page appended
                // during edit mode keeps the bar open.
                if (adapter == null) {
                    layout_edit.setVisibility(View.GONE);
                }
                editDisabled = false;
                tv_edit.setVisibility(View.VISIBLE);
                collectionList.addAll(myCollectionInfo.getData());
                if (adapter == null) {

                    adapter = new MyCollectAdapter(collectionList, this);
                }
                // The same adapter is rebound on each non-empty reply so the ListView shows the
                // appended rows.
                mListView.setAdapter(adapter);
            }
        }else if (taskId.equals("delete_colletion")){

            Logger.logLong("删除收藏成功");

        }
    }

    private void toggleEditMode() {
        // Returning on an empty list also keeps adapter from being used before it exists, since
        // the list only gains rows just before the adapter is created.
        if (collectionList.size() < 1) {
            return;
        }
        // Leaving edit mode is always allowed, while entering it is blocked by editDisabled.
        if (layout_edit.getVisibility() == View.VISIBLE) {
            tv_edit.setText(getString(R.string.edit));
            layout_edit.setVisibility(View.GONE);
            adapter.setType(1);
        } else {
            if (editDisabled){
                return;
            }
            // All delete flags are cleared on entry, so earlier selections do not carry into a new
            // edit session.
            for (int i = 0; i < collectionList.size(); i++) {
                collectionList.get(i).setDelete(false);
            }
            tv_edit.setText(getString(R.string.done));
            layout_edit.setVisibility(View.VISIBLE);
            adapter.setType(2);
        }

    }

    @Override
    protected void initImmersionBar() {

        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE &&
                view.getLastVisiblePosition() == view.getCount() - 1) {

            // This works as in the other lists: it loads the next page only while currentPage is
            // below totalPage and no request is in flight, and at the last page it shows the
            // toast.
            if (currentPage <= totalPage) {
                if (currentPage == totalPage) {
                    ToastUtils.show(MyCollectActivity.this, "没有更多数据");
                    return;
                }
                if (isLoading) {
                    return;
                }
                currentPage += 1;
                initData();
            }
        }
    }

    //刷新
    @Override
    public void onRefresh() {
        collectionList.clear();
        if (adapter != null) {
            // Rebinding the same adapter after the clear redraws the ListView as empty before page
            // 1 returns.
            mListView.setAdapter(adapter);
        }
        currentPage = 1;
        initData();
    }
}
