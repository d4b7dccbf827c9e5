/*
 * Lists pay-on-behalf requests, one row per DaifuListInfo.DataBean, showing the element's username
 * followed by a fixed request message. The row count follows the list size. Rows are recycled
 * through a holder kept in the view tag, so each call only replaces the message text.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.DaifuListInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class DaifuAdapter extends BaseAdapter{

    private Context mContext;
    private ArrayList<DaifuListInfo.DataBean> dataBeen;
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list object itself, and getCount and getView both read it.
     */
    public DaifuAdapter(Context context,ArrayList<DaifuListInfo.DataBean> dataBeen){
            this.mContext = context;
            this.dataBeen = dataBeen;
            mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return dataBeen.size();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the element at that
        // position.
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        DaifuItemHolder holder = null;
        // A new row is inflated and bound by xUtils only when no recycled view is passed in.
        // Otherwise the holder stored in the tag is reused.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_daifu, null);
            holder = new DaifuItemHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder = (DaifuItemHolder) convertView.getTag();
        }
        // The message is built from the element's username; for example, a username of u1 yields
        // "u1向你申请代付".
        String info = dataBeen.get(index).getUsername() + "向你申请代付";
        holder.tv_info.setText(info);
        return convertView;
    }
    class DaifuItemHolder{
        @ViewInject(R.id.tv_info)
        private TextView tv_info;
    }
}
