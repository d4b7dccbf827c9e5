/*
 * Relays connectivity-change broadcasts to up to three listeners. When the action is a
 * connectivity change, it asks NetworkUtils for a network type. It then passes that same integer
 * to each non-null listener in a fixed order: BaseActivity2's, then BaseActivity's, then
 * MyService's.
 */
package com.example.administrator.yiluxue.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.example.administrator.yiluxue.BaseActivity;
import com.example.administrator.yiluxue.ui.BaseActivity2;
import com.example.administrator.yiluxue.ui.MyService;
import com.example.administrator.yiluxue.utils.NetworkUtils;

/**
 * 实现网络监听
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    // 接口类
    public interface NetworkStateListener {
        void onNetworkChanged(int networkType);
    }

    // 这里有三个实现
    public NetworkStateListener activity2Listener = BaseActivity2.currentListener;
    /**
     * These fields, like the one above, copy the static listeners once, when this receiver is
     * constructed. A listener set afterwards is not seen by this instance.
     */
    public NetworkStateListener activityListener = BaseActivity.currentListener;
    public NetworkStateListener serviceListener = MyService.currentInstance;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Computed once per broadcast, so every listener gets the same value.
            int networkType = NetworkUtils.getNetworkType(context);

            Log.e("jl", "网络监听广播接收 ：" + networkType);
            // 调用接口的 onNetworkChanged()方法将信号发出去
            if (activity2Listener != null) {
                activity2Listener.onNetworkChanged(networkType);
            }
            // 调用接口的 onNetworkChanged()方法将信号发出去
            if (activityListener != null) {
                activityListener.onNetworkChanged(networkType);
            }
            // 调用接口的 onNetworkChanged()方法将信号发出去
            if (serviceListener != null) {
                serviceListener.onNetworkChanged(networkType);
            }
        }
    }
}
