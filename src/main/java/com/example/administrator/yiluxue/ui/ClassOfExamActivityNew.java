/*
 * Shows the exam settings of one training class as a single-row list. Each time the screen
 * resumes, loadExamSettings posts the stored uid and the intent's "id" as JSON, and onSuccess
 * receives the parsed ClassExamSettingInfo under a tag equal to the request URL. The verification
 * flags read from the intent in initData are written onto the returned bean before it goes to the
 * adapter, so the adapter works from server data and launch options together. dataList is created
 * in initData and cleared and refilled in onSuccess, so it must exist before a response comes
 * back.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.ClassOfExamAdapterNew;
import com.example.administrator.yiluxue.ui.entity.ClassExamSettingInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_examcenter)
public class ClassOfExamActivityNew extends BaseActivity2 {

    @ViewInject(R.id.listview)
    private ListView mListView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    private ClassOfExamAdapterNew adapter;
    private List<ClassExamSettingInfo.DataBean> dataList;

    /**
     * Stay -1 when the intent lacks "mExamVerification" or "mExamCapture"; the explicit hasExtra
     * checks yield the same values as the -1 defaults alone.
     */
    private int examVerification = -1;
    private int examCapture = -1;

    @ViewInject(R.id.include_examcenter_view)
    private LinearLayout includeView;

    @Event({R.id.btn_left})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void onFailure(String method, Object datas) {
        super.onFailure(method, datas);
    }

    @Override
    public void onSuccess(String method, Object datas) {
        super.onSuccess(method, datas);
        // The endpoint URL string doubles as the callback tag, so it must stay identical to the
        // tag passed to getClassExamSetting in loadExamSettings; if only one is changed the
        // response is ignored here.
        if(method.equals("https://examinationapi.edu-portal.example/api/TrainClass/GetExamSettingByAPP")){
            ClassExamSettingInfo info = (ClassExamSettingInfo) datas;
            // Clearing before adding keeps exactly one row, since every resume triggers another
            // request.
            dataList.clear();
            info.getData().setI_isExamVerification(examVerification);
            info.getData().setI_isExamingVerification(examCapture);
            dataList.add(info.getData());
            // Created once over the same dataList reference, so later responses only replace the
            // list contents; setAdapter is repeated on every response.
            if(adapter == null){
                adapter = new ClassOfExamAdapterNew(dataList, this);
            }
            mListView.setAdapter(adapter);
        }
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        Intent intent = getIntent();
        if(intent.hasExtra("mExamVerification")){
            examVerification = intent.getIntExtra("mExamVerification", -1);
        }
        if(intent.hasExtra("mExamCapture")){
            examCapture = intent.getIntExtra("mExamCapture", -1);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("考试中心");
    }

    @Override
    protected void onResume() {
        // Requesting on every resume, not just once in initData, keeps the settings current after
        // the user returns from another screen.
        super.onResume();
        loadExamSettings();
    }

    private void loadExamSettings(){
        // tid is the intent's "id" extra; uid comes from preferences and defaults to an empty
        // string.
        String classId = getIntent().getStringExtra("id");
        RequestParams params = new RequestParams("https://examinationapi.edu-portal.example/api/TrainClass/GetExamSettingByAPP");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", prefs.getString("uid", ""));
        map.put("tid", classId);
        String json = JsonUtils.toJsonMap(map);
        params.setAsJsonContent(true);  // 设置为json格式post请求参数
        params.setBodyContent(json);
        Logger.logLong("考试中心列表 ： " + params + " , json : " + json);
        HttpApi httpApi = new HttpApi(this);
        httpApi.getClassExamSetting(this, "https://examinationapi.edu-portal.example/api/TrainClass/GetExamSettingByAPP", params);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examcenter;
    }
}
