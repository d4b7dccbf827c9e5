/*
 * Binds a list of recommended course entries to list rows, one row layout per entry. The first
 * time a row view is needed it is inflated and an xUtils-injected holder is stored in its tag.
 * Recycled views reuse that holder. Each call to getView then refills the image, background, name,
 * price, description and expert text from the entry at that position. The list passed in is kept
 * by reference, so the caller must call notifyDataSetChanged after changing it.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ClassRecommendInfo;
import com.example.administrator.yiluxue.utils.DensityUtils;
import com.example.administrator.yiluxue.utils.DescriptionTextFormatter;
import com.example.administrator.yiluxue.utils.PriceFormatter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;

public class ContentFragmentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<ClassRecommendInfo.DataBean> mList;

    /**
     * The list must not be null, since getCount and getView read it directly on every call.
     */
    public ContentFragmentAdapter(Context context, ArrayList<ClassRecommendInfo.DataBean> list) {
        super();
        inflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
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
        // The position doubles as the id, so ids follow list order rather than identifying an
        // entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentFragmentItemHolder holder = null;
        // Only a new view is inflated and injected. A recycled view already carries its holder in
        // the tag, which is why every field below is set on each call instead of only once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_professor, null);
            holder = new ContentFragmentItemHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContentFragmentItemHolder) convertView.getTag();
        }
        ClassRecommendInfo.DataBean data = mList.get(position);
        // The entry's image path is appended to a fixed base address. The image is loaded with
        // corners rounded by 5 dp converted to pixels, and the placeholder shows until the load
        // finishes.
        String url = "https://course-images.example/" + data.getS_phoneImg();
        RequestOptions options = new RequestOptions();
        options = options.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(mContext, 5.0F)));
        Glide.with(mContext).load(url).apply(options).placeholder(R.mipmap.load_failure).into(holder.img_pic);
        // Both branches set a background because a recycled view that was once row 0 would
        // otherwise keep the first-row card background.
        if (position == 0){
            holder.line_item.setBackground(mContext.getResources().getDrawable(R.drawable.card_white_backgroud2));
        }else {
            holder.line_item.setBackground(mContext.getResources().getDrawable(R.drawable.card_white_backgroud1));
        }

        String price = PriceFormatter.format(data.getD_price());
        holder.tv_name.setText(data.getS_courseName());
        // Both badges are hidden on every bind, so no entry ever shows them.
        holder.img_sale.setVisibility(View.GONE);
        holder.tv_price.setText("价格：" + price + "元");
        holder.img_new.setVisibility(View.GONE);

        // A null description clears the text so a recycled row does not keep the previous entry's
        // description.
        if (data.getS_description() != null){
            DescriptionTextFormatter formatter = new DescriptionTextFormatter(data.getS_description(), holder.tv_professional);
            formatter.apply();
        } else {
            holder.tv_professional.setText("");
        }

        holder.tv_expert.setText("授课专家：" + data.getS_expertName());
        return convertView;
    }

    class ContentFragmentItemHolder {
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
        @ViewInject(R.id.txt_expert)
        private TextView tv_expert;
        @ViewInject(R.id.txt_persional)
        private TextView tv_professional;
        @ViewInject(R.id.line_item)
        private LinearLayout line_item;
    }
}
