/*
 * Runs one course search when the view is created, using the keyword held by the hosting
 * SearchActivity and requesting page 1 with 30 results. The reply, tagged "search_classlist",
 * replaces items and builds a new SearchFragmentAdapter. Tapping a row opens that course in
 * ClassResourceActivity, and the items field maps the row position to the course.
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
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.SearchActivity;
import com.example.administrator.yiluxue.ui.adapter.SearchFragmentAdapter;
import com.example.administrator.yiluxue.ui.entity.SearchClassListInfo;
import com.example.administrator.yiluxue.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchClassFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private ListView listView;
    private ImageView emptyImage;
    private ArrayList<SearchClassListInfo.DataBean> items;
    private SearchActivity act;
    private View rootView;
    private SearchFragmentAdapter mAdapter;
    private boolean isCreatedView = false;

    private void initViewsAndSearchClasses() {
        // The host activity must be a SearchActivity, since its keyword drives the request.
        act = (SearchActivity) getActivity();
        listView = (ListView) rootView.findViewById(R.id.lv_menu);
        emptyImage = (ImageView) rootView.findViewById(R.id.img_empty);
        items = new ArrayList<>();
        listView.setOnItemClickListener(this);
        if (act.keyword != null || !(TextUtils.isEmpty(act.keyword))) {
            // The request sends only page, size and search text, with no user id or course type.
            RequestParams params = new RequestParams("https://courses.example/api/Course/GetListByPage_APP");
            Map<String,Object> parameters = new HashMap<>();
            parameters.put("pageindex","1");
            parameters.put("pagesize","30");
            parameters.put("search",act.keyword);
            params.setAsJsonContent(true);
            params.setBodyContent(JsonUtils.toJsonMap(parameters));
            // Posted through HttpApi.httpPost; the reply returns here tagged "search_classlist".
            new HttpApi(getActivity()).searchClassList(HttpApi.httpPost,this,"search_classlist",params);
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
    }

    @Override
    public void onSuccess(String action, Object args) {
        super.onSuccess(action, args);
        if(action.equals("search_classlist")){
            // The reply list replaces items, so onItemClick positions match the adapter built from
            // it.
            items = (ArrayList<SearchClassListInfo.DataBean>) args;
            if(items.size()==0||items==null){
                emptyImage.setVisibility(View.VISIBLE);
            }else{
                emptyImage.setVisibility(View.GONE);
            }
            // A new adapter is built for each reply rather than updating the old one.
            mAdapter = new SearchFragmentAdapter(getContext(),items);
            listView.setAdapter(mAdapter);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_search,null);
        initViewsAndSearchClasses();
        isCreatedView = true;
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(getContext(), ClassResourceActivity.class);
        // The course id is passed as a string under "id".
        it.putExtra("id",""+items.get(position).getI_id());
        navigator.startNext(getActivity(), it, true);
    }

    @Override
    public void onFailure(String action, Object args) {
        super.onFailure(action, args);
    }
}
