/*
 * Shows the exam records for one training item. initData reads the "tid" extra and the stored
 * "uid", posts them as a JSON body, and hands the request to HttpApi tagged "exam_detail". The
 * reply arrives through onSuccess or onFailure, which either fill the list or show the
 * empty-message text. recordList is created in initData and must exist before onSuccess appends to
 * it.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.ExaminationRecordAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassInfoExamInfo;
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

@ContentView(R.layout.activity_record_examination)
public class ExaminationRecordActivity extends BaseActivity2 {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.include_record_examination_view)
    private LinearLayout includeView;
    @ViewInject(R.id.my_listview)
    private ListView mListView;
    @ViewInject(R.id.tv_exam_record_not_msg)
    private TextView mTvNotMsg;
    
    /**
     * Backing list shared with the adapter; each successful reply is appended rather than
     * replacing it, so a repeated "exam_detail" success adds its rows again.
     */
    private ArrayList<ClassInfoExamInfo.DataBean> recordList;
    private int examTid;
    private ExaminationRecordAdapter adapter;

    @Event(value = {R.id.btn_left},type = View.OnClickListener.class)
    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_left) {
            finish();
        }
    }

    @Override
    public void onFailure(String requestPort, Object o) {
        super.onFailure(requestPort, o);
        // Only the "exam_detail" tag is handled here; other tags reach only the base class.
        if ("exam_detail".equals(requestPort)) {
            mTvNotMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(String requestPort, Object o) {
        super.onSuccess(requestPort, o);
        if (requestPort.equals("exam_detail")) {
            ClassInfoExamInfo info = (ClassInfoExamInfo) o;
            List<ClassInfoExamInfo.DataBean> list = info.getData();
            // An empty data list leaves the list untouched and shows the empty-message text
            // instead.
            if(list.size() > 0) {
                if(mTvNotMsg.getVisibility() == View.VISIBLE) {
                    mTvNotMsg.setVisibility(View.GONE);
                }
                recordList.addAll(list);
                // The adapter is built once around recordList, so later appends reach it through
                // that same list.
                if (adapter == null) {
                    adapter = new ExaminationRecordAdapter(recordList , this);
                }
                mListView.setAdapter(adapter);
            } else {
                mTvNotMsg.setVisibility(View.VISIBLE);
                Logger.logLong("没有更多数据");
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_examination;
    }

    @Override
    protected void initData() {
        recordList = new ArrayList<>();
        // A missing "tid" extra falls back to 0, which is still sent in the request.
        examTid = getIntent().getIntExtra("tid", 0);
        RequestParams params = new RequestParams("https://api.study.example/api/StuExamRecord/GetTrainExamRecord_APP");
        Map<String, Object> map = new HashMap<>();
        // Reads from the inherited prefs; an unset uid is sent as an empty string.
        String mUid = prefs.getString("uid", "");
        map.put("uid", mUid);
        map.put("tid", examTid);
        String json = JsonUtils.toJsonMap(map);
        // The map is serialized to JSON and sent as the request body.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        Logger.logLong("考试记录 params : " + params + " , json : " + json);

        HttpApi api = new HttpApi(this);
        api.getClassInfoExam(this,"exam_detail",params);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        // Injection has to run first, because tv_title is used on the next line.
        x.view().inject(this);
        tv_title.setText("考试记录");
    }

}
