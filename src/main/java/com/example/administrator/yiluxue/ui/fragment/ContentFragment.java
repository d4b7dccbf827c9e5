/*
 * Drives the app's home screen: it inflates the layout, wires the shortcut tiles and the search
 * box to open screens through the navigator, and requests a recommended-course list whose result
 * returns through onSuccess, keyed by a flag string. On every resume it asks the server for the
 * latest app version, and shows a MessageDialog offering the update when that version is higher
 * than the installed one and is not the one stored as ignored. Pressing update runs ContentHost,
 * which checks permission and free space off the main thread and then binds UpdateApkService. The
 * service's binder routes download progress back into onProgress. The service connection, the
 * dialog and the downloading flag are shared across these steps, and the connection is unbound and
 * cleared when progress reaches 100 or goes negative.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.callback.DataCallback;
import com.example.administrator.yiluxue.http.HttpApi;
import com.example.administrator.yiluxue.constant.AppConfig2;
import com.example.administrator.yiluxue.ui.BooksActivity;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.ForumActivity;
import com.example.administrator.yiluxue.ui.HomeActivity;
import com.example.administrator.yiluxue.ui.MessageActivity;
import com.example.administrator.yiluxue.ui.NewClassResourceActivity;
import com.example.administrator.yiluxue.ui.NewsActivity;
import com.example.administrator.yiluxue.ui.NoticeActivity;
import com.example.administrator.yiluxue.ui.ProfessionalActivity;
import com.example.administrator.yiluxue.ui.QserviceActivity;
import com.example.administrator.yiluxue.ui.SearchActivity;
import com.example.administrator.yiluxue.ui.StudyCenterActivity;
import com.example.administrator.yiluxue.ui.UpdateApkService;
import com.example.administrator.yiluxue.ui.adapter.ContentFragmentAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassRecommendInfo;
import com.example.administrator.yiluxue.ui.entity.VersionUpdateInfo;
import com.example.administrator.yiluxue.utils.AppUtils;
import com.example.administrator.yiluxue.utils.DensityUtils;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.JsonUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.MessageDialog;
import com.example.administrator.yiluxue.utils.NetworkUtils;
import com.example.administrator.yiluxue.utils.PreferenceHelper;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.example.administrator.yiluxue.view.MyListView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.http.RequestParams;

/**
 * Acts as its own click, list-item and network-callback listener, so every request here passes
 * ContentFragment.this and results are told apart only by the flag string.
 */
public class ContentFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, DataCallback {
    private MyListView listView;//"用户课程"列表控件
    /**
     * Replaced by the list that arrives in onSuccess; onItemClick indexes into it by row position,
     * so it must stay the same list the adapter shows.
     */
    private ArrayList<ClassRecommendInfo.DataBean> classRecommendList;//"用户课程"
    private ContentFragmentAdapter recommendAdapter;
    private View rootView;
    private TextView emptyButton;
    private ImageView drawerImage;
    private EditText searchLayout;
    private RelativeLayout notifyLayout;
    private TextView bottomTitle;
    private ImageView indexImage;
    private LinearLayout classResourceLayout;//班级资源
    private LinearLayout studyCenterLayout;//学习中心
    private LinearLayout booksLayout;//电子图书
    private LinearLayout bbsLayout;//专业论坛
    private LinearLayout professionalLayout;//专业信息
    private LinearLayout newCenterLayout;//新鲜事
    private LinearLayout notifyCenterLayout;//通知公告
    private ImageView qserviceImage;//Q服务
    private Intent serviceIntent = null;
    /**
     * Created in initData; downloadApk creates it again after a finished or failed download has
     * unbound it and set it to null.
     */
    private ServiceConnection serviceConnection = null;
    /**
     * Assigned in onServiceConnected from the service's binder.
     */
    private UpdateApkService updateService = null;
    private MessageDialog updateDialog;
    /**
     * Set to true on the UI thread just before downloadApk; only then does onProgress write the
     * percentage text, and nothing here resets it.
     */
    private boolean downloading = false;
    /**
     * "0" lets the user skip this version: showUpdateDialog shows the ignore button only for "0"
     * and hides it for any other server value.
     */
    private String forceUpdate = "0"; // 是否强制更新
    /**
     * Latest version code from the server, kept in a field so the ignore button can save it as the
     * skipped version.
     */
    private int versionCode = 0;//版本号
    private String updateContent = "";

    /**
     * Builds the carousel request (first page of five entries, filter type=1, with the saved guid
     * and uid) but only logs it and sends nothing; onSuccess also ignores the loop_list flag, so
     * the header shows the fixed image loaded in initViews.
     */
    private void prepareBannerRequest() {
        String urlPath = "https://api.study.example/api/carouselService.aspx";
        RequestParams params = new RequestParams(urlPath);

        params.addBodyParameter("type", "app");
        params.addBodyParameter("action", "findcarouselall");
        params.addBodyParameter("guid", prefs.getString("guid", ""));
        params.addBodyParameter("uid", prefs.getString("uid", ""));
        params.addBodyParameter("pagesize", "5");
        params.addBodyParameter("currentpage", "1");
        params.addBodyParameter("filter", "type=1");
        params.addBodyParameter("order", "");

        Logger.logLong("*****网络请求banner数据params = " + params);

        try {
            Logger.logLong("不使用动态banner");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a JSON body from JsonUtils.wrapJson with num set to 15. The tag classRecommend_list is
     * what onSuccess matches to fill the list, and the empty button calls this method again as a
     * retry.
     */
    private void loadRecommendedClasses() {
        String urlPath = "https://api.study.example/api/Course/GetCenterList";
        RequestParams params = new RequestParams(urlPath);

        String paramsJson = JsonUtils.wrapJson("num", "15");
        params.setAsJsonContent(true);
        params.setBodyContent(paramsJson);

        Log.e("jl", "推荐课程数据 ： " + params + " , json : " + paramsJson);
        new HttpApi(getActivity()).
                getClassRecommend(HttpApi.httpPost, ContentFragment.this, "classRecommend_list", params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_content_home, null);
        // Makes the status bar transparent and sets the search include as the title bar, so the
        // search row sits below the status bar rather than under it.
        ImmersionBar.with(this)
                .titleBar(rootView.findViewById(R.id.include_home_search))
                .transparentStatusBar()
                .fullScreen(false)
                .statusBarAlpha(0.01f)
                .init();
        // initViews runs first so that the view fields the request callbacks write to are already
        // assigned.
        initViews();
        initData();
        return rootView;
    }

    private void createServiceConnection() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName compName, IBinder binder) {
                // Only a UpdateApkService.LocalBinder is used. setProgressListener registers this
                // fragment, so service progress reaches onProgress, and returns the service
                // instance, which is then given the host activity.
                if (binder instanceof UpdateApkService.LocalBinder) {
                    updateService = (((UpdateApkService.LocalBinder) binder).setProgressListener
                            (ContentFragment.this));
                    updateService.attachActivity(getActivity());
                }
            }

            // Nothing is cleared here; updateService keeps its last value.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    private void initData() {
        // prefs is read by the banner request and the version check, so it is assigned before
        // either runs.
        prefs = PreferenceHelper.getInstance(MyApplication.getInstance());
        createServiceConnection();

        prepareBannerRequest();//轮播

        // Starts empty so onItemClick has a list to index before the first result arrives.
        classRecommendList = new ArrayList<>();
        loadRecommendedClasses();//用户推荐课程
    }

    private void initViews() {
        listView = (MyListView) rootView.findViewById(R.id.listview);//list控件
        drawerImage = (ImageView) rootView.findViewById(R.id.img_showdrawer);
        searchLayout = (EditText) rootView.findViewById(R.id.search_layout);// 搜索按钮
        notifyLayout = (RelativeLayout) rootView.findViewById(R.id.notify_layout);//消息提醒
        emptyButton = (TextView) rootView.findViewById(R.id.btn_empty);
        bottomTitle = (TextView) rootView.findViewById(R.id.tv_bottom_title);
        indexImage = (ImageView) rootView.findViewById(R.id.image_index);

        //设置圆角图片
        RequestOptions options = new RequestOptions();
        // Rounds the corners of the static header image by 5 dp, converted to pixels for the
        // current screen.
        options = options.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(DensityUtils.dp2px(context, 5.0F)));
        com.bumptech.glide.Glide.with(context).load(R.mipmap.banner1).apply(options).into(indexImage);

        classResourceLayout = (LinearLayout) rootView.findViewById(R.id.classResource_layout);//班级资源
        studyCenterLayout = (LinearLayout) rootView.findViewById(R.id.studyCenter_layout);//学习中心
        // This tile is looked up but given no listener, so tapping it does nothing.
        LinearLayout testCenterLayout = (LinearLayout) rootView.findViewById(R.id.testCenter_layout);//在线考试
        booksLayout = (LinearLayout) rootView.findViewById(R.id.books_layout);//电子图书
        bbsLayout = (LinearLayout) rootView.findViewById(R.id.BBS_layout);//专业论坛
        professionalLayout = (LinearLayout) rootView.findViewById(R.id.professional_layout);//专业信息
        newCenterLayout = (LinearLayout) rootView.findViewById(R.id.newCenter_layout);//新鲜事
        notifyCenterLayout = (LinearLayout) rootView.findViewById(R.id.notifyCenter_layout);//通知公告
        qserviceImage = (ImageView) rootView.findViewById(R.id.home_qservice_img);

        notifyCenterLayout.setOnClickListener(this);//通知公告
        newCenterLayout.setOnClickListener(this);//新鲜事
        professionalLayout.setOnClickListener(this);//专业信息
        bbsLayout.setOnClickListener(this);//专业论坛
        studyCenterLayout.setOnClickListener(this);//学习中心
        classResourceLayout.setOnClickListener(this);//班级资源
        booksLayout.setOnClickListener(this);//电子图书
        notifyLayout.setOnClickListener(this);//消息提醒

        drawerImage.setOnClickListener(this);//侧滑menu
        listView.setOnItemClickListener(this);

        // Made non-focusable so a tap fires onClick and opens SearchActivity instead of raising
        // the keyboard here.
        searchLayout.setFocusable(false);
        searchLayout.setOnClickListener(this);

        emptyButton.setOnClickListener(this);
        qserviceImage.setOnClickListener(this);//Q服务
    }

    @Override
    public void onClick(View v) {
        // One intent is shared by every case; the tiles differ only in their target activity, and
        // each is started through navigator with the same true flag.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.img_showdrawer://侧滑menu
                ((HomeActivity) getActivity()).openDrawer();
                break;
            case R.id.notify_layout://消息提醒
                intent.setClass(getContext(), MessageActivity.class);
                navigator.startNext(getActivity(), intent, true);
                break;
            case R.id.studyCenter_layout:
                intent.setClass(getContext(), StudyCenterActivity.class);//学习中心
                navigator.startNext(getActivity(), intent, true);
                break;
            case R.id.BBS_layout:
                intent.setClass(getContext(), ForumActivity.class);//专业论坛
                navigator.startNext(getActivity(), intent, true);
                break;
            case R.id.classResource_layout://班级资源
                intent.setClass(getContext(), NewClassResourceActivity.class);
                navigator.startNext(getActivity(), intent, true);
                break;
            case R.id.books_layout:
                intent.setClass(getContext(), BooksActivity.class);//电子图书
                navigator.startNext(getActivity(), intent, true);
                break;
            // Shown while no course list has loaded; tapping it retries the request, and a
            // successful result hides it.
            case R.id.btn_empty:
                loadRecommendedClasses();
                break;
            case R.id.header_imageview:
                Logger.logLong("首页点击轮播?");
                break;
            case R.id.search_layout://搜索按钮
                intent.setClass(getContext(), SearchActivity.class);
                navigator.startNext(getActivity(), intent, true);
                break;
            case R.id.home_qservice_img://Q服务
                intent.setClass(getContext(), QserviceActivity.class);
                navigator.startNext(getActivity(), intent, true);
                break;
            case R.id.professional_layout://专业信息
                intent.setClass(getContext(), ProfessionalActivity.class);
                navigator.startNext(getActivity(), intent, true);
                break;
            case R.id.newCenter_layout://新鲜事
                intent.setClass(getContext(), NewsActivity.class);
                navigator.startNext(getActivity(), intent, true);
                break;
            case R.id.notifyCenter_layout://通知公告
                intent.setClass(getContext(), NoticeActivity.class);
                navigator.startNext(getActivity(), intent, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
        // Opens course details for the tapped row: the row's I_id goes as a string under id, and
        // clickSoure marks the recommendation list as the entry point.
        Intent intent = new Intent(getContext(), ClassResourceActivity.class);//课程详情
        intent.putExtra("id", classRecommendList.get(position).getI_id() + "");
        intent.putExtra("clickSoure", "isClassRecommend");
        navigator.startNext(getActivity(), intent, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the update dialog when the fragment pauses; onResume repeats the version check,
        // so the dialog can be shown again.
        if (updateDialog != null) {
            updateDialog.dismiss();//关闭dialog
        }
    }

    /**
     * Negative values are failures and 0 to 100 is the download percentage. Both a failure and 100
     * end the download: the service is unbound, the connection set to null so downloadApk builds a
     * new one, and the dialog buttons made visible again (0 is View.VISIBLE). For example, -404
     * shows "更新异常-404" plus a toast about a bad update address.
     */
    @Override
    public void onProgress(int progress) {//显示升级进度
        if (updateDialog != null) {
            if (progress < 0) {
                updateDialog.setProgressText("更新异常" + progress);
                if (Math.abs(progress) == 404) {
                    ToastUtils.show(getContext(), "更新地址有误");
                }
                activity.unbindService(serviceConnection);
                serviceConnection = null;
                updateDialog.setButtonsVisibility(0);
            } else {
                updateDialog.setProgress(progress);
                if (downloading) {
                    updateDialog.setProgressText("正在更新 " + progress + " % ......");
                }
                if (progress == 100) {
                    updateDialog.dismiss();
                    activity.unbindService(serviceConnection);
                    serviceConnection = null;
                    updateDialog.setButtonsVisibility(0);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen checks for updates again.
        requestVersionInfo();
    }

    private void requestVersionInfo() {//版本更新
        String urlPath = "https://api.study.example/api/APPVersions/GetListByWhere";
        RequestParams params = new RequestParams(urlPath);

        HashMap<String, String> paramsMap = new HashMap<>();
        // Sends the customer number and the installed version code as a JSON body; the response
        // reaches onSuccess under version_flag.
        paramsMap.put("CustomerNo", "YOUR_CUSTOMER_NO");
        paramsMap.put("VersionCode", String.valueOf(AppUtils.getVersionCode(getActivity())));
        String paramsJson = JsonUtils.toJson(paramsMap);
        params.setAsJsonContent(true);
        params.setBodyContent(paramsJson);

        Logger.logLong("版本更新" + "  url : " + params + "\n paramsJson:" + paramsJson);
        new HttpApi(getContext()).checkVersionUpdate(null,ContentFragment.this,
                "version_flag",  params);
    }

    @Override
    public void onSuccess(String flag, Object type) {
        super.onSuccess(flag, type);
        // Each branch matches the tag given when its request was made; loop_list is never
        // requested here.
        if (flag.equals("loop_list")) {
            // 轮播数据不处理
        } else if (flag.equals("classRecommend_list")) {//推荐课程
            emptyButton.setVisibility(View.GONE);
            bottomTitle.setVisibility(View.VISIBLE);
            // The callback object is cast to the course list, and a new adapter is built for each
            // result instead of updating the previous one.
            classRecommendList = (ArrayList<ClassRecommendInfo.DataBean>) type;

            recommendAdapter = new ContentFragmentAdapter(getContext(), classRecommendList);
            listView.setAdapter(recommendAdapter);
        } else if (flag.equals("version_flag")) {//版本信息(当前版本)
            VersionUpdateInfo.DataBean result = (VersionUpdateInfo.DataBean) (type);
            Logger.logLong("版本更新数据" + "  msg : " + result.toString());
            // Integer.parseInt throws NumberFormatException if the server sends a version code
            // that is not a number.
            versionCode = Integer.parseInt(result.getVersionCode());
            String downloadUrl = result.getDownloadUrl();
            forceUpdate = result.getIsForceUpdates();
            updateContent = result.getUpdateContent();
            Logger.logLong("服务器 versionName ： " + result.getVersionName());

            // The ignore button in showUpdateDialog stores this value as the string form of the
            // skipped version code.
            String ignoredVersionCode = prefs.getString(AppConfig2.ignoredVersionKey, "");
            DebugLog.logError("忽略升级的版本号：" + ignoredVersionCode);
            // The dialog appears only when the server version is newer and is not the skipped one.
            // Example: installed 5, server 7, ignored "7" gives no dialog; ignored "6" still shows
            // it, so skipping one version does not hide later ones.
            if (AppUtils.getVersionCode(getActivity()) < versionCode
                    && !ignoredVersionCode.equals(String.valueOf(versionCode))) {
                showUpdateDialog(downloadUrl);
            } else {
                DebugLog.logError("该版本已忽略升级");
            }
        }
    }

    /**
     * Binds UpdateApkService with BIND_AUTO_CREATE and passes the URL as the url extra; once
     * bound, onServiceConnected connects the progress listener. The dialog switches to a progress
     * bar with hidden buttons until onProgress reports 100 or an error. Needs updateDialog to
     * exist, which holds because it is only called from that dialog's update button.
     */
    private void downloadApk(String downloadUrl) {//下载安装
        if (serviceConnection == null) {
            createServiceConnection();
        }
        Logger.logLong("downLoadApk  msg : " + downloadUrl);
        serviceIntent = new Intent(getActivity(), UpdateApkService.class);
        serviceIntent.putExtra("url", downloadUrl);
        getActivity().bindService(serviceIntent, serviceConnection, Service.BIND_AUTO_CREATE);

        updateDialog.showProgressBar(true);
        updateDialog.setButtonsVisibility(View.INVISIBLE);
        updateDialog.setProgressTitle("正在更新");
    }

    @Override
    public void onFailure(String flag, Object type) {
        super.onFailure(flag, type);
        // Only version-check failures are logged here; other flags are left to the base class.
        if (flag.equals("version_flag")) {
            Logger.logLong(type.toString());
        }
    }

    private void showUpdateDialog(final String downloadUrl) {//更新提示
        // A value of -1 from NetworkUtils.getNetworkType is treated as offline: the dialog then
        // only asks the user to connect and offers one 好的 button that closes it.
        final int net = NetworkUtils.getNetworkType(getContext());
        Logger.logLong("dilogUtils == null:" + updateDialog);
        // Created once and reused; each call sets its title, text and listeners again.
        if (updateDialog == null) {
            updateDialog = new MessageDialog(getContext());
        }
        updateDialog.setTitle("发 现 更 新");

        if (net != -1) {
            updateDialog.setMessage(updateContent);
            updateDialog.setPositiveText("更新");
            if ("0".equals(forceUpdate)) {
                updateDialog.setNegativeText("忽略");
                updateDialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        // Saves this version code so later checks skip it until a newer version
                        // appears.
                        prefs.putString(AppConfig2.ignoredVersionKey,
                                String.valueOf(versionCode));
                        DebugLog.logError("忽略该版本升级：" + versionCode);
                    }
                });
            } else {
                updateDialog.hideNegativeButton();
            }
            // ContentHost receives the URL of this particular update, so the download uses the
            // address that came with this response.
            updateDialog.setPositiveListener(new ContentHost(this, downloadUrl));
        } else {
            updateDialog.setMessage("当前为无网络状态，如需更新，请连接网络继续操作。");
            updateDialog.setPositiveText("好的");
            updateDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateDialog.dismiss();
                }
            });
        }
        updateDialog.getDialog().show();//显示
        updateDialog.setCancelable(false);//设置按返回键不能取消
    }

    // 更新按钮：检查存储空间后下载安装
    class ContentHost implements View.OnClickListener {
        /**
         * onClick also uses the enclosing fragment's activity, downloading flag and downloadApk
         * directly, as an inner class can.
         */
        final ContentFragment fragment;
        final String downloadUrl;

        ContentHost(ContentFragment fragment, String downloadUrl) {
            this.fragment = fragment;
            this.downloadUrl = downloadUrl;
        }

        @Override
        public void onClick(View v) {
            // Without storage permission, as reported by PriceFormatter.hasStoragePermission, the
            // tap only logs and the dialog stays open.
            if (!(PriceFormatter.hasStoragePermission(activity))) {
                Logger.logLong("没有该权限无法使用此功能");
                return;
            }
            // Free space and the remote file length are measured on a background thread; any step
            // that touches views goes back through runOnUiThread.
            new Thread(() -> {
                long localSize = StorageUtils.getAvailableStorageSize();//本地剩余内存
                long linkFileSize = StorageUtils.getRemoteFileLength(downloadUrl);//链接文件内容大小
                // The MB figure uses integer division, so 5,500,000 B is logged as 5 MB.
                Logger.logLong("链接文件内容大小：" + linkFileSize + " B" + "\n" +
                        "转换后：" + linkFileSize / (1024 * 1024) + "MB");
                // A file larger than the free space posts LowStorageToastTask, given this
                // listener, instead of downloading; equal sizes go ahead.
                if (linkFileSize > localSize) {
                    activity.runOnUiThread(new LowStorageToastTask(this));
                } else {
                    Logger.logLong("thread 0000：" + Thread.currentThread());
                    activity.runOnUiThread(() -> {
                        Logger.logLong("thread 1111：" + Thread.currentThread());
                        // downloading is set before downloadApk so that the first progress update
                        // already shows the percentage text.
                        downloading = true;
                        downloadApk(downloadUrl);
                    });

                }
            }).start();
        }
    }
}
