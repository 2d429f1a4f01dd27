/*
 * Receives callbacks from the push SDK through GTIntentService. When a client id arrives, it is
 * registered with the backend under the stored token and account id, with the package name as
 * target, mobile type 1 and tenant "2". Pass-through payloads go to onReceive. That method keeps
 * only messages with biz type "2" that are addressed to the stored account. For those it posts a
 * high-priority notification whose tap opens WebCommonActivity on the authorization-detail page
 * built by getAuthorizeDetailUrl. The other callbacks do nothing or only log.
 */
package com.fenrovio.orthok.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.core.app.NotificationCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.data.base.PushMsgBase;
import com.fenrovio.orthok.data.net.req.GtClientSaveReq;
import com.fenrovio.orthok.data.push.AuthMsg;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;
import com.garlarel.common.util.LogUtils;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GtDemIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload bytes are turned into a String with the platform default charset, both here
        // and for the call below.
        Log.e(TAG, "onReceiveMessageData ->  = " + new String(msg.getPayload()));
        onReceive(context, new String(msg.getPayload()));
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientid);
        // 推送id与accoid appid绑定
        GtClientSaveReq req = new GtClientSaveReq();
        req.setPushTarget(context.getPackageName()); // appid
        req.setPushMobileType(1); // 手机系统：安卓
        req.setPushClientId(clientid);
        req.setPushTenaId("2"); // 同接口的 tenantId 头
        // The save result is ignored; a failure is only logged, and the registration is not
        // retried here.
        NetWorkManager.getRequest().saveGtClient(SpUtils.getToken(context), SpUtils.getAccountId(context), req)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(res -> {
                }, throwable -> LogUtils.e(TAG, "saveGtClient -> " + throwable.getMessage()));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        LogUtils.e("GT-PUSH", msg.getTitle());
        LogUtils.e("GT-PUSH", msg.getContent());
        LogUtils.e("GT-PUSH", msg.getClientId());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    /**
     * Parses the raw payload into a PushMsgBase and returns without notifying unless its biz type
     * is "2" and its account id equals the stored account id.
     */
    public void onReceive(Context context,String content) {
        PushMsgBase msg = new PushMsgBase(content);
        if(!msg.getBizType().equals("2"))return;
        if(!SpUtils.getAccountId(context).equals(msg.getBizAccoId())){
            return;
        }
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;
        // From Android O a notification must name a channel, so channel "static" is created first;
        // creating it again with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("static",
                    "Primary Channel",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, notificationChannel.getId());
        } else {
            // Older releases use the channel-less builder.
            builder= new NotificationCompat.Builder(context);
        }

        // The biz data is parsed as an AuthMsg, and its msgId feeds the page URL, the
        // PendingIntent request code and the notification id.
        AuthMsg authMsg = (AuthMsg) msg.getBizData(AuthMsg.class);

        builder.setContentTitle(msg.getTitle())
                .setContentText(msg.getContent()).setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true);

        String url = getAuthorizeDetailUrl(context, SpUtils.getAccountId(context), SpUtils.getToken(context),authMsg.getMsgId(),msg.getBizTenaId());
        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("data", url);
        intent.putExtra("title", "授权详情");

        // The request code is the message id, as the notification id is, so each notification
        // keeps its own PendingIntent and opens its own message.
        builder.setContentIntent(PendingIntent.getActivity(context, (new Long(authMsg.getMsgId())).intValue(), intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // The msgId text goes through Long to int, so "42" gives id 42, and a later push with the
        // same msgId replaces this notification. A value past the int range keeps only its low 32
        // bits: 4294967338 also gives 42. A non-numeric msgId throws NumberFormatException.
        notificationManager.notify((new Long(authMsg.getMsgId())).intValue(), builder.build());
    }


    /**
     * Builds the web page address. The path is appended already encoded, so its '#' stays literal,
     * and when the page parses the URL everything after it, the query included, reads as the
     * fragment. The tenantId argument goes into the path, while the tenantId query value is fixed
     * at "2". appendQueryParameter encodes each value, including the user-agent string.
     */
    private String getAuthorizeDetailUrl(Context context, String accountId, String token, String msgId, String tenantId) {
        Uri baseurl = Uri.parse("https://portal.example");
        Uri.Builder builder = baseurl.buildUpon();
        builder.appendEncodedPath("wap#/mine/authorize/detail/" + msgId+"/"+ tenantId);

        builder.appendQueryParameter("accoId", accountId);
        builder.appendQueryParameter("token", token);
        builder.appendQueryParameter("userId", accountId);
        builder.appendQueryParameter("tenantId", "2");
        builder.appendQueryParameter("platform", "3");
        builder.appendQueryParameter("device", "Android");
        builder.appendQueryParameter("os", QMUIPackageHelper.getAppVersion(context));
        builder.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(context));
        builder.appendQueryParameter("type", "0");
        return builder.build().toString();
    }
}
