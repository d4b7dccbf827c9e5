/*
 * Shows the user's delivery addresses and hands the chosen one back to the caller as a
 * Serializable extra named data. loadAddressList creates a fresh resultIntent and fetches the list
 * with the getdeliverylist action. onSuccess appends the entries, preselects the first one and
 * rebuilds the adapter. List taps change the selection while isEditMode is true, and the right
 * title button flips that flag. onBackPressed always returns RESULT_OK with resultIntent, and
 * onRestart reloads everything, so addresses added in AddAddressActivity appear on return.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.ui.adapter.AddressAdapter;
import com.example.administrator.yiluxue.ui.entity.AddressInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

@ContentView(R.layout.activity_address)
public class AddressActivity extends BaseActivity2 {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.list_address)
    private ListView list_address;
    @ViewInject(R.id.txt_right)
    private TextView tv_right;
    @ViewInject(R.id.include_placeholder_address)
    private LinearLayout includeView;

    /**
     * Starts true while the button reads 编辑; in this state list taps choose an address, and once
     * toggled to false, taps are ignored.
     */
    private boolean isEditMode = true;


    private AddressAdapter adapter;

    private ArrayList<AddressInfo.DataBean> addressList;
    /**
     * Result handed back in onBackPressed; it is recreated on every load, which drops any earlier
     * selection.
     */
    private Intent resultIntent;


    @Override
    protected void initData() {
        addressList = new ArrayList<>();
        loadAddressList();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("收货地址");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("编辑");
    }

    @Event(value = {R.id.btn_left, R.id.txt_right, R.id.btn_add})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.txt_right:
                toggleEditMode();
                break;
            case R.id.btn_add:
                Intent i = new Intent(this, AddAddressActivity.class);
                navigator.startNext(this, i, true);
                break;


        }
    }


    @Override
    public void onBackPressed() {

        // If nothing has been put yet, because the list is empty or the load has not finished, an
        // explicit null data entry is added so the caller still finds the key. Otherwise the
        // existing selection is kept.
        if (resultIntent.getExtras() == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", null);
            resultIntent.putExtras(bundle);
        }
        setResult(RESULT_OK, resultIntent);
        super.onBackPressed();
    }

    private void toggleEditMode() {
        // adapter stays null until the first successful load, so the button does nothing before
        // then.
        if (adapter == null) {
            return;
        }
        if (isEditMode) {
            tv_right.setText("完成");
            isEditMode = false;
            // setData receives 1 when entering the 完成 state and 2 when going back to 编辑.
            adapter.setData(1);
        } else {
            tv_right.setText("编辑");
            isEditMode = true;
            adapter.setData(2);
        }
    }

    @Event(value = R.id.list_address, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isEditMode) {
            Bundle bundle = new Bundle();
            // Putting a new bundle under the same key replaces the previous value, so only the
            // last tapped address is returned.
            bundle.putSerializable("data", addressList.get(position));
            resultIntent.putExtras(bundle);
            adapter.setSelect(position);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing first matters because onSuccess appends; without it every address would appear
        // twice after a restart.
        addressList.clear();
        loadAddressList();
    }

    private void loadAddressList() {
        // A new Intent resets the selection, so after a reload the default becomes the first
        // address again.
        resultIntent = new Intent();

        RequestParams params = new RequestParams("https://api.service.example/api/usersService.aspx");
        params.addBodyParameter("action", "getdeliverylist");
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        new HttpApi(this).getAddress(this, "list_address", params);
    }

    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);

        AddressInfo info = (AddressInfo) object;
        // Appends rather than replaces; callers clear addressList first.
        addressList.addAll(info.getData());

        if (!addressList.isEmpty()) {
            Bundle bundle = new Bundle();
            // Preselects the first address, so backing out without a tap still returns it. For
            // example, with three addresses and no tap, the caller receives addressList.get(0).
            bundle.putSerializable("data", addressList.get(0));
            resultIntent.putExtras(bundle);
        }
        adapter = new AddressAdapter(this, addressList);
        list_address.setAdapter(adapter);


    }

    @Override
    public void onFailure(String tag, Object object) {
        super.onFailure(tag, object);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }
}
