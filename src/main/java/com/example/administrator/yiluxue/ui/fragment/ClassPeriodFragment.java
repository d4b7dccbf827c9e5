/*
 * Lists the chapters of a course, copied from the hosting ClassResourceActivity, with purchase
 * flags and video settings taken from the fragment arguments and handed to the adapter. Tapping a
 * row dispatches its position on the BundleBroadcaster channel "videostate". The fragment listens
 * on "changes" for bundles that mark a row's I_isfirst as 1 and then redraws the list. The adapter
 * is attached only once the view exists and the fragment is visible. The listener is registered
 * when the view is built and removed in onDestroy.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.adapter.ClassPeriodFragmentAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.utils.BundleBroadcaster;
import com.example.administrator.yiluxue.utils.Logger;

import java.util.ArrayList;

public class ClassPeriodFragment extends BaseFragment implements AdapterView.OnItemClickListener,BundleBroadcaster.BundleListener {


    private View rootView;
    private ListView listView;
    private boolean viewCreated=false;
    private ArrayList<ClassResourceInfo.ListBean> itemList;
    private ClassPeriodFragmentAdapter adapter;
    /**
     * Filled from the "iscenter", "isbuy" and "isdown" arguments.
     */
    public boolean isCenter;
    public boolean isBuy;
    public boolean isDown;
    private String className;
    private String classId;
    private String tid;
    private String isHanging;
    private String hangingTime;
    private String isCheat;
    /**
     * 初始化布局
     */
    private void initPeriodList() {
        // Arguments must be set, or the first bundle read fails. Missing booleans read as false,
        // missing strings read as null, learningCapture defaults to -1 and learningCaptureTime
        // defaults to 0.
        Bundle bundle=getArguments();
        isDown = bundle.getBoolean("isdown");
        isBuy = bundle.getBoolean("isbuy");
        isCenter = bundle.getBoolean("iscenter");
        className = bundle.getString("className");
        classId = bundle.getString("classId");
        tid = bundle.getString("tid");
        isHanging = bundle.getString("selIsHanging");
        hangingTime = bundle.getString("setHangningTime");
        isCheat = bundle.getString("selIsCheat");
        int learningCapture = bundle.getInt("learningCapture", -1);
        int learningCaptureTime = bundle.getInt("learningCaptureTime", 0);
        Logger.logLong("mLearningCapture:" + learningCapture + "\n"+
                 "mLearningCaptureTime:" + learningCaptureTime);

        listView=(ListView)rootView.findViewById(R.id.listview_classperiod);
        itemList=new ArrayList<>();

        ClassResourceActivity classResourceActivity=(ClassResourceActivity)getActivity();
        // addAll copies only the references, so the beans stay shared with the activity's
        // chapterList, and the setI_courseId calls below change them there too.
        itemList.addAll(classResourceActivity.chapterList);

        for ( ClassResourceInfo.ListBean bean : itemList) {
            // tid must be a decimal integer string, because otherwise parseInt throws and view
            // creation fails.
            bean.setI_courseId(Integer.parseInt(tid));
            Logger.logChunks("*****tid ="+tid);
        }
        adapter=new ClassPeriodFragmentAdapter(getContext(),itemList,isDown,className,classId);
        adapter.setVideoSetting(isCheat, isHanging, hangingTime, learningCapture, learningCaptureTime);
        listView.setOnItemClickListener(this);
        // Registration happens each time the view is built and is undone only in onDestroy.
        BundleBroadcaster.getInstance().register("changes",this);

    }

    @Override
    protected void onShown() {
        super.onShown();

        // setAdapter waits until both conditions hold, whichever of onCreateView or the visibility
        // change comes last.
        if(viewCreated&&userVisible){
            listView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_classperiod, null);
        initPeriodList();
        ((MyApplication)getActivity().getApplicationContext()).bindMyService();
        viewCreated=true;
        // Called after viewCreated is set, so a fragment that is already visible attaches the
        // adapter at once.
        onShown();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BundleBroadcaster.getInstance().unregister("changes",this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        playVideo(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return, so rows reflect any changes to the shared beans made while the
        // fragment was away.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only broadcasts the tapped position on "videostate". What happens next is up to the
     * listeners registered on that channel.
     */
    public void playVideo(int position) {
        Logger.logLong("播放第" + position + "个视频(从0开始):\n" +
                "mLists:" + itemList);
        if (isCenter && isBuy) {
            itemList.get(position).getI_isfirst();
        } else if (!isBuy && isDown && isCenter) {
            itemList.get(position).getI_isfirst();
        }
        itemList.get(position).getI_isfirst();
        Bundle bundle=new Bundle();
        bundle.putInt("position",position);
        BundleBroadcaster.getInstance().dispatch("videostate",bundle);
    }

    @Override
    public void onBundleReceived(Bundle bundle) {
        // A missing "position" key reads as 0, and -1 means no row. For position 2 with "isFrist"
        // false, row 2 gets I_isfirst 1 and is redrawn. Only emptiness is checked, so position
        // must be below the list size.
        int position = bundle.getInt("position");
        boolean isfirst = bundle.getBoolean("isFrist");
        Log.e("jl","ClassPeriodFragment 改变 ：position : "+position+" , isfirst : "+isfirst);
        if (position != -1) {
            if (!isfirst) {
                if (itemList.size() != 0) {
                    itemList.get(position).setI_isfirst(1);
                    adapter.notifyDataSetChanged();
                } else {
                    Logger.logLong("****************mList 的  长度为0 ");
                }
                Logger.logLong("mLists.size()" + itemList.size());
            }
        }
    }

}
