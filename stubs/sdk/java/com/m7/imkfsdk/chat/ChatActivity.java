// Stand-in for the 7moor customer-service SDK's chat screen (com.m7.imkfsdk.chat.ChatActivity), written from this app's calls; not the maker's code.
// A plain placeholder: it shows the user name and id it was given; no chat service is contacted.
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 在线客服会话页面（占位：显示用户名和用户 ID，不连接客服系统）
 */
public class ChatActivity extends Activity {

    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_USER_ID = "userId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("在线客服");
        title.setTextSize(20);
        root.addView(title);

        TextView userName = new TextView(this);
        userName.setText("用户名：" + getIntent().getStringExtra(EXTRA_USER_NAME));
        root.addView(userName);

        TextView userId = new TextView(this);
        userId.setText("用户ID：" + getIntent().getStringExtra(EXTRA_USER_ID));
        root.addView(userId);

        TextView notice = new TextView(this);
        notice.setText("在线客服暂不可用");
        root.addView(notice);

        setContentView(root);
    }
}
