/*
 * Lets the user pick a professional title grade (初级, 中级 or 高级, stored as 1, 2 or 3) from a dialog
 * list and saves it to the server. The starting grade comes from the launching intent and is shown
 * in the text field. Tapping the field opens a dialog whose adapter callback writes the chosen
 * grade into majorGrade. Confirming posts that grade with the stored user id. On the tagged
 * success callback the cached login JSON in prefs is updated and the grade is handed back to the
 * caller before the screen finishes.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.model.GradeItem;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.GradeAdapter;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_edit_major)
public class EditMajorGradActivity extends BaseActivity2 {


    @ViewInject(R.id.include_edit_unity_view)
    private LinearLayout includeView;


    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.et_unity1)
    private TextView et_unity1;

    /**
     * 0 means nothing is chosen yet and blocks submission; initView replaces it with the intent
     * extra, and each dialog selection replaces it again.
     */
    private int majorGrade = 0;    //初级（1） 中级（2） 高级（3）

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper mHelper = ImmersionHelper.getInstance();
        mHelper.initImmersionBar(this,includeView);
    }


    /**
     * xUtils binds this method to the back and confirm buttons by id; back only closes the screen
     * and sets no result.
     */
    @Event({R.id.btn_left,R.id.btn_makesure})
    private void OnClick(View view){
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_makesure:
                submitMajorGrade();
                break;
            default:
                break;
        }
    }
    private void submitMajorGrade(){
        // Stops a submission when no grade exists, for example when the screen was opened without
        // a "majorGrad" extra and nothing was picked.
        if(majorGrade == 0){
            ToastUtils.show(this,"请先选择职称等级！");
            return;
        }
        // The body is JSON holding the user id from prefs and the numeric grade; the response
        // comes back through onSuccess or onFailure under the "CHANGE_USERINFOR" tag, which both
        // callbacks match on.
        RequestParams params = new RequestParams("https://api.study.example/api/UsersInfo/ModificationUser");
        Map<String,Object> map=new HashMap<>();
        map.put("i_id",prefs.getString("uid",""));
        map.put("i_majorgrade",majorGrade);
        params.setAsJsonContent(true);
        params.setBodyContent(JsonUtils.toJsonMap(map));
       new HttpApi(this).updateInfo(HttpMethod.POST,this,"CHANGE_USERINFOR",params);

    }


    @Override
    public void onFailure(String tag, Object data) {
        super.onFailure(tag, data);
        // Only a failed grade update shows this message; other tags are left to the base class.
        if(tag.equals("CHANGE_USERINFOR")){
            ToastUtils.show(this,"修改失败");
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);
        if (tag.equals("CHANGE_USERINFOR")) {
            // Reloads the cached login record, changes only its grade and writes it back, so later
            // screens that read "loginStr" see the new value without another fetch; parsing relies
            // on "loginStr" holding a login record.
            LoginInfo.DataBean dataBean = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
            dataBean.setI_majorgrade(majorGrade);
            prefs.putString("loginStr", JsonUtils.toJson(dataBean ));

            ToastUtils.show(this, "信息修改成功！");
            // Finishing after the cache write keeps the returned grade and the stored record in
            // agreement.
            finishWithMajorGrade();
        }
    }

    @Override
    protected void initView() {
        // Injects the annotated views so tv_title and et_unity1 are set before they are used
        // below.
        x.view().inject(this);
        tv_title.setText("修改职称");
        LoginInfo.DataBean user = JsonUtils.fromJson(prefs.getString("loginStr",""), LoginInfo.DataBean.class);
        user.getI_provinceCode();
        user.getI_cityCode();
        user.getI_areaCode();
        getLayoutInflater().inflate(R.layout.activity_register, null);
        getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight() / 2;

        // This is the same view as et_unity1; a tap opens the picker instead of letting the user
        // type.
        View selectCardId = findViewById(R.id.et_unity1);
        selectCardId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                showMajorGradeDialog();


            }
        });

       // Values other than 1, 2 or 3 leave the field's text unchanged; for example, an extra of 2
       // shows 中级, and 2 is what gets submitted if the user confirms without picking.
       majorGrade = getIntent().getIntExtra("majorGrad",0);
        if(majorGrade == 1){
            et_unity1.setText("初级");
        }else if(majorGrade==2){
            et_unity1.setText("中级");
        }else if(majorGrade==3){
            et_unity1.setText("高级");
        }

    }

    @Override
    protected void initData() {
        HttpApi httpApi = new HttpApi(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_major;
    }


    /**
     * gradeList is kept and refilled each time the dialog opens; gradeDialog is held so the item
     * listener can dismiss it.
     */
    List<GradeItem> gradeList;
    CustomDialog gradeDialog;
    /**
     * Clearing before adding keeps the list at exactly three entries, however often the dialog is
     * opened.
     */
    private void initGradeList(){

        if(gradeList == null) {
            gradeList = new ArrayList<GradeItem>();
        }else {
            gradeList.clear();
        }

        // The ids "1" to "3" match the numeric codes stored in majorGrade.
        GradeItem  grade = new GradeItem();
        grade.setId("1");
        grade.setName("初级");

        GradeItem grade1 = new GradeItem();
        grade1.setId("2");
        grade1.setName("中级");

        GradeItem grade2 = new GradeItem();
        grade2.setId("3");
        grade2.setName("高级");

        gradeList.add(grade);
        gradeList.add(grade1);
        gradeList.add(grade2);
    }
    private void finishWithMajorGrade() {
        Intent intent=new Intent();
        // The caller receives the grade under "majorGradId" with result code 0.
        intent.putExtra("majorGradId", majorGrade);
        setResult(0, intent);
        finish();
    }
    private void showMajorGradeDialog(){
        initGradeList();
        // 加载弹窗布局
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setLayout(R.layout.dialog_share_calendar); // 布局
        builder.setCancelable(true); // 四周点击取消
        builder.setCanceledOnTouchOutside(true); // 外部点击消失
        //布局占比
        builder.setFullWidth();
        // A new dialog is built on every tap, and it replaces the previous reference in
        // gradeDialog.
        gradeDialog = builder.build();
        gradeDialog.show();

        RecyclerView recycler_view = (RecyclerView)gradeDialog.findView(R.id.recyclerView);
        final GradeAdapter adapter = new GradeAdapter(getApplicationContext());
        recycler_view.setAdapter(adapter);
        recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        adapter.setData(gradeList);
        //职称等级的item被点击事件
        adapter.setOnItemClickListener(new GradeAdapter.OnGradeSelectedListener() {
            @Override
            public void onGradeSelected(String id,String grade) {
                // The first callback argument is shown in the field and the second is parsed as
                // the numeric grade; Integer.parseInt throws if that argument is not digits.
                // Nothing is sent until the confirm button is pressed.
                gradeDialog.dismiss();
                et_unity1.setText(id);
                majorGrade = Integer.parseInt(grade);
            }
        });
    }
}
