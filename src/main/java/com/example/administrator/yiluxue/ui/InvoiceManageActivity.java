/*
 * Shows the signed-in user's invoices in a vertical list by posting the stored uid as a JSON body
 * and appending the parsed items to invoiceList, which is the same list object the adapter
 * displays. initRecyclerView creates that list and its adapter, and onSuccess, onRefresh and
 * onFailure all write to or read from them, so responses must not arrive before initView has run.
 * A swipe refresh, or a finished resend dialog, clears the list and requests it again. Tapping a
 * row opens the invoice details screen, and tapping its resend control opens a dialog for that
 * invoice.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.ui.adapter.InvoiceAdapter;
import com.example.administrator.yiluxue.ui.adapter.base.BaseRecyclerAdapter;
import com.example.administrator.yiluxue.ui.entity.BaseEntitys;
import com.example.administrator.yiluxue.ui.entity.InvoiceDataBean;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;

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
 * <pre>
 *     desc   : 发票管理
 * </pre>
 */
@ContentView(R.layout.activity_invoice)
public class InvoiceManageActivity extends BaseActivity2 implements BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemChildClickListener {

    /**
     * Handed to ImmersionHelper in initImmersionBar as the header area to pad under the status
     * bar.
     */
    @ViewInject(R.id.include_invoice_view)
    private LinearLayout includeView;
    @ViewInject(R.id.my_listView)
    private ListView mListView;

    @ViewInject(R.id.srl_invoice_refresh)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shown when a load returns no items, or when a load fails while the list is still empty.
     */
    private TextView emptyView;

    private RecyclerView recyclerView;
    /**
     * This exact instance is passed to the adapter and back through setNewData, so clearing or
     * appending here changes what the adapter holds.
     */
    private List<InvoiceDataBean> invoiceList;
    private InvoiceAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void initData() {
        //获取列表数据
        loadInvoiceList();
    }


    private void loadInvoiceList() {
        String stringUrl = "https://newapi.ylxue.net/api/Invoice/GetListByUser";
        RequestParams params = new RequestParams(stringUrl);
        Map<String, Object> map = new HashMap<>();
        // prefs comes from the base class. A missing uid is sent as an empty string rather than
        // skipping the request.
        map.put("uid", prefs.getString("uid", ""));

        String json = JsonUtils.toJsonMap(map);
        Logger.logLong("获取发票列表 params:" + params + "\njson:" + json);
        // Sends the map as a raw JSON request body instead of form parameters.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        //访问网络，获取发票列表
        HttpApi api = new HttpApi(this);
        // The "invoice_list" flag is echoed back to onSuccess and onFailure, and it selects the
        // case that handles this response there.
        api.submitData(this, "invoice_list", params);
    }

    @Override
    public void onSuccess(String requestFlag, Object jsonResult) {
        super.onSuccess(requestFlag, jsonResult);
        switch (requestFlag) {
            case "invoice_list":
                // Results of any other type are ignored, leaving the list and empty view
                // unchanged.
                if (jsonResult instanceof BaseEntitys) {
                    //转换数据
                    BaseEntitys jsonResultInfo = (BaseEntitys) jsonResult;
                    String data = jsonResultInfo.getData();
                    // A TypeToken is needed because the generic element type would otherwise be
                    // erased, and Gson could not build InvoiceDataBean objects.
                    List<InvoiceDataBean> items = JsonUtils.fromJsonType(data, new com.google.gson.reflect.TypeToken<List<InvoiceDataBean>>() {
                    });
                    // An empty response only reveals the empty text. Rows already in the list stay
                    // as they are.
                    if (items.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        Logger.logLong("没有更多数据");
                    } else {
                        if (emptyView.getVisibility() == View.VISIBLE) {
                            emptyView.setVisibility(View.GONE);
                        }
                        Logger.logLong("数据获取成功:i_state:" + items.get(0).getI_state());
                        // Items are appended, not replaced. onRefresh clears the list first, so a
                        // refresh followed by a load shows each invoice once.
                        invoiceList.addAll(items);
                        adapter.setNewData(invoiceList);
                        Logger.logLong("数据获取成功");
                    }
                }
                break;
        }
    }

    @Override
    protected void initView() {
        // Fills the @ViewInject fields. The color setup below uses swipeRefreshLayout and would
        // hit a null field without this.
        x.view().inject(this);
        setTitleText("发票管理");
        setupBackButton(this, "");

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.titlebar_color));
        initRecyclerView();

        emptyView = (TextView) findViewById(R.id.tv_invoice_manager_not_msg);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_invoice_manager);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        invoiceList = new ArrayList<>();
        adapter = new InvoiceAdapter(invoiceList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        final List<InvoiceDataBean> data = adapter.getData();
        switch (view.getId()) {
            //重新申请开票
            case R.id.tv_item_invoice_resend:
                final InvoiceDataBean bean = data.get(position);
                final int i_appliAgain = bean.getI_appliAgain();
                com.example.administrator.yiluxue.view.dialog.ResendInvoiceDialog dialog = new com.example.administrator.yiluxue.view.dialog.ResendInvoiceDialog(this);
                dialog.setApplyAgain(i_appliAgain);
                dialog.setInvoice(bean);
                dialog.setOnResendListener(new com.example.administrator.yiluxue.view.dialog.OnResendListener() {
                    @Override
                    public void onResend(com.example.administrator.yiluxue.view.base.BaseDialog dialog, String resendMark) {
                        Logger.logLong("resendMark:" + resendMark);
                        // Reloads the whole list after a resend so the row's new state is fetched
                        // from the server.
                        onRefresh();
                    }
                });
                dialog.showDialog();

                break;
        }

    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        final List<InvoiceDataBean> data = adapter.getData();
        // Reacts only to the activity's own adapter, so clicks reported by any other adapter are
        // ignored.
        if (adapter == this.adapter) {
            //查看发票详情
            final InvoiceDataBean bean = data.get(position);
            Logger.logLong("点击的发票信息：" + bean.toString());
            // The tapped invoice travels to the next screen as a JSON string, together with a
            // pageTag value that asks for the details view.
            String info = JsonUtils.toJson(bean);
            Intent intent = new Intent(this, OrderInvoiceActivity.class);
            intent.putExtra("pageTag", "tag_details");
            intent.putExtra("info", info);
            ActivityStack.getInstance().startNext(this, intent, true);
        }

    }

    /**
     * xUtils binds this private method as the SwipeRefreshLayout refresh listener. It is also
     * called directly from the resend callback.
     */
    @Event(value = R.id.srl_invoice_refresh, type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh() {
        if (invoiceList != null) {
            // Clearing and pushing the empty list to the adapter blanks the screen before the
            // reload appends fresh rows.
            invoiceList.clear();
            adapter.setNewData(invoiceList);
        }
        loadInvoiceList();
        // The spinner is stopped as soon as the request is sent, not when the response arrives.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(String requestFlag, Object jsonResult) {
        super.onFailure(requestFlag, jsonResult);
        switch (requestFlag) {
            case "invoice_list":
                // Rows already loaded stay visible. The empty text appears only if nothing is
                // currently listed.
                if (invoiceList == null || invoiceList.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }
}
