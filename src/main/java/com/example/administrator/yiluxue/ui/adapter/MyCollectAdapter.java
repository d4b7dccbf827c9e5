/*
 * Lists collected items as rows with an image, name and price, and in edit mode adds a checkbox to
 * each row that reflects the item's delete flag. setType switches between mode 1 (checkbox hidden)
 * and mode 2 (checkbox shown) and redraws the list. The checkbox handler writes back into mList
 * through the row position stored in the checkbox tag.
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
import com.example.administrator.yiluxue.ui.entity.MyCollectionInfo.DataBean;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class MyCollectAdapter extends BaseAdapter {

    private ArrayList<DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Display mode: 1 hides the row checkboxes and 2 shows them; any other value leaves the
     * checkbox as the reused row had it.
     */
    private int type = 1;

    public MyCollectAdapter(ArrayList<DataBean> list, Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyCollectViewHolder myCollectViewHolder;
        DataBean dataBean = mList.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_collect, null);
            myCollectViewHolder = new MyCollectViewHolder();
            // xUtils fills the holder's annotated views and binds onCheckChange to the checkbox
            // once per inflated row; reused rows get their holder back from the view tag.
            x.view().inject(myCollectViewHolder, convertView);
            convertView.setTag(myCollectViewHolder);
        } else {
            myCollectViewHolder = (MyCollectViewHolder) convertView.getTag();
        }
        //控件赋值
        if (type == 1) {
            myCollectViewHolder.checkBox.setVisibility(View.GONE);
        } else if (type == 2) {
            myCollectViewHolder.checkBox.setVisibility(View.VISIBLE);
            // The tag is set before setChecked so that, on a reused row, any change event this
            // triggers writes to the current item's flag rather than the previous row's.
            myCollectViewHolder.checkBox.setTag(position);
            myCollectViewHolder.checkBox.setChecked(dataBean.isDelete());
        }
        // Picture paths are relative, so the storage base address is put in front of them here.
        String img = "https://ylxue-bucket.oss-cn-beijing.aliyuncs.com/" + dataBean.getPic();
        Glide.with(mContext)
                .load(img)
                .centerCrop()
                .into(myCollectViewHolder.img_pic);
        myCollectViewHolder.tv_name.setText(dataBean.getName());
        // The price is shown as given, wrapped in a label and a currency unit; for example, 30
        // becomes 价格：30元.
        myCollectViewHolder.tv_price.setText("价格：" + dataBean.getPrice() + "元");
        myCollectViewHolder.checkBox.setTag(position);
        return convertView;
    }

    /**
     * 改变编辑器的样式
     *
     * @param type
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    class MyCollectViewHolder {

        @ViewInject(R.id.img_pic)
        private ImageView img_pic;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
        @ViewInject(R.id.checkbox)
        private CheckBox checkBox;

        @Event(value = R.id.checkbox, type = CompoundButton.OnCheckedChangeListener.class)
        private void onCheckChange(CompoundButton buttonView, boolean isChecked) {
            buttonView.setChecked(isChecked);
            // Uses the position tag set in getView to find the item, so the selection follows the
            // data rather than the recycled row.
            mList.get((Integer) buttonView.getTag()).setDelete(isChecked);
        }
    }
}
