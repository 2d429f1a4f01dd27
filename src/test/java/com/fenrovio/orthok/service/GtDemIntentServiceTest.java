/*
 * Tests how GtDemIntentService turns push payloads into notifications, and how it registers the
 * device with the signed-in account. setUp saves token "tk-doctor" and account "1001" before the
 * service is created, then keeps the notification manager's shadow for counting and reading what
 * was posted. push() builds a payload and delivers it straight to onReceiveMessageData. Through it
 * the tests check that bizType "2" for the saved account posts one notification per msgId opening
 * WebCommonActivity, and that any other type or account posts nothing. The last test starts
 * MainActivity against ClinicServer and checks that the client id the service was started with
 * ends up on the account's server record.
 */
package com.fenrovio.orthok.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.MainActivity;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;
import com.google.gson.JsonObject;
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

/** The push service bound to the account; an authorisation push becomes a notification opening its detail page. */
@RunWith(RobolectricTestRunner.class)
public class GtDemIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private GtDemIntentService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // The saved account id is what incoming bizAccoId values are compared with, and the saved
        // token reappears in the detail page URL.
        SpUtils.setToken(app, "tk-doctor");
        SpUtils.setAccountId(app, "1001");
        service = Robolectric.buildService(GtDemIntentService.class).create().get();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The tenant is fixed at "2" and msgId sits inside bizData. The JSON is built by
     * concatenation, so the arguments must not contain quotes.
     */
    private void push(String bizType, String accoId, String msgId) {
        String payload = "{\"bizType\":\"" + bizType + "\",\"bizAccoId\":\"" + accoId + "\",\"bizTenaId\":\"2\","
                + "\"title\":\"授权申请\",\"content\":\"张三申请查看档案\",\"bizData\":{\"msgId\":\"" + msgId + "\"}}";
        // The service is passed as its own Context because a Robolectric-built service has no
        // system caller to supply one.
        service.onReceiveMessageData(service, new GTTransmitMessage(payload.getBytes(UTF_8)));
    }

    @Test
    public void eachAuthorisationForSavedAccountOpensItsOwnPage() {
        push("2", "1001", "88021");
        push("2", "1001", "88022");
        // Each notification is posted under its msgId as an integer id, which is how the two
        // pushes coexist instead of one replacing the other.
        assertEquals(2, notifications.size());
        for (String msgId : new String[]{"88021", "88022"}) {
            Notification n = notifications.getNotification(Integer.parseInt(msgId));
            assertEquals("授权申请", n.extras.getString(Notification.EXTRA_TITLE));
            // The content PendingIntent's saved Intent is the page a tap on the notification would
            // open.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(WebCommonActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("授权详情", open.getStringExtra("title"));
            String url = open.getStringExtra("data");
            // For msgId 88021 the URL must hold "/authorize/detail/88021/2", with the pushed
            // tenant last, plus accoId=1001 and token=tk-doctor from the saved account.
            assertTrue(url, url.contains("/authorize/detail/" + msgId + "/2") && url.contains("accoId=1001") && url.contains("token=tk-doctor"));
        }
    }

    @Test
    public void otherTypeOrAccountIsDropped() {
        // The first push has the wrong bizType and the second the wrong account. Both reuse msgId
        // 3001, so a count of 0 shows that neither was posted.
        push("1", "1001", "3001");
        push("2", "1002", "3001");
        assertEquals(0, notifications.size());
    }

    @Test
    public void mainScreenStartsPushAndBindsTheClientIdToTheAccount() throws Exception {
        ClinicServer server = TestSupport.startServer();
        try {
            TestSupport.signIn("tk-doctor", "1001", "王医生", 1);
            // setup() runs MainActivity through create, start and resume; the push service start
            // the test reads next is requested during that.
            Robolectric.buildActivity(MainActivity.class).setup();
            // the push service started with the device's client id, as the system would start it
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(GtDemIntentService.class.getName(), started.getComponent().getClassName());
            // startCommand(0, 1) passes no flags and start id 1, running the service with the
            // captured intent as the system would.
            Robolectric.buildService(GtDemIntentService.class, started).create().startCommand(0, 1);
            JsonObject account = server.find("accounts", "accoId", "1001");
            // The binding request runs asynchronously, so the test polls the server's account
            // record until it gains a pushClient entry.
            TestSupport.waitUntil(() -> account.has("pushClient"));
            // The extra "clientid" on the start intent is the id the service sent; it must be
            // non-empty and equal to what the server stored.
            String clientId = started.getStringExtra("clientid");
            assertTrue(clientId != null && !clientId.isEmpty());
            assertEquals(clientId, account.getAsJsonObject("pushClient").get("pushClientId").getAsString());
        } finally {
            TestSupport.settle();
            server.shutdown();
        }
    }
}
