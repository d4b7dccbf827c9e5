/*
 * Lets a logged-in user change their major. Tapping the major field posts the customer number,
 * read from the cached login JSON, to fetch the list of majors. The "marjor" success callback
 * fills a bottom SearchPopupWindow, and picking an item records majorId and majorName and opens a
 * warning dialog. The confirm button posts the stored user id with majorId. On "CHANGE_MAJOR"
 * success the cached login JSON in prefs is updated and the activity finishes, returning the major
 * name under the "studentId" extra.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MajorEntity;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.MessageDialog;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.SearchPopupWindow;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

/**
 * 修改专业
 */
@ContentView(R.layout.activity_edit_student_id)
public class EditStudentIdActivity extends BaseActivity2 {
    /**
     * Display names for the popup, rebuilt on each fetch of majors.
     */
    private ArrayList<String> majorNames;
    /**
     * Id of the major last picked from the popup. It is 0 until a pick, is sent on submit and is
     * written into the cached login data.
     */
    private int majorId;
    private String majorName;
    /**
     * Customer number from the cached login data, sent as "s_customerNo" when fetching majors.
     */
    private String customerNo5;
    /**
     * Parsed copy of the cached login JSON; after a successful change it is modified and saved
     * back to prefs.
     */
    private LoginInfo.DataBean loginData;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.include_deit_student_id_view)
    private LinearLayout includeView;
    @ViewInject(R.id.et_profession)
    private TextView et_profession;

    /**
     * Created anew for each non-empty list of majors and kept so the warning dialog's "重新选择"
     * button can reopen it.
     */
    private SearchPopupWindow majorPopup;
    /**
     * Inflated view and screen sizes handed to SearchPopupWindow each time the list is shown.
     */
    private View registerView;
    private int screenWidth;
    private int halfScreenHeight;

    /**
     * Bound by xUtils to the back button, the confirm button and the major field.
     */
    @Event({R.id.btn_left,R.id.btn_makesure,R.id.et_profession})
    private void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_makesure:
                // Submit is skipped when PriceFormatter.isFastClick reports a quick repeat tap.
                if (!PriceFormatter.isFastClick()){
                    submitMajor();
                }
                break;
            case R.id.et_profession:
                RequestParams params2 = new RequestParams("https://api.study-portal.example/api/CustomerMajor/GetListBycustomerNo");
                // The reply reaches onSuccess under the tag "marjor", which must match that case
                // label exactly, spelling included.
                String json2 = JsonUtils.wrapJson("s_customerNo",customerNo5);
                params2.setAsJsonContent(true);
                params2.setBodyContent(json2);
                Logger.logLong("***专业params2 ="+params2+" , json : "+json2);
                new HttpApi(EditStudentIdActivity.this).getMajor(HttpApi.httpPost,this,"marjor",params2);
                break;
        }
    }

    /**
     * Submits only when the field shows a major. The reply is handled under "CHANGE_MAJOR" in
     * onSuccess or onFailure.
     */
    private void submitMajor() {
        String professionName = et_profession.getText().toString();
        if (professionName.equals("") || professionName == null){
            ToastUtils.show(this,"请选择您的专业！");
        }else {
            RequestParams params = new RequestParams("https://api.study-portal.example/api/UsersInfo/ResetMajorId_APP");
            Map<String ,Object> map = new HashMap<>();
            // The user id is the "uid" string from prefs, or "" if none is stored.
            map.put("i_id", prefs.getString("uid",""));
            map.put("i_majorId",majorId);
            String jsonMap = JsonUtils.toJsonMap(map);
            params.setAsJsonContent(true);
            params.setBodyContent(jsonMap);
            Logger.logLong("修改专业 params ："+params+" , json : "+jsonMap);
            new HttpApi(this).changeMajor(null,this, "CHANGE_MAJOR",params);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_student_id;
    }

    @Override
    protected void initData() {
        majorNames=new ArrayList<>();
        // majorId and the shown name are written back into this record after a successful change.
        loginData = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        customerNo5 = loginData.getS_customerno();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this,includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("修改专业");
        // Inflated with no parent; used only as the view handed to the popup.
        registerView = getLayoutInflater().inflate(R.layout.activity_register, null);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Default-display size in pixels, so a 1080×1920 screen gives 1080 and 960.
        halfScreenHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
    }

    @Override
    public void onBackPressed() {
        // Back returns an empty name, so the caller receives no new major.
        finishWithResult("");
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        super.onSuccess(tag,obj);
        switch (tag){
            case "marjor":
                //“专业”显示数据控制
                Logger.logLong("ConstantInfo.MAJOR："+obj);
                // A null result shows no popup.
                if (obj==null)
                    return;
                if (obj instanceof MajorEntity){
                    MajorEntity majorEntity= (MajorEntity) obj;
                    majorNames.clear();
                    final List<MajorEntity.DataBean> majors = majorEntity.getData();
                    Logger.logLong("返回数据成功 : "+majors.toString());
                    // Only non-null, non-empty show names go into the list.
                    for (int i = 0; i <majors.size() ; i++) {
                        if (majors.get(i).getS_showName() != null && !majors.get(i).getS_showName().equals("")){
                            majorNames.add(majors.get(i).getS_showName());
                        }
                    }
                    Logger.logLong("mList : "+majorNames.size());
                    AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The id and name come from the server list at the clicked position,
                            // while the field text comes from the adapter's item.
                            majorId=majors.get(position).getI_majorId();
                            majorName=majors.get(position).getS_showName();
                            et_profession.setText(parent.getAdapter().getItem(position).toString());
                            //选择完关闭PopWindow
                            majorPopup.dismiss();
                            // Every pick is followed by the warning dialog; nothing is sent until
                            // the confirm button is pressed.
                            showMajorWarning();
                        }
                    };
                    // With no names, a toast replaces the popup and any earlier majorPopup is left
                    // as it was.
                    if (majorNames.size()==0){
                        ToastUtils.show(this,"所选城市没有专业");
                    }else {
                        majorPopup = new SearchPopupWindow(onItemClickListener,screenWidth,halfScreenHeight,registerView,Gravity.BOTTOM,this,majorNames);
                        //弹出PopWindow
                        majorPopup.show();
                    }
                }
                break;
            case "CHANGE_MAJOR":
                // Shows the server's message, then writes the new major into the cached login JSON
                // so later reads of "loginStr" see it.
                ToastUtils.show(this,obj.toString());
                String professName = et_profession.getText().toString();
                // isEmpty also covers null, so the saved and returned name is never null.
                if (TextUtils.isEmpty(professName)){
                    professName="";
                }
                loginData.setI_majorId(majorId);
                loginData.setS_majorName(professName);
                String loginStr = JsonUtils.toJson(loginData);
                prefs.putString("loginStr",loginStr);
                finishWithResult(professName);
                break;
        }


    }

    /**
     * The positive button only closes the dialog and keeps the pick. The negative button reopens
     * the last popup, if one exists, so the user can choose again.
     */
    private void showMajorWarning() {
        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setPositiveText("确定");
        dialog.setNegativeText("重新选择");
        dialog.setMessage("所选专业就是您需要申报职称的专业，后续选课系统会根据您当前选择专业自动匹配所学课程，请您谨慎选择，您确定选择该专业吗？");
        dialog.setNegativeTextColor(getResources().getColor(R.color.price_red));
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (majorPopup != null)
                    majorPopup.show();
                dialog.dismiss();
            }
        });
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.build().show();
    }

    /**
     * Result code 0 equals Activity.RESULT_CANCELED, so callers must read the "studentId" extra
     * rather than test for RESULT_OK.
     */
    private void finishWithResult(String profession) {
        Intent intent =new Intent();
        intent.putExtra("studentId",profession);
        setResult(0,intent);
        finish();
    }

    @Override
    public void onFailure(String tag, Object obj) {
        super.onFailure(tag,obj);
        switch (tag){
            // A failed change returns an empty name and closes; other failures get only the base
            // class handling.
            case "CHANGE_MAJOR":
                Intent intent=new Intent();
                intent.putExtra("studentId","");
                setResult(0,intent);
                ToastUtils.show(this,"修改失败");
                finish();
                break;
        }
    }
}
