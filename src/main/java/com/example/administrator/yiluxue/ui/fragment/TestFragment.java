/*
 * Shows one exam question in the older format, passed in through the arguments, with its answer
 * options in a list, and records the user's choice in a TestPutJsonInfo. onCreateView injects the
 * views through xUtils and creates the answer list. Then showQuestion reads the question, decrypts
 * each option's correctness flag and binds the adapter. Each tap on an option goes to OnItemClick.
 * That method toggles checks according to the question type and writes the chosen answer text and
 * a "1" or "0" correctness string into the submitInfo taken from the arguments.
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

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.AnswerAdapter;
import com.example.administrator.yiluxue.ui.entity.TestListInfo;
import com.example.administrator.yiluxue.ui.entity.TestPutJsonInfo;
import com.example.administrator.yiluxue.utils.AesDecryptor;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PriceFormatter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 考试 不需要
 */
@Deprecated
@ContentView(R.layout.fragment_test)
public class TestFragment extends BaseFragment {

    private View rootView;
    @ViewInject(R.id.tv_testtitle)
    private TextView tv_testtitle;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.answers_list)
    private ListView mListView;
    private AnswerAdapter adapter;
    /**
     * answers is the list the adapter draws, so changing check flags on its items and then calling
     * notifyDataSetChanged updates the rows.
     */
    private ArrayList<TestListInfo.ListBean.AnswerListBean> answers;
    private TestPutJsonInfo submitInfo;
    private String title;
    //记录View是否被创建
    private boolean viewCreated = false;
    private int questionType;
    private int position;

    @Event(value = R.id.answers_list, type = AdapterView.OnItemClickListener.class)
    private void OnItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TestListInfo.ListBean.AnswerListBean clickItem = answers.get(position);
        switch (questionType) {
            case 1://单选题
            case 3://判断题
                if (clickItem.isCheck()) {//如果已经被选中，点了以后就不选中
                    clickItem.setCheck(false);
                    // Unchecking the only selection leaves no answer, which is recorded as wrong.
                    submitInfo.setS_answers("");
                    submitInfo.setI_iscorrect("0");
                } else {//如果为未被选中，点之后就选中
                    clickItem.setCheck(true);
                    //遍历整个list，如果id相等就改变
                    for (int i = 0; i < answers.size(); i++) {
                        // Every other option is unchecked, so at most one stays checked. The
                        // tapped option's i_iscorrect becomes the submitted correctness: 1 gives
                        // "1".
                        if (clickItem.getI_id() == answers.get(i).getI_id()) {
                            submitInfo.setI_iscorrect(String.valueOf(clickItem.getI_iscorrect()));
                        } else {
                            answers.get(i).setCheck(false);
                        }
                    }
                    //遍历选中的提交进去
                    submitInfo.setS_answers(clickItem.getS_answers());
                }
                break;
            case 2://多选题
                String tempAnswer = "";
                String s_iscorrect;
                if (clickItem.isCheck()) {//如果已经被选中，点之后就不选中
                    clickItem.setCheck(false);
                } else {//如果为未被选中，点之后就选中
                    clickItem.setCheck(true);
                }
                // Multiple choice starts as correct, and any mismatch in the loop turns it to "0".
                // With A and C correct and B wrong, checking A and C keeps "1" and the answer
                // becomes "AC". Checking only A misses C, which gives "0".
                submitInfo.setI_iscorrect("1");
                //遍历list，拼接所有被选中的答案，并判断正确性
                for (int i = 0; i < answers.size(); i++) {
                    if (answers.get(i).isCheck()) {
                        tempAnswer += answers.get(i).getS_answers();//所有被选中的答案
                        if (answers.get(i).getI_iscorrect() == 0) {
                            //选了错误答案则判为错误
                            s_iscorrect = "0";
                            submitInfo.setI_iscorrect(s_iscorrect);
                        }
                    } else {
                        if (answers.get(i).getI_iscorrect() == 1) {//漏选了正确答案也判为错误
                            s_iscorrect = "0";
                            submitInfo.setI_iscorrect(s_iscorrect);
                        }
                    }
                }
                //答案是否为空的判断
                if (tempAnswer.equals("")) {
                    submitInfo.setS_answers("");
                    // When nothing is checked the result is forced to "0", whatever the loop left.
                    submitInfo.setI_iscorrect("0");
                } else {
                    submitInfo.setS_answers(tempAnswer);
                }
                break;
            default:
                break;
        }
        //刷新数据适配
        answers.set(position, clickItem);
        // The item at position is the same object that was read, so set leaves the list as it was.
        // The refresh then redraws the check states.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onShown() {
        super.onShown();
        if (userVisible && viewCreated) {

        }
    }

    /**
     * Overwrites each option's i_iscorrect using its encrypted s_correct. The decrypted text is
     * split on "_", and the first piece becomes the flag if it is numeric, so "1_x" gives 1. If
     * decryption throws or the text is blank, the flag already in the data is kept. OnItemClick
     * scores answers from these flags, so this has to run before any tap.
     */
    @SuppressLint("")
    private void decryptCorrectFlags() {
        for (int i = 0; i < answers.size(); i++) {
            String correct;
            TestListInfo.ListBean.AnswerListBean answerListBean = answers.get(i);
            try {
                correct = AesDecryptor.decryptAes("", "", answerListBean.getS_correct());
            } catch (Exception e) {//说明解密异常
                correct = "";
                e.printStackTrace();
                Logger.logLong("" + e.toString());
            }
            Logger.logLong("" + correct);
            if (!correct.trim().isEmpty()) {
                String[] strings = correct.split("_");
                int length = strings.length;
                if (length >= 1) {
                    String correctFlag = strings[0];
                    boolean numeric = PriceFormatter.isNumeric(correctFlag);
                    if (numeric) {
                        int i1 = Integer.parseInt(correctFlag);
                        answerListBean.setI_iscorrect(i1);
                    }

                }
            }
        }
        Logger.logLong("" + answers);
    }

    /**
     * Reads "listbean", "jsonList" and "position" from the arguments. A missing bundle, question
     * or submitInfo throws a NullPointerException here. answers must already exist, and the
     * injected views must already be bound.
     */
    @SuppressLint("")
    private void showQuestion() {
        Bundle args = getArguments();
        TestListInfo.ListBean questionInfo = (TestListInfo.ListBean) args.getSerializable("listbean");
        Logger.logLong("" + questionInfo.toString());
        title = questionInfo.getS_title();
        submitInfo = (TestPutJsonInfo) args.getSerializable("jsonList");//每道题提交的信息记录
        submitInfo.setScore(questionInfo.getD_score());//设置每一道题对应的分
        position = args.getInt("position");
        answers.addAll(questionInfo.getAnswerList());
        // The flags are decrypted before the question type is read and before the adapter is
        // built.
        decryptCorrectFlags();
        Logger.logLong("考试试题-解密后：" + questionInfo.toString());
        questionType = questionInfo.getI_type();
        switch (questionType) {
            case 1:
                tv_title.setText("一、单选题（本题分值" + questionInfo.getD_score() + ""); //单选题标题
                break;
            case 2:
                tv_title.setText("二、多选题（本题分值" + questionInfo.getD_score() + ""); //多选题标题
                break;
            case 3:
                tv_title.setText("三、判断题（本题分值" + questionInfo.getD_score() + ""); //判断题标题
                break;
            default:
                break;
        }
        // Numbering is 1-based, so position 0 shows "1" in front of the title.
        tv_testtitle.setText((position + 1) + "" + title);
        adapter = new AnswerAdapter(answers, getContext());
        mListView.setAdapter(adapter);
    }

    private void initAnswerList() {
        answers = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields, which
        // showQuestion uses right after.
        rootView = x.view().inject(this, inflater, container);
        initAnswerList();
        showQuestion();
        viewCreated = true;
        onShown();
        return rootView;
    }
}
