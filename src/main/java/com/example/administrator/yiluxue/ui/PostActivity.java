/*
 * Lets a user write a forum post with a title and content and send it as form-body parameters. The
 * user's guid and uid from preferences are sent along with fixed values for action, plate, id and
 * the empty picture and attachment fields. The right-hand title text acts as the post button, and
 * any success reported to onSuccess shows a toast and closes the screen.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.utils.ImmersionHelper;
import com.example.administrator.yiluxue.utils.ToastUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 帖子发布
 */
@ContentView(R.layout.activity_post)
public class PostActivity extends BaseActivity2{

    @ViewInject(R.id.txt_right)
    private TextView tv_right;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.include_post_view)
    private LinearLayout includeView; // 状态栏布局
    @ViewInject(R.id.et_title)
    private EditText et_title; // 问题标题
    @ViewInject(R.id.et_content)
    private EditText et_content; // 问题内容
    private String title;
    private String content;


    /**
     * 发帖请求
     */
    private void submitPost() {
        title = et_title.getText().toString();
        content = et_content.getText().toString();
        if ("".equals(title)||"".equals(content)){
            ToastUtils.show(PostActivity.this,"请输入帖子标题和内容！");
            return;
        }
        RequestParams params = new RequestParams("https://newapi.example/api/postService.aspx");
        params.addBodyParameter("action","postadd");
        params.addBodyParameter("guid",prefs.getString("guid",""));
        params.addBodyParameter("uid",prefs.getString("uid",""));
        params.addBodyParameter("name",title);
        params.addBodyParameter("plate","1");
        params.addBodyParameter("content",content);
        params.addBodyParameter("pic","");
        params.addBodyParameter("attchment","");
        params.addBodyParameter("id","0");
        // The request is tagged "post", but onSuccess does not check the tag.
        new HttpApi(PostActivity.this).addShoppingCart(PostActivity.this, "post", params);
    }


    @Override
    public void onSuccess(String from, Object entity) {
        super.onSuccess(from, entity);
        ToastUtils.show(PostActivity.this,"发布成功，请刷新列表");
        finish();
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(PostActivity.this, includeView);
    }
    @Override
    protected void initView() {
        //初始化注解框架
        x.view().inject(this);
        // title
        tv_title.setText("发帖");
        // The right-hand title text is made visible and used as the post button, which onClick
        // routes to submitPost.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("发帖");
    }

    @Override
    protected void initData() {

    }

    @Event({R.id.btn_left, R.id.txt_right})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left: // 返回
                finish();
                break;

            case R.id.txt_right: // 发帖
                submitPost();
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_post;
    }
}
