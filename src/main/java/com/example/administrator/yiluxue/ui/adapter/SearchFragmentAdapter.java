/*
 * Binds a list of search-result course entries to rows of an Android list. When no recycled view
 * is passed in, getView inflates the row layout, fills a holder's widgets through xUtils injection
 * and stores the holder as the view's tag, so recycled rows reuse it. Each row shows an image
 * loaded with Glide, a formatted price, the course name, the description and the expert name. The
 * list is kept by reference and read on every call.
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
import com.example.administrator.yiluxue.ui.entity.SearchClassListInfo;
import com.example.administrator.yiluxue.utils.DescriptionTextFormatter;
import com.example.administrator.yiluxue.utils.PriceFormatter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class SearchFragmentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Must be non-null, since getCount, getItem and getView all read it directly.
     */
    private ArrayList<SearchClassListInfo.DataBean> mList;

    public SearchFragmentAdapter(Context context, ArrayList<SearchClassListInfo.DataBean> arrayList) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = arrayList;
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
        // The ID is only the position, so it changes whenever items shift in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder viewHolder;
        if (null == convertView) {
            // With a null parent, the row root's layout parameters from the XML are not applied.
            convertView = inflater.inflate(R.layout.item_home_professor, null);
            viewHolder = new SearchViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchViewHolder) convertView.getTag();
        }
        SearchClassListInfo.DataBean bean = mList.get(position);

        // The entry's image path is appended as-is to a fixed base URL.
        String url = "https://course-media.example/" + bean.getS_phoneImg();
        Glide.with(mContext).load(url).into(viewHolder.img_pic);

        String price = PriceFormatter.format(bean.getD_price());

        viewHolder.tv_name.setText(bean.getS_courseName());
        // Both badge images are hidden on every bind, so no row shows them.
        viewHolder.img_sale.setVisibility(View.GONE);
        viewHolder.tv_price.setText("价格：" + price + "元");
        viewHolder.img_new.setVisibility(View.GONE);
        // A null description clears the text, so a recycled row does not keep an earlier entry's
        // description.
        if (null != bean.getS_description()) {
            new DescriptionTextFormatter(bean.getS_description(), viewHolder.tv_professional).apply();
        } else {
            viewHolder.tv_professional.setText("");
        }
        viewHolder.tv_expert.setText(String.format("授课专家：%s", bean.getS_expertName()));

        return convertView;
    }

    /**
     * xUtils fills these fields by view ID during injection.
     */
    private static class SearchViewHolder {
        @ViewInject(R.id.img_pic)
        private ImageView img_pic;
        @ViewInject(R.id.img_sale)
        private ImageView img_sale;
        @ViewInject(R.id.txt_name)
        private TextView tv_name;
        @ViewInject(R.id.txt_price)
        private TextView tv_price;
        @ViewInject(R.id.img_new)
        private ImageView img_new;
        @ViewInject(R.id.txt_persional)
        private TextView tv_professional;
        @ViewInject(R.id.txt_expert)
        private TextView tv_expert;
    }
}
