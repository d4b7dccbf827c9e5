/*
 * Shows a paged course list that switches between a civil-servant list (course type 2) and a
 * professional list (course type 1). The professional list is filtered by a second-level category,
 * which the user picks from either the type ListView or the grouped category RecyclerView.
 * onCreateView injects the views, wires the category recycler and the scroll listener, then sends
 * three requests; every reply returns through onSuccess or onFailure, keyed by the action tag
 * given to HttpApi. requestTag, listType, categoryId and pageIndex are shared state read by
 * loadClassList, so each selection handler, refresh and scroll-triggered page load sets them
 * before calling it. Pages are appended into classList, which one ClassResourceListAdapter
 * displays.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.adapter.ClassResourceListAdapter;
import com.example.administrator.yiluxue.ui.adapter.ProCourseCategoryAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassResourceListInfo;
import com.example.administrator.yiluxue.ui.entity.ProCourseCategoryInfo;
import com.example.administrator.yiluxue.ui.entity.ProfessionalTypeInfo;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 专业课
 */
@ContentView(R.layout.fragment_professional)
public class ProfessionalFragment extends BaseFragment implements AbsListView.OnScrollListener,ProCourseCategoryAdapter.OnCategoryClickListener {
    @ViewInject(R.id.class_civil) private ImageView class_civil;
    @ViewInject(R.id.class_professional) private TextView class_professional;
    @ViewInject(R.id.list_professional_type) private ListView type_list;
    /**
     * Filled from the "LIST_PROFESSIONAL" reply in the same order as type_list's rows, so
     * onItemClick can look up a type's id by row position.
     */
    private ArrayList<ProfessionalTypeInfo.DataBean> professionalTypes;
    @ViewInject(R.id.class_list_z) private ListView mListView;
    @ViewInject(R.id.tsMsg) private TextView tsMeg;
    @ViewInject(R.id.swipe_Layout) private SwipeRefreshLayout swipeRefreshLayout;
    private ClassResourceListAdapter classAdapter;
    /**
     * Backing list shared with classAdapter. It is cleared for a new selection or for page 1 and
     * appended to for later pages, so the adapter must be notified after each change.
     */
    private ArrayList<ClassResourceListInfo.DataBean> classList;
    private final String pageSize = "10";
    /**
     * Matches the "civil_list" action that onSuccess checks, so a list reply sent with this tag is
     * handled by the civil branch.
     */
    private final String civilListTag = "civil_list";
    /**
     * Action tag for the next loadClassList reply, either "civil_list" or
     * "LIST_CLASS_PROFESSIONAL"; it decides which onSuccess branch handles that reply.
     */
    private String requestTag;
    private boolean professionalSelected = true;
    /**
     * Page count from the last non-empty list reply, starting at 0; scroll paging stops once
     * pageIndex reaches it.
     */
    private int pageCount;
    /**
     * 1-based page to request next. onFailure steps it back when a page after the first fails.
     */
    private int pageIndex = 1;
    /**
     * Set to "" by loadCivilClassList during initData, so refresh and paging never pass null into
     * loadClassList.
     */
    private String categoryId;
    private String userId = "";
    /**
     * Course type reused by refresh and paging: 2 for the civil list, 1 for the professional list.
     */
    private int listType;
    private int totalPages;
    private View rootView;
    /**
     * The same list object is handed to categoryAdapter; the category reply appends its groups
     * here.
     */
    private List<MultiItemEntity> categoryItems;
    private RecyclerView categoryRecyclerView;
    private ProCourseCategoryAdapter categoryAdapter;
    /**
     * One-element array reused for each click, so setSelectedIds receives only the latest clicked
     * category id.
     */
    int[] selectedCategoryIds = new int[1];

    /**
     * 加载课程列表
     */
    private void loadClassList(int courseType,String courseCategorySecond){
        // Posts a JSON body with user id, page index, page size, course type and category, and
        // reuses the current paging fields for each call.
        RequestParams params = new RequestParams("https://courses.example/api/Course/GetListByPage_APP");

        Map<String,Object> parameters = new HashMap<>();
        parameters.put("uid",userId);
        parameters.put("pageindex",pageIndex);
        parameters.put("pagesize",pageSize);
        parameters.put("i_courseType",courseType);
        // An empty category becomes "0"; for example, the civil list always sends
        // courseCategorySecond "0".
        courseCategorySecond = "".equals(courseCategorySecond) || courseCategorySecond.isEmpty() ? "0" : courseCategorySecond;
        parameters.put("courseCategorySecond",courseCategorySecond);

        params.setAsJsonContent(true);
        String json = JsonUtils.toJsonMap(parameters);
        params.setBodyContent(json);
        Logger.logLong("课程资源  专业课 ： "+json);
        // The reply comes back tagged with the current requestTag, so callers must set requestTag
        // first.
        new HttpApi(getContext()).getClassResourceList(this,requestTag,params);
    }

    /**
     * Sets the civil tag, type and empty category. It does not reset pageIndex; the callers that
     * need page 1 do that themselves.
     */
    private void loadCivilClassList() {
        requestTag = civilListTag;
        categoryId = "";
        listType = 2;
        loadClassList(2,"");
    }

    /**
     * 专业分类
     */
    private void loadProfessionalTypes() {
        // The reply arrives tagged "LIST_PROFESSIONAL" and fills type_list.
        RequestParams params = new RequestParams("https://courses.example/api/CourseCategory/GetListSecond_App");
        new HttpApi(getContext()).getProfessionalTypes(this,"LIST_PROFESSIONAL",params);
    }

    /**
     * 专业课分类
     */
    private void loadCategories () {
        RequestParams params = new RequestParams("https://courses.example/api/CourseCategory/GetListCategory_App");
        Logger.logLong("专业科目分类列表："+params);
        // The action tag is the URL string itself; onSuccess and onFailure compare against that
        // same string.
        new HttpApi(getContext()).getProCourseCategories(this,"https://courses.example/api/CourseCategory/GetListCategory_App",params);
    }

    private void initData() {
        professionalTypes = new ArrayList<>();
        classList = new ArrayList<>();
        // A missing uid is sent as "". The three requests that follow are each recognised by their
        // own tag when the replies arrive.
        userId = prefs.getString("uid","");
        loadCivilClassList();
        loadProfessionalTypes();
        loadCategories();
    }
    /**
     * 分类列表
     */
    private void initCategoryRecycler() {
        // 获取 RecyclerView
        categoryRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_professional_type);
        // 创建 LinearLayoutManager 对象
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // 竖直方向，并设置给 RecyclerView
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        categoryItems = new ArrayList<>();

        // 创建适配器
        categoryAdapter = new ProCourseCategoryAdapter(categoryItems);
        // The adapter is bound to categoryItems before any data exists; the category reply fills
        // that list later.
        categoryRecyclerView.setAdapter(categoryAdapter);
        // Category clicks are routed to onCategoryClick.
        categoryAdapter.setOnCategoryClickListener(this);
    }

    /**
     * Runs before initData in onCreateView, so categoryRecyclerView and categoryAdapter exist
     * before any reply handler touches them.
     */
    private void initViews() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue));
        // This listener both enables pull-to-refresh at the top and loads the next page at the
        // bottom.
        mListView.setOnScrollListener(this);
        // The civil tab starts selected to match the civil list requested by initData.
        class_civil.setSelected(true);
        initCategoryRecycler();
    }

    @Event(value = {R.id.class_civil, R.id.class_professional}, type = View.OnClickListener.class)
    private void onClick(View v) {
        // The professional tab only changes the tab state and shows the categories; nothing loads
        // until a type or category is picked. The civil tab clears the category highlight and
        // reloads page 1 of the civil list.
        switch (v.getId()) {
            case R.id.class_professional: //专业
                class_civil.setSelected(false);
                listType = 1;
                professionalSelected = !professionalSelected;
                class_professional.setBackgroundResource(R.mipmap.img_profession_select);
                categoryRecyclerView.setVisibility(View.VISIBLE);
                break;
            case R.id.class_civil: //公务员
                class_professional.setBackgroundResource(R.mipmap.img_professional_down);
                categoryRecyclerView.setVisibility(View.VISIBLE);
                categoryAdapter.setSelectedIds(null);
                class_civil.setSelected(true);
                classList.clear();
                listType = 2;
                pageIndex = 1;
                loadCivilClassList();
                break;
        }
    }

    @Event(value = {R.id.class_list_z,R.id.list_professional_type}, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A course row opens its detail screen with the id as a string. A type row loads page 1 of
        // course type 1 for that type's id.
        switch (parent.getId()) {
            case R.id.class_list_z:
                Logger.logLong("点击");
                Intent it = new Intent(getContext(), ClassResourceActivity.class);
                it.putExtra("id",""+classList.get(position).getI_id());
                it.putExtra("clickSoure", "isNewClassAct");
                navigator.startNext(getActivity(), it, true);
                break;
            case R.id.list_professional_type: //专业课 列表点击事件
                categoryId = ""+professionalTypes.get(position).getI_id();
                requestTag = "LIST_CLASS_PROFESSIONAL";
                classList.clear();
                pageIndex = 1;
                listType = 1;
                loadClassList(1,categoryId);
                break;
        }
    }

    //刷新
    @Event(value = R.id.swipe_Layout,type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh() {
        // Clears the list and notifies the adapter at once so the old rows disappear, then reloads
        // page 1 with the same type and category.
        classList.clear();
        if (classAdapter != null) {
            classAdapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        loadClassList(listType, categoryId);

    }

    @Override
    public void onSuccess(String action, Object args) {
        super.onSuccess(action, args);
        // Category reply: each group gets its CategoryListBean children attached as sub-items
        // before the groups are appended to categoryItems and handed to the adapter.
        if ("https://courses.example/api/CourseCategory/GetListCategory_App".equals(action)){
            ProCourseCategoryInfo info = (ProCourseCategoryInfo) args;
            ArrayList<ProCourseCategoryInfo.DataBean> dataList = (ArrayList<ProCourseCategoryInfo.DataBean>) info.getData();
            Logger.logLong("专科科目分类长度:"+dataList.size());
            // An empty category list hides the category recycler and stops here.
            if (dataList.size() == 0){   //暂无数据
                categoryRecyclerView.setVisibility(View.GONE);
                Logger.logLong("没有更多数据");
                return;
            }
            for (ProCourseCategoryInfo.DataBean datum : dataList) {
                for ( ProCourseCategoryInfo.DataBean.CategoryListBean categoryListBean1 : datum.getCategoryList()) {
                    datum.addSubItem(categoryListBean1);
                }
            }
            categoryItems.addAll(dataList);
            Logger.logLong("mRvAdapter："+categoryAdapter);
            categoryAdapter.setNewData(categoryItems);

        }else {
            // Builds a name list in the same order as professionalTypes so that the ArrayAdapter
            // rows line up with the stored types.
            if (action.equals("LIST_PROFESSIONAL")) {
                    ProfessionalTypeInfo info = (ProfessionalTypeInfo) args;
                    if (info.getData() == null || info.getData().equals("[]")) {
                        tsMeg.setVisibility(View.VISIBLE);
                        Logger.logLong("暂无数据");
                        return;
                    }
                    tsMeg.setVisibility(View.GONE);
                    professionalTypes.addAll(info.getData()); //专业分类
                    List<String> items = new ArrayList<>();
                    for (ProfessionalTypeInfo.DataBean professionalType : professionalTypes) {
                        items.add(professionalType.getS_name());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.item_list_type_professional,items);
                    type_list.setAdapter(adapter);
                } else if (action.equals("civil_list")) { //公务员列表
                    // A page 1 reply replaces the list and a later page is appended; an empty
                    // reply shows tsMsg, hides the list and leaves pageCount unchanged.
                    if (pageIndex == 1){
                        classList.clear();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    tsMeg.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
                    ClassResourceListInfo info = (ClassResourceListInfo) args;
                    Logger.logLong("公务员 ： "+info.getData());
                    if (info.getData() == null || info.getData().equals("[]") || info.getData().size() <= 0) {
                        //暂无数据
                        tsMeg.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        Logger.logLong("暂无数据");
                        return;
                    }
                    // For example, a pagecount of 3 lets scrolling fetch pages 2 and 3, after
                    // which a toast reports there is no more data.
                    totalPages = pageCount = info.getPagecount();
                    Logger.logChunks("***公务员 total**"+totalPages+"***"+pageCount);
                    ArrayList<ClassResourceListInfo.DataBean> data = (ArrayList<ClassResourceListInfo.DataBean>) info.getData();
                    for (ClassResourceListInfo.DataBean datum : data) {
                        classList.add(datum);
                    }
                    // The adapter is created on the first data and reused after that; both list
                    // branches share it and classList.
                    if (classAdapter == null) {
                        classAdapter = new ClassResourceListAdapter(getActivity(),classList);
                        mListView.setAdapter(classAdapter);
                    }else {
                        classAdapter.notifyDataSetChanged();
                    }
                    Logger.logLong("公务员 mAdapter mAdapter == null： "+(classAdapter == null) +" , size :"+classList.size());
                } else if (action.equals("LIST_CLASS_PROFESSIONAL")) { //点击专业课分类的列表
                    if (pageIndex == 1){
                        classList.clear();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    ClassResourceListInfo info = (ClassResourceListInfo) args;
                    Logger.logLong("专业技术人员 ： "+info.getData());
                    if (info.getData() == null || info.getData().equals("[]") || info.getData().size() <= 0) {
                        //暂无数据
                        tsMeg.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        Logger.logLong("暂无数据");
                        return;
                    }
                    if (tsMeg.getVisibility() == View.VISIBLE){
                        tsMeg.setVisibility(View.GONE);
                    }
                    if (mListView.getVisibility() == View.GONE){
                        mListView.setVisibility(View.VISIBLE);
                    }
                    pageCount = info.getPagecount();
                    Logger.logLong("专业技术人员 mlist size ："+classList.size());
                    ArrayList<ClassResourceListInfo.DataBean> data = (ArrayList<ClassResourceListInfo.DataBean>) info.getData();
                    for (ClassResourceListInfo.DataBean datum : data) {
                        classList.add(datum);
                    }
                    Logger.logLong("专业技术人员 size = "+info.getData().size()+" , mListView : "+(mListView.getVisibility()) +" , "+ "mAdapter == null :"+(classAdapter == null));
                    if (classAdapter == null) {
                        classAdapter = new ClassResourceListAdapter(getActivity(),classList);
                        mListView.setAdapter(classAdapter);
                    }else {
                        classAdapter.notifyDataSetChanged();
                    }
                }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout, fills the @ViewInject fields and binds the
        // @Event handlers, which is why it must come before initViews.
        rootView = x.view().inject(this,inflater,container);
        initViews();
        initData();
        Logger.logLong("onCreateView");
        return rootView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Pull-to-refresh is enabled only when position 0 is the first visible row and its top
        // sits at 0; an empty list disables it.
        boolean isTop;
        if (mListView != null && mListView.getChildCount() > 0) {
            boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
            boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
            isTop = firstItemVisible && topOfFirstItemVisible;
        } else {
            isTop = false;
        }
        swipeRefreshLayout.setEnabled(isTop);
    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        /* *判断是否滚到最后一行  */
        Logger.logChunks("***onScrollStateChanged total**"+totalPages+"***"+pageCount+"***"+"current**"+pageIndex);
        // When scrolling stops on the last row: with pageCount 3 and pageIndex 1, pageIndex
        // becomes 2 and that page loads, and at 3 a toast appears instead. Before any data
        // arrives, pageCount is 0 and the call returns silently.
        if (i == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
            if (pageIndex > pageCount){
                return;
            }
            if (pageIndex == pageCount){
                ToastUtils.show(getContext(),"没有更多数据");
                return;
            }
            pageIndex++;
            loadClassList(listType, categoryId);
        }
    }

    @Override
    public void onCategoryClick(BaseQuickAdapter adapter, ProCourseCategoryInfo.DataBean.CategoryListBean item, int position) {
        // Highlights the clicked category, switches the tabs to professional and loads page 1 of
        // course type 1 for it.
        selectedCategoryIds[0] = item.getI_id();
        categoryAdapter.setSelectedIds(selectedCategoryIds);
        class_civil.setSelected(false);
        class_professional.setBackgroundResource(R.mipmap.img_profession_select);
        categoryRecyclerView.setVisibility(View.VISIBLE);
        categoryId = ""+item.getI_id();
        requestTag = "LIST_CLASS_PROFESSIONAL";
        classList.clear();
        pageIndex = 1;
        listType = 1;
        loadClassList(1,categoryId);
    }

    @Override
    public void onFailure(String action, Object args) {
        super.onFailure(action, args);
        // Only list requests take this path. A failed later page rolls pageIndex back so the next
        // scroll retries that page; a failed first page empties the list and shows tsMsg.
        if (!action.equals("LIST_PROFESSIONAL") && !"https://courses.example/api/CourseCategory/GetListCategory_App".equals(action)) {
            swipeRefreshLayout.setRefreshing(false);
            if (pageIndex > 1) {
                pageIndex--;
                Logger.logLong((String) args);
                return;
            }
            classList.clear();
            if (classAdapter == null) {
                classAdapter = new ClassResourceListAdapter(getActivity(),classList);
                mListView.setAdapter(classAdapter);
            }else {
                classAdapter.notifyDataSetChanged();
            }
            tsMeg.setVisibility(View.VISIBLE);
            Logger.logLong((String) args);
        }
    }
}
