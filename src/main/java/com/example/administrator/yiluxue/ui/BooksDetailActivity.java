/*
 * Shows one book's details from a BooksInfo.DataBean passed in the launching intent. initView
 * binds the annotated views and sets the title. initData reads the bean and fills those views, so
 * it needs the binding done first. The back button closes the screen.
 */
package com.example.administrator.yiluxue.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.BooksInfo;
import com.example.administrator.yiluxue.utils.ImmersionHelper;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 书籍详情页面
 */
@ContentView(R.layout.activity_bookdetail)
public class BooksDetailActivity extends BaseActivity2 {

    /**
     * Only the back button is wired; it finishes this activity.
     */
    @Event(value = R.id.btn_left, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    //用于title显示
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    //书籍图片
    @ViewInject(R.id.img_book)
    private ImageView img_books;
    //标题
    @ViewInject(R.id.tv_book_title)
    private TextView mTv_book_title;
    //作者
    @ViewInject(R.id.tv_book_author)
    private TextView mTv_book_author;
    //出版社
    @ViewInject(R.id.tv_book_publish)
    private TextView mTv_book_publish;
    //价格
    @ViewInject(R.id.tv_book_price)
    private TextView mTv_book_price;
    //规格
    @ViewInject(R.id.tv_book_size)
    private TextView mTv_book_size;
    //出版时间
    @ViewInject(R.id.tv_publish_time)
    private TextView mTv_publish_time;
    //备注
    @ViewInject(R.id.tv_book_remark)
    private TextView mTv_book_remark;

    private BooksInfo.DataBean book;
    @ViewInject(R.id.include_bookdetail_view)
    private LinearLayout includeView;

    @Override
    protected void initData() {
        // Expects the intent extras to hold a single DataBean under the key "data".
        Bundle bundle = getIntent().getExtras();
        book = (BooksInfo.DataBean) bundle.get("data");
        //图片
        Glide.with(this).load("https://media-bucket.storage.example/" + book.getT_ImgUrl()).centerCrop().into(img_books);
        // The title is wrapped in Chinese book-title marks.
        mTv_book_title.setText("《" + book.getT_Name() + "》");
        //作者
        mTv_book_author.setText("作者：" + book.getT_author());
        //出版社
        mTv_book_publish.setText("出版社：" + book.getT_press());
        //出版时间
        mTv_publish_time.setText("出版时间：" + book.getT_time());
        // Null and empty remarks both show the "暂无简介" placeholder. The null check runs first, so
        // equals is never called on null.
        if (book.getT_remark() == null || book.getT_remark().equals("")) {
            mTv_book_remark.setText("暂无简介");
        } else {
            mTv_book_remark.setText(book.getT_remark());
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionHelper.getInstance().initImmersionBar(this, includeView);
    }

    @Override
    protected void initView() {
        // Binds the annotated fields; before this the TextViews and includeView are null.
        x.view().inject(this);
        tv_title.setText("教材详情");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookdetail;
    }
}
