/*
 * Exam review screen: initData posts the user id and an exam record id as JSON through HttpApi.
 * The result, tagged "wrong_subject", comes back to onSuccess or onFailure. A non-empty list fills
 * the ListView through WrongSubjectListAdapterNew. A null list, an empty list or a failure shows
 * the placeholder text instead.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.WrongSubjectListAdapterNew;
import com.example.administrator.yiluxue.ui.entity.WrongSubjectInfoNew;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 试题解析：一次考试的答题情况（您的答案、正确答案、选项）
 */
@ContentView(R.layout.activity_wrong_subject_new)
public class WrongSubjectActivityNew extends BaseActivity2 {

    @ViewInject(R.id.include_wrong_subject_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.my_listview)
    private ListView mListView;
    @ViewInject(R.id.tv_wrong_subject_not_msg)
    private TextView mTvNotMsg;

    /**
     * Created anew on each successful non-empty response; it stays null if no list has arrived.
     */
    private WrongSubjectListAdapterNew adapter;

    @Event({R.id.btn_left})
    private void onClick(View view) {
        if (view.getId() == R.id.btn_left) {
            finish();
        }
    }

    @Override
    protected void initData() {
        //考试记录id
        int rid = getIntent().getIntExtra("rid", 0);
        RequestParams params = new RequestParams("https://learn.training.example/api/Examination/GetWrongQuestions");
        // The keys Uid and Rid are sent with these capitals; a missing rid extra defaults to 0,
        // which is still sent.
        Map<String, Object> map = new HashMap<>();
        map.put("Uid", prefs.getString("uid", ""));
        map.put("Rid", rid);
        // The map is serialized into the request body, which is sent with a JSON content type.
        String json = JsonUtils.toJsonMap(map);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        Logger.logLong("试题解析 params：" + params + " , json : " + json);
        new HttpApi(this).getWrongSubjectNew(this, "wrong_subject", params);
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        if ("wrong_subject".equals(tag)) {
            WrongSubjectInfoNew info = (WrongSubjectInfoNew) data;
            List<WrongSubjectInfoNew.DataBean> list = info.getData();
            // Null and empty are treated alike: the placeholder shows and no new adapter is set.
            if (list == null || list.size() == 0) {
                mTvNotMsg.setVisibility(View.VISIBLE);
                return;
            }
            // Hide the placeholder explicitly, since an earlier empty or failed response may have
            // shown it.
            mTvNotMsg.setVisibility(View.GONE);
            adapter = new WrongSubjectListAdapterNew(list, this);
            mListView.setAdapter(adapter);
        }
    }

    @Override
    public void onFailure(String tag, Object data) {
        super.onFailure(tag, data);
        if ("wrong_subject".equals(tag)) {
            // The placeholder shows on any failure; a toast is added only when the failure data is
            // a String.
            mTvNotMsg.setVisibility(View.VISIBLE);
            if (data instanceof String) {
                ToastUtils.show(this, (String) data);
            }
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
        tv_title.setText("试题解析");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wrong_subject_new;
    }
}
