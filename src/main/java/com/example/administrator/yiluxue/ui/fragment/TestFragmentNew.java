/*
 * Shows one exam question in the newer format and scores the user's picks by comparing digests.
 * The question carries an MD5 value and a random code, and a choice counts as correct when the MD5
 * of its answer code or codes plus that random code equals that value. newInstance packs the
 * question, the TestPutJsonInfoNew and the index into the arguments. onCreateView injects the
 * views, creates the list and calls showQuestion to read the arguments and bind AnswerAdapterNew.
 * On every tap, OnItemClick updates the check states and writes the answer code string and a 1 or
 * 0 correctness into submitInfo.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.AnswerAdapterNew;
import com.example.administrator.yiluxue.ui.entity.TestListInfoNew;
import com.example.administrator.yiluxue.ui.entity.TestPutJsonInfoNew;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 考试
 */

@ContentView(R.layout.fragment_test)
public class TestFragmentNew extends BaseFragment {

    @ViewInject(R.id.tv_testtitle)
    private TextView tv_testtitle;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.answers_list)
    private ListView mListView;
    private AnswerAdapterNew adapter;
    private List<TestListInfoNew.DataBean.AnswerItemsBean> answers;
    private TestPutJsonInfoNew submitInfo;
    private String title;
    /**
     * realAnswer is the digest a choice must match; randomCode is appended to the chosen codes
     * before hashing.
     */
    private String realAnswer;
    private String randomCode;
    private int questionType;
    private int position;
    private View rootView;
    //记录View是否被创建
    private boolean viewCreated = false;

    @Event(value = R.id.answers_list, type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TestListInfoNew.DataBean.AnswerItemsBean clickItem = answers.get(position);
        switch (questionType) {
            case 1://单选题
            case 3://判断题
                if (clickItem.isCheck()) {//如果已经被选中，点了以后就不选中
                    clickItem.setCheck(false);
                    submitInfo.setAnswers("");
                    submitInfo.setIsCorrect(0);
                } else {//如果为未被选中，点之后就选中
                    clickItem.setCheck(true);
                    //遍历整个list，答案编号相等就判断对错，否则取消选中
                    for (int i = 0; i < answers.size(); i++) {
                        // Codes are compared with equals, so the tapped option's code must be
                        // non-null. For the matching option, its code plus randomCode is hashed:
                        // code "B" with randomCode "r1" hashes "Br1". The result is compared with
                        // realAnswer.
                        if (clickItem.getAnswersCode().equals(answers.get(i).getAnswersCode())) {
                            String currentAnswerCodeMd5 = Md5Utils.md5(clickItem.getAnswersCode() + randomCode);
                            Logger.logLong("选择的信息：" + clickItem.getAnswersCode() + clickItem.getAnswers() + "\ncurrentAnswerCodeMd5：" + currentAnswerCodeMd5 + "\nmRealAnswer：" + realAnswer);
                            if (realAnswer.equals(currentAnswerCodeMd5)) {
                                submitInfo.setIsCorrect(1);
                            } else {
                                submitInfo.setIsCorrect(0);
                            }
                        } else {
                            answers.get(i).setCheck(false);
                        }
                    }
                    //遍历选中的提交进去
                    submitInfo.setAnswers(clickItem.getAnswersCode());
                }
                break;
            case 2://多选题
                String tempAnswer = "";
                if (clickItem.isCheck()) {//如果已经被选中，点之后就不选中
                    clickItem.setCheck(false);
                } else {//如果为未被选中，点之后就选中
                    clickItem.setCheck(true);
                }
                //遍历整个list,拼接字符串
                for (int i = 0; i < answers.size(); i++) {
                    if (answers.get(i).isCheck()) {
                        tempAnswer += answers.get(i).getAnswersCode();//所有被选中的答案
                    }
                }

                // Wrong is the default, and only an exact digest match below sets 1.
                submitInfo.setIsCorrect(0);
                //答案是否为空的判断
                if (tempAnswer.equals("")) {
                    submitInfo.setAnswers("");
                    submitInfo.setIsCorrect(0);
                } else {
                    String currentAnswerCodeMd5 = Md5Utils.md5(tempAnswer + randomCode);
                    Logger.logLong("选择的信息：" + tempAnswer + "\ncurrentAnswerCodeMd5：" + currentAnswerCodeMd5 + "\nmRealAnswer：" + realAnswer);
                    submitInfo.setAnswers(tempAnswer);
                    if (realAnswer.equals(currentAnswerCodeMd5)) {
                        submitInfo.setIsCorrect(1);
                    }
                }
                break;
            default:
                break;
        }
        //刷新数据适配
        answers.set(position, clickItem);
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("")
    private void showQuestion() {
        Bundle args = getArguments();
        // The key "listBean" must match the one newInstance writes. A missing bundle or question
        // throws a NullPointerException in the following lines.
        TestListInfoNew.DataBean questionInfo = (TestListInfoNew.DataBean) args.getSerializable("listBean");
        Logger.logLong("" + questionInfo.toString());
        title = questionInfo.getTitle();
        realAnswer = questionInfo.getAnswer();
        DebugLog.logError("" + realAnswer);
        randomCode = questionInfo.getRandomCode();
        submitInfo = (TestPutJsonInfoNew) args.getSerializable("jsonList");//每道题提交的信息记录
        submitInfo.setScore(questionInfo.getScore());//设置每一道题对应的分
        position = args.getInt("position");
        // The options are added before the adapter is built, so its first draw shows them all.
        answers.addAll(questionInfo.getAnswerItems());
        DebugLog.logError("" + JSON.toJSONString(answers));
        questionType = questionInfo.getType();
        switch (questionType) {
            case 1:
                tv_title.setText("单选题（本题分值" + questionInfo.getScore() + ""); //单选题标题
                break;
            case 2:
                tv_title.setText("多选题（本题分值" + questionInfo.getScore() + ""); //多选题标题
                break;
            case 3:
                tv_title.setText("判断题（本题分值" + questionInfo.getScore() + ""); //判断题标题
                break;
            default:
                break;
        }
        // Numbering is 1-based, so position 0 shows "1" in front of the title.
        tv_testtitle.setText((position + 1) + "" + title);
        adapter = new AnswerAdapterNew(answers, getContext());
        mListView.setAdapter(adapter);
    }

    private void initAnswerList() {
        answers = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the layout and binds the annotated views before showQuestion uses them.
        // answers must also be created before showQuestion adds to it.
        rootView = x.view().inject(this, inflater, container);
        initAnswerList();
        showQuestion();
        viewCreated = true;
        onShown();
        return rootView;
    }

    /**
     * 新建当前Fragment
     */
    public static TestFragmentNew newInstance(TestListInfoNew.DataBean bean, TestPutJsonInfoNew submitInfo, int position) {
        TestFragmentNew mFragment = new TestFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putSerializable("listBean", bean);
        bundle.putSerializable("jsonList", submitInfo);
        bundle.putInt("position", position);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected void onShown() {
        super.onShown();
        // Only logs when the view exists and the fragment is visible; nothing is loaded here.
        if (userVisible && viewCreated) {
            Logger.logLong("isVisible:lazyLoad");
        }
    }
}
