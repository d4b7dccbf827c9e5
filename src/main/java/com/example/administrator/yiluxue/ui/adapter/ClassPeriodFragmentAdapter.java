/*
 * Backs a list of class periods where each row shows the period name, the speaker and a
 * watched/unwatched flag. When downloading is allowed, each row also gets a download icon whose
 * click writes a download task into a local xUtils database. Each task is scoped by the period id
 * and by an MD5 of the uid read once at construction. Call setVideoSetting before the first click,
 * because the cheat, hang and learning-capture values it stores are copied into every task saved
 * or updated. A click checks storage permission first. It then either binds an already present
 * local file to this user's task, or hands off to savaDb depending on network type; savaDb saves a
 * new task and starts the application's download service intent.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.MessageDialog;
import com.example.administrator.yiluxue.utils.NetworkUtils;
import com.example.administrator.yiluxue.utils.PreferenceHelper;
import com.example.administrator.yiluxue.utils.PriceFormatter;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 类 名：ClassPeriodFragmentAdapter
 * 功 能：课时列表适配器
 */
public class ClassPeriodFragmentAdapter extends BaseAdapter {

    /**
     * Stored by reference rather than copied, so getCount, getItem and getView always read the
     * caller's current list.
     */
    private ArrayList<ClassResourceInfo.ListBean> mLists;
    private Context mContext;
    /**
     * When false, getView attaches no click listener and hides the download icon.
     */
    private boolean isDown;             // 是否能下载
    private String classId;
    private String mClassName;      //科目名称
    private LayoutInflater inflater;
    /**
     * Stays null if opening fails in the constructor; later queries then throw and end in the
     * generic catch blocks of the click handler and savaDb.
     */
    private org.xutils.DbManager dbManager;
    /**
     * Read once here, defaulting to an empty string; its MD5 is the idTag that every query filters
     * on and every new task stores.
     */
    private final String mUID;          // 用户的UID
    /**
     * These three values are defaults until setVideoSetting replaces them.
     */
    private String mIsCheat = "1";      //考题作弊
    private String mIsHanging = "0";    //挂机
    private String mHangTime = "10";    //挂机时间

    /**
     * Copied into new tasks and compared against stored tasks on click; -1 and 0 are what a task
     * gets if setVideoSetting was never called.
     */
    private int  mLearningCapture=-1;
    private int  mLearningCaptureTime = 0;




    public ClassPeriodFragmentAdapter(Context context, ArrayList<ClassResourceInfo.ListBean> mLists, boolean isDown,
                                      String mClassName, String classId) {

        this.mContext = context;
        this.mLists = mLists;
        this.isDown = isDown;
        this.mClassName = mClassName;
        this.classId = classId;
        inflater = LayoutInflater.from(mContext);
        try {
            // Uses the application's shared DbConfig, so mContext's application context must be a
            // MyApplication or the cast throws and the generic catch logs it.
            dbManager = org.xutils.x.getDb(((MyApplication) mContext.getApplicationContext()).getDbConfig());
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            Logger.logLong("数据库打开异常：" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("连接异常：" + e.toString());
        }
        // The uid must already be saved under "uid" before the adapter is built, since it is never
        // re-read.
        PreferenceHelper helper = PreferenceHelper.getInstance(mContext);
        mUID = helper.getString("uid", "");
        Logger.logLong("课时列表适配器获取UID：" + mUID);

    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PeriodViewHolder holder;
        // Standard view-holder reuse: a recycled row keeps its holder in the view tag, so
        // findViewById runs only once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_classperiod, null);
            holder = new PeriodViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PeriodViewHolder) convertView.getTag();
        }
        final ClassResourceInfo.ListBean dataBean = mLists.get(position);
        holder.tvClassName.setText(dataBean.getS_className());
        holder.tvTeacher.setText("主讲人：" + dataBean.getS_author());
        // The click handler reads the bean back from this tag instead of using the captured
        // variable, so a recycled icon acts on the row it currently shows.
        holder.imgDown.setTag(dataBean);
        Logger.logLong("*****first***" + dataBean.getI_isfirst());
        Logger.logLong("dataBean.getI_isfirst() : " + dataBean.getI_isfirst());
        // Only 0 shows the uncompleted mark; any other value shows completed.
        if (dataBean.getI_isfirst() == 0) {       //课时是否已观看
            holder.imgFlag.setBackgroundResource(R.mipmap.uncompleted);
        } else {
            holder.imgFlag.setBackgroundResource(R.mipmap.completed);
        }
        if (isDown) {
            // A new listener is set on every bind, replacing the one left from the row's previous
            // use.
            holder.imgDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ClassResourceInfo.ListBean dataBean = (ClassResourceInfo.ListBean) v.getTag();
                    Logger.logLong("mIsCheat:" + mIsCheat + "\nmIsHanging:" + mIsHanging + "\nmHangTime:" + mHangTime + "\nisFirst:" +
                            dataBean.getI_isfirst() + "\nmUID:" + mUID+"\nmLearningCapture:" + mLearningCapture + "\nmLearningCaptureTime:" + mLearningCaptureTime);
                    // Without the permission the click only triggers the request and stops; the
                    // user must tap again after granting it.
                    if (!XXPermissions.isGranted(mContext, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        // 申请存储空间权限
                        PriceFormatter.requestStoragePermission(((Activity) mContext));
                        return;
                    }

                    // 判断手机是否已经下载该文件
                    if (StorageUtils.hasTxtFile(mContext, dataBean.getS_videoPath())) {
                        Logger.logLong("***您手机已经下载了该视频***");
                        try {
                            TaskList taskList;
                            // 首先查询数据库，判断数据库中，是否已经保存了该视频的数据
                            org.xutils.db.Selector selector = dbManager.selector(TaskList.class);
                            // Matches on period id and this user's tag, so another user's task for
                            // the same file does not count.
                            selector.where("classesid ", "=", "" + dataBean.getI_id());
                            selector.and("idTag", "=", Md5Utils.md5(mUID));
                            // With an existing task only the two learning-capture fields are
                            // synced. For example, a stored -1/0 against current 1/30 gives
                            // updateCount 2 and one update; equal values skip the write.
                            if (selector.count() > 0) {       //如果查询的数量>0：代表该用户有该视频的下载记录，直接显示：已经下载该视频
                                ToastUtils.show(mContext, "手机已经下载了该视频");
                                Logger.logLong("视频已下载，数据完整");
                                // 取查询到的第一条数据
                                 taskList = (TaskList) selector.findFirst();
                                int updateCount = 0;

                                if( mLearningCapture != taskList.learningCapture){
                                    taskList.learningCapture = mLearningCapture;
                                    updateCount++;
                                }

                                if( mLearningCaptureTime != taskList.learningCaptureTime){
                                    taskList.learningCaptureTime = mLearningCaptureTime;
                                    updateCount++;
                                }
                                Logger.logLong("需要更新字段的数量："+updateCount);
                                if(updateCount > 0){
                                        dbManager.update(taskList, new String[0]);
                                }

                            } else {    // 该用户没有该视频的下载记录，则将该视频保存到数据库中
                                Logger.logLong("但是下载的视频跟你没关系了,现在进行绑定");

                                // State 100 is used here because the file exists, whereas savaDb
                                // starts new tasks at 0; isDownload is still false in both.
                                taskList = new TaskList();
                                taskList.name = mClassName;
                                taskList.videoId = dataBean.getS_videoPath();
                                taskList.isDownload = false;
                                taskList.state = 100;
                                taskList.author = dataBean.getS_author();
                                taskList.delete = false;
                                taskList.subName = dataBean.getS_className();
                                taskList.classesid = String.valueOf(dataBean.getI_id());
                                taskList.cid = classId;
                                taskList.lasttime = dataBean.getI_lasttime();
                                taskList.tid = String.valueOf(dataBean.getI_courseId());

                                // 设置考试信息
                                taskList.isCheat = mIsCheat;
                                taskList.isFirst = dataBean.getI_isfirst();
                                taskList.isHang = mIsHanging;
                                taskList.hangTime = mHangTime;
                                taskList.idTag = Md5Utils.md5(mUID);

                                taskList.learningCapture = mLearningCapture;
                                taskList.learningCaptureTime = mLearningCaptureTime;
                                // saveOrUpdate inserts this task since the count above found none
                                // for the user and period.
                                dbManager.saveOrUpdate(taskList);
                                Logger.logLong("更新保存成功了");
                                ToastUtils.show(mContext, "该视频已成功加入下载列表");
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                            Logger.logLong("绑定的数据进行更新库 异常了："+e.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {        //本地视频库没有你要下载的视频，现在要下载它

                        // 获取网络的状态
                        int netWorkStatus = NetworkUtils.getNetworkType(mContext);
                        if (netWorkStatus == -1) {
                            ToastUtils.show(mContext, "请您连接网络");
                        } else if ((netWorkStatus == 0)) {
                            MessageDialog dialog = new MessageDialog(mContext);
                            dialog.setTitle("温馨提示");
                            dialog.setMessage("您现在是使用移动网络，您还要继续下载吗？");
                            dialog.setPositiveListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The task is saved before the dialog closes; dismissing
                                    // without the positive button saves nothing.
                                    savaDb( dataBean);
                                    dialog.dismiss();
                                }
                            });
                            dialog.build().show();
                        } else if ((netWorkStatus == 1)) {
                            savaDb(dataBean);
                        }
                    }
                }
            });
        }
        // Hides the icon whenever downloads are off, so isDown must not change after rows are
        // bound if the icon is to stay consistent.
        if (!isDown) {  //不能下载就将隐藏下载按钮
            holder.imgDown.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 储存下载信息
     * @param dataBean 视频数据
     */
    private void savaDb(ClassResourceInfo.ListBean dataBean) {
        // Counts this user's tasks that match either the video path or the period id, so a task
        // under either key counts as already queued.
        try {
            TaskList taskList;
            // 查询该视频的下载记录
            org.xutils.db.Selector selector = dbManager.selector(TaskList.class);
            selector.where("idTag", "=", Md5Utils.md5(mUID));
            selector.and(WhereBuilder.b("videoId", "=", dataBean.getS_videoPath())
                    .or("classesid ", "=", "" + dataBean.getI_id()));
            // With no match, a fresh task in state 0 is saved and the service is started to pick
            // it up.
            if (selector.count() == 0) {       //这个课时如果没有下载记录，就保存进数据库并启动下载服务
                taskList = new TaskList();
                taskList.name = mClassName;
                taskList.videoId = dataBean.getS_videoPath();
                taskList.isDownload = false;
                taskList.state = 0;
                taskList.author = dataBean.getS_author();
                taskList.delete = false;
                taskList.subName = dataBean.getS_className();
                taskList.classesid = String.valueOf(dataBean.getI_id());
                taskList.cid = classId;
                taskList.lasttime = dataBean.getI_lasttime();
                taskList.tid = String.valueOf(dataBean.getI_courseId());

                // 设置考试信息
                taskList.isCheat = mIsCheat;
                taskList.isFirst = dataBean.getI_isfirst();
                taskList.isHang = mIsHanging;
                taskList.hangTime = mHangTime;
                taskList.idTag = Md5Utils.md5(mUID);

                taskList.learningCapture = mLearningCapture;
                taskList.learningCaptureTime = mLearningCaptureTime;
                // 存入数据库
                dbManager.save(taskList);
                ToastUtils.show(mContext, "该视频已成功加入下载列表");
                // The service intent is held by MyApplication, so the cast again assumes that
                // application class.
                if (mContext.getApplicationContext() != null) {
                    mContext.startService(((MyApplication) mContext.getApplicationContext()).serviceIntent);
                }
                Logger.logLong("刚加入 ： videoId : " + dataBean.getS_videoPath() + ",intent :" + ((MyApplication) mContext.getApplicationContext()).serviceIntent);
            } else {  //只是将videoId同步一下
                // Only tasks whose classesid equals this period have videoId rewritten, and only
                // that column is updated. A task matched solely by video path but bound to another
                // period is left as is.
                List<TaskList> taskLists = (List<TaskList>) selector.findAll();
                for (TaskList mTaskList : taskLists) {
                    if (mTaskList.classesid.equals("" + dataBean.getI_id())) {
                        mTaskList.videoId = dataBean.getS_videoPath();
                        dbManager.update(mTaskList,"videoId");
                    }
                }
                ToastUtils.show(mContext, "该视频已在下载列表");
                // The service is restarted only when neither the finished file nor a temp file
                // exists locally; if either one is present, the task is left alone.
                if (!StorageUtils.hasTxtFile(mContext, dataBean.getS_videoPath()) && !StorageUtils.hasTempFile(mContext, dataBean.getS_videoPath())) {
                    if (mContext.getApplicationContext() != null) {
                        mContext.startService(((MyApplication) mContext.getApplicationContext()).serviceIntent);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置视频的考试、挂机信息
     *
     * @param mIsCheat      作弊
     * @param mIsHanging    挂机
     * @param mHangTime     挂机时间
     */
    public void setVideoSetting(String mIsCheat, String mIsHanging, String mHangTime,int  mLearningCapture,int mLearningCaptureTime) {
        // New values affect only later clicks; tasks already stored are changed only when their
        // icon is clicked again and a learning-capture value differs.
        this.mIsCheat = mIsCheat;
        this.mIsHanging = mIsHanging;
        this.mHangTime = mHangTime;
       this.mLearningCapture = mLearningCapture;
       this.mLearningCaptureTime   = mLearningCaptureTime;


    }


    /**
     * Holds the four views of one row layout so rebinding a recycled row needs no lookups.
     */
    static class PeriodViewHolder {
        TextView tvClassName;
        TextView tvTeacher;
        ImageView imgDown;
        ImageView imgFlag;

        PeriodViewHolder(View view) {
            tvClassName = view.findViewById(R.id.tv_className);
            tvTeacher = view.findViewById(R.id.tv_professionalName);
            imgDown = view.findViewById(R.id.img_down);
            imgFlag = view.findViewById(R.id.img_flag);

        }
    }
}
