/*
 * Shows the user's classes as list rows with a cover image, name and price. getView inflates the
 * shopping-cart item layout for new rows, binds its views into a holder through xUtils injection
 * and stores the holder in the tag. On recycled rows it reads that holder back instead. The
 * layout's checkbox is hidden in every row. The picture is loaded with Glide from a fixed storage
 * prefix plus the entry's pic path, and the price is wrapped in a label.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.MyClassInfo.DataBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class MyClassAdapter extends BaseAdapter {

    private ArrayList<DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public MyClassAdapter(ArrayList<DataBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataBean result = mList.get(position);
        MyClassViewHolder myClassViewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shoppingcar_list, null);
            myClassViewHolder = new MyClassViewHolder();
            // Setting the tag before injecting works because the tag holds the same holder object
            // that inject then fills.
            convertView.setTag(myClassViewHolder);
            //初始化控件
            x.view().inject(myClassViewHolder, convertView);
        } else {
            myClassViewHolder = (MyClassViewHolder) convertView.getTag();
        }
        // This runs on every bind, not only on inflate, so a recycled row never shows the checkbox
        // whatever state it arrives in.
        myClassViewHolder.checkBox.setVisibility(View.GONE);
        String img = "https://ylxue-bucket.oss-cn-beijing.aliyuncs.com/" + result.getPic();
        Glide.with(mContext)
                .load(img)
                .centerCrop()
                .into(myClassViewHolder.img_pic);
        myClassViewHolder.tv_name.setText(result.getName());
        // For a price of 30 this reads 价格：30元.
        myClassViewHolder.tv_price.setText("价格：" + result.getPrice() + "元");
        return convertView;
    }

    class MyClassViewHolder {
        @ViewInject(R.id.checkbox)
        private CheckBox checkBox;
        @ViewInject(R.id.img_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
    }
}
