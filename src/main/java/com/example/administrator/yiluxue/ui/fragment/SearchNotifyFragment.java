/*
 * Searches notice announcements for the keyword held by the hosting SearchActivity and lists their
 * titles, and tapping a title opens that notice's detail screen. onCreateView inflates the layout,
 * marks the view as created and calls onShown, which may run initViewsAndSearchNotices to bind the
 * list and the empty image and post the search. The POST response comes back through onSuccess,
 * which fills notices and titles in the same loop order. The customer number sent with the request
 * comes from the login JSON saved in prefs.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.NoticesDetailActivity;
import com.example.administrator.yiluxue.ui.SearchActivity;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.NoticeListInfo;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 搜索出的通知公告
 */

public class SearchNotifyFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private ArrayAdapter titleAdapter;
    private View rootView;
    private ImageView emptyView;
    private SearchActivity searchActivity;
    /**
     * titles and notices are filled together in onSuccess, one title per notice in the same order;
     * onItemClick uses a list position to index notices.
     */
    private ArrayList<String> titles;
    private ArrayList<NoticeListInfo.DataBean> notices;
    //记录View是否被创建
    private boolean isViewCreated = false;

    /**
     * Builds a JSON body asking for page 1 with up to 30 notices that match keyword, and posts it.
     * The reply arrives in onSuccess or onFailure with the tag "notice_list". The customer number
     * is read from the login JSON stored under "loginStr".
     */
    private void requestNotices(String keyword) {
        String jsonStr = prefs.getString("loginStr", "");
        LoginInfo.DataBean info = JsonUtils.fromJson(jsonStr, LoginInfo.DataBean.class);
        RequestParams noticeParams = new RequestParams("https://newapi.study.example/api/Notice/GetListByPage_APP");
        Map<String, Object> noticeMap = new HashMap<>();
        noticeMap.put("pageindex", 1);
        noticeMap.put("pagesize", 30);
        noticeMap.put("customerno", info.getS_customerno());
        noticeMap.put("search", keyword);
        String json = JsonUtils.toJsonMap(noticeMap);
        noticeParams.setAsJsonContent(true);
        noticeParams.setBodyContent(json);
        Logger.logLong("通知公告 搜索 params : " + noticeParams + " , json : " + json);
        HttpApi api = new HttpApi(getContext());
        api.getNoticeList(HttpApi.httpPost, this, "notice_list", noticeParams);
    }

    /**
     * The lists are created before the request goes out because onSuccess appends to titles. The
     * hosting activity must be a SearchActivity, or the cast throws ClassCastException.
     */
    private void initViewsAndSearchNotices() {
        titles = new ArrayList<>();
        notices = new ArrayList<>();
        searchActivity = (SearchActivity) getActivity();
        listView = (ListView) rootView.findViewById(R.id.lv_menu);
        emptyView = (ImageView) rootView.findViewById(R.id.img_empty);
        listView.setOnItemClickListener(this);
        if (searchActivity.keyword != null || !TextUtils.isEmpty(searchActivity.keyword)) {
            requestNotices(searchActivity.keyword);
        }
    }

    @Override
    public void onSuccess(String tag, Object info) {
        super.onSuccess(tag, info);
        NoticeListInfo noticeListInfo = (NoticeListInfo) info;
        // notices is replaced with the newest page, and the empty image is shown only when that
        // page has no items.
        notices = new ArrayList<>();
        notices.addAll(noticeListInfo.getData());
        if(notices.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
        for (int i = 0; i < notices.size(); i++) {
            titles.add(notices.get(i).getS_title());
        }
        // A new adapter over titles is set on each response, with item_list_notice as the row
        // layout. This ArrayAdapter constructor needs that layout to be a single TextView.
        titleAdapter = new ArrayAdapter(getContext(), R.layout.item_list_notice, titles);
        listView.setAdapter(titleAdapter);
    }

    @Override
    public void onFailure(String tag, Object info) {
        super.onFailure(tag, info);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container's layout params are not applied
        // to the root view.
        rootView = inflater.inflate(R.layout.fragment_search, null);
        // The flag is set before onShown is called so that its check already sees the view as
        // created.
        isViewCreated = true;
        onShown();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), NoticesDetailActivity.class);
        Bundle bundle = new Bundle();
        // The notice at the tapped position is passed to NoticesDetailActivity as the serializable
        // "data" extra.
        bundle.putSerializable("data", notices.get(position));
        intent.putExtras(bundle);
        navigator.startNext(getActivity(), intent, true);
    }

    @Override
    protected void onShown() {
        super.onShown();
        // Setup and the search are skipped only when the view exists and the fragment is visible;
        // in every other case they run.
        if (isViewCreated && userVisible) {
            return;
        }
        initViewsAndSearchNotices();
    }
}
