/*
 * Shows one guide image. Its drawable resource id comes from the "res" argument and is set as the
 * background of the inflated image view.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.yiluxue.R;

public class GuiderFragment extends BaseFragment {

    private View rootView;
    private ImageView guideImage;

    private void showGuideImage() {
        Bundle bundle = getArguments();
        // getInt returns 0 when the bundle has no "res" key.
        int res = bundle.getInt("res");
        guideImage.setBackgroundResource(res);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guider, null);
        guideImage = rootView.findViewById(R.id.imge);
        showGuideImage();
        return rootView;
    }
}
