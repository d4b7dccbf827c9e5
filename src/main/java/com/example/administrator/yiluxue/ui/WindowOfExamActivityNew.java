/*
 * Shows an exam's course name, duration and remaining attempts from a
 * ClassExamSettingInfo.DataBean passed as JSON in the "dateList" extra, and decides what the start
 * button does. initData parses the bean, keeps its tid and verification flag, and calls bindData
 * to fill the views; when no attempts remain, a buy button priced from the bean appears. Starting
 * needs at least one attempt left. When the verification flag is 1, a face check in CameraActivity
 * runs first, and onActivityResult starts the exam only at a similarity of 85 or more. The exam
 * screen receives the same bean serialized back to JSON.
 */
package com.example.administrator.yiluxue.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ClassExamSettingInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_windowofexam)
public class WindowOfExamActivityNew extends BaseActivity2 {
    @ViewInject(R.id.windowfexam_view)
    private View includeView;
    @ViewInject(R.id.tv_className)
    private TextView tv_className;
    @ViewInject(R.id.tv_classtime)
    private TextView tv_classTime;
    @ViewInject(R.id.buy_num)
    private TextView btn_buy;
    @ViewInject(R.id.btn_startexam)
    private TextView btn_startExam;
    @ViewInject(R.id.tv_testnumber)
    private TextView tv_testNumber;
    /**
     * Set only in initData when the "dateList" extra exists; onClick and startExam both read it.
     */
    private ClassExamSettingInfo.DataBean dataBean;
    /**
     * Price of one extra attempt, handed to SelectExamPayActivity as a string, so 10.0 is sent as
     * "10.0".
     */
    private double price;


    private String version = "3.0";
    private String tid;

    @Event(value = {R.id.btn_cancle, R.id.btn_startexam, R.id.buy_num})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle:
                finish();
                break;
            case R.id.btn_startexam:
                // With zero attempts left, the buy button is shown and the start button is
                // disabled, so later taps on it no longer reach this handler.
                if(dataBean.getI_surplusCount() == 0) {//剩余考试次数是0时，点击开始考试，不能开始考试
                    btn_buy.setVisibility(View.VISIBLE);//显示购买考试机会按钮
                    ToastUtils.show(this, "您的考试次数已用完！");
                    btn_startExam.setEnabled(false);
                }else {//剩余考试次数不是0时，可以考试
                    btn_buy.setVisibility(View.INVISIBLE);//隐藏购买考试机会按钮
                    btn_startExam.setEnabled(true);//设置可点击开始考试
                   // The 4 passed to CameraActivity.start is the value onActivityResult checks as
                   // the request code before reading the similarity.
                   if (1 == verificationFlag){
                       CameraActivity.start(WindowOfExamActivityNew.this,4,"人脸核验","非本人考试，本次学习要求本人考试","face_verification");
                   }else {
                       startExam();
                   }
                }
                break;

            case  R.id.buy_num://点击购买选择支付方式
               Intent intent = new Intent(this, SelectExamPayActivity.class);
                intent.putExtra("tid", tid);
                intent.putExtra("price", Double.toString(price));
                navigator.startNext(this,intent,false);
                break;
            default:
                break;
        }

    }


    /**
     * 开始考试
     */
    private void startExam() {
        Intent intent = new Intent(this, ExamingActivityNew.class);
        intent.putExtra("dateList", JsonUtils.toJson(dataBean));
        navigator.startNext(this, intent, false);
    }



    /**
     * 给控件赋值
     */
    @SuppressLint("SetTextI18n")
    public void bindData(ClassExamSettingInfo.DataBean dataBean) {
        dataBean.getI_examMinute();
        tv_className.setText("考试课程："  + dataBean.getS_showName());
        String examTime = "考试时长："  + dataBean.getI_examMinute() + "分钟";
        String examNumber = "剩余考试次数："  + dataBean.getI_surplusCount() + "次";
        // The span runs from index 5 to length-2, covering only the minutes figure: a 90-minute
        // exam gives a 9-character string and the range 5..7, which spans "90".
        SpannableString stringTime = PriceFormatter.colorSpan(this,5,examTime.length()-2,examTime,R.color.price_red);
        tv_classTime.setText(stringTime);
        // The prefix is 7 characters and the span ends before the last character, so with 3
        // attempts the 9-character string colors only "3".
        SpannableString stringNumber = PriceFormatter.colorSpan(this,7, examNumber.length()-1,examNumber, R.color.price_red);
        tv_testNumber.setText(stringNumber);
        price =dataBean.getD_againExamPrice();
        // Only the zero case changes the buy button here; otherwise bindData leaves its text and
        // visibility as they were.
        if (dataBean.getI_surplusCount()==0){
            btn_buy.setText("点此购买考试次数"+"（"+price+"元/次）");
            btn_buy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copied from the bean's exam-verification value; only 1 sends the user through the face check
     * before the exam.
     */
    private int verificationFlag;//1本人核验

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(WindowOfExamActivityNew.this, includeView);

    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("dateList")) {
            dataBean = JsonUtils.fromJson(getIntent().getStringExtra("dateList"), ClassExamSettingInfo.DataBean.class);
            tid = String.valueOf(dataBean.getI_tid());
            verificationFlag = dataBean.getI_isExamVerification();
            bindData(dataBean);
        }

    }

    @Override
    protected void initView() {
        x.view().inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(4 == requestCode){
            // Any other request code, or a result with no data, is ignored; a result without a
            // "similarity" extra likewise neither starts the exam nor shows a message.
            if (data == null) return;
            Logger.logLong("验证通过了是本人需要进入到课程观看页面去了");
            if(data.hasExtra("similarity")){
                String similarityStr = data.getStringExtra("similarity");
                Logger.logLong("similarity:"+similarityStr);
                // The value stays -2 if parsing throws, and a missing string parses as -1; both
                // are below 85, so they count as a failed check.
                int value = -2;
                try {
                    value = Integer.parseInt(null == similarityStr?"-1":similarityStr);
                }catch (Exception e){
                    Logger.logLong("人脸验证相似度转换异常："+e.toString());
                }

                if(value < 85){ // 非本人
                    ToastUtils.show(this,"非本人考试，本次学习要求本人考试");
                }else {
                    startExam();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_windowofexam;
    }
}
