/*
 * Runs a news search when the view is created, using SearchActivity's keyword, page 1 of 30
 * results, and the customer number from the cached login. Results are shown in a NewsAdapter.
 * Tapping a row opens NewsDetailActivity with the selected news bean passed as a Serializable
 * extra. onSuccess does not check the action tag, so it treats any successful reply as a
 * NewsListInfo.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.NewsDetailActivity;
import com.example.administrator.yiluxue.ui.SearchActivity;
import com.example.administrator.yiluxue.ui.adapter.NewsAdapter;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.NewsListInfo;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchNewsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private ImageView emptyImage;
    private ArrayList<NewsListInfo.DataBean> items;
    private SearchActivity act;
    private View rootView;
    private NewsAdapter mAdapter;
    private boolean isCreatedView = false;

    private void loadNewsList(String searchStr){
        // 资讯中心 搜索
        LoginInfo.DataBean logInfo = JsonUtils.fromJson(prefs.getString("loginStr",""),LoginInfo.DataBean.class);
        RequestParams params = new RequestParams("https://courses.example/api/News/GetListByPage_APP");
        Map<String,Object> parameters = new HashMap<>();
        parameters.put("pageindex",1);
        parameters.put("pagesize",30);
        parameters.put("customerno",logInfo.getS_customerno());
        parameters.put("search",searchStr);
        String json = JsonUtils.toJsonMap(parameters);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        Logger.logLong("新闻中心 搜索 params : "+params + " , json : "+json);
        // Posted through HttpApi.httpPost with the tag "news_list".
        new HttpApi(getContext()).getNewsList(HttpApi.httpPost,this,"news_list",params);

    }
    private void initViewsAndSearchNews() {
        listView = (ListView) rootView.findViewById(R.id.lv_menu);
        emptyImage = (ImageView) rootView.findViewById(R.id.img_empty);
        listView.setOnItemClickListener(this);
        // The host activity must be a SearchActivity.
        act = (SearchActivity) getActivity();
        items = new ArrayList<>();
        if (act.keyword != null || !(TextUtils.isEmpty(act.keyword))) {
            loadNewsList(act.keyword);
        }
    }


    @Override
    public void onSuccess(String action, Object args) {
        super.onSuccess(action, args);
        NewsListInfo newsListInfo = (NewsListInfo) args;
        // Results are appended to items, which initViewsAndSearchNews creates empty before the
        // request is sent.
        items.addAll(newsListInfo.getData());
        if(items==null||items.isEmpty()){
            emptyImage.setVisibility(View.VISIBLE);
        }else{
            emptyImage.setVisibility(View.GONE);
        }
        // The adapter is built with the host activity as its context and the accumulated items.
        mAdapter = new NewsAdapter(act,items);
        listView.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_search,null);
        initViewsAndSearchNews();
        isCreatedView = true;
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(getContext(), NewsDetailActivity.class);
        NewsListInfo.DataBean bean = items.get(position);
        Bundle data = new Bundle();
        // The whole bean goes under "data" through putSerializable, so NewsDetailActivity receives
        // it without a second request.
        data.putSerializable("data",bean);
        it.putExtras(data);
        navigator.startNext(getActivity(), it, true);
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (isCreatedView && !userVisible) {
        }
    }

    @Override
    public void onFailure(String action, Object args) {
        super.onFailure(action, args);
    }
}
