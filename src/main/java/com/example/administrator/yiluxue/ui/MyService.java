/*
 * Runs a queue of video downloads in the background and keeps TaskList rows in a local xUtils
 * database in step with each download. reloadTaskList rebuilds taskList from the database when the
 * service is created and on every start command. The entry at index 0 is the one being downloaded,
 * and DownloadUtils reports back through the DownloadCallback methods, which update that entry's
 * row. After a finished state of 100 they drop the head and start the next entry. Network changes
 * cancel or restart the transfer through the stored Cancelable, and bound clients reach the
 * service through MyBinder.
 */
package com.example.administrator.yiluxue.ui;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.BaseAdapter;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.callback.DownloadCallback;
import com.example.administrator.yiluxue.reciver.NetBroadcastReceiver;
import com.example.administrator.yiluxue.ui.adapter.DownLoadDetaileAdapter;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.utils.DownloadUtils;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.NetworkUtils;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.example.administrator.yiluxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyService extends Service implements DownloadCallback, NetBroadcastReceiver.NetworkStateListener{

    /**
     * onBind returns this same binder on every call, so all bound clients share this one service
     * instance.
     */
    private final IBinder binder = new MyBinder();
    /**
     * Percentage last computed by onProgress for the current transfer.
     */
    public int progress =0;

    /**
     * Handle of the running transfer, handed in through setCancelable, so that onDestroy,
     * unbindService and onNetworkChanged can stop it.
     */
    public Cancelable cancelable;

    public static NetBroadcastReceiver.NetworkStateListener currentInstance;

    /**
     * Pending downloads: every callback reads and updates the database row whose videoId matches
     * taskList.get(0).
     */
    private List<TaskList> taskList;
    /**
     * downloadCurrent overwrites this with the head entry's videoId, which is then passed to
     * DownloadUtils as the download address.
     */
    private String videoUrl = "http://cdn.example/video.mp4";
    private DbManager dbManager;
    /**
     * Cached NetworkUtils type: -1 for no connection, and 0 or 1 for the two kinds that
     * isNetworkAvailable accepts.
     */
    private int networkType;
    private BaseAdapter adapter;

    /**
     * 通过网络状态执行下载
     */
    private void startDownloadByNetwork() {
        // On -1 the user is told to connect and nothing starts; 0 and 1 both start the head entry,
        // and any other value does nothing.
        int type = NetworkUtils.getNetworkType(this);
        if (type == -1) {
            ToastUtils.show(this, "请您连接网络");
            return;
        }
        if (type == 0) {
            downloadCurrent();
        } else if (type == 1) {
            downloadCurrent();
        }
    }

    @Override
    public void onProgress(long total, long current) {
        // Multiplying before dividing keeps integer division from rounding to zero: total 200 and
        // current 50 give 5000 / 200 = 25, while 50 / 200 * 100 would give 0.
        progress = (int)(current*100/total);
        Log.e("jl","下载视频进度服务 ： progress "+progress);
        Logger.logChunks("*****Sprogress***" + progress);
    }

    @Override
    public void onDownloadStarted() {
        try {//更新本地数据库
            WhereBuilder createWhere = WhereBuilder.b();
            createWhere.and("videoId", "=", taskList.get(0).videoId);
            List<TaskList> lastTaskList;
            int isUpdate = dbManager.update(TaskList.class, createWhere
                    , new KeyValue("isDownload", true));
            Logger.logChunks("*****设置正在下载状态***" + isUpdate);

            Logger.logLong("开始下载 更新前数据："+taskList.get(0).videoId + "\nmList.get(0):" + taskList.get(0).toString());
            // The row is read back only to log it, so the log shows its values before and after
            // the update.
            org.xutils.db.Selector dSelector = dbManager.selector(TaskList.class);
            dSelector.where("videoId", "=", taskList.get(0).videoId);
            lastTaskList = dSelector.findAll();
            Logger.logLong("开始下载 更新后数据："+lastTaskList.get(0).videoId + "\nlastTaskList.get(0):" + lastTaskList.get(0).toString());

        } catch (DbException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
            Logger.logLong("视频下载开始 异常信息："+ e.toString());
        }
        // The adapter is refreshed even if the update failed, and isCompleteLoad false leaves the
        // adapter's timer running.
        notifyAdapter(false,"开始下载：" + adapter);
    }

    /**
     * Works only on the head entry; an empty list makes this a no-op.
     */
    public void downloadCurrent() {
        if(taskList.size()!=0) {
            videoUrl = taskList.get(0).videoId;
            String classesid = taskList.get(0).classesid;
            Logger.logChunks("******servicedownload***" + videoUrl);
            // If the video already exists locally, the row is marked complete (state 100, not
            // downloading) instead of being downloaded again, and the entry stays at the head of
            // the list.
            if(StorageUtils.hasTxtFile(this,videoUrl)){
                try {  //更新本地数据库
                    WhereBuilder updateWhere = WhereBuilder.b();
                    updateWhere.and("videoId","=",taskList.get(0).videoId);
                    dbManager.update(TaskList.class, updateWhere
                            ,new KeyValue("state",100),new KeyValue("isDownload", false));
                }catch (DbException e){
                    e.printStackTrace();
                    Logger.logLong("是否已下载过本地数据库更新错误："+ e.toString());
                }
                notifyAdapter(false,"已经下载过视频了更新数据库的数据状态即可");
                return;
            }
            // The service passes itself as the callback, so the start, progress, success and
            // finish events come back to this class.
            DownloadUtils.getInstance(this, this).download(videoUrl);
        }

    }
    /**
     * Rebuilds taskList from every stored row and, if anything is pending, starts the first entry
     * through startDownloadByNetwork.
     */
    public void reloadTaskList() {
        taskList.clear();
        try {//查询本地下载记录，重新查询下载list
            List<TaskList> langTaskList = dbManager.findAll(TaskList.class);
            if (langTaskList != null) {
                for (int i = 0; i < langTaskList.size(); i++) {
                    TaskList tast = langTaskList.get(i);
                    boolean hasTxtFile = StorageUtils.hasTxtFile(this, tast.videoId);
                    Logger.logLong("是否存在本地缓存的视频文件："+ hasTxtFile+ "\n 当前数据信息："+tast.toString());
                        // Rows below 100 are queued whether or not a file exists; a row at 100 is
                        // queued again only when its local file is missing, so a completed video
                        // whose file is gone is downloaded again.
                        if(tast.state != 100) {
                            taskList.add(tast);//所有没下载完的
                            Logger.logChunks("*****service***url***" + tast.videoId + "*****" + langTaskList.size());
                        }else {//当前已下载100%，但本地又不存在
                            if (!hasTxtFile) {
                                taskList.add(tast);
                                Logger.logLong("不存在当前视频文件 tast.state:"+tast.state);
                            }
                        }

                }
                if (taskList.size() != 0) {
                    startDownloadByNetwork();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
            Logger.logLong("获取数据库list 异常信息："+ e.toString());
        }
    }
    public boolean refreshNetworkType(){
        networkType = NetworkUtils.getNetworkType(this);
        return isNetworkAvailable();
    }
    /**
     * True only for types 0 and 1; -1 and any other value count as unavailable.
     */
    public boolean isNetworkAvailable(){
        if (networkType == 1)
            return true;
        else if (networkType == 0)
            return true;
        else return false;
    }

    /**
     * Lets a bound client get this service object and call its public methods, such as setAdapter.
     */
    public class MyBinder extends Binder {
        public MyService getService(){
            return MyService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The order matters: the list and the database must exist before reloadTaskList runs. If
        // the database cannot be opened, the error is only logged and dbManager stays null.
        currentInstance = MyService.this;
        taskList = new ArrayList<>();
        MyApplication app = (MyApplication) getApplication();
        try {
            dbManager = x.getDb(app.getDbConfig());
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
            Logger.logLong("数据库打开异常："+ e.toString());
        }catch (Exception e){
            e.printStackTrace();
            Logger.logLong("连接异常："+ e.toString());
        }
        refreshNetworkType();
        reloadTaskList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logChunks("*****service*destroy***");
        // Stops a transfer that is still running so that it does not outlive the service.
        if (cancelable != null)
            cancelable.cancel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logChunks("**onStartCommand***");
        // Each start command rescans the database, so rows added since the last scan are picked
        // up.
        reloadTaskList();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        if (cancelable != null)
            cancelable.cancel();
        Logger.logChunks("*****service*unbindService***");
    }

    @Override
    public void setCancelable(Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onDownloadFinished(int state) {
        try {  //更新本地数据库
            WhereBuilder updateWhere = WhereBuilder.b();
            updateWhere.and("videoId", "=", taskList.get(0).videoId);
            // The state is written while the head still points at the finished entry, because the
            // list is changed only afterwards.
            int isUpdate = dbManager.update(TaskList.class, updateWhere
                    , new KeyValue("state", state));
            Logger.logChunks("*****修改数据库内容****" + isUpdate);
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("视频下载完成 异常信息："+ e.toString());
        }
        // isCompleteLoad true makes notifyAdapter cancel the timer of a DownLoadDetaileAdapter.
        notifyAdapter(true,"下载完成：" + adapter);
        // Only state 100 advances the queue. Example: with three entries, finishing the first
        // leaves two and the new head is started. Finishing the last empties the list, so
        // reloadTaskList re-reads the database for anything still pending.
        if(state == 100) {
            Logger.logChunks("******state***100***myService**" + taskList.size());
            taskList.remove(0);
            Logger.logChunks("******state***100***myService**" + taskList.size());
            if(taskList.size() == 0){
                reloadTaskList();
            }else {
                startDownloadByNetwork();
            }
        }
    }

    @Override
    public void onNetworkChanged(int networkType) {
        this.networkType = networkType;
        isNetworkAvailable();
        // On -1 the running transfer is cancelled, and on 0 it is cancelled if it is still active.
        // On 1 downloadCurrent restarts the head entry, first checking for an existing local file.
        if (networkType == -1){
            ToastUtils.show(this,"网络断开连接");
            if (cancelable != null)
                cancelable.cancel();
        }else if (networkType == 0){
            ToastUtils.show(this,"连接移动网络");
            if (cancelable!= null&&!cancelable.isCancelled()){
                if (cancelable != null)
                    cancelable.cancel();
            }
        }else if (networkType == 1){
            ToastUtils.show(this,"连接无线网");
            downloadCurrent();
        }
    }

    @Override
    public void onDownloadSuccess() {
        try {  //更新本地数据库
            WhereBuilder updateWhere = WhereBuilder.b();
            updateWhere.and("videoId", "=", taskList.get(0).videoId);
            // Only the downloading flag is cleared here; onDownloadFinished writes the completed
            // state.
            int isUpdate = dbManager.update(TaskList.class, updateWhere
                    , new KeyValue("isDownload", false));
            Logger.logChunks("*****修改数据库内容****" + isUpdate);
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("视频下载完成 异常信息："+ e.toString());
        }
    }

    /**
     * Registers the adapter that notifyAdapter refreshes; with null, refreshes are skipped.
     */
    public void setAdapter(BaseAdapter detaileAdapter) {
        adapter = detaileAdapter;
    }
    private void notifyAdapter(boolean isCompleteLoad,String msg) {
        Logger.logLong("更新adapter数据:【" + msg + "】");
        if (adapter != null) {
            if (adapter instanceof DownLoadDetaileAdapter) {
                if(isCompleteLoad)
                    ((DownLoadDetaileAdapter) adapter).cancelTimer();
            }
            adapter.notifyDataSetChanged();
        }
    }

}
