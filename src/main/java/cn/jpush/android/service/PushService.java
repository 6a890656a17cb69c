/*
 * An Android service that owns the push connection and its retry and heartbeat cycle. onCreate
 * sets up global state, reads the push switch, creates the request thread, registers the network
 * receiver and schedules a repeating wake-up alarm to AlarmReceiver. onStartCommand dispatches on
 * the intent action: it sends requests, starts or checks the connection, stores settings, or stops
 * the service. The connection runs as a ConnectionTask on a single-thread executor; a non-zero
 * ConnectionTask.connectionId means a task holds an id. The static handle* and sendHeartbeat
 * methods update the shared fields connected, retryCount, failCount and lastActivityTime and post
 * delayed messages to PushServiceHandler.
 */
package cn.jpush.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import cn.jpush.android.Configs;
import cn.jpush.android.Globals;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.ReportHelper;
import cn.jpush.android.util.AndroidUtil;
import cn.jpush.android.util.AppInfoReporter;
import cn.jpush.android.util.DataCleaner;
import cn.jpush.android.util.DebugLogger;
import cn.jpush.android.util.DeviceInfoReporter;
import cn.jpush.android.util.StringUtils2;
import cn.jpush.proto.common.commands.JsonRequest;
import cn.jpush.proto.common.commands.Request;
import cn.jpush.proto.common.imcommands.ImRequestFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务
 */
public class PushService extends Service {

    /**
     * 创建服务的线程ID
     */
    public static long mainThreadId = 0;

    /**
     * 执行连接任务的线程池
     */
    ExecutorService connectionExecutor;

    /**
     * 连接任务
     */
    ConnectionTask connectTask;
    /**
     * 服务的消息处理对象
     */
    PushServiceHandler handler;
    /**
     * 发送请求的线程
     */
    RequestThread heartbeatThread;
    /**
     * 推送开关是否打开（SDK检查未通过时保持关闭）
     */
    private boolean enabled = false;

    /**
     * 是否已连接
     */
    boolean connected = false;

    /**
     * 重试次数
     */
    int retryCount = 0;

    /**
     * 连续心跳超时次数
     */
    int failCount = 0;

    /**
     * 最后一次收到心跳回应的时间戳
     */
    long lastActivityTime = 0;

    /**
     * Passed to ReportHelper.report together with debugEnabled and reportEnabled when a heartbeat
     * response arrives and extra reporting is on.
     */
    public static String serviceTag;

    public static boolean reportEnabled = false;

    public static boolean debugEnabled = false;

    /**
     * Text table indexed by position; every log message, intent action and bundle key in this
     * class is read from it, so the indexes must stay stable.
     */
    static final String[] strings;

    static {
        // Fills all 73 entries through decode at class load, before any instance method can read
        // strings.
        String[] decoded = new String[73];
        for (int index = 0; index < decoded.length; index++) {
            decoded[index] = decode("");
        }
        strings = decoded;
        serviceTag = decode("");
        reportEnabled = false;
        debugEnabled = false;
    }

    // 按字符位置循环使用五个密钥做异或
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int position = 0;
        while (position < length) {
            int key;
            // The key depends only on the position modulo 5, so characters 0, 5, 10 and so on
            // share one key; applying the same XOR twice restores the input, and intern makes
            // equal results share one instance.
            switch (position % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 92;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 90;
                    break;
            }
            chars[position] = (char) (chars[position] ^ key);
            position++;
        }
        return new String(chars).intern();
    }

    @Override
    public void onCreate() {
        DebugLogger.info();
        new StringBuilder(strings[66]).append(Thread.currentThread().getId());
        DebugLogger.verbose();

        // Set before anything else so other components see the service as running even if
        // Globals.init fails below.
        Globals.serviceRunning = true;

        //初始化主线程ID
        mainThreadId = Thread.currentThread().getId();
        // Records the started state in the application context before super.onCreate and handler
        // creation.
        ServiceInterface.setServiceStarted(getApplicationContext(), true);
        super.onCreate();
        // Created before Globals.init so the handler exists even when the push switch stays off;
        // onStartCommand posts to it in that case.
        handler = new PushServiceHandler(this);
        DebugLogger.logDebug(strings[2], strings[64]);

        //SDK检查通过后才初始化连接相关对象
        if (Globals.init(getApplicationContext())) {
            //读取推送开关
            this.enabled = AndroidUtil.isPushEnabled(getApplicationContext());
            //开关关闭时只输出日志
            if (!this.enabled) {
                DebugLogger.logWarn(strings[2], strings[67]);
            } else {
                heartbeatThread = new RequestThread(getApplicationContext(), this.handler);
                Context appContext = getApplicationContext();
                String strSocketUrl = Configs.getSocketUrl();
                // Saved state and data are wiped only when the stored socket URL is non-empty and
                // differs from strings[65] and, ignoring case, from the app key.
                if ((!StringUtils2.isEmpty(strSocketUrl)) && (!strings[65].equals(strSocketUrl)) && (!Globals.appKey.equalsIgnoreCase(strSocketUrl))) {
                    DebugLogger.logDebug(strings[63], strings[62]);
                    Configs.clearSavedState();
                    DataCleaner.clear(appContext);
                }
                //注册网络状态监听
                AndroidUtil.registerNetworkReceiver(getApplicationContext());
            }
        }
        DebugLogger.verbose();
        // The heartbeat interval is in seconds; for example 280 gives 280000 ms, so the first
        // alarm fires 280 s from now and then repeats at about that period.
        long interval = Configs.getHeartbeatInterval() * 1000L;
        long triggerAt = System.currentTimeMillis() + interval;
        // The alarm is set whether or not the SDK check passed or the switch is on, so
        // AlarmReceiver keeps being woken in every case.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), 0);

        ((AlarmManager)getSystemService(strings[68])).setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pendingIntent);
        // Runs the one-shot background task with no delay; handleHeartbeatResponse starts it again
        // with 3600 on each matching response.
        if (Globals.delayedTaskEnabled)
            startDelayedTask(0L);
    }

    /**
     * 启动一个一次性的后台线程
     */
    private void startDelayedTask(long millis) {
        DebugLogger.debug();
        new Thread(new DelayedTask(this, millis)).start();
    }

    /**
     * 推送服务停止
     */
    @Override
    public void onDestroy() {
        // Teardown order: drop queued handler messages first so none fire against a half-destroyed
        // service, then the receiver, the request thread and the connection.
        super.onDestroy();
        new StringBuilder(strings[71]).append(Process.myPid());
        DebugLogger.debug();
        Globals.serviceRunning = false;
        if (this.handler != null) {
            //清除所有的消息
            this.handler.removeCallbacksAndMessages(null);
        }
        Context appContext = getApplicationContext();

        //停止网络状态广播接受者
        AndroidUtil.unregisterNetworkReceiver(appContext);
        //停止发送请求的线程
        if (this.heartbeatThread != null) {
            //API 18 及以上使用 quitSafely
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // quitSafely lets messages already due finish before the looper exits, while quit
                // drops them all.
                this.heartbeatThread.quitSafely();
            } else {
                this.heartbeatThread.quit();
            }
        }

        //停止连接任务
        if ((this.connectTask != null) && (ConnectionTask.connectionId.get() != 0L))
            this.connectTask.stop();
        // Only an executor that is still running is shut down, which avoids repeating the bounded
        // wait in shutdownExecutor.
        if ((this.connectionExecutor != null) && (!this.connectionExecutor.isShutdown())) {
            //销毁网络访问线程执行器
            shutdownExecutor(this.connectionExecutor);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; clients cannot bind to it.
        return null;
    }


    /**
     * 处理启动服务的意图
     *
     * @return START_STICKY
     */
    @Override
    public int onStartCommand(Intent startIntent, int state, int startId) {
        // Every path below returns START_STICKY, so the system recreates the service after it is
        // killed.
        DebugLogger.logDebug(strings[2], strings[26] + startIntent + strings[23] + Globals.currentState + strings[18] + ConnectionTask.connectionId.get());

        //推送开关关闭时只发送一条延时消息
        if (!this.enabled) {
            DebugLogger.logDebug(strings[2], strings[35]);
            // With the switch off or the SDK check failed, no action is handled; each start only
            // posts message 1003 after 100 ms.
            this.handler.sendEmptyMessageDelayed(1003, 100L);
            return START_STICKY;
        }

        //意图所包含的内容
        String action = null;
        Bundle tempBundle = null;
        if (startIntent != null) {
            action = startIntent.getAction();
            tempBundle = startIntent.getExtras();
        }

        if (tempBundle != null) {
            new StringBuilder(strings[33]).append(tempBundle.toString());
            DebugLogger.verbose();
        }
        // Actions are handled only when both an action and extras exist; an intent missing either
        // falls through to the final return.
        if ((action != null) && (tempBundle != null)) {
            DebugLogger.logDebug(strings[2], strings[7] + action);
            if (strings[10].equals(action)) {
                String command = tempBundle.getString(strings[25]);
                int msgType = tempBundle.getInt(strings[30]);
                // Bundle.getInt yields 0 for a missing key, so an absent type is rejected together
                // with an absent command.
                if ((command == null) || (msgType == 0))
                    DebugLogger.logError(strings[2], strings[9]);
                else {
                    Request activeCommand = ImRequestFactory.create(command, msgType).build(Globals.appKey);
                    // Types 3 and 4 get a 300000 ms timeout and all others 60000 ms; for example
                    // type 2 waits 60 s.
                    int timeOut = 60000;
                    if ((msgType == 3) || (msgType == 4))
                        timeOut = 300000;
                    // Type 1 also turns the connection on when allowed; the request is queued on
                    // the request thread even when the connection is not allowed.
                    if (msgType == 1) {
                        if (ServiceInterface.isConnectionAllowed(getApplicationContext())) {
                            Configs.setConnectEnabled(getApplicationContext(), true);
                            Configs.setStopState(getApplicationContext(), 0);
                            startConnection();
                        } else {
                            Configs.setConnectEnabled(getApplicationContext(), false);
                        }
                    }
                    heartbeatThread.sendRequest(activeCommand, timeOut);
                }
                return START_STICKY;
            } else if (strings[28].equals(action)) {
                // This branch and the next take a wake lock and fall through to the release after
                // the if-chain instead of returning early.
                AndroidUtil.acquireWakeLock(this);
                if ((ConnectionTask.connectionId.get() != 0L)) {
                    int delay = tempBundle.getInt(strings[12], 0);
                    if (!StringUtils2.isEmpty(tempBundle.getString(strings[20]))) {
                        // With a non-empty string and a delay, pending 1004 and 1005 are replaced
                        // by one 1004 after that many ms; with no delay, 1005 is posted at once
                        // unless a 1004 is already waiting.
                        if (delay != 0) {
                            this.handler.removeMessages(1005);
                            this.handler.removeMessages(1004);
                            this.handler.sendEmptyMessageDelayed(1004, delay);
                        } else {
                            this.handler.removeMessages(1005);
                            if (!this.handler.hasMessages(1004))
                                this.handler.sendEmptyMessage(1005);
                        }
                    } else {
                        this.handler.sendEmptyMessage(1005);
                    }
                } else {
                    // No connection id means no task is running, so the connection is checked and
                    // possibly started instead.
                    checkConnection();
                }
            } else if (strings[47].equals(action)) {
                AndroidUtil.acquireWakeLock(this);
                String stateName = tempBundle.getString(strings[42]);
                if (!StringUtils2.isEmpty(stateName))
                    if (stateName.equals(ConnectionState.CONNECTED.name())) {
                        DebugLogger.debug();
                        // A reported CONNECTED state with no connection id starts a connection
                        // check; with an id, message 1006 is posted instead; any other state is
                        // only logged.
                        if (ConnectionTask.connectionId.get() == 0L) {
                            checkConnection();
                        } else {
                            //已有连接时交给handler处理
                            this.handler.sendEmptyMessage(1006);
                        }

                    } else {
                        stateName.equals(ConnectionState.DISCONNECTED.name());
                        DebugLogger.debug();
                    }
                else {
                    DebugLogger.debug();
                }
            } else if (strings[43].equals(action)) {
                // Clearing the stop state to 0 lets handleDisconnected schedule retries again
                // later.
                Configs.setStopState(getApplicationContext(), 0);
                if (ConnectionTask.connectionId.get() == 0L)
                    startConnection();
                else {
                    DebugLogger.debug();
                }
                return START_STICKY;
            } else if (strings[41].equals(action)) {
                // Stop state 1 makes later disconnects with no connection id return early in
                // handleDisconnected, so no retry is scheduled.
                Configs.setStopState(getApplicationContext(), 1);
                handleFailure(tempBundle.getString(strings[19]), Globals.appKey);
                return START_STICKY;
            } else {
                if (strings[27].equals(action)) {
                    tempBundle.getString(strings[45]);
                } else if (strings[34].equals(action)) {
                    // A missing int comes back as the default -1, and the start is ignored.
                    if (tempBundle.getInt(strings[46], -1) == -1)
                        return START_STICKY;
                    DebugLogger.debug();
                } else if (strings[50].equals(action)) {
                    String firstValue = tempBundle.getString(strings[48]);
                    String secondValue = tempBundle.getString(strings[16]);
                    // The message id defaults to 0 when the extra is absent; nothing is sent if
                    // both values are null.
                    long msgId = tempBundle.getLong(strings[8], 0L);
                    if ((firstValue == null) && (secondValue == null))
                        return START_STICKY;
                    JSONObject obj = new JSONObject();
                    try {
                        if (firstValue != null)
                            obj.put(strings[48], firstValue);
                        if (secondValue != null)
                            obj.put(strings[16], secondValue);
                        JsonRequest privateCommand = new JsonRequest(msgId, Globals.appKey, obj.toString());
                        // The JSON request gets a fixed 20000 ms timeout on the request thread; a
                        // JSONException only logs a warning and nothing is sent.
                        this.heartbeatThread.sendRequest(privateCommand, 20000);
                    } catch (JSONException ex) {
                        new StringBuilder(strings[44]).append(ex.getMessage());
                        DebugLogger.warn();
                    }
                } else if (strings[22].equals(action)) {
                    Configs.setStopState(getApplicationContext(), 0);
                    if (ConnectionTask.connectionId.get() == 0L)
                        startConnection();
                    else {
                        DebugLogger.debug();
                    }
                } else if ((strings[24].equals(action)) || (strings[31].equals(action))) {
                    //无需处理
                } else if (strings[14].equals(action)) {
                    String firstInfo = tempBundle.getString(strings[36]);
                    String secondInfo = tempBundle.getString(strings[13]);
                    Configs.saveStringPair(getApplicationContext(), firstInfo, secondInfo);
                } else if (strings[40].equals(action)) {
                    int intValue = tempBundle.getInt(strings[15]);
                    Configs.saveIntValue(getApplicationContext(), intValue);
                } else if (strings[39].equals(action)) {
                    String storedValue = tempBundle.getString(strings[51]);
                    new StringBuilder(strings[49]).append(storedValue);
                    DebugLogger.debug();
                    Configs.storeString(getApplicationContext(), storedValue);
                } else if (strings[37].equals(action)) {
                    String savedValue = tempBundle.getString(strings[17]);
                    new StringBuilder(strings[21]).append(savedValue);
                    DebugLogger.debug();
                    Configs.saveString(getApplicationContext(), savedValue);
                } else if (strings[11].equals(action)) {
                    boolean connectEnabled = tempBundle.getBoolean(strings[29]);
                    new StringBuilder(strings[32]).append(connectEnabled);
                    DebugLogger.debug();
                    Configs.setConnectEnabled(getApplicationContext(), connectEnabled);
                } else {
                    new StringBuilder(strings[38]).append(action);
                    DebugLogger.warn();
                }
                return START_STICKY;
            }
            // Reached only by the two wake-lock branches above; every other handled action returns
            // before this point.
            AndroidUtil.releaseWakeLock();
        }
        return START_STICKY;
    }

    /**
     * The try block only logs, and the finally block always runs: it broadcasts DISCONNECTED,
     * tells the request thread the connection is gone and stops the service, stopping the
     * connection task first if one exists.
     */
    private void handleFailure(String reason, String appKey) {
        try {
            new StringBuilder(strings[69]).append(appKey);
            DebugLogger.debug();
            if ((StringUtils2.isEmpty(reason)) || (StringUtils2.isEmpty(appKey))) {
                String.format(strings[70], reason, appKey);
                DebugLogger.error();
            }
        } catch (Exception e) {
            // 出错时同样执行下面的清理
        } finally {
            ConnectingHelper.sendConnectionChanged(getApplicationContext(), ConnectionState.DISCONNECTED);
            if (this.connectTask != null) {
                this.connectTask.stop();
                this.heartbeatThread.onDisconnected();
                stopSelf();
            } else {
                DebugLogger.warn();
                this.heartbeatThread.onDisconnected();
                stopSelf();
            }
        }
    }

    /**
     * A connection is started only when no connecting attempt is pending and the service is either
     * not connected or has two or more heartbeat timeouts in a row; pending 1011 and 1005 messages
     * are dropped first so they do not trigger a second start.
     */
    final void checkConnection() {
        DebugLogger.logVerbose(strings[2], strings[56]);
        //正在连接中则不重复连接
        if (needsReconnect())
            DebugLogger.logDebug(strings[2], strings[57]);
        else if ((this.connected) && (!hasFailedTwice()))
            DebugLogger.logDebug(strings[2], strings[55]);
        else {
            this.handler.removeMessages(1011);
            this.handler.removeMessages(1005);
            startConnection();
        }
    }

    /**
     * Waits at most 100 ms for a graceful shutdown, then forces it and waits up to 100 ms more; if
     * interrupted it forces shutdown and restores the thread's interrupt flag.
     */
    private static void shutdownExecutor(ExecutorService executor) {
        DebugLogger.verbose();
        if (executor == null)
            return;
        executor.shutdown();
        try {
            if (!executor.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
                if (!executor.awaitTermination(100L, TimeUnit.MILLISECONDS))
                    DebugLogger.verbose();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            DebugLogger.verbose();
            Thread.currentThread().interrupt();
        }
        DebugLogger.verbose();
    }

    /**
     * The service argument is ignored; this only delegates to shutdownExecutor.
     */
    static void releaseExecutor(PushService service, ExecutorService executor) {
        shutdownExecutor(executor);
    }

    /**
     * Synchronized so two callers cannot each replace the executor and task at the same time;
     * without network it returns and leaves any current task in place.
     */
    private synchronized void startConnection() {
        DebugLogger.logDebug(strings[2], strings[53] + Process.myPid());

        //如果网络不通，则退出
        if (!AndroidUtil.isConnected(getApplicationContext())) {
            DebugLogger.logInfo(strings[2], strings[54]);
            return;
        }
        if ((this.connectionExecutor != null) && (!this.connectionExecutor.isShutdown())) {
            DebugLogger.debug();

            shutdownExecutor(this.connectionExecutor);
        }
        //通过线程池执行
        this.connectionExecutor = Executors.newSingleThreadExecutor();
        // Each start builds a fresh executor and task, so connectTask always points to the latest
        // attempt.
        this.connectTask = new ConnectionTask(getApplicationContext(), this.handler, false);
        this.connectionExecutor.execute(this.connectTask);
    }

    /**
     * 如果此次连接失败，则创建一个延时重连的消息
     */
    final void scheduleRetry() {
        DebugLogger.logDebug(strings[2], strings[59] + this.retryCount);

        int networkType = AndroidUtil.getNetworkType(getApplicationContext());
        // The delay is 3 s times 2 to the power retryCount, capped at half the heartbeat interval;
        // for example retryCount 3 gives 24000 ms, and with a 280 s interval retryCount 6 gives
        // 192000 ms, capped to 140000 ms.
        int retryPeriod = (int) (1000.0D * (3.0D * Math.pow(2.0D, this.retryCount)));
        int cap = 1000 * Configs.getHeartbeatInterval() / 2;

        if (retryPeriod > cap)
            retryPeriod = cap;
        // After five failed attempts retries continue only for network type 1; only one pending
        // 1011 message is kept, so repeated calls do not stack retries.
        if ((this.retryCount < 5) || (networkType == 1)) {
            if (!this.handler.hasMessages(1011)) {
                DebugLogger.logDebug(strings[2], strings[60] + retryPeriod);
                this.handler.sendEmptyMessageDelayed(1011, retryPeriod);
            } else {
                DebugLogger.debug();
            }
        } else {
            DebugLogger.debug();
        }
    }

    /**
     * A successful connection resets both counters and schedules message 1005 15 s later;
     * heartbeatThread must already exist, as onCreate creates it only when the push switch is on.
     */
    static void handleConnected(PushService service, long connectionId) {
        DebugLogger.logDebug(strings[2], strings[58] + connectionId);
        service.connected = true;
        service.retryCount = 0;
        service.failCount = 0;
        ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), ConnectionState.CONNECTED);
        service.handler.sendEmptyMessageDelayed(1005, 15000L);
        service.heartbeatThread.onConnected();
    }

    /**
     * Only logs; no retry is scheduled from here.
     */
    static void handleConnectFailed(PushService service, long connectionId, int code) {
        DebugLogger.logDebug(strings[2], strings[6] + connectionId + strings[5] + code);
    }

    /**
     * 发送心跳；非强制时距上次回应不足30秒则不发送
     */
    static void sendHeartbeat(PushService service, boolean force) {
        // Non-forced calls are throttled to one per 30 s since the last heartbeat response;
        // lastActivityTime starts at 0, so the first call always passes.
        if (force || System.currentTimeMillis() - service.lastActivityTime >= 30000L) {
            DebugLogger.logDebug(strings[2], strings[72]);
            service.handler.removeMessages(1005);
            if (!ConnectionTask.stopping.get() && service.connected) {
                Long userId = Configs.getUserId();
                int sessionId = Configs.getSessionId();
                long requestId = Configs.getRequestId();
                // A heartbeat is sent only while connected and the task is not stopping; message
                // 1022 is then armed for 10 s unless one is already pending, and
                // handleHeartbeatResponse cancels it.
                PushProtocol.HbJPush(ConnectionTask.connectionId.get(), userId, sessionId, requestId, ConnectingHelper.getIMLoginFlag());
                if (!service.handler.hasMessages(1022)) {
                    service.handler.sendEmptyMessageDelayed(1022, 10000L);
                }
                return;
            }
        }
        DebugLogger.verbose();
    }

    static void handleDisconnected(PushService service, long connectionId) {
        DebugLogger.logDebug(strings[2], strings[61] + connectionId);
        // With no connection id and a stop state above 0, the disconnect is treated as deliberate
        // and nothing is reset or retried.
        boolean stopped = Configs.getStopState(service.getApplicationContext()) > 0;
        if (ConnectionTask.connectionId.get() == 0L && stopped) {
            DebugLogger.debug();
            return;
        }
        service.heartbeatThread.onDisconnected();
        service.connected = false;
        service.failCount = 0;
        ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), ConnectionState.DISCONNECTED);
        shutdownExecutor(service.connectionExecutor);
        // A retry is scheduled only when the device has network; retryCount grows either way, so
        // the first retry after a connect waits 3 s and the next 6 s.
        if (AndroidUtil.isConnected(service.getApplicationContext())) {
            service.scheduleRetry();
        }
        service.retryCount++;
    }

    /**
     * Responses carrying an older connection id are ignored, so a late answer from a replaced
     * connection cannot clear the timeout or reset failCount.
     */
    static void handleHeartbeatResponse(PushService service, long connectionId) {
        DebugLogger.logDebug(strings[2], strings[52] + connectionId);
        //只处理当前连接的回应
        if (connectionId != ConnectionTask.connectionId.get()) {
            DebugLogger.debug();
            return;
        }
        if (service.handler.hasMessages(1022)) {
            service.handler.removeMessages(1022);
        }
        service.lastActivityTime = System.currentTimeMillis();
        service.failCount = 0;
        PeriodicTaskManager.getInstance(service.getApplicationContext()).onHeartbeat(service.getApplicationContext());
        if (Configs.isAppInfoReportEnabled()) {
            AppInfoReporter.report(service.getApplicationContext());
        }
        if (Configs.isDeviceInfoReportEnabled()) {
            DeviceInfoReporter.report(service.getApplicationContext());
        }
        if (Configs.isExtraReportEnabled()) {
            ReportHelper.report(service.getApplicationContext(), true, serviceTag, debugEnabled, reportEnabled);
        }
        if (Globals.delayedTaskEnabled) {
            service.startDelayedTask(3600L);
        }
    }

    /**
     * The first timeout while connected reposts 1005 after 5 s; the second (failCount 2) stops the
     * task and schedules a retry; while a connecting attempt is pending it only reposts 1005 after
     * 10 s.
     */
    static void handleHeartbeatTimeout(PushService service) {
        service.failCount++;
        DebugLogger.logDebug(strings[2], strings[4] + service.failCount);
        DebugLogger.logVerbose(strings[2], strings[1]);
        if (service.needsReconnect()) {
            DebugLogger.logDebug(strings[2], strings[3]);
            service.handler.sendEmptyMessageDelayed(1005, 10000L);
            return;
        }
        if (!service.connected || service.hasFailedTwice()) {
            ConnectionTask connectTask = service.connectTask;
            if (connectTask != null) {
                connectTask.stop();
            }
            service.scheduleRetry();
            return;
        }
        DebugLogger.logDebug(strings[2], strings[0]);
        service.handler.sendEmptyMessageDelayed(1005, 5000L);
    }

    /**
     * True from the second consecutive timeout on; failCount is reset on connect, on disconnect
     * and on each matching response.
     */
    final boolean hasFailedTwice() {
        if (this.failCount > 1)
            return true;
        return false;
    }

    /**
     * True while a task holds a connection id but has not reported a connection yet, which callers
     * treat as a connect in progress.
     */
    final boolean needsReconnect() {
        if ((ConnectionTask.connectionId.get() != 0L) && (!this.connected))
            return true;
        return false;
    }
}
