/*
 * Keeps one process-wide client that opens SignalR hub connections over WebSockets, relays each
 * LoginUser message to a listener, and announces the user with SendLogin once connected. connect
 * returns the connection at once while a new thread starts it. Failed starts are retried through
 * the delayed task queue this class exposes as a TaskPoster. When reconnecting is enabled, closed
 * connections are retried the same way. The retry counter and the reconnect flag are shared by
 * every connection this instance creates.
 */
package com.example.administrator.yiluxue.http;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.handler.TaskPoster;
import com.example.administrator.yiluxue.handler.TaskPosters;
import com.example.administrator.yiluxue.utils.Logger;
import com.microsoft.signalr.Action1;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.HubConnectionState;
import com.microsoft.signalr.OnClosedCallback;
import com.microsoft.signalr.TransportEnum;

import okhttp3.OkHttpClient;

public class SignalRClient implements TaskPoster {
    private static SignalRClient instance = null;
    /**
     * Grows by one per failed start and sets the retry delay in 5 s steps; it is not reset after a
     * successful start, so later failures keep the longer delay.
     */
    private int retryCount = 1;
    /**
     * Read only when a connection closes; it defaults to false, so closed connections stay closed
     * until setReconnectEnabled(true) is called.
     */
    private boolean reconnectEnabled;

    private SignalRClient() {
        MyApplication.getInstance();
    }

    /**
     * Creates the client on the first call; later calls return the same instance.
     */
    public static synchronized SignalRClient getInstance() {
        if (instance == null) {
            synchronized (SignalRClient.class) {
                if (instance == null) {
                    instance = new SignalRClient();
                }
            }
        }
        return instance;
    }

    public void setReconnectEnabled(boolean reconnectEnabled) {
        this.reconnectEnabled = reconnectEnabled;
    }

    public HubConnection connect(String url, final String uid, final MessageListener listener) {
        final HubConnection connection = HubConnectionBuilder.create(url).withTransport(TransportEnum.WEBSOCKETS)
               .setHttpClientBuilderCallback(new Action1<OkHttpClient.Builder>() {
                    @Override
                    public void invoke(OkHttpClient.Builder okHttpClientBuilder) {

                        // Requests the connection sends through this OkHttp client are logged by
                        // LoggingInterceptor.
                        okHttpClientBuilder.addInterceptor(new LoggingInterceptor());

                    }
                }).build();

        //设置超时时间为2min
        connection.setServerTimeout(2 * 60 * 1000);
        connection.setKeepAliveInterval(30 * 1000);//每30s发送一次保活消息
        connection.on("LoginUser", message -> {
              Logger.logLong("New Message-7.0："+message);
            if (null != listener) {
                listener.onMessage(message);
            }
        }, String.class);

        // start().blockingAwait() blocks, so starting happens off the calling thread and connect
        // can return immediately.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startConnection(connection, uid);
            }
        }).start();

        connection.onClosed(
                new OnClosedCallback() {
                    @Override
                    public void invoke(Exception exception) {
                        Logger.logLong("状态监听-连接被关闭了：" + exception);
                        Logger.logLong("mHasReconnection：" + reconnectEnabled);
                        if (reconnectEnabled) {
                            Logger.logLong("重新连接");
                            // Restarts the same connection object after 5 s; each close while the
                            // flag is on schedules one restart.
                            postDelayed(() -> startConnection(connection, uid), 5000);
                        }
                    }
                });
        return connection;
    }

    private void startConnection(final HubConnection connection, final String uid) {
        // Clamps the counter to 10, so the delay tops out at 50 s: the first three failures wait 5
        // s, 10 s and 15 s, and from the tenth on every wait is 50 s.
        retryCount = Math.min(retryCount, 10);
        try {
            connection.start().blockingAwait();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("启动失败：" + retryCount + "\n" + e.toString());
            // The retry runs later on the task queue rather than recursing here, and the counter
            // is raised only after its delay has been computed.
            postDelayed(
                    () -> startConnection(connection, uid),
                    retryCount * 5 * 1000);
            retryCount++;
            return;
        }
        onConnected(uid, connection);
    }

    private void onConnected(final String uid, final HubConnection connection) {
        Logger.logLong("uid:" + uid +
                "\nconnectionId:" + connection.getConnectionId() +
                "\nkeepAliveInterval:" + connection.getKeepAliveInterval() +
                "\nserverTimeout:" + connection.getServerTimeout());
        Logger.logLong("connectionName："+connection.getConnectionState().name());
        Logger.logLong("连接成功-向服务端发送消息:" + uid);
        try {
            // Sends the user id to the hub's SendLogin method; if sending throws while the
            // connection is disconnected, a new start is attempted directly on the current thread.
            connection.send("SendLogin", uid);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.logLong("发送异常：" + e);
            if (connection.getConnectionState() == HubConnectionState.DISCONNECTED)
                startConnection(connection, uid);
        }
    }

    @Override
    public void clearTasks() {
        TaskPosters.clearTasks(this);
    }

    /**
     * Scheduling is delegated to TaskPosters with this client passed along; clearTasks goes
     * through the same helper.
     */
    @Override
    public boolean post(final Runnable runnable) {
        return TaskPosters.post(this, runnable);
    }

    @Override
    public boolean postAtTime(final Runnable runnable, final long time) {
        return TaskPosters.postAtTime(this, runnable, time);
    }

    @Override
    public boolean postDelayed(final Runnable runnable, final long delayMillis) {
        return TaskPosters.postDelayed(this, runnable, delayMillis);
    }

    /**
     * Receives the raw string payload of each LoginUser message.
     */
    public interface MessageListener {
        void onMessage(String msgJson);
    }
}
