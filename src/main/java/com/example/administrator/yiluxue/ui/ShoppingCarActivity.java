/*
 * Shows the user's cart as a list with two modes: checkout mode, where ticked items are counted
 * and totalled and then sent to order confirmation, and edit mode, where marked items are deleted.
 * initData requests the cart under the tag "shoppingcar", and onSuccess fills cartItems and
 * attaches the adapter. Each item has two flags: the count flag drives checkout and the summary,
 * and the delete flag drives removal. toggleEditMode clears the flag of the mode being left, and
 * updateSummary raises updatingSummary while it syncs the select-all box.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.adapter.ShoppingCarAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.ui.entity.ShoppingCarInfo;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.http.HttpApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_shoppingcar)
public class ShoppingCarActivity extends BaseActivity2 {
	@ViewInject(R.id.title_layout)
	private LinearLayout includeView;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.txt_right)
	private TextView tv_right;
	//合计金额
	@ViewInject(R.id.tv_count)
	private TextView tv_count;
	//结算：显示选中数量
	@ViewInject(R.id.tv_number)
	private TextView tv_number;
	@ViewInject(R.id.checkbox)
	private CheckBox cb_count;
	@ViewInject(R.id.my_listview)
	private ListView myListView;
	@ViewInject(R.id.img_empty)
	private ImageView img_empty;
	//底部结算布局
	@ViewInject(R.id.layout_count)
	private LinearLayout layout_count;
	//底部编辑状态时布局
	@ViewInject(R.id.layout_edit)
	private LinearLayout layout_edit;

	/**
	 * Created in initData and handed to the adapter as the same object, so the click handlers
	 * assume initData has already run.
	 */
	private ArrayList<ShoppingCarInfo.DataBean> cartItems;
	private ShoppingCarAdapter cartAdapter;
	//编辑状态时：下次点击全选要设置的勾选状态
	private boolean allSelected = true;
	/**
	 * Set on load failure or after the last item is deleted; it then blocks checkout and entering
	 * edit mode.
	 */
	private boolean cartEmpty = false;
	//刷新结算时同步全选框，不触发全选逻辑
	private boolean updatingSummary = false;

	@Override
	protected void initView() {
		// Binds the @ViewInject fields and @Event handlers; the setters below would hit null
		// fields if this ran later.
		x.view().inject(this);
		tv_title.setText(getString(R.string.shoppingcar));
		//右上角显示编辑
		tv_right.setText(getString(R.string.edit));
		//结算布局先隐藏
		layout_count.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		cartItems = new ArrayList<>();
		RequestParams params = new RequestParams("https://newapi.study-site.example/api/myshopcartService.aspx");
		params.addBodyParameter("action", "findmyshopcart");
		params.addBodyParameter("uid", prefs.getString("uid", ""));
		params.addBodyParameter("guid", prefs.getString("guid", ""));
		// Page size 1000 on page 1 asks for the whole cart in one call, and no further pages are
		// requested.
		params.addBodyParameter("pagesize", "1000");
		params.addBodyParameter("currentpage", "1");
		params.addBodyParameter("filter", "");
		params.addBodyParameter("order", "");
		new HttpApi(this)
				.getShoppingCart(null, this, "shoppingcar", params);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shoppingcar;
	}


	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		ImmersionHelper.getInstance().initImmersionBar(this, includeView);
	}

	@Override
	public void onFailure(String tag, Object ex) {
		super.onFailure(tag, ex);
		Logger.logLong("*****shoppingCar***" + ex.toString());
		img_empty.setVisibility(View.VISIBLE);
		cartEmpty = true;
	}

	@Override
	public void onSuccess(String tag, Object obj) {
		super.onSuccess(tag, obj);

		if (tag.equalsIgnoreCase("shoppingcar")) {
			List<ShoppingCarInfo.DataBean> itemList = (List<ShoppingCarInfo.DataBean>) obj;

			// An empty cart also hides the edit button, so edit mode can't be entered with nothing
			// to edit.
			if (itemList.size() == 0) {
				img_empty.setVisibility(View.VISIBLE);
				layout_count.setVisibility(View.GONE);
				tv_right.setVisibility(View.GONE);
			} else {
				img_empty.setVisibility(View.GONE);
				layout_count.setVisibility(View.VISIBLE);
				tv_right.setVisibility(View.VISIBLE);

				// The adapter keeps this list object, so later removals and flag changes appear
				// after notifyDataSetChanged.
				cartItems.addAll(itemList);
				if (cartAdapter == null) {// 加载列表
					cartAdapter = new ShoppingCarAdapter(this, cartItems);
				}
				myListView.setAdapter(cartAdapter);
			}
		} else if (tag.equalsIgnoreCase("del_shoppingcar")) {
		}
	}

	//全选//全部选择否则不选
	@Event(type = CompoundButton.OnCheckedChangeListener.class,
			value = R.id.checkbox)
	private void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
		// updateSummary sets this box from code. Without the guard, with 3 items and 2 ticked, its
		// setChecked(false) would land here and untick all three.
		if (updatingSummary) {
			return;
		}
		for (int i = 0; i < cartItems.size(); i++) {
			cartItems.get(i).setCount(isChecked);
		}
		cartAdapter.notifyDataSetChanged();
	}

	@Event({R.id.txt_right, R.id.btn_left, R.id.tv_number, R.id.select_all, R.id.btn_delete})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_right:
				toggleEditMode();
				break;
			case R.id.btn_left:
				//返回
				finish();
				break;
			case R.id.select_all:
				//全选
				for (int i = 0; i < cartItems.size(); i++) {
					// allSelected alternates: the first press marks every item for deletion, the
					// second unmarks them, and so on. Leaving edit mode doesn't reset it.
					cartItems.get(i).setDelete(allSelected);
				}
				allSelected = !allSelected;
				cartAdapter.notifyDataSetChanged();
				break;
			case R.id.btn_delete:
				//删除数据
				for (int i = 0; i < cartItems.size(); i++) {
					// Each marked item sends its own server delete and is removed locally at once,
					// without waiting for the reply. The i-- keeps the index on the element that
					// slid down; with items 0 and 1 both marked, the former item 1 is checked next
					// at index 0.
					if (cartItems.get(i).isDelete()) {
						deleteCartItem(cartItems.get(i).getId() + "");
						cartItems.remove(i);
						i--;
					}
				}
				cartAdapter.notifyDataSetChanged();
				if (cartAdapter.getCount() == 0) {
					cartEmpty = true;
					img_empty.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tv_number:
				//点击了结算

				// 1、判断购物车是否为空
				if (cartEmpty) {
					return;
				}
				// 2、判断购物车有没有选中商品
				ArrayList<ClassResourceInfo.DataBean> list = new ArrayList<>();
				for (int i = 0; i < cartItems.size(); i++) {
					if (cartItems.get(i).isCount()) {
						// Ticked items are copied into ClassResourceInfo entries with id, name and
						// price, then passed serialised under "courseList".
						ClassResourceInfo.DataBean data = new ClassResourceInfo.DataBean();
						data.setI_id(cartItems.get(i).getCid());
						data.setS_courseName(cartItems.get(i).getCname());
						data.setD_price(cartItems.get(i).getCprice());

						list.add(data);
					}
				}
				if (list.size() == 0) {
					ToastUtils.show(this, "您还没有选择商品！");
					return;
				}


				Intent intent = new Intent(this, ConfirmOrderActivity.class);
				Bundle bundle = new Bundle();
				//存放ClassResourceInfo
				bundle.putSerializable("courseList", list);
				intent.putExtras(bundle);
				navigator.startNext(this, intent, true);
				break;
		}
	}

	/**
	 * 刷新结算数量和合计金额
	 */
	public void updateSummary() {
		int count = 0;
		double total = 0;
		// Sums the price of ticked items. For example, ticks on prices 30 and 45.5 give count 2
		// and the text 合计：75.5元.
		for (int i = 0; i < cartItems.size(); i++) {
			if (cartItems.get(i).isCount()) {
				count++;
				total += cartItems.get(i).getCprice();
			}
		}

		updatingSummary = true;
		// The box is ticked only when every item is ticked. An empty list also counts as ticked,
		// since 0 equals 0.
		if (count == cartItems.size()) {
			cb_count.setChecked(true);
		} else {
			cb_count.setChecked(false);
		}
		updatingSummary = false;

		tv_number.setText("结算：（" + count + ")");

		tv_count.setText(String.format("合计：%s元", total));
	}

	/**
	 * 切换编辑状态
	 */
	private void toggleEditMode() {
		// With no items there is nothing to toggle, and neither layout changes.
		if (cartItems.size() < 1) {
			return;
		}
		// The summary bar's visibility holds the mode: visible means checkout mode, so this branch
		// switches into edit mode.
		if (layout_count.getVisibility() == View.VISIBLE) {
			// 编辑
			if (cartEmpty) {
				return;
			}
			tv_right.setText(getString(R.string.done));
			//设置编辑状态;显示下部编辑布局
			layout_edit.setVisibility(View.VISIBLE);
			layout_count.setVisibility(View.GONE);

			// 恢复购物车数据
			for (int i = 0; i < cartItems.size(); i++) {
				// Checkout ticks are cleared so they don't carry over once edit mode ends.
				if (cartItems.get(i).isCount()) {
					cartItems.get(i).setCount(false);
				}
			}
			cartAdapter.setData(2);
		} else {
			// 完成
			Logger.logLong("完成");
			tv_right.setText(getString(R.string.edit));
			layout_count.setVisibility(View.VISIBLE);
			layout_edit.setVisibility(View.GONE);

			//恢复编辑状态数据
			for (int j = 0; j < cartItems.size(); j++) {
				// Delete marks are cleared so a later visit to edit mode starts unmarked.
				if (cartItems.get(j).isDelete()) {
					cartItems.get(j).setDelete(false);
				}
			}
			cartAdapter.setData(1);
		}
	}

	/**
	 * 删除购物车项
	 */
	private void deleteCartItem(String strId) {
		// Sends one delete per id with the stored uid and guid. The reply's tag "del_shoppingcar"
		// reaches an empty branch in onSuccess.
		RequestParams params = new RequestParams("https://newapi.study-site.example/api/myshopcartService.aspx");
		params.addBodyParameter("action", "myshopcartdelete");
		params.addBodyParameter("guid", prefs.getString("guid", ""));
		params.addBodyParameter("uid", prefs.getString("uid", ""));
		params.addBodyParameter("id", strId);
		new HttpApi(this).deleteCartItem(null, this, "del_shoppingcar", params);
	}
}
