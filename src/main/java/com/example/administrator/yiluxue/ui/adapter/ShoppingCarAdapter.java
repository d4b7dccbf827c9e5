/*
 * Lists shopping-cart courses with an image, name, price and checkbox. The checkbox meaning
 * depends on the mode in type: 1 means the course is counted in the purchase total (isCount), 2
 * means it is marked for deletion (isDelete). setData switches the mode and rebinds. Checkbox
 * changes are written back into the bean for the current mode, and in mode 1 the host activity is
 * asked to recompute its summary.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ShoppingCarActivity;
import com.example.administrator.yiluxue.ui.entity.ShoppingCarInfo.DataBean;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class ShoppingCarAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<DataBean> mList;
    /**
     * The constructor casts the context to ShoppingCarActivity, so building this adapter with any
     * other context throws ClassCastException.
     */
    private ShoppingCarActivity activity;
    /**
     * Starts in mode 1, the purchase-selection mode.
     */
    private int type = 1;

    public ShoppingCarAdapter(Context context, ArrayList<DataBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
        activity = (ShoppingCarActivity) mContext;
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
        ShoppingCarViewHolder viewHolder;
        DataBean bean = mList.get(position);

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shoppingcar_list, null);
            viewHolder = new ShoppingCarViewHolder();
            convertView.setTag(viewHolder);
            x.view().inject(viewHolder, convertView);
        } else {
            viewHolder = (ShoppingCarViewHolder) convertView.getTag();
        }
        // The tag is set before setChecked below. When setChecked changes the state it fires the
        // injected listener, and the listener must then find this row's bean, not the recycled
        // view's previous one.
        viewHolder.checkBox.setTag(position);

        String url = "https://course-media.example/course/" + bean.getCpic();
        if (null != url) {
            Glide.with(mContext).load(url).placeholder(R.mipmap.img_news_demo).centerCrop().into(viewHolder.img_pic);
        }

        viewHolder.tv_name.setText(bean.getCname());
        viewHolder.tv_price.setText("价格：" + bean.getCprice() + "元");
        // For type values other than 1 or 2 the checkbox keeps whatever state the recycled view
        // had.
        if (type == 1) {
            viewHolder.checkBox.setChecked(bean.isCount());
        } else if (type == 2) {
            viewHolder.checkBox.setChecked(bean.isDelete());
        }

        return convertView;
    }

    class ShoppingCarViewHolder {
        @ViewInject(R.id.img_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
        @ViewInject(R.id.checkbox)
        private CheckBox checkBox;

        @Event(type = CompoundButton.OnCheckedChangeListener.class, value = R.id.checkbox)
        private void onCheckedChange(CompoundButton view, boolean isChecked) {
            Integer position = (Integer) view.getTag();
            // In mode 1 updateSummary runs after every change, including changes fired by
            // setChecked during binding.
            if (type == 1) {
                mList.get(position).setCount(isChecked);
                activity.updateSummary();
            } else if (type == 2) {
                mList.get(position).setDelete(isChecked);
            }
        }
    }

    /**
     * The given value becomes the mode, and all rows are rebound so the checkboxes show that
     * mode's flags.
     */
    public void setData(int i) {
        type = i;
        notifyDataSetChanged();
    }
}
