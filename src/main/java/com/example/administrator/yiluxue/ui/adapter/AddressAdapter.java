/*
 * ListView adapter for delivery addresses that inflates item_address rows, injects their views
 * with xUtils, and decrypts each entry's phone number and address on every bind. A mode value and
 * a selected position decide the check mark: it shows only in mode 2 and only on the selected row.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.AddressInfo;
import com.example.administrator.yiluxue.utils.CryptoUtils;
import com.example.administrator.yiluxue.utils.Logger;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 收货地址列表
 */
public class AddressAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference, and getCount and getView read it directly, so changes to the caller's
     * list show after notifyDataSetChanged.
     */
    private ArrayList<AddressInfo.DataBean> mList;
    private LayoutInflater mInflater;
    // 1：编辑状态（不显示选中标记） 2：选择状态
    private int mode = 2;
    // 当前选中的地址，默认第一条
    private int selectPosition = 0;

    public AddressAdapter(Context context, ArrayList<AddressInfo.DataBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Switches the mode and redraws; any value other than 2 hides every check mark.
     */
    public void setData(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Moves the single check mark; there is no range check, so a position outside the list marks
     * no row.
     */
    public void setSelect(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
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
        AddressViewHolder holder;
        if (convertView == null) {
            // The holder is created once per inflated row and kept in its tag, so recycled rows
            // skip inflation and injection.
            convertView = mInflater.inflate(R.layout.item_address, null);
            holder = new AddressViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddressViewHolder) convertView.getTag();
        }
        AddressInfo.DataBean bean = mList.get(position);
        holder.tv_name.setText(bean.getName());
        // Both fields are decrypted with CryptoUtils and a fixed key on every bind; if a call
        // throws, the error is logged and the fields not yet set keep their previous text.
        try {
            holder.tv_phone.setText(CryptoUtils.decrypt(bean.getPhoneNum(), "YOUR_DES_KEY"));
            holder.tv_address.setText(CryptoUtils.decrypt(bean.getAddress(), "YOUR_DES_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("收货地址解密失败：" + e.toString());
        }
        // Visibility is set in both branches so a recycled row never keeps a stale check mark.
        if (mode == 2 && position == selectPosition) {
            holder.tv_check.setVisibility(View.VISIBLE);
        } else {
            holder.tv_check.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Non-static inner holder whose fields xUtils fills by view id.
     */
    class AddressViewHolder {
        @ViewInject(R.id.tv_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_phone)
        private TextView tv_phone;
        @ViewInject(R.id.tv_address)
        private TextView tv_address;
        @ViewInject(R.id.tv_check)
        private TextView tv_check;
    }
}
