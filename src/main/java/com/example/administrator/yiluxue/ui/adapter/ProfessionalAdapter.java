/*
 * Backs a ListView with one row per ProfessionalInfo.DataBean, showing a name, a text line, a
 * circular thumbnail loaded by Glide, and an HTML description in a WebView that can be shown or
 * hidden. The bean's flag stores the fold state (true means the description is hidden), so the
 * state survives view recycling. getView binds the content and restores the fold state. The expand
 * button and the whole row run the same toggle, which flips the flag and updates the views
 * directly without a rebind.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ProfessionalInfo;

import java.util.ArrayList;

public class ProfessionalAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is held by reference, so the caller's changes appear only after
     * notifyDataSetChanged.
     */
    private ArrayList<ProfessionalInfo.DataBean> mList;

    public ProfessionalAdapter(Context context, ArrayList<ProfessionalInfo.DataBean> list) {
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
        final ProfessionalViewHolder viewHolder;
        // This is the view-holder pattern: the view lookups run once per inflated row and are
        // cached in its tag for reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_professional, null);
            viewHolder = new ProfessionalViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProfessionalViewHolder) convertView.getTag();
        }

        ProfessionalInfo.DataBean bean = mList.get(position);
        viewHolder.desText.setText(bean.getS_description());
        viewHolder.nameText.setText(bean.getS_name());
        viewHolder.desText.setText(bean.getS_position());
        // The description string is rendered as HTML with an empty base URL, so relative links in
        // it have no base to resolve against.
        viewHolder.webView.loadDataWithBaseURL("", bean.getS_description(), "text/html", "utf-8", null);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(mContext).asBitmap();
        // The thumbnail URL is the fixed media prefix followed by the bean's path. A null path is
        // concatenated as the text "null".
        String span = "https://course-media.example/" + bean.getS_thimg();
        requestBuilder.load(span);
        // The placeholder shows until the load finishes. The setResource override then wraps the
        // centre-cropped bitmap in a RoundedBitmapDrawable with setCircular(true), so the image is
        // drawn as a circle instead of the plain bitmap.
        requestBuilder.centerCrop().placeholder(R.mipmap.load_failure).into(new BitmapImageViewTarget(viewHolder.image) {

            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                viewHolder.image.setImageDrawable(circularBitmapDrawable);
            }
        });

        // The fold state is re-applied on every bind because a recycled view may still show
        // another row's state. For example, flag true gives a GONE WebView and the icon_more
        // button.
        if (bean.isFlag()) {
            viewHolder.webView.setVisibility(View.GONE);
            viewHolder.expandButton.setBackgroundResource(R.mipmap.icon_more);
        } else {
            viewHolder.webView.setVisibility(View.VISIBLE);
            viewHolder.expandButton.setBackgroundResource(R.mipmap.icon_down);
        }

        // A new listener is created on each bind, so it captures this position and this holder. It
        // flips the flag in the list and updates the visible views at the same moment.
        viewHolder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).isFlag()) {
                    viewHolder.webView.setVisibility(View.VISIBLE);
                    viewHolder.expandButton.setBackgroundResource(R.mipmap.icon_down);
                    mList.get(position).setFlag(false);
                } else {
                    viewHolder.webView.setVisibility(View.GONE);
                    viewHolder.expandButton.setBackgroundResource(R.mipmap.icon_more);
                    mList.get(position).setFlag(true);
                }
            }
        });

        // A tap anywhere on the row runs the same toggle as the button, so both keep the flag and
        // the icon in step.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).isFlag()) {
                    viewHolder.webView.setVisibility(View.VISIBLE);
                    viewHolder.expandButton.setBackgroundResource(R.mipmap.icon_down);
                    mList.get(position).setFlag(false);
                } else {
                    viewHolder.webView.setVisibility(View.GONE);
                    viewHolder.expandButton.setBackgroundResource(R.mipmap.icon_more);
                    mList.get(position).setFlag(true);
                }
            }
        });
        return convertView;
    }


    /**
     * Holds the row's views once they are found by id, so getView does not search the layout again
     * on reuse.
     */
    class ProfessionalViewHolder {
        TextView desText, nameText;
        ImageView image;
        ImageButton expandButton;
        WebView webView;
        RelativeLayout itemLayout;

        public ProfessionalViewHolder(View view) {
            desText = (TextView) view.findViewById(R.id.tv_des);
            image = (ImageView) view.findViewById(R.id.img_professional);
            nameText = (TextView) view.findViewById(R.id.tv_professional_name);
            expandButton = (ImageButton) view.findViewById(R.id.btn_alltext);
            webView = (WebView) view.findViewById(R.id.web_des);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_relative);
        }
    }
}
