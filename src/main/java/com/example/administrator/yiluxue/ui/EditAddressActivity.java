/*
 * Edits the user's location by picking a province, then a city, then an area from popups, each
 * filled from a server list. Tapping et_province posts a province request tagged "provice".
 * onSuccess maps each tag to a flag, parses the JSON list into the shared items list and opens a
 * SearchPopupWindow. Each popup's click listener stores the chosen code and name in the fields and
 * requests the next level, tagged "city" and then "area". btn_makesure posts the three codes
 * tagged "CHANGE_USERINFOR". On success the stored login JSON is updated and the activity returns
 * the displayed address text.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.entity.CityInfo;
import com.example.administrator.yiluxue.ui.entity.CountryInfo;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.ProviceInfo;
import com.example.administrator.yiluxue.utils.SearchPopupWindow;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

/**
 * 修改所在地
 */

@ContentView(R.layout.activity_edit_address)
public class EditAddressActivity extends BaseActivity2 {

    @ViewInject(R.id.include_edit_address_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView mTitle;
    @ViewInject(R.id.et_province)
    private TextView mEtProvice;

    /**
     * A new popup is built for each level; the listeners dismiss whichever one is current.
     */
    private SearchPopupWindow popup;
    private int screenHeight;
    /**
     * Inflated apart from the visible layout and used only as the view argument for each
     * SearchPopupWindow.
     */
    private View contentView;
    private int screenWidth;
    private HttpApi httpClient;

    /**
     * One list is reused for all three levels; onSuccess clears and refills it before building the
     * next popup.
     */
    public ArrayList<String> items;
    /**
     * Codes stay 0 until a level is picked, so a submit after choosing only a province sends 0 for
     * city and area.
     */
    private int provinceCode;
    private String provinceName;
    private int cityCode;
    private String cityName;
    private int areaCode;
    private String areaName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Event({R.id.btn_left, R.id.btn_makesure, R.id.et_province})
    private void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_makesure:
                submitLocation();
                break;
            case R.id.et_province:
                String url;
                // Province list request; the tag "provice" must keep this spelling because
                // onSuccess matches the same literal.
                url = "https://api.study.example/api/Province/AppGetListByWhere";
                RequestParams requestParams = new RequestParams(url);
                httpClient.getProvinces(HttpApi.httpPost, this, "provice", requestParams);
                break;
        }
    }

    @Override
    protected void initView() {
        x.view().inject(this);

        mTitle.setText("修改所在地");

        // A second inflation of the layout, separate from the one on screen.
        contentView = getLayoutInflater().inflate(R.layout.activity_edit_address, null);//获取一个contentView
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The popup is half the screen tall: a 1920 px display gives 960.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight() / 2; //半屏高度
    }

    /**
     * 提交修改信息
     */
    private void submitLocation() {

        String url = "https://api.study.example/api/UsersInfo/ModificationUser";
        RequestParams params = new RequestParams(url);

        Map<String,Object> kvs = new HashMap<>();
        // uid comes from prefs as a string, or empty if it was never stored.
        kvs.put("i_id", prefs.getString("uid",""));
        // Codes are sent as ints; 0 means that level was not chosen.
        kvs.put("i_provinceCode",provinceCode);
        kvs.put("i_cityCode", cityCode);
        kvs.put("i_areaCode",areaCode);
        params.setAsJsonContent(true);
        String jsonMap = JsonUtils.toJsonMap(kvs);
        params.setBodyContent(jsonMap);

        Logger.logLong("****修改省市县 提交信息params =" + params+" , jsonMap : "+jsonMap);

        // The tag "CHANGE_USERINFOR" must equal requestTag and the case string in onSuccess, or
        // the result is ignored.
        new HttpApi(EditAddressActivity.this).updateInfo(HttpMethod.POST, EditAddressActivity.this, "CHANGE_USERINFOR", params);
    }

    @Override
    protected void initData() {
        // Both httpClient and items must exist before et_province is tapped, since onClick and
        // onSuccess use them directly.
        httpClient = new HttpApi(this);
        items = new ArrayList<>();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);

    }

    private String requestTag = "CHANGE_USERINFOR";

    @Override
    public void onFailure(String tag, Object info) {
        // Only a failed submit shows a toast; failures of the list requests are just logged.
        if(tag.equals(requestTag)) {
            ToastUtils.show(this, "修改失败");
        }
        Logger.logLong("***erro***" + info.toString());
    }

    /**
     * 省、市、县列表及修改信息请求的回调，按 type 区分
     */
    @Override
    public void onSuccess(String type, Object accessToken) {
        super.onSuccess(type, accessToken);
        Gson gson;

        // Turns the tag into an index: "provice" 0, "city" 1, "area" 2, "CHANGE_USERINFOR" 3. An
        // unknown tag leaves -1, no case matches, and nothing happens.
        int flag = -1;
        switch (type){
            case "CHANGE_USERINFOR":
                flag = 3; break;
            case "provice":
                flag = 0; break;
            case "city":
                flag = 1; break;
            case "area":
                flag = 2; break;
        }
        switch (flag){
            case 0: //请求成功省后处理
                Logger.logLong("省："+accessToken);
                gson = new Gson();
                items.clear();
                // The response is cast to a JSON array string. The list is final so the click
                // listener can index it by row position.
                final List<ProviceInfo> provinces = gson.fromJson(
                        (String) accessToken, new TypeToken<List<ProviceInfo>>() {}.getType());
                //筛选放入列表
                for(ProviceInfo provinceInfo : provinces){
                    Logger.logLong("省name："+provinceInfo.getS_provinceName());
                    items.add(provinceInfo.getS_provinceName());
                }
                AdapterView.OnItemClickListener provinceListen = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        int i1 = position;
                        // Province rows have no extra first entry, so the clicked position is the
                        // list index as it stands.
                        provinceCode = provinces.get(i1).getI_provinceCode();
                        Logger.logLong("点击 省id："+provinceCode);
                        provinceName = provinces.get(i1).getS_provinceName();
                        // Clears any city and area from an earlier pick so stale codes and names
                        // are not submitted with the new province.
                        cityCode = 0;
                        cityName = null;
                        areaCode = 0;
                        areaName = null;
                        // Replaces the text with the province name; later city and area names are
                        // appended to it.
                        mEtProvice.setText(parent.getAdapter().getItem(position).toString());
                        popup.dismiss();

                        String url;
                        url = "https://api.study.example/api/City/AppGetListByWhere";
                        RequestParams params = new RequestParams(url);
                        params.setAsJsonContent(true);
                        // The city request body is JSON holding i_provinceCode; its reply comes
                        // back tagged "city".
                        params.setBodyContent(JsonUtils.wrapJson("i_provinceCode", provinceCode));
                        httpClient.fetchBaseEntitys(HttpApi.httpPost, EditAddressActivity.this, "city", params);
                    }
                };
                popup = new SearchPopupWindow(provinceListen, screenWidth, screenHeight, contentView, Gravity.BOTTOM, this,items);
                popup.show();
                break;
            case 1: //请求成功 市 后处理
                items.clear();
                gson = new Gson();
                final List<CityInfo> cities = gson.fromJson(
                        (String) accessToken, new TypeToken<List<CityInfo>>() {
                        }.getType());
                // Extra first row for province-level units, which shifts every city one position
                // down.
                items.add("省属单位点击此项");
                //筛选放入列表
                for(CityInfo cityInfo : cities){
                    items.add(cityInfo.getS_cityName());
                    Logger.logLong("城市name："+cityInfo.getS_cityName());
                }
                AdapterView.OnItemClickListener city = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Row 0 only closes the popup: cityCode stays 0, no area list is requested,
                    // and the text keeps just the province.
                    if(position == 0){
                        popup.dismiss();
                    }else {
                        // Undoes the one-row shift: tapping position 3 reads cities.get(2).
                        int i1 = position -1;
                        cityCode = cities.get(i1).getI_cityCode();
                        cityName = cities.get(i1).getS_cityName();
                        Logger.logLong("点击 城市id："+cityCode);
                        // Appends the city directly after the province name, with no separator.
                        mEtProvice.setText(mEtProvice.getText() + cityName);
                        popup.dismiss();
                        //获取 县列表
                        String url = "https://api.study.example/api/area/AppGetListByWhere";
                        RequestParams params = new RequestParams(url);
                        params.setAsJsonContent(true);
                        params.setBodyContent(JsonUtils.wrapJson("i_cityCode", cityCode));
                        // The area list is requested with the city code and comes back tagged
                        // "area".
                        httpClient.loadBaseEntitys(HttpApi.httpPost, EditAddressActivity.this, "area", params);
                    }
                    }
                };

        popup = new SearchPopupWindow(city, screenWidth, screenHeight, contentView, Gravity.BOTTOM, this,items);
        popup.show();

                break;
            case 2: //请求成功 县 后处理
                items.clear();
                // Same leading row as for cities, here for city-level units; area indices are
                // shifted by one.
                items.add("市直属单位选择此项");
                gson = new Gson();
                final List<CountryInfo> areas = gson.fromJson(
                        (String) accessToken, new TypeToken<List<CountryInfo>>() {
                        }.getType());
                //筛选放入列表
                for(CountryInfo cityInfo : areas){
                    items.add(cityInfo.getS_areaName());
                }
                AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // Row 0 leaves areaCode at 0 and the text unchanged.
                        if(position == 0){
                            popup.dismiss();
                        }else {
                        int i1 = position -1;
                        areaCode = areas.get(i1).getI_areaCode();
                        areaName = areas.get(i1).getS_areaName();
                        Logger.logLong("点击 县id："+areaCode);
                        mEtProvice.setText(mEtProvice.getText() + areaName);
                        popup.dismiss();
                        }
                    }
                };
                popup = new SearchPopupWindow(onItemClickListener, screenWidth, screenHeight, contentView, Gravity.BOTTOM, this,items);
                popup.show();
                break;

            case 3: //  修改信息
                // Reads the cached login JSON, overwrites its six location fields with the current
                // selections and writes it back, so other screens reading "loginStr" see the new
                // place.
                LoginInfo.DataBean loginInfo_before = JsonUtils.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
                Logger.logLong("修改省市县前 ： "+loginInfo_before.toString());
                loginInfo_before.setI_provinceCode(provinceCode);
                loginInfo_before.setS_provinceName(provinceName);
                loginInfo_before.setI_cityCode(cityCode);
                loginInfo_before.setS_cityName(cityName);
                loginInfo_before.setI_areaCode(areaCode);
                loginInfo_before.setS_areaName(areaName);
                Logger.logLong("修改省市县后 ： "+loginInfo_before.toString());
                prefs.putString("loginStr",JsonUtils.toJson(loginInfo_before));

                ToastUtils.show(this, "信息修改成功！");

                // Returns the concatenated address text to the caller.
                finishWithResult();
                break;
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("address", mEtProvice.getText().toString());
        // Result code 0 carries the "address" extra.
        setResult(0, intent);
        finish();
    }
}
