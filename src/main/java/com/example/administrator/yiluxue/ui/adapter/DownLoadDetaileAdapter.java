/*
 * Shows one user's download tasks in a list, each row with a title, an optional delete checkbox
 * and a circular progress bar. For each row, getView reads the matching TaskList record from the
 * xUtils database, matched by video or class id plus the MD5 of the user id. It sets the bar to
 * the stored state, or to 0 when StorageUtils finds no file for that video. When the record is
 * flagged as downloading, a shared Timer posts once a second to a Handler. The Handler copies the
 * bound service's progress into that row's bar and cancels the timer at 100. setData switches
 * delete mode, and the checkbox listener writes each row's delete flag back into the list.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.MyService;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.Md5Utils;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.view.RoundProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DownLoadDetaileAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    //定义上下文对象
    private Context mContext;
    //定义数据源
    private ArrayList<TaskList> mList;
    private DbManager db;
    private MyApplication application;
    /**
     * Read from the application right after binding. If it is still null, the adapter is never
     * registered with the service and the handler skips every update.
     */
    private MyService service;

    private ServiceConnection sc;

    /**
     * One Timer serves all rows. progressTask holds only the most recently scheduled task, and
     * finalHolder the most recently bound holder.
     */
    private Timer timer;
    private TimerTask progressTask;
    private final ProgressMessageHandler myHandler;
    private TaskViewHolder finalHolder;

    private class TaskViewHolder {
        @ViewInject(R.id.cb_delete)
        private CheckBox cb_delete;
        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.roundProgressBar)
        private RoundProgressBar roundProgressBar;

        /**
         * The checkbox tag holds the row position set in getView, and is used to store the checked
         * state in that list entry.
         */
        @Event(value = {R.id.cb_delete}, type = CompoundButton.OnCheckedChangeListener.class)
        private void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
            if(isChecked) {
                int position = (int) buttonView.getTag();
                mList.get(position).delete = true;
            }else{
                int position = (int) buttonView.getTag();
                mList.get(position).delete = false;
            }
        }
    }

    private String mUID;

    //定义构造函数
    public DownLoadDetaileAdapter(Context context, ArrayList<TaskList> list, String unid) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        application  = (MyApplication) context.getApplicationContext();
        application.bindMyService();
        //得到服务
        service = application.service;
        if(service != null){
            service.setAdapter(this);

        }
        this.mUID = unid;
        // The handler keeps only a weak reference to the adapter, so queued messages do not keep
        // it alive. Its no-argument Handler constructor binds it to the constructing thread's
        // Looper, which is where bar updates run.
        myHandler = new ProgressMessageHandler(this);
    }

    /**
     * A value of 0 hides the delete checkboxes. Any other value shows them with each entry's
     * stored delete flag.
     */
    public void setData(int i){
        type = i;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    private int type = 0;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TaskViewHolder holder = null;

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.item_activitydownload_detail, null);
            holder = new TaskViewHolder();
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder = (TaskViewHolder) convertView.getTag();
        }
        if (type == 0){
            holder.cb_delete.setVisibility(View.GONE);
        }else {
            holder.cb_delete.setVisibility(View.VISIBLE);
            // The tag is set before setChecked because setChecked can fire the listener, which
            // reads the position from the tag.
            holder.cb_delete.setTag(position);
            //刷新数据
            holder.cb_delete.setChecked(mList.get(position).delete);
        }
        TaskList entity = mList.get(position);
        //默认第一条自动开始下载
        if (position == 0){
            // This only sets the in-memory flag on the first entry. Nothing here saves it to the
            // database.
            entity.isDownload = true;
        }
        holder.tv_title.setText(entity.subName);

        // The tag is set again outside the branch so it is current even while the checkbox is
        // hidden.
        holder.cb_delete.setTag(position);

        finalHolder = holder;
        try {
            db = x.getDb(application.getDbConfig());
        }catch (SQLiteCantOpenDatabaseException e){
            e.printStackTrace();
            Logger.logLong("数据库打开异常："+e.toString());
        }catch (Exception e){
            e.printStackTrace();
            Logger.logLong("连接异常："+e.toString());
        }
        boolean hasTxtFile = false;
        try {
            TaskList list = null;

            Selector<TaskList> selector = db.selector(TaskList.class);

            // The first record is used whose videoId or classesid matches and whose idTag equals
            // the MD5 of the user id. If none matches, the null result throws, is caught and
            // logged below, and no timer starts.
            selector.where(WhereBuilder.b("videoId", "=", entity.videoId).or("classesid ", "=", entity.classesid));
            selector.and("idTag", "=", Md5Utils.md5(mUID));
            list = selector.findFirst();
            // Despite its name, this holds the record's isDownload flag, which decides whether a
            // progress timer is started below.
            hasTxtFile = list.isDownload;

            int progress = list.state;
            //因为下载进度能够从数据库中获取到，但是没有下载完成或者没有开始下载的条目并没有实际的数据文件，所以进一步验证文件是否存在
            if(!StorageUtils.hasTxtFile(mContext,list.videoId)){
                progress = 0;
            }

            holder.roundProgressBar.setProgress(progress);

        }catch (DbException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
            Logger.logLong("下载管理适配器-数据库操作异常信息："+e.toString());
        }

        // Each downloading row cancels the previous task and schedules its own, so only the last
        // such row bound gets refreshed. The Timer itself is reused.
        if(hasTxtFile) {
            Logger.logLong("正在下载下标为" + position + "的视频：" + entity.name + " 的 " + entity.subName);
            if(timer == null){
                timer = new Timer();
            }
            if (progressTask != null) {
                progressTask.cancel();
            }
            final TaskViewHolder finalHolder2 = finalHolder;
            // Runs on the timer thread and only hands the bar to the handler, so setProgress runs
            // on the handler's Looper thread.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Message message =  myHandler.obtainMessage();
                    message.obj = finalHolder2.roundProgressBar;
                    myHandler.sendMessage(message);
                }
            };
            progressTask = task;
            //暂定刷新时间为1秒
            timer.schedule(task, 1000, 1000);
        }
        return convertView;
    }
    /**
     * A cancelled Timer cannot schedule again, so it is set to null and the next downloading row
     * creates a fresh one.
     */
    public void cancelTimer(){
        Logger.logLong("取消下载定时器");
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Returns null before any downloading row has been bound and after cancelTimer.
     */
    public Timer getTimer(){
        return timer;
    }
    private static final class ProgressMessageHandler extends Handler {
        private final WeakReference<DownLoadDetaileAdapter> adapterRef;

        ProgressMessageHandler(DownLoadDetaileAdapter mAdapter) {
            this.adapterRef = new WeakReference<>(mAdapter);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownLoadDetaileAdapter adapter = this.adapterRef.get();
            RoundProgressBar roundProgressBar = (RoundProgressBar) msg.obj;
            // The bar shows the service's single progress field, not the row's stored state. Only
            // a value of exactly 100 stops the timer.
            if (adapter.service != null) {
                Logger.logLong("*****服务Aprogress****" + adapter.service.progress);
                roundProgressBar.setProgress(adapter.service.progress);
                if (100 == adapter.service.progress){
                    adapter.cancelTimer();
                }
            }
        }
    }
}
