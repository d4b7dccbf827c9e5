/*
 * Shows a paged list of books from the server, with pull-to-refresh and loading of the next page
 * when the list is scrolled to the bottom. onCreateView injects the views, wires the listeners and
 * requests page one. loadData posts the request through HttpApi with this fragment as the
 * callback, so onSuccess or onFailure receive the result. The scroll listener, onRefresh and both
 * callbacks share currentPage, totalPage, isLoading and the books list that backs the adapter.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.ui.BooksDetailActivity;
import com.example.administrator.yiluxue.ui.adapter.BooksListAdapter;
import com.example.administrator.yiluxue.ui.entity.BooksInfo;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.fragment_books)
public class BooksFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.books_list)
    private ListView mBooks_list;
    @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout mSwipLayout;
    private BooksListAdapter adapter;
    private ArrayList<BooksInfo.DataBean> books;
    private int pageSize = 10;
    /**
     * One-based page number sent as "currentpage". It is raised before a next-page load and
     * lowered again if that load fails.
     */
    private int currentPage = 1;
    /**
     * Zero until the first success, so the scroll check currentPage <= totalPage loads nothing
     * more before any page has arrived.
     */
    private int totalPage;
    /**
     * Set in loadData and cleared in either callback, so a second idle scroll at the bottom cannot
     * request the same page twice.
     */
    private boolean isLoading;
    /**
     * Read from the fragment's arguments and sent unchanged with every page request.
     */
    private String filter;

    private void initListeners() {
        mSwipLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        mSwipLayout.setOnRefreshListener(this);
        mBooks_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), BooksDetailActivity.class);
                Bundle data = new Bundle();
                // Position indexes books, the same list the adapter shows. The entry is cast to
                // Serializable so it can travel as the "data" extra.
                data.putSerializable("data", (Serializable) books.get(position));
                intent.putExtras(data);
                ActivityStack.getInstance().startNext(getActivity(), intent, true);
            }
        });

        mBooks_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // 加载更多功能的代码
                        if (currentPage <= totalPage) {
                            // Example: with totalPage 3 and page 3 already shown, currentPage is
                            // 3, so the user gets the toast instead of a request.
                            if (currentPage == totalPage) {
                                ToastUtils.show(getContext(), "没有更多数据");
                                return;
                            }
                            if (isLoading) {
                                return;
                            }
                            // Incremented before loadData because the request reads currentPage.
                            // onFailure undoes this step.
                            currentPage++;
                            loadData();
                        }
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = x.view().inject(this, inflater, container);
        // Views must already be injected, because both calls use mSwipLayout and mBooks_list.
        initListeners();
        initData();
        return view;
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // The list is cleared and the adapter notified so stale rows vanish while page one loads.
        // onSuccess then appends the fresh rows.
        books.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadData();
    }

    private void loadData() {
        isLoading = true;
        RequestParams params = new RequestParams("https://newapi.learning.example/api/textboxService.aspx");
        params.addBodyParameter("action", "gettextboxlist");
        // The session values come from prefs and default to empty strings.
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        params.addBodyParameter("pagesize", "" + pageSize);
        params.addBodyParameter("currentpage", "" + currentPage);
        params.addBodyParameter("filter", filter);
        Logger.logChunks("***getData，params**" + params);
        HttpApi httpApi = new HttpApi(getContext());
        // The response comes back to this fragment's onSuccess, which casts the result to
        // BooksInfo.
        httpApi.getBooks(this, "book_list", params);
    }

    private void initData() {
        // Needs an arguments bundle, otherwise getArguments() returns null and this call throws.
        filter = getArguments().getString("filter");
        books = new ArrayList<>();
        loadData();
    }

    @Override
    public void onFailure(String desc, Object ex) {
        super.onFailure(desc, ex);
        isLoading = false;
        // Example: if loading page 3 fails, currentPage goes back to 2, so the next bottom scroll
        // retries page 3. Page 1 is never lowered.
        if (currentPage > 1) {
            currentPage -= 1;
        }
        mSwipLayout.setRefreshing(false);
    }

    @Override
    public void onSuccess(String desciption, Object result) {
        super.onSuccess(desciption, result);
        isLoading = false;
        mSwipLayout.setRefreshing(false);
        BooksInfo info = (BooksInfo) result;
        totalPage = info.getTotalPage();
        // Pages accumulate by appending, and after a refresh the cleared list starts again from
        // page one.
        books.addAll(info.getData());
        if (adapter == null) {
            // Created only on the first success and bound to the same books list, so later appends
            // need only notifyDataSetChanged.
            adapter = new BooksListAdapter(books, getContext());
            mBooks_list.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
