/*
 * Loads one fixed questionnaire, shows its questions in a list, and submits the chosen answers.
 * initData requests it by id under the tag "questionnaire". onSuccess keeps the result and hands
 * its question list to a new adapter. The commit button builds a JSON answer sheet from that same
 * object and posts it with the user's uid. When the "commit_questionnaire" request succeeds, a
 * thank-you toast appears and the page closes.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.QuestionnaireListAdapter;
import com.example.administrator.yiluxue.ui.entity.QuestionnaireInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 调查问卷
 */
@ContentView(R.layout.activity_questionnaire)
public class QuestionnaireActivity extends BaseActivity2 {

    @ViewInject(R.id.list_test)
    private ListView mTestList;

    @ViewInject(R.id.tv_title)
    private TextView mTitle;

    @ViewInject(R.id.include_questionnaire_view)
    private LinearLayout includeView;

    //调查问卷
    private QuestionnaireInfo questionnaire;

    //问卷Adapter
    private QuestionnaireListAdapter questionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initData() {
            // Loading and submitting use the same endpoint, and the action parameter selects the
            // operation.
            RequestParams params = new RequestParams("https://newapi.learning-site.example/api/WenjuanService.ashx");
            params.addBodyParameter("action", "getwenjuanbyid");
            params.addBodyParameter("wjid", "23899918");
            new HttpApi(this).getQuestionnaire(this, "questionnaire", params);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        mTitle.setText("调查问卷");
    }

    /**
     * 获取编辑内容并提交
     */
    private void submitQuestionnaire() {
        //创建Json对象
        if (questionnaire == null) {
            // Until the load succeeds there is nothing to submit, so the commit button does
            // nothing.
            return;
        }
        // Resulting shape: {wjtitle, wjid, questionList:[{wjid, Qtitle, owid, Option}, ...]}, with
        // one entry per question.
        JSONObject object = new JSONObject();
        //获取关键字wjid
        String wjid = questionnaire.getWjid();
        try {
            //试题标题
            object.put("wjtitle", questionnaire.getWjtitle());
            //试题ID
            object.put("wjid", wjid);
            //创建数组
            JSONArray objectArray = new JSONArray();
            //遍历问题集合
            ArrayList<QuestionnaireInfo.QuestionListBean> questionList = questionnaire.getQuestionList();
            for (QuestionnaireInfo.QuestionListBean bean : questionList){
                JSONObject objectChild = new JSONObject();
                //试题ID
                objectChild.put("wjid",wjid);
                //试题内容
                objectChild.put("Qtitle",bean.getWjQuestion());
                //问题ID
                objectChild.put("owid",bean.getId());
                // Option stays empty when nothing is selected. If several options are selected,
                // the last one in list order wins; for example, with A and C selected, C's woption
                // is sent.
                String choose = "";
                List<QuestionnaireInfo.QuestionListBean.OptionListBean> optionList = bean.getOptionList();
                for (QuestionnaireInfo.QuestionListBean.OptionListBean option : optionList) {
                    //选中的选项
                    if (option.isSelect()){
                        choose =  option.getWoption();
                    }
                }
                //选中的选项
                objectChild.put("Option", choose);
                //将JSON对象放置到Json数组中
                objectArray.put(objectChild);
            }
            object.put("questionList", objectArray);
        } catch (JSONException e) {
            // Errors are only printed; whatever was added to the object before the failure is
            // still submitted below.
            e.printStackTrace();
        }

        //  1.请求地址
        RequestParams params = new RequestParams("https://newapi.learning-site.example/api/WenjuanService.ashx");
        //2.封装参数
        params.addBodyParameter("action", "UserSubmitWJ");
        // The uid comes from saved preferences and is an empty string when absent.
        params.addBodyParameter("uid",prefs.getString("uid",""));
        // The whole answer sheet goes as a single form field holding the JSON text.
        params.addBodyParameter("wjsonstr",object.toString());
        Logger.logLong("********params = " + params);
        new HttpApi(this).submitForm(this, "commit_questionnaire", params);
    }

    @Event(value = {R.id.btn_left,R.id.btn_commit})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_commit:
                //获取编辑内容
                submitQuestionnaire();
                break;
        }
    }

    @Override
    public void onSuccess(String requestTag, Object data) {
        super.onSuccess(requestTag, data);
        switch (requestTag) {
            case "questionnaire":
                // The cast expects HttpApi to deliver a QuestionnaireInfo for this tag; each
                // successful load builds a new adapter.
                questionnaire = (QuestionnaireInfo) data;
                //获取问题集合
                ArrayList<QuestionnaireInfo.QuestionListBean> questionList = questionnaire.getQuestionList();
                //初始化适配器
                questionAdapter = new QuestionnaireListAdapter(this, questionList);
                //设置适配器
                mTestList.setAdapter(questionAdapter);
                break;
            case "commit_questionnaire":
                ToastUtils.show(this,"提交成功，感谢您的参与");
                // The page closes only after the submit succeeds; on failure it stays open, since
                // onFailure adds nothing to the base handling.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(String requestTag, Object result) {
        super.onFailure(requestTag, result);
    }
}
