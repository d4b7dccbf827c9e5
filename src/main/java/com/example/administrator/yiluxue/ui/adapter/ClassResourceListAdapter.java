/*
 * Feeds a ListView with course resource rows, one per element of a list of
 * ClassResourceListInfo.DataBean. getCount, getItem and getItemId all read that same list by
 * position. getView inflates a new row or reuses a recycled one, then fills in the image, title,
 * collection count, expert, price, sales count and a purchased badge. Row views are reused through
 * a holder kept in each view's tag, so every field is set again on every call.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ClassResourceListInfo;
import com.example.administrator.yiluxue.utils.Logger;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class ClassResourceListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<ClassResourceListInfo.DataBean> mList = new ArrayList<ClassResourceListInfo.DataBean>();

    public ClassResourceListAdapter(Context context, ArrayList<ClassResourceListInfo.DataBean> list) {
        super();
        this.mList.clear();
        mContext = context;
        // Holds the caller's list object itself rather than a copy, so elements added to it appear
        // once the adapter is refreshed; a null list would make getCount throw a
        // NullPointerException.
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the element itself; a position outside the list makes ArrayList.get throw
        // IndexOutOfBoundsException.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so row 2 reports id 2; ids follow positions, not items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.logLong("适配器数据 getView");
        ClassResourceItemHolder holder = null ;
        ClassResourceListInfo.DataBean data = mList.get(position);

        // A null convertView means no recycled row is available, so one is inflated, xUtils fills
        // the holder's @ViewInject fields from it, and the holder is stored in the tag so later
        // calls skip the view lookups.
        if (convertView == null){
            holder = new ClassResourceItemHolder();
            convertView = inflater.inflate(R.layout.item_list_classresourcelist, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        }else {
            holder = (ClassResourceItemHolder) convertView.getTag();
        }

        // The element's image path is appended to a fixed base URL, and the result is also logged
        // with the course name.
        String url = "https://course-images.example/" + data.getS_phoneImg();
        Logger.logLong(data.getS_courseName() + " , 图片地址 ： " + url);
        // load_failure is shown while the image loads and again if the request fails, so a
        // recycled row never keeps the previous course's picture.
        Glide.with(mContext).load(url).placeholder(R.mipmap.load_failure).error(R.mipmap.load_failure).into(holder.img_pic);

        holder.tv_title.setText(data.getS_courseName());
        // Appending an empty string turns the count into text, so setText receives a CharSequence.
        holder.tv_collect.setText(data.getI_collectionCount() + "");
        holder.tv_name.setText("授课专家：" + data.getS_expertName());
        holder.tv_price.setText("价格：" + data.getD_price() + "元");
        holder.tv_yishou.setText("已售：" + data.getI_SalesNum());

        // Both branches are needed because a reused row keeps the badge state of the item it
        // showed before; for example, an isBuy of 1 shows the badge, while 0 or any other value
        // hides it.
        if (data.getI_isBuy() == 1){
            holder.img_yigoumai.setVisibility(View.VISIBLE);
        }else {
            holder.img_yigoumai.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views, which xUtils binds by resource id when a row is first inflated.
     */
    class ClassResourceItemHolder {
        @ViewInject(R.id.pic)
        private ImageView img_pic;
        @ViewInject(R.id.img_yigoumai)
        private ImageView img_yigoumai;
        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_collect)
        private TextView tv_collect;
        @ViewInject(R.id.tv_yishou)
        private TextView tv_yishou;
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
    }
}
