/*
 * Drives a resource update over the agent's message bus and reports its progress to a listener
 * and, optionally, to a status-bar notification. The constructor subscribes an observer to three
 * local_update topics. update() stores the listener, records free internal storage and publishes
 * an update.start event. The observer turns each found, percentage and finish message into
 * listener callbacks and, when USE_UPDATE_NOTIFICATION is "true", into notifications posted on the
 * main thread. Every notification uses id 1024 and the shared builder field, so each one replaces
 * the one before.
 */
package com.quavador.dui.dds.update;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.quavador.ailog.AILog;
import com.quavador.aiutils.io.AssetsUtil;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.R;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class DDSUpdater {
    public static final String TAG = "DDSUpdater";
    private Context context;
    private Agent agent;
    private Dialog dialog;
    private DDSUpdateListener listener;
    private DDSConfig configs;
    /**
     * Indexed by errId minus 70300, so errId 70300 maps to the first entry. The last entry is the
     * fallback for any errId whose index falls outside the array.
     */
    private String[] ddsUpdateResultMsg = {
            "资源加载成功",
            "服务授权失败",
            "解码失败",
            "未发现新的版本",
            "请先升级您的客户端",
            "网络异常, 无法连接至服务器",
            "解码失败",
            "补丁安装失败",
            "备份压缩文件不存在",
            "提取压缩文件失败",
            "还未设置产品ID，请先扫码绑定",
            "无效客户端版本",
            "无效用户ID",
            "无效设备ID",
            "资源地址无效",
            "无效的产品分支",
            "无法找到资源",
            "资源校验失败",
            "无效的授权token",
            "当前产品中内核资源版本过低，请前往DUI控制台对应的产品中，选择最新的内核资源版本并重新发布产品。",
            "未知错误",
    };
    private NotificationCompat.Builder builder;

    /**
     * Called for all three subscribed topics. Until update() has set a listener, messages still
     * arrive, but only the notification side reacts.
     */
    private MessageObserver messageObserver = new MessageObserver() {

        @Override
        public void onMessage(String topic, String message) {
            AILog.d(TAG, "onMessage->" + topic);
            if ("local_update.found".equals(topic)) {
                try {
                    // optString gives "" when changeLogs is absent, so the notification and
                    // onUpdateFound get an empty text rather than null.
                    String changeLogs = new JSONObject(message).optString("changeLogs");
                    if (isUseNotificationBar()) {
                        AILog.d(TAG, "use notification bar");
                        showUpdatingNotification("发现新的更新资源, 正在为您更新...", changeLogs);
                    }
                    if (listener != null) {
                        listener.onUpdateFound(changeLogs);
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } else if ("local_update.finish".equals(topic)) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if ("success".equals(jsonObject.optString("state"))) {
                        //更新成功后停录音
                        if (sendTopic()) {
                            agent.getBusClient().publish("recorder.ctrl", "stopall");
                        } else {
                            agent.getBusClient().call("/local_recorder/stop_all");
                        }

                        if (isUseNotificationBar()) {
                            showUpdateResultNotification("资源加载成功");
                        }
                        if (listener != null) {
                            listener.onUpdateFinish();
                        }
                    } else {
                        // errId "070303" deliberately produces neither a notification nor a
                        // listener callback.
                        if ("070303".equals(jsonObject.optString("errId"))) {

                        } else if ("070304".equals(jsonObject.optString("errId"))) {
                            if (listener != null) {
                                listener.onUpgrade("");
                            }
                        } else {
                            // A leading zero parses as decimal: "070305" becomes 70305, index 5,
                            // the sixth message. A missing errId becomes 0, index -70300, and is
                            // clamped to the last entry.
                            int errId = Integer.valueOf(TextUtils.isEmpty(jsonObject.optString("errId")) ? "0" : jsonObject.optString("errId"));
                            int index = errId - 70300;
                            if (index < 0 || index >= ddsUpdateResultMsg.length) {
                                index = ddsUpdateResultMsg.length - 1;
                            }

                            String update_message = ddsUpdateResultMsg[index];
                            if (isUseNotificationBar()) {
                                showUpdateResultNotification(update_message);
                            }
                            if (listener != null) {
                                listener.onError(errId, update_message);
                            }
                        }
                    }

                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            } else if ("local_update.percentage".equals(topic)) {
                //更新进度
                Float progress = Float.valueOf(message);
                if (isUseNotificationBar()) {
                    updateProgress(progress);
                }
                if (listener != null) {
                    listener.onDownloadProgress(progress);
                }
            }
        }
    };

    /**
     * Subscribing here means finish and progress messages are handled from construction on, even
     * before update() is called.
     */
    public DDSUpdater(Context context, DDSConfig configs, Agent agent) {
        this.context = context;
        this.configs = configs;
        this.agent = agent;

        String[] topicsOfInterests = {"local_update.found", "local_update.finish", "local_update.percentage"};
        agent.subscribe(topicsOfInterests, messageObserver);
    }

    /**
     * Only the exact string "true" enables notifications; null, "TRUE" or any other value disables
     * them.
     */
    private boolean isUseNotificationBar() {
        String isUse = configs.getConfig("USE_UPDATE_NOTIFICATION");
        return TextUtils.equals(isUse, "true");
    }

    public void update(DDSUpdateListener listener) {
        // Replaces any listener from an earlier call, so only the latest caller receives
        // callbacks.
        this.listener = listener;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("event", "update.start");
            // Free storage is written to the bus before update.start is published, so it is in
            // place when the update begins.
            agent.getBusClient().call("/local_keys/available_storage", "set", String.valueOf(getAvailableStorage()), "false");
            agent.getBusClient().publish("agent.event", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private long getAvailableStorage() {
        long available = AssetsUtil.getAvailableInternalMemorySize();
        AILog.i(TAG, "available space->" + String.valueOf(available));
        return available;
    }

    private void showUpdatingNotification(final String title, final String content) {
        // Posted to the main looper so that the builder field is only touched on the main thread,
        // in the order the messages arrived.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(false);
                // Arguments 0, 0, false clear any progress bar left over from an earlier update.
                builder.setProgress(0, 0, false);
                ((NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(1024, builder.build());
            }
        });
    }

    private void updateProgress(final Float progress) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AILog.i(TAG, "update, " + String.valueOf(progress));
                // A progress message can arrive without a found message having created the
                // builder; the fresh builder then has no content text.
                if (null == builder) {
                    AILog.w(TAG, "builder is null, renew one.");
                    builder = new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.icon)
                            .setAutoCancel(false);
                }
                // The bar is truncated to whole percent while the title keeps the float: 45.7
                // gives bar 45 and title "…45.7%".
                builder.setProgress(100, progress.intValue(), false);
                builder.setContentTitle("正在更新资源..." + String.valueOf(progress) + "%");
                ((NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(1024, builder.build());
            }
        });
    }

    private void showUpdateResultNotification(final String message) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A new builder drops the progress bar and the change log. Auto-cancel lets the
                // user dismiss the result notification by tapping it.
                builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle("更新结果:")
                        .setContentText(message)
                        .setAutoCancel(true);
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).
                        notify(1024, builder.build());
            }
        });
    }

    /**
     * Splits a fixed version string into four numbers and returns false only for 1.0.x.1 with x
     * below 11.
     */
    private boolean sendTopic() {
        boolean sendTopic = true;
        String mCurrentDduiVersion = "1.0.17.1";
        String[] currentVersion = mCurrentDduiVersion.split("\\.");
        int mainVersion = Integer.valueOf(currentVersion[0]);
        int subversion = Integer.valueOf(currentVersion[1]);
        int mantissa = Integer.valueOf(currentVersion[2]);
        int buildVersion = Integer.valueOf(currentVersion[3]);
        if (mainVersion == 1 && subversion == 0 && mantissa < 11 && buildVersion == 1) {
            sendTopic = false;
        }
        return sendTopic;
    }
}
