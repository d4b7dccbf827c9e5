/*
 * Builds a full-screen FrameLayout that stacks an inflated content layout under a toolbar header
 * from title_toolbar. The content gets a top margin equal to the theme's action bar height unless
 * the theme declares an overlay action bar. The constructor must run initRoot first, because it
 * creates the root and the inflater that the other steps use. The toolbar is added after the
 * content, so it is drawn above it. Callers take the root from getRootLayout and reach the title,
 * back, right text and right image views through public fields.
 */
package com.example.administrator.yiluxue.manager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.utils.Logger;

public class TitleBar {
    /**
     * Order matters: index 0 is read as the overlay boolean and index 1 as the action bar height.
     */
    private static int[] themeAttrs = {
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };
    private Context context;
    private LayoutInflater inflater;
    public FrameLayout fragmentContainer;
    private FrameLayout rootLayout;
    private View contentView;
    private Toolbar toolbar;
    public TextView titleView;
    public TextView backView;
    public TextView rightView;
    public ImageButton rightImage;


    public TitleBar(Context ctx, int resId) {
        context = ctx;
        initRoot();
        inflateContent(resId);
        initTitleBar();
    }

    private void inflateContent(int resId) {
        // Inflated without a parent, so the layout params below, not those of the XML root, decide
        // its size and margin.
        contentView = inflater.inflate(resId, null);
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TypedArray a = context.getTheme().obtainStyledAttributes(themeAttrs);
        boolean overlay = a.getBoolean(0, false);
        Logger.logLong("overly："+overlay);
        // Falls back to 56 pixels when the theme has no actionBarSize; when overlay is true the
        // margin is 0 and the content starts under the toolbar.
        int actionBarHeight = a.getDimensionPixelSize(1, 56);
        Logger.logLong("dimensionPixelSize："+actionBarHeight);
        // Recycled once both values are read; the TypedArray must not be used after this.
        a.recycle();

        Logger.logLong("params:" + contentLp.topMargin);
        contentLp.topMargin = overlay ? 0 : actionBarHeight;
        Logger.logLong("params1111:" + contentLp.topMargin);
        rootLayout.addView(contentView, contentLp);
    }

    private void initRoot() {
        rootLayout = new FrameLayout(context);
        inflater = LayoutInflater.from(context);
        ViewGroup.LayoutParams rootLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootLp);
    }

    private void initTitleBar() {
        // Passing rootLayout as the parent attaches the toolbar layout and returns the root, so
        // the lookups below search the whole root. Because the content view was added first, an id
        // that also appears in the content layout resolves to the content's view.
        View view = inflater.inflate(R.layout.title_toolbar, rootLayout);
        toolbar = (Toolbar) view.findViewById(R.id.title_toolbar);
        // Also returned by getFragmentContainer, for callers that place custom views in the
        // header.
        fragmentContainer = (FrameLayout) view.findViewById(R.id.title_fragment);
        RelativeLayout title_layout = (RelativeLayout) view.findViewById(R.id.title_layout);
        backView = (TextView) view.findViewById(R.id.tv_back);
        titleView = (TextView) view.findViewById(R.id.title_name);
        rightView = (TextView) view.findViewById(R.id.title_right);
        rightImage = (ImageButton) view.findViewById(R.id.right_image);
    }

    /**
     * get root layout holding the content view and the title bar
     *
     * @return view
     */
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * get toolbar for action bar
     *
     * @return toolbar
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * get container which you can set your custom view.
     *
     * @return container
     */
    public FrameLayout getFragmentContainer() {
        return fragmentContainer;
    }
}
