package com.fenrovio.orthok.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: an authorisation push for the saved account becomes a notification opening its detail page. */
@RunWith(RobolectricTestRunner.class)
public class GtDemIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GtDemIntentService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        SpUtils.setToken(app, "tk-doctor");
        SpUtils.setAccountId(app, "1001");
        service = Robolectric.buildService(GtDemIntentService.class).create().get();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void push(String bizType, String accoId) {
        String payload = "{\"bizType\":\"" + bizType + "\",\"bizAccoId\":\"" + accoId + "\",\"bizTenaId\":\"2\","
                + "\"title\":\"授权申请\",\"content\":\"张三申请查看档案\",\"bizData\":{\"msgId\":\"3001\"}}";
        service.onReceiveMessageData(service, new GTTransmitMessage(payload.getBytes(UTF_8)));
    }

    @Test
    public void authorisationForSavedAccountIsNotified() {
        push("2", "1001");
        assertEquals(1, notifications.size());
        Notification n = notifications.getNotification(3001);
        assertEquals("授权申请", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WebCommonActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("授权详情", open.getStringExtra("title"));
        String url = open.getStringExtra("data");
        assertTrue(url, url.contains("/authorize/detail/3001/2") && url.contains("accoId=1001") && url.contains("token=tk-doctor"));
    }

    @Test
    public void otherTypeOrAccountIsDropped() {
        push("1", "1001");
        push("2", "1002");
        assertEquals(0, notifications.size());
    }
}
