package com.example.administrator.yiluxue.ui.fragment;

import com.example.administrator.yiluxue.utils.ToastUtils;

// Tells the user that the phone's storage is full
class LowStorageToastTask implements Runnable {
    final ContentFragment.ContentHost host;
    
    LowStorageToastTask(ContentFragment.ContentHost host) {
        this.host = host;
    }
    
    @Override
    public void run() {
        ToastUtils.show(host.fragment.context, "您的手机存储空间不足");
    }
}
