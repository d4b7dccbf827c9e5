/*
 * Shows one training course package passed in as JSON, lists its courses and lets the user sign up
 * by creating an order. initData parses the intent extra, copies the package fields, fills the
 * header views, sets up the course adapter and requests the catalog, so it relies on views bound
 * in initView. Signing up creates an order, and the order reply either pays a zero-price package
 * from balance or opens SelectPayActivity with the order code. Replies are routed by method tag:
 * the endpoint URL for the catalog and order requests, and "yu_e" for the balance payment.
 */
package com.example.administrator.yiluxue.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.CourseCatalogAdapter;
import com.example.administrator.yiluxue.ui.entity.CreateOrderInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterCoursePackageInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.m7.imkfsdk.utils.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class StudyCenterBuyCoursePackageActivity extends BaseActivity2 implements View.OnClickListener{
    /**
     * Package record parsed from the intent; while it is null initData hides the root layout.
     */
    private StudyCenterInfo.DataBean dataBean;

    private ConstraintLayout rootLayout;
    private ImageView packagePicView;
    private TextView titleView;
    private TextView yearView;
    private TextView classNumView;
    private TextView signUpView;
    private TextView priceView;
    private RecyclerView catalogRecycler;
    private Button signUpButton;

    private CourseCatalogAdapter courseAdapter;
    /**
     * Backing list shared with courseAdapter; onSuccess refills this same instance.
     */
    List<StudyCenterCoursePackageInfo.DataBean.CourseListBean> courseList;
    private int packageId;
    private String packageName;
    private String imageUrl;
    private int trainYears;// 培训年限
    private int classCount;// 课程包班级数量
    private String signUpEndTime;// 结束报名时间
    /**
     * Stays -1 until a package is loaded; only 0 lets onClick proceed to an order.
     */
    private int payMethod = -1;// 缴费方式,0为在线缴费
    /**
     * -1 means no price: it is replaced only when payMethod is 0, so for any other method the
     * price shows "--".
     */
    private double totalPrice = -1;// 缴费金额

    private LinearLayout includeSelectCourseLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_center_buy_course_package;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        /*获取课程包数据*/
        if (intent.hasExtra("StudyCenterDataBean")) {
            String extra = intent.getStringExtra("StudyCenterDataBean");
            dataBean = JsonUtils.fromJson(extra, StudyCenterInfo.DataBean.class);
        }
        if (dataBean != null) {
            packageId = dataBean.getI_id();
            // The stored image path is relative and is appended to the bucket base address.
            imageUrl = "https://bucket.study.example/"+dataBean.getS_trainImg();
            packageName = dataBean.getS_name();
            trainYears = dataBean.getI_trainYears();
            classCount = dataBean.getI_packageClassesCount();
            signUpEndTime = dataBean.getS_signupETime();
            payMethod = dataBean.getI_payMethod();
            double packagePrice = dataBean.getD_totalPrice();
            // 更新价格
            if (payMethod == 0) {
                this.totalPrice = packagePrice;
            }
            // showPackageInfo reads the fields just copied, and initCourseCatalog creates the
            // adapter before loadPackageCourses, so the catalog reply has an adapter to fill.
            showPackageInfo();
            initCourseCatalog();
            loadPackageCourses();
        }else {
            rootLayout.setVisibility(View.GONE);
        }
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Applies the immersion bar to includeSelectCourseLayout, which initView assigns.
        ImmersionHelper.getInstance().initImmersionBar(this,includeSelectCourseLayout);
    }

    @Override
    protected void initView() {
        includeSelectCourseLayout = findViewById(R.id.include_select_course_package);
        // The empty title is later replaced with the package name by showPackageInfo.
        setupBackButton(this, "");
        rootLayout = findViewById(R.id.cl_course_root);
        packagePicView = findViewById(R.id.iv_course_package_pic);
        titleView = findViewById(R.id.tv_course_package_title);
        yearView = findViewById(R.id.tv_course_package_year);
        classNumView = findViewById(R.id.tv_course_package_num);
        signUpView = findViewById(R.id.tv_course_package_sign);
        priceView = findViewById(R.id.tv_course_package_price);
        catalogRecycler = findViewById(R.id.rv_course_package_catalog);
        signUpButton = findViewById(R.id.btn_course_package_sign_up);

        signUpButton.setOnClickListener(this);

    }

    /**
     * 请求课程包
     */
    private void loadPackageCourses() {
        // The body is JSON holding only tid, the package id; the same URL string is the method tag
        // that onSuccess and onFailure compare against.
        RequestParams params =  new RequestParams("https://newapi.study.example/api/TrainCourse/GetPackageCourseList");
        Map<String,Object> map = new HashMap<>();
        map.put("tid",packageId);
        String jsonMap = JsonUtils.toJsonMap(map);
        Logger.logLong("课程包 : "+params+" , json :"+jsonMap);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonMap);
        new HttpApi(this).getStudyCenterCoursePackage(this,"https://newapi.study.example/api/TrainCourse/GetPackageCourseList",params);
    }

    private void initCourseCatalog() {
        courseList = new ArrayList<>();
        // The adapter is built on courseList itself, so later changes to the list reach it.
        courseAdapter = new CourseCatalogAdapter(courseList);
        catalogRecycler.setAdapter(courseAdapter);
    }

    /**
     * 开始选课
     */
    private void createPackageOrder() {
        RequestParams params =  new RequestParams("https://newapi.study.example/api/Orders/AddTrainOrders");
        Map<String,Object> map = new HashMap<>();
        map.put("tid",packageId);
        // uid is the prefs entry written at login, or "" when none is stored.
        map.put("uid",prefs.getString("uid",""));
        map.put("total", PriceFormatter.format(this.totalPrice));
        map.put("orderType", 2); //课程包订单
        map.put("operateDevice","android");
        String jsonMap = JsonUtils.toJsonMap(map);
        Logger.logLong("课时包-提交： "+params+" , json :"+jsonMap);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonMap);
        new HttpApi(this).createOrderNew(this,"https://newapi.study.example/api/Orders/AddTrainOrders",params);
    }


    /**
     * 课程包数据获取后展示
     */
    @SuppressLint("SetTextI18n")
    private void showPackageInfo() {
        setTitleText(this.packageName);
        GlideUtil.loadImage(this,imageUrl,10,packagePicView);
        titleView.setText(this.packageName);
        String yearsStr = "" + this.trainYears;
        String yearText = getString(R.string.course_package_years, yearsStr);
        yearView.setText(yearText);

        String classNumStr = "" + this.classCount;
        String classNumText = getString(R.string.course_package_class_num, classNumStr);
        classNumView.setText(classNumText);

        // signUpEndTime is read as an integer, and 0 or below means closed: "0" or "-3" closes
        // sign-up, "5" leaves it open, and an empty value leaves it open.
        boolean endSignUp = !TextUtils.isEmpty(this.signUpEndTime) && Integer.parseInt(this.signUpEndTime) <= 0;
        String endSignUpStr = this.signUpEndTime;


        String signUpTimeStr = getString(R.string.course_package_sign_up_time, endSignUpStr);
        // When closed, a fixed closed text replaces the template, which otherwise shows the raw
        // signUpEndTime value.
        signUpView.setText(endSignUp ? getString(R.string.course_package_sign_up_tim_close) : signUpTimeStr);

        // The button is disabled and relabelled together, so its state matches the text above.
        signUpButton.setEnabled(!endSignUp);
        signUpButton.setText(getString(endSignUp ? R.string.end_sign_up : R.string.start_sign_up));

        // The -1 marker shows "--" instead of a formatted amount.
        String priceText = totalPrice < 0 ? "--" : PriceFormatter.format(totalPrice);
        String price = getString(R.string.common_price, priceText);
        priceView.setText(price);

        rootLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onFailure(String method, Object error) {
        if ("https://newapi.study.example/api/TrainCourse/GetPackageCourseList".equals(method)) { //课程包获取失败
            // Only for the catalog request is a null error replaced by a default message; the
            // other branches call toString on error directly.
            Object content = error == null ? "网络开小差了！" : error;
            ToastUtils.show(this, content.toString());
        } else if ("https://newapi.study.example/api/Orders/AddTrainOrders".equals(method)) {
            ToastUtils.show(this, error.toString());
        }else{
            ToastUtils.show(this, error.toString());
        }

    }

    @Override
    public void onSuccess(String method, Object result) {
        if ("https://newapi.study.example/api/TrainCourse/GetPackageCourseList".equals(method)) {
            // A result of any other type leaves the list unchanged.
            if (result instanceof StudyCenterCoursePackageInfo){
                StudyCenterCoursePackageInfo date= (StudyCenterCoursePackageInfo) result;
                StudyCenterCoursePackageInfo.DataBean content = date.getData();
                List<StudyCenterCoursePackageInfo.DataBean.CourseListBean> pro = content.getProCourseList();
                List<StudyCenterCoursePackageInfo.DataBean.CourseListBean> pub = content.getPubCourseList();
                List<StudyCenterCoursePackageInfo.DataBean.CourseListBean> sel= content.getSelectiveCourseList();
                if (courseList == null) {
                    courseList = new ArrayList<>();
                }
                // Clearing first keeps a repeated reply from duplicating entries; courses are
                // appended as professional, then public, then selective.
                if (courseList.size() > 0) {
                    courseList.clear();
                }
                courseList.addAll(pro);
                courseList.addAll(pub);
                courseList.addAll(sel);

                // The adapter is given the same list instance it already holds.
                courseAdapter.setNewData(courseList);
            }
        }else if("https://newapi.study.example/api/Orders/AddTrainOrders".equals(method)){
            CreateOrderInfo create = (CreateOrderInfo) result;
            String orderCode = create.getData();
            Logger.logLong("提交 ： "+orderCode);
            // Price and pay method are checked again after the order is created; on failure only a
            // toast with the price is shown.
            if (totalPrice < 0 || payMethod != 0) {
                ToastUtils.show(this, "报名失败，请稍后重试！"+this.totalPrice);
                return;
            }
            // An exact compare works because totalPrice is copied from the package without any
            // arithmetic, so a free package holds 0.0.
            if (totalPrice == 0){//价格为0直接提交余额支付
                RequestParams requestParams =  new RequestParams("https://newapi.study.example/api/Orders/YePayOrders_APP");
                Map<String,Object> map = new HashMap<>();
                map.put("operateDevice","android");
                map.put("uid",prefs.getString("uid",""));
                map.put("orderCode",orderCode);
                String jsonMap = JsonUtils.toJsonMap(map);
                requestParams.setAsJsonContent(true);
                requestParams.setBodyContent(jsonMap);
                Logger.logLong("价格0 余额支付params ： "+requestParams+" , json : "+jsonMap);
                // The "yu_e" tag routes this reply to the last branch of onSuccess.
                new HttpApi(this).payByBalance(this,"yu_e",requestParams);
            }else {
                Intent intent = new Intent(this, SelectPayActivity.class);
                // SelectPayActivity receives type "2", the formatted total and the new order code.
                intent.putExtra("type", "2");
                intent.putExtra("total", ""+ PriceFormatter.format(this.totalPrice));
                intent.putExtra("order", orderCode);
                navigator.startNext(this, intent, false);
            }
        }else if ("yu_e".equals(method)){
            ToastUtils.show(this, "选课成功！");
            // A successful balance payment closes this screen.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (signUpButton == v) {
            // Checks run in order: pay method, then closed sign-up, then isFastClick to suppress
            // repeated taps before an order is created.
            if (payMethod != 0) {
                ToastUtils.show(this, "当前缴费方式不支持在线缴费，请稍后重试！");
                return;
            }
            // Same closed-sign-up rule as showPackageInfo, evaluated again at click time.
            boolean endSignUp = !TextUtils.isEmpty(this.signUpEndTime) && Integer.parseInt(this.signUpEndTime) <= 0;
            if (endSignUp) {
                ToastUtils.show(this, "报名已结束");
                return;
            }
            if (!PriceFormatter.isFastClick()) {
                createPackageOrder();
            }
        }
    }

}
