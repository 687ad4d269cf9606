/*
 * Runs GalHttpRequest's asynchronous requests against an EchoServer, which answers with the
 * method, path and body it received and takes ErrCode from the query's code value. The callback
 * stores a successful result in loaded, or stores the envelope in error and notes the thread that
 * delivered it. waitForAnswer polls until one of the two is set, idling the main looper so that
 * callbacks posted to it can run.
 */
package com.obtenix.chexian.net.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.HashMap;

/** B's asynchronous requests: the ErrCode envelope decides between objectLoaded and onError. */
@RunWith(RobolectricTestRunner.class)
public class GalHttpRequestTest {
    private EchoServer server;
    /**
     * These fields are written by the callback and read by the test once waitForAnswer returns.
     * Each test gets a fresh instance, so they start out null and false.
     */
    private Object loaded;
    private RootPojo error;
    private boolean errorOnMain;

    @Before
    public void setUp() throws Exception {
        server = new EchoServer();
    }

    @After
    public void tearDown() {
        // EchoServer.stop also clears chexian.server, including the value pointAtRefusedPort set
        // in the refused-connection test.
        server.stop();
    }

    private GalHttpRequest.GalHttpLoadObjectCallBack callBack() {
        return new GalHttpRequest.GalHttpLoadObjectCallBack(RuntimeEnvironment.getApplication()) {
            @Override
            public void objectLoaded(Object obj) {
                loaded = obj;
            }

            @Override
            public void onError(RootPojo errorObj, Throwable e) {
                // super.onError runs first, so the base callback's own handling still takes place
                // before the error is recorded.
                super.onError(errorObj, e);
                error = errorObj;
                // Records whether onError was delivered on the main looper's thread.
                errorOnMain = Looper.myLooper() == Looper.getMainLooper();
            }
        };
    }

    private void waitForAnswer() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (loaded == null && error == null) {
            // The test fails with "no answer" if neither callback has fired after 10 seconds.
            assertTrue("no answer", System.currentTimeMillis() < deadline);
            // Callbacks posted to the main looper run only when the test idles it. Without this
            // step the loop would spin until the deadline passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void errCodeZeroPostsFormToTheServerAndLoadsTheEntity() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", "洗车");
        // a placeholder host: the request must reach the server named by chexian.server
        GalHttpRequest.requestWithURL(RuntimeEnvironment.getApplication(),
                "http://api.carshop.example/api/shop/PostHotSearch", map, false)
                .startAsynRequestObject(EchoServer.Echo.class, callBack());
        waitForAnswer();

        assertNull(error);
        EchoServer.Echo echo = (EchoServer.Echo) loaded;
        assertEquals("POST", echo.Method);
        assertEquals("/api/shop/PostHotSearch", echo.Path);
        // The form body is URL-encoded as UTF-8, so 洗车 arrives percent-encoded.
        assertEquals("keyword=" + URLEncoder.encode("洗车", "UTF-8"), echo.Body);
    }

    @Test
    public void otherErrCodeGoesToOnErrorOnTheMainThread() throws Exception {
        // code=401 in the query makes EchoServer answer ErrCode "401" with ErrMsg 验证码错误, and the
        // request is routed to onError instead of objectLoaded.
        GalHttpRequest.requestWithURL(RuntimeEnvironment.getApplication(),
                "http://api.carshop.example/api/user/GetCode?code=401", false)
                .startAsynRequestObject(EchoServer.Echo.class, callBack());
        waitForAnswer();

        assertNull(loaded);
        assertEquals("401", error.getErrCode());
        assertEquals("验证码错误", error.getErrMsg());
        assertTrue(errorOnMain);
    }

    @Test
    public void refusedConnectionGivesAnEmptyErrCode() throws Exception {
        // The port comes from a socket that is opened and closed again, so nothing is listening
        // there and the connection is refused.
        EchoServer.pointAtRefusedPort();

        GalHttpRequest.requestWithURL(RuntimeEnvironment.getApplication(),
                "http://api.carshop.example/api/user/GetCode", false)
                .startAsynRequestObject(EchoServer.Echo.class, callBack());
        waitForAnswer();

        assertNull(loaded);
        // With no answer to read, the envelope's ErrCode is an empty string.
        assertEquals("", error.getErrCode());
        // refused by the chexian.server port, not an unknown placeholder host
        assertTrue(error.getErrMsg(), error.getErrMsg().startsWith("java.net.ConnectException"));
    }
}
