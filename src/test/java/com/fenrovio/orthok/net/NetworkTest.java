/*
 * Tests how ResponseTransformer.handleResult unwraps the server's status/message/data envelope,
 * and which codes CustomException gives to failures. Envelopes come from two sources: JSON strings
 * parsed with Gson and emitted through Observable.just, and real HTTP replies. The replies come
 * from either ClinicServer or a MockWebServer whose URL is published through the
 * ClinicServer.BASE_PROPERTY system property. Failures surface from the blocking calls, and each
 * test reads the ApiException out of them to compare codes. tearDown clears that property and
 * stops any MockWebServer, so later tests do not inherit the address.
 */
package com.fenrovio.orthok.net;

import com.fenrovio.orthok.event.TokenErrorEvent;
import com.fenrovio.orthok.stub.ClinicServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ResponseTransformer's envelope rules and CustomException's error mapping, on real HTTP answers. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Set only by transportFailuresGetLocalCodes; kept as a field so tearDown can still stop it
     * when an assertion fails before the test's own shutdown.
     */
    private MockWebServer plain;

    @After
    public void tearDown() throws Exception {
        // The property pointed NetWorkManager's requests at the mock server; clearing it stops the
        // next test from reaching a stopped port.
        System.clearProperty(ClinicServer.BASE_PROPERTY);
        if (plain != null) {
            plain.shutdown();
        }
    }

    /**
     * Parses an envelope into Response<String> and returns whatever handleResult emits. The
     * anonymous TypeToken subclass keeps the String type argument for Gson. toList().blockingGet()
     * gives an empty list when nothing is emitted, and throws when the stream errors.
     */
    private static List<String> run(String envelope) {
        Response<String> res = new Gson().fromJson(envelope, new TypeToken<Response<String>>() { }.getType());
        return Observable.just(res).compose(ResponseTransformer.<String>handleResult()).toList().blockingGet();
    }

    @Test
    public void envelopeGivesDataNothingOrTheServersError() {
        // Status "00" with data emits that one value, "00" without data completes empty, and "01"
        // fails with the server's own code and message.
        assertEquals("[x]", run("{\"status\":\"00\",\"message\":\"ok\",\"data\":\"x\"}").toString());
        assertTrue(run("{\"status\":\"00\",\"message\":\"ok\"}").isEmpty());
        try {
            run("{\"status\":\"01\",\"message\":\"密码错误\"}");
            // AssertionError is an Error, not a RuntimeException, so the catch below cannot
            // swallow it.
            throw new AssertionError("no error");
        } catch (RuntimeException e) {
            // The blocking call wraps the ApiException in a RuntimeException, so the code under
            // test is read from the cause.
            ApiException api = (ApiException) e.getCause();
            assertEquals("01", api.getCode());
            assertEquals("密码错误", api.getDisplayMessage());
        }
    }

    public static class TokenWatcher {
        int seen;

        @Subscribe
        public void onEvent(TokenErrorEvent event) {
            seen++;
        }
    }

    /**
     * Calls getLatestVersion against whatever base address is currently set, expects the stream to
     * fail, and returns the ApiException behind the failure.
     */
    private static ApiException failure() {
        try {
            NetWorkManager.getRequest().getLatestVersion("tk-doctor", 1)
                    .compose(ResponseTransformer.handleResult()).blockingFirst();
            throw new AssertionError("no error");
        } catch (RuntimeException e) {
            return (ApiException) e.getCause();
        }
    }

    @Test
    public void badTokenGives05AndPostsTokenError() throws Exception {
        ClinicServer server = new ClinicServer();
        server.start();
        TokenWatcher watcher = new TokenWatcher();
        EventBus.getDefault().register(watcher);
        try {
            // Completable.blockingGet returns the error instead of throwing it, so the
            // ApiException can be cast directly; the token "expired" is what makes the server
            // refuse.
            ApiException e = (ApiException) NetWorkManager.getRequest().getMsgNum("expired", "1001", 0, 10, 1)
                    .compose(ResponseTransformer.handleResult())
                    .ignoreElements().blockingGet();
            assertEquals("05", e.getCode());
            // Checked right after the blocking call, so the event must already be delivered by the
            // time the error reaches the caller, and exactly once for one failed request.
            assertEquals(1, watcher.seen);
        } finally {
            // Unregistering in finally keeps the shared default bus from holding this watcher in
            // later tests.
            EventBus.getDefault().unregister(watcher);
            server.shutdown();
        }
    }

    @Test
    public void transportFailuresGetLocalCodes() throws Exception {
        plain = new MockWebServer();
        // Queued replies are served in order: the first call gets a 500 with an HTML body, the
        // second gets a 200 envelope whose data is a bare string.
        plain.enqueue(new MockResponse().setResponseCode(500).setBody("<html>down</html>"));
        plain.enqueue(new MockResponse().setBody("{\"status\":\"00\",\"data\":\"1.1.0\"}"));
        // Port 0 lets the system pick a free port; plain.url("/") then gives the full base address
        // to publish.
        plain.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(ClinicServer.BASE_PROPERTY, plain.url("/").toString());

        // Order matters here: the first failure() consumes the 500 reply and the second consumes
        // the string body, which the test expects to fail as a parse error.
        assertEquals(CustomException.HTTP_ERROR, failure().getCode());
        assertEquals(CustomException.PARSE_ERROR, failure().getCode());

        plain.shutdown();
        // With the server stopped the connection itself fails, and CustomException maps that to
        // NETWORK_ERROR instead of an HTTP or parse code.
        assertEquals(CustomException.NETWORK_ERROR, failure().getCode());
    }
}
