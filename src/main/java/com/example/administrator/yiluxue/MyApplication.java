/*
 * Application start-up: stores a static instance, initializes xUtils, third-party SDKs and the
 * WeChat API, and prepares the database configuration. The privacy-protocol flag read first
 * decides whether SDK initialization beyond pre-init runs. The database setup only builds a
 * DaoConfig, including an upgrade step that adds columns one at a time, and other code fetches it
 * through getDbConfig. bindMyService is separate and binds the app's service on demand, keeping
 * the binder's service object in a public field.
 */
package com.example.administrator.yiluxue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.support.multidex.MultiDexApplication;

import com.example.administrator.yiluxue.constant.StoragePaths;
import com.example.administrator.yiluxue.ui.MyService;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.utils.AppPreferences;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.SdkInitializer;
import com.example.administrator.yiluxue.utils.StorageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MyApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;
    public MyService service;
    public Intent serviceIntent;
    public ServiceConnection serviceConnection;
    private DbManager.DaoConfig dbConfig; // 数据库配置
    private boolean showProtocol; // 是否显示隐私协议

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must be read before initSdks, which returns early while the protocol still needs
        // showing.
        showProtocol = AppPreferences.isShowProtocol(this);
        Logger.logLong("隐私协议是否需要显示 mShowProtocol:" + showProtocol);
        // xUtils初始化
        x.Ext.init(this);
        // sdk初始化
        initSdks();
        //向微信注册
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        // Registers the app id with WeChat on every process start, regardless of the protocol
        // flag.
        api.registerApp("YOUR_WECHAT_APP_ID");
        // 数据库初始化
        initDatabase();
    }


    /**
     * Only builds the configuration; no database is opened here.
     */
    private void initDatabase() {
        // 根据存储检查结果选择数据库目录
        String rootDirs = Environment.getExternalStorageDirectory() + StoragePaths.rootDir;
        // When the app directories check passes, the database lives under the external storage
        // root path; otherwise it goes under the app's external documents folder plus the db
        // subpath.
        String dbDirs = StorageUtils.checkAppDirs() ? rootDirs : getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + StoragePaths.dbDir;
        File config = new File(dbDirs);
        Logger.logLong("dbDirs:" + config.getAbsolutePath());
        // 数据库配置
        DbManager.DaoConfig dbConfig = new DbManager.DaoConfig();
        // 是否允许事务
        dbConfig.setAllowTransaction(true);
        // The version set below is compared with the stored one, and a mismatch triggers the
        // upgrade listener.
        dbConfig.setDbName(StoragePaths.dbName);
        dbConfig.setDbDir(config);
        // 数据库版本号  版本号不变则不更新数据
        dbConfig.setDbVersion(6);
        // 开启数据库并行操作
        dbConfig.setDbOpenListener(new DbManager.DbOpenListener() {
            @Override
            public void onDbOpened(DbManager db) {
                // Write-ahead logging lets reads run alongside a write on the same database.
                db.getDatabase().enableWriteAheadLogging();
            }
        });
        // 数据库更新
        dbConfig.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
            // 逐列新增，单列失败不影响其余列
            @Override
            public void onUpgrade(DbManager db, int oldVer, int newVer) {
                Logger.logLong("oldVersion:" + oldVer + "\t ,newVersion:" + newVer);
                // Every version change, whatever the old number, tries all nine column additions;
                // each has its own try, so a column that already exists or fails does not stop the
                // rest.
                if (newVer != oldVer) {
                    Logger.logLong("更改数据库信息");
                    try {
                        db.addColumn(TaskList.class, "isCheat");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Logger.logLong("新增列 TaskList isCheat:" + e.toString());
                    }
                    try {
                        db.addColumn(TaskList.class, "isFirst");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Logger.logLong("新增列 TaskList isFirst:" + e.toString());
                    }
                    try {
                        db.addColumn(TaskList.class, "isHang");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Logger.logLong("新增列 TaskList isHang:" + e.toString());
                    }
                    try {
                        db.addColumn(TaskList.class, "hangTime");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Logger.logLong("新增列 TaskList hangTime:" + e.toString());
                    }
                    try {
                        db.addColumn(TaskList.class, "idTag");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Logger.logLong("新增列 TaskList idTag:" + e.toString());
                    }
                    try {
                        db.addColumn(TaskList.class, "learningCapture");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Logger.logLong("新增列 TaskList learningCapture:" + e.toString());
                    }
                    try {
                        db.addColumn(TaskList.class, "learningCaptureTime");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Logger.logLong("新增列 TaskList learningCaptureTime:" + e.toString());
                    }
                    try {
                        db.addColumn(MediarList.class, "idTag");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Logger.logLong("新增列 MediarList idTag:" + e.toString());
                    }
                    try {
                        db.addColumn(MediarList.class, "isComplete");
                    } catch (DbException e) {
                        e.printStackTrace();
                        Logger.logLong("新增列 MediarList isComplete:" + e.toString());
                    }
                }

            }
        });
        // Kept in the field for getDbConfig; the local of the same name shadows it until here.
        this.dbConfig = dbConfig;
    }

    /**
     * The log switch and pre-init run every time; full init runs only once the protocol no longer
     * needs showing.
     */
    private void initSdks() {
        // 关闭友盟日志
        UMConfigure.setLogEnabled(false);
        // 预初始化
        SdkInitializer.preInit(getApplicationContext());
        // 隐私协议未确认前 暂不执行其他sdk初始化
        if (showProtocol) {
            return;
        }
        // In the main process, full init runs on a new background thread so onCreate is not held
        // up; in other processes it runs on the calling thread.
        boolean mainProgress = UMUtils.isMainProgress(this);
        Logger.logLong("当前进程是否为主进程 --> ：" + mainProgress);
        // 主进程在子线程中初始化，其他进程直接初始化
        if (mainProgress) {
            new Thread(() -> {
                SdkInitializer.init(getApplicationContext());
            }).start();
        } else {
            SdkInitializer.init(getApplicationContext());
        }
    }

    /**
     * Creates a fresh connection and intent on each call; the service field is filled
     * asynchronously when binding completes, so it is null until then.
     */
    public void bindMyService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Binders of any other type are ignored, leaving the field unchanged.
                if (service instanceof MyService.MyBinder)
                    MyApplication.this.service = ((MyService.MyBinder) service).getService();
            }

            // Disconnection does not clear the service field.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        serviceIntent = new Intent(this, MyService.class);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Null until onCreate has run initDatabase.
     */
    public DbManager.DaoConfig getDbConfig() {
        return dbConfig;
    }
}
