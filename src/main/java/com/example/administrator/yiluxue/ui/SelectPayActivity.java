/*
 * Lets the user pick a payment method for the order passed in through the Intent extras, then
 * starts that payment. Tapping a method row calls selectPayMethod, which clears every flag and
 * checkbox, and then sets the matching flag. The confirm button goes through submitPayment to a
 * request builder for Alipay, WeChat Pay or balance payment. Each request is sent through HttpApi
 * with a string tag, and that tag comes back to onSuccess or onFailure, which choose the next
 * step. For Alipay that step runs PayTask on a worker thread and hands its result to PayHandler.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.alipay.AlipayResult;
import com.example.administrator.yiluxue.constant.RefreshKeys;
import com.example.administrator.yiluxue.constant.ValueHolder;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.manager.AppManager;
import com.example.administrator.yiluxue.ui.entity.AliPayNewInfo;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.PayByBalanceInfo;
import com.example.administrator.yiluxue.ui.entity.WechatNewInfo;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.MessageDialog;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.view.LoadingDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择支付方式
 */
@ContentView(R.layout.activity_selectpay)
public class SelectPayActivity extends BaseActivity2 {
	/**
	 * Passed to ImmersionHelper in initImmersionBar so the status bar styling is applied around
	 * this header view.
	 */
	@ViewInject(R.id.include_selectpay_view)
	private LinearLayout includeView;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.cb_zhifubao)
	private CheckBox cb_zhifubao;
	@ViewInject(R.id.cb_wechat)
	private CheckBox cb_wechat;
	//订单id
	@ViewInject(R.id.tv_order_code)
	private TextView mTvOrdercode;
	//支付总价格
	@ViewInject(R.id.tv_price)
	private TextView mTvPrice;

	//底部线下支付布局
	private LinearLayoutCompat offlineLayout;
	//底部确认支付按钮
	private Button sureButton;

	//阿里支付
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Receives the Alipay result posted from the worker thread in onSuccess, so it must be created
	 * in initView before any payment starts.
	 */
	private PayHandler payHandler;
	private String orderCode;// 订单号
	private String orderTotal;// 金额
	//支付方式勾选初始化为false;
	private boolean zhifubaoChecked = false;
	/**
	 * After a row tap at most one of these flags is true, because selectPayMethod clears them all
	 * before onClick sets the chosen one; submitPayment reads them in a fixed priority order.
	 */
	private boolean weixinChecked = false;
	private boolean balanceChecked = false;
	private boolean daiFuChecked = false;
	private boolean daiJinQuanChecked = false;
	/**
	 * Created in onSuccess for the Alipay and WeChat paths and released by dismissLoadingDialog
	 * when the screen pauses.
	 */
	private LoadingDialog loadingDialog;
	private String payPassword = "";


	@Override
	protected void initView() {
		// Binds the @ViewInject fields; tv_title and the checkboxes are null until this runs, so
		// it must come before any of them is used.
		x.view().inject(this);
		tv_title.setText("在线支付");
		// The no-argument Handler constructor binds PayHandler to the looper of the thread running
		// initView, which is where its toasts and finish() run.
		payHandler = new PayHandler(this);

		offlineLayout = (LinearLayoutCompat) findViewById(R.id.line_offline);
		LinearLayout line_weixin = (LinearLayout) findViewById(R.id.weixin_layout);
		LinearLayout line_zhifubao = (LinearLayout) findViewById(R.id.zhifubao_layout);
		sureButton = (Button) findViewById(R.id.btn_sure);
		TextView middleTextView = (TextView) findViewById(R.id.text_title1);

		// Only online payment is offered here: the offline block is hidden and the confirm button
		// is forced visible.
		offlineLayout.setVisibility(View.GONE);
		sureButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		//获取订单号，金额
		orderCode = getIntent().getStringExtra("order");
		// Both extras come from the caller; if one is absent it stays null and is sent in the
		// request as is.
		orderTotal = getIntent().getStringExtra("total");
		getIntent().getStringExtra("type");

		mTvOrdercode.setText(orderCode);
		// The total is shown as passed with a currency suffix, e.g. "99.00" appears as "99.00元".
		mTvPrice.setText(orderTotal + "元");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_selectpay;
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		ImmersionHelper.getInstance().initImmersionBar(this, includeView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissLoadingDialog();
	}

	/**
	 * xUtils wires these four view ids to this private method, so an id removed from the list
	 * silently stops responding.
	 */
	@Event({R.id.btn_left, R.id.btn_sure, R.id.weixin_layout, R.id.zhifubao_layout})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.weixin_layout:
				// The reset in selectPayMethod must run before the flag is set, otherwise it would
				// clear the choice just made.
				selectPayMethod(cb_wechat);
				weixinChecked = true;
				break;

			case R.id.zhifubao_layout:
				selectPayMethod(cb_zhifubao);
				zhifubaoChecked = true;
				break;

			case R.id.btn_sure:
				// When isFastClick reports a quick repeat tap, the tap is dropped so a second
				// payment request is not sent.
				if (!PriceFormatter.isFastClick()) {
					submitPayment();
				}
				break;

			case R.id.btn_left:
				finish();
				break;
		}
	}

	//确认支付
	private void submitPayment() {
		// If no flag is set, the else branch only shows a prompt and nothing is sent.
		if (zhifubaoChecked) {
			payByAlipay();
		} else if (weixinChecked) {
			payWechat();
		} else if (balanceChecked) {
			payWithBalance();
		} else if (daiFuChecked) {
			// The proxy-payment choice sends no request here; it opens ApplyDaiFuActivity with the
			// order code and total.
			Intent intent = new Intent(this, ApplyDaiFuActivity.class);
			intent.putExtra("code", orderCode);
			intent.putExtra("total", orderTotal);
			navigator.startNext(this, intent, false);
		} else if (daiJinQuanChecked) {
			Logger.logLong("点击了：daijinquan：");
		} else {
			ToastUtils.show(this, "请选择支付方式");
		}
	}

	//微信支付
	private void payWechat() {
		RequestParams params = new RequestParams("https://payment.study-site.example/api/OnlinePay/PayDo");
		Map<String, Object> map = new HashMap<>();
		map.put("operateDevice", "android");
		map.put("uid", prefs.getString("uid", ""));
		map.put("orderCode", orderCode);
		map.put("webSite", "www.partner-site.example");
		//总数据
		Map<String, Object> map1 = new HashMap<>();
		// Data holds the inner map already serialized to a JSON string, so the body nests one JSON
		// text inside another beside the Operation name.
		map1.put("Data", JsonUtils.toJsonMap(map));
		map1.put("Operation", "PayOrders_APP");

		String json = JsonUtils.toJsonMap(map1);
		params.setAsJsonContent(true);
		params.setBodyContent(json);
		DebugLog.logError("微信请求服务器 数据 ：" + params + " , json : " + json);
		HttpApi httpApi = new HttpApi(this);
		// This tag must match the "wechart_order" cases in onSuccess and onFailure, or the
		// response is not handled.
		httpApi.payWechat(this, "wechart_order", params);
	}

	//支付宝支付
	private void payByAlipay() {
		RequestParams params = new RequestParams("https://payment.study-site.example/api/OnlinePay/PayDo");
		Map<String, Object> map = new HashMap<>();
		map.put("orderCode", orderCode);
		map.put("product_code", "QUICK_MSECURITY_PAY");
		map.put("webSite", "www.study-site.example");
		//总数据
		Map<String, Object> map1 = new HashMap<>();
		map1.put("Data", JsonUtils.toJsonMap(map));
		// Same endpoint and envelope as the WeChat request; Operation selects the Alipay branch on
		// the server, and its success response carries the signed order string used by PayTask.
		map1.put("Operation", "AliPayAPP");

		String json = JsonUtils.toJsonMap(map1);
		params.setAsJsonContent(true);
		params.setBodyContent(json);//json串的map
		DebugLog.logError("支付宝支付params:" + params + "\nJson-map::" + params.getBodyContent());
		HttpApi httpApi = new HttpApi(this);
		// The "zhifubao_pay" tag routes the response to the PayTask branch of onSuccess.
		httpApi.payAlipay(this, "zhifubao_pay", params);
	}

	//余额支付
	private void payWithBalance() {
		String loginStr = prefs.getString("loginStr", "");
		// The payment password is read from the login response cached in prefs, not fetched fresh.
		LoginInfo.DataBean dataBean = JsonUtils.fromJson(loginStr, LoginInfo.DataBean.class);
		String s_paypwd = dataBean.getS_paypwd();

		Logger.logLong("登录成功后返回的 支付密码；***");
		//判断是否有余额密码，第一次支付显示对话框
		if (s_paypwd == null || "".equals(s_paypwd)) {//显示对话框让用户输入支付密码
			// With no stored password, the user sets one through the two-stage dialog, which
			// hashes it before paying.
			showPasswordDialog(true, "");
		} else {//已经设置过密码，直接使用就可以
			// A stored password is sent as is, without the MD5 step the dialog path applies.
			payWithPassword(s_paypwd);
		}
	}


	@Override
	public void onFailure(String tag, Object ex) {
		super.onFailure(tag, ex);

		// Tags not listed here fall through with only the base class handling.
		switch (tag) {// 支付宝
			case "zhifubao_pay":
				ToastUtils.showLong(this, ex.toString());
				Logger.logLong("aliPay-error:" + ex.toString());
				break;

			case "wechart_order":
				ToastUtils.showLong(this, ex.toString());
				Logger.logLong("wx-error:" + ex.toString());
				break;

			case "yu_e":
				ToastUtils.showLong(this, ex.toString());
				Logger.logLong(ex.toString());
				break;
		}
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			// Cleared so a later onSuccess creates a fresh dialog instead of reusing a dismissed
			// one.
			loadingDialog = null;
		}
	}

	@Override
	public void onSuccess(String tag, Object obj) {
		super.onSuccess(tag, obj);

		switch (tag) {
			case "zhifubao_pay":
				loadingDialog = LoadingDialog.createDialog(this, "加载中...");
				final AliPayNewInfo info = (AliPayNewInfo) obj;
				final String orderInfo = info.getData(); // 订单信息

				// payV2 blocks until the Alipay flow returns, so it runs on a new thread and
				// passes its result map back through payHandler.
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						//1、构造PayTask 对象
						PayTask alipay = new PayTask(SelectPayActivity.this);
						//2、调用payV2方法得到支付结果
						Map<String, String> result = alipay.payV2(orderInfo, true);

						Message msg = new Message();
						// SDK_PAY_FLAG selects the result branch in PayHandler.handleMessage.
						msg.what = SDK_PAY_FLAG;
						msg.obj = result;
						payHandler.sendMessage(msg);
					}
				};
				// 在子线程中调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
				break;

			case "wechart_order":
				loadingDialog = LoadingDialog.createDialog(this, "加载中...");
				WechatNewInfo weChatInfo = (WechatNewInfo) obj;
				WechatNewInfo.WxDataBean wxData = weChatInfo.getWxData();
				Log.e("wxpay", "微信支付数据 ： " + wxData.toString());
				// The app id from the server response both creates the API object and fills the
				// request, so the two always agree.
				IWXAPI wxAPI = WXAPIFactory.createWXAPI(this, wxData.getAppid());
				PayReq req = new PayReq();
				req.appId = wxData.getAppid();
				req.partnerId = wxData.getPartnerid();
				req.prepayId = wxData.getPrepayid();
				req.nonceStr = wxData.getNoncestr();
				req.timeStamp = wxData.getTimestamp();
				req.packageValue = wxData.getPackageX();
				req.sign = wxData.getSign();
				wxAPI.sendReq(req);
				break;

			case "yu_e":
				PayByBalanceInfo info1 = (PayByBalanceInfo) obj;
				String result5_yue = info1.getData();
				ToastUtils.showLong(this, result5_yue);
				// Finishes every activity except HomeActivity, then opens OrderActivity with the
				// server's message still shown in the toast.
				AppManager.getInstance().finishOthers("HomeActivity");
				Intent intent = new Intent(this, OrderActivity.class);
				ActivityStack.getInstance().startNext(this, intent, false);
				break;
		}
	}


	/**
	 * 显示输入密码的对话框
	 */
	private void showPasswordDialog(final boolean bInit, String password) {
		// One-element arrays serve as mutable holders that the anonymous listener can write to. A
		// valid first entry opens a second dialog with bInit false that carries the first value in
		// password.
		final MessageDialog dialog = new MessageDialog(this);
		//定义两个数组存放输入密码
		final String[] initPassword = {""};
		// In the first stage this is the caller's empty string; in the second it holds the first
		// entry to compare against.
		initPassword[0] = password;
		final String[] confirmPassword = {""};
		dialog.setCancelable(true);

		if (bInit) {
			dialog.setTitle("第一次支付请输入密码(6位数)");
		} else {
			dialog.setTitle("请再次输入支付密码确认");
		}

		dialog.setNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		dialog.setPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each entry is checked in order: isInvalidPassword first, then empty, and in the
				// second stage match against the first entry.
				if (bInit) {
					//第一次输入支付密码，先拿到输入支付密码值
					initPassword[0] = dialog.getInputText();
					//判断支付密码是否符合要求
					if (PriceFormatter.isInvalidPassword(SelectPayActivity.this, initPassword[0])) {
						Logger.logLong("密码不符合要求！");
					} else if (initPassword[0] == null || initPassword[0].equals("")) {
						//支付密码不能为空
						ToastUtils.showLong(SelectPayActivity.this, "输入不可为空！");
					} else {
						//将输入框设置为空，并且重新弹出一个对话框再输入一遍密码以确认支付密码一样
						dialog.setInputText("");
						dialog.dismiss();
						// Recurses once into the confirmation stage; the first dialog is already
						// dismissed, so only one is visible.
						showPasswordDialog(false, initPassword[0]);
					}
				} else {// 第二次输入密码,要与第一次一样
					confirmPassword[0] = dialog.getInputText();
					//判断确认支付密码是否符合要求
					if (PriceFormatter.isInvalidPassword(SelectPayActivity.this, confirmPassword[0])) {
						Logger.logLong("密码不符合要求！");
					} else if (confirmPassword[0] == null || confirmPassword[0].equals("")) {
						//支付密码不能为空
						ToastUtils.showLong(SelectPayActivity.this, "输入不可为空！");
					} else if (initPassword[0].equals(confirmPassword[0])) {
						//两次输入密码一致
						ToastUtils.showLong(SelectPayActivity.this, "密码一致！");

						Logger.logLong("加密前支付密码 ： ***");
						//密码加密：
						confirmPassword[0] = Md5Utils.md5(confirmPassword[0]);
						Logger.logLong("加密后支付密码 ： ***");
						payWithPassword(confirmPassword[0]);
					} else {
						ToastUtils.showLong(SelectPayActivity.this, "两次输入密码不一致！");
					}
				}
				// Runs on every outcome, so a rejected or mismatched entry closes the dialog and
				// the user has to start again from the confirm button.
				dialog.dismiss();
			}

		});

		dialog.build().show();
	}

	/**
	 * 余额支付
	 */
	private void payWithPassword(String password) {
		// Unlike the online requests, this body is a flat JSON object with no Data/Operation
		// envelope.
		RequestParams params = new RequestParams("https://newapi.study-site.example/api/Orders/YePayOrders_APP");
		Map<String, Object> map = new HashMap<>();
		map.put("operateDevice", "android");
		map.put("uid", prefs.getString("uid", ""));
		map.put("orderCode", orderCode);
		//设置支付密码和订单编号
		map.put("payPwd", password);
		//总数据
		String json = JsonUtils.toJsonMap(map);
		params.setAsJsonContent(true);
		params.setBodyContent(json);
		Logger.logLong("余额支付params ： " + params);
		// The "yu_e" tag routes the result to the balance branch of onSuccess or onFailure.
		new HttpApi(this)
				.payByBalance(this, "yu_e", params);
	}


	/**
	 * Clears all five flags but only the two checkboxes on screen, then checks the tapped box; the
	 * caller sets the matching flag afterwards.
	 */
	public void selectPayMethod(CheckBox cb) {
		//首先将所有的支付方式false;
		zhifubaoChecked = false;
		weixinChecked = false;
		balanceChecked = false;
		daiFuChecked = false;
		daiJinQuanChecked = false;

		cb_zhifubao.setChecked(false);
		cb_wechat.setChecked(false);
		//设置点击的为选中状态
		cb.setChecked(true);
	}

	//支付宝支付界面返回结果
	private static class PayHandler extends Handler {
		//弱引用持有Activity
		private WeakReference<SelectPayActivity> activityRef;

		/**
		 * The weak reference keeps a pending payment result from holding the activity in memory
		 * after it is closed.
		 */
		PayHandler(SelectPayActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SelectPayActivity activity = activityRef.get();

			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// The raw map from payV2 is wrapped so the result text and status code can be
					// read by name.
					AlipayResult result = new AlipayResult((Map<String, String>) msg.obj);
					Logger.logLong("支付宝支付结果信息：" + result.toString());
					String resultInfo = result.getResult();
					String resultStatus = result.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功
					Logger.logLong("支付宝支付结果：" + resultInfo + "\nresultStatus:" + resultStatus);
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
						// After closing this screen, the posted refresh event tells subscribers
						// listening for RefreshKeys.refreshKey to reload the order list.
						activity.finish();
						//支付完成之后刷新订单界面
						EventBus.getDefault().post(new ValueHolder("", RefreshKeys.refreshKey));
					} else {
						// 判断resultStatus 为非“9000”则代表支付失败
						if (TextUtils.equals(resultStatus, "4000")) {
							Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
					break;
				}
			}
		}
	}
}
