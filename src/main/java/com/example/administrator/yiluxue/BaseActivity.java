/*
 * Common base for the app's screens. It wraps each layout in a TitleBar with a toolbar whose back
 * actions finish the screen, then runs the initView and initData hooks that subclasses override.
 * It tracks the network type, answers network-change events with a toast, and registers itself as
 * the shared static listener while alive. Push start-up and statistics calls run only when the
 * privacy-protocol preference says the agreement need not be shown.
 */
package com.example.administrator.yiluxue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import com.example.administrator.yiluxue.callback.HttpResultCallback;
import com.example.administrator.yiluxue.manager.ActivityStack;
import com.example.administrator.yiluxue.manager.TitleBar;
import com.example.administrator.yiluxue.reciver.NetBroadcastReceiver;
import com.example.administrator.yiluxue.utils.AppPreferences;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.NetworkUtils;
import com.example.administrator.yiluxue.utils.PreferenceHelper;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import org.xutils.ex.DbException;

public class BaseActivity extends AppCompatActivity implements NetBroadcastReceiver.NetworkStateListener, HttpResultCallback {

    //当前网络变化的 监听器，可以在其他地方使用
    public static NetBroadcastReceiver.NetworkStateListener currentListener;
    /**
     * Set by refreshNetworkState and onNetworkChanged; onNetworkChanged treats -1 as disconnected,
     * 0 as mobile and 1 as Wi-Fi.
     */
    private int networkType; // 当前网络连接类型状态
    public static final String TAG = BaseActivity.class.getSimpleName();
    public PreferenceHelper helper;
    protected TitleBar layout;
    protected Toolbar toolbar;
    protected FrameLayout contentFrame;
    public ActivityStack dataStore;


    public BaseActivity() {
        dataStore = ActivityStack.getInstance();
    }

    /**
     * Hook called from setContentView after the title bar is built, so subclasses can look up
     * views here.
     */
    public void initView() {

    }

    public void initData() throws DbException {
    }

    @Override
    public void onFailure(String type, Object jsonData) {

    }

    @Override
    public void onSuccess(String type, Object jsonData) {

    }

    //隐藏右侧图片，在右侧文字中显示标题
    public void showCenterTitle(String title) {
        // Needs setContentView to have run first, since layout is only assigned there.
        layout.rightImage.setVisibility(View.GONE);
        layout.rightView.setVisibility(View.VISIBLE);
        layout.rightView.setText(title);
    }

    //设置标题
    public void setTitleText(String title) {
        layout.titleView.setText(title);
    }


    public boolean refreshNetworkState() {
        networkType = NetworkUtils.getNetworkType(this);
        return isConnected();
    }

    /**
     * True for types 0 and 1 only, so -1 and any other value count as offline.
     */
    public boolean isConnected() {
        if (networkType == 1 || networkType == 0) {
            return true;
        }
        return false;
    }

    private boolean showProtocol; // 是否显示隐私协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = PreferenceHelper.getInstance(this);
        showProtocol = AppPreferences.isShowProtocol(this);
        // The static listener points at the most recently created screen, and it is cleared when
        // any screen is destroyed, even if a newer one set it.
        currentListener = this;
        refreshNetworkState();
        // showProtocol is read once per screen here, so a changed preference only applies to
        // screens created afterwards.
        if (!showProtocol) {
            PushAgent mPushAgent = PushAgent.getInstance(this);
            mPushAgent.onAppStart();
            Logger.logLong("同意了隐私政策，执行友盟推送");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentListener != null) {
            currentListener = null;
        }
        if (dataStore != null) {
            dataStore = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!showProtocol) {
            //友盟统计
            MobclickAgent.onPause(this);
            Logger.logLong("友盟统计 onPause：" + this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!showProtocol) {
            //友盟统计
            MobclickAgent.onResume(this);
            Logger.logLong("友盟统计 onResume：" + this);
        }
    }

    /**
     * The plain layout set first is replaced by the TitleBar root; the inner setContentView call
     * takes a View, so it does not recurse into this override.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Logger.logLong("isShowProtocol:" + showProtocol);
        TitleBar layout = new TitleBar(this, layoutResID);
        this.layout = layout;
        toolbar = layout.getToolbar();
        contentFrame = layout.getFragmentContainer();
        contentFrame.setFitsSystemWindows(true);
        contentFrame.setClipToPadding(true);
        layout.getRootLayout();
        setContentView(layout.getRootLayout());
        toolbar.setTitle("标题");
        toolbar.setNavigationIcon(R.mipmap.btn_back);
        setSupportActionBar(toolbar);

        //左边返回按钮
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //默认的返回按钮
        layout.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hook errors, including DbException from initData, are printed and swallowed so the
        // screen still opens.
        try {
            initView();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only valid after setContentView, as it writes to the title bar's view.
     */
    @Override
    public void setTitle(int titleId) {
        layout.titleView.setText(titleId);
    }

    @Override
    public void onNetworkChanged(int netType) {
        networkType = netType;
        isConnected();
        // Any type other than -1, 0 or 1 is stored but shows no toast.
        if (netType == -1) {
            ToastUtils.show(this, "网络断开连接");
        } else if (netType == 0) {
            ToastUtils.show(this, "连接移动网络");
        } else if (netType == 1) {
            ToastUtils.show(this, "连接无线网");
        }
    }
}
