/*
 * Sends HttpTool's synchronous GET and POST requests to an EchoServer and decodes the echoed JSON
 * to check what actually went over the wire. The URLs keep their own path and query, and the host
 * is whatever chexian.server names. The last test shows that both an error status and a refused
 * connection come back as null.
 */
package com.obtenix.chexian.net.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.obtenix.chexian.net.HttpTool;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** DataFactory's synchronous requests, sent to the server named by chexian.server. */
@RunWith(RobolectricTestRunner.class)
public class HttpToolTest {
    private EchoServer server;

    @Before
    public void setUp() throws Exception {
        server = new EchoServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static EchoServer.Echo echo(String body) {
        // Gson fills Echo's fields from the JSON keys of the same names.
        return new Gson().fromJson(body, EchoServer.Echo.class);
    }

    @Test
    public void getKeepsPathAndQueryAndReturnsTheBody() {
        EchoServer.Echo got = echo(HttpTool.getString(RuntimeEnvironment.getApplication(),
                "http://api.autoshop.example/api/home/GetWeatherInfo?longitude=116.3&latitude=39.9"));
        assertEquals("GET", got.Method);
        assertEquals("/api/home/GetWeatherInfo", got.Path);
        // The query string arrives exactly as it was written in the URL.
        assertEquals("longitude=116.3&latitude=39.9", got.Query);
    }

    @Test
    public void postsFormXmlAndTextBodies() throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("keyword", "洗车"));
        EchoServer.Echo form = echo(HttpTool.getPostData(RuntimeEnvironment.getApplication(),
                "http://api.autoshop.example/api/shop/PostSearchShopList", params));
        assertEquals("POST", form.Method);
        assertEquals("/api/shop/PostSearchShopList", form.Path);
        // getPostData sends the name-value pairs as a URL-encoded form body.
        assertEquals("keyword=" + URLEncoder.encode("洗车", "UTF-8"), form.Body);

        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><User><DeviceId>d1</DeviceId></User>";
        EchoServer.Echo posted = echo(HttpTool.getPostXml(RuntimeEnvironment.getApplication(),
                "http://api.autoshop.example/IUser/Register/xml", xml));
        assertEquals("/IUser/Register/xml", posted.Path);
        // The check uses startsWith because a charset may follow the media type.
        assertTrue(posted.Type, posted.Type.startsWith("text/xml"));
        assertEquals(xml, posted.Body);

        EchoServer.Echo text = echo(HttpTool.getPostString(RuntimeEnvironment.getApplication(),
                "http://api.autoshop.example/IUser/Login/xml?userid=7", "<User><AccountName>张三</AccountName></User>"));
        // The URL's query is kept on a POST as well as on a GET.
        assertEquals("userid=7", text.Query);
        // EchoServer decodes the body as UTF-8, so 张三 arriving unchanged shows it was sent as
        // UTF-8.
        assertEquals("<User><AccountName>张三</AccountName></User>", text.Body);
    }

    @Test
    public void failedRequestGivesNull() throws Exception {
        // A path containing "missing" gets a 404 that still carries a body, and getString returns
        // null rather than that body.
        assertNull(HttpTool.getString(RuntimeEnvironment.getApplication(),
                "http://api.autoshop.example/api/missing"));
        // From here on chexian.server names a closed port. tearDown clears the property when it
        // stops the server.
        EchoServer.pointAtRefusedPort();
        assertNull(HttpTool.getString(RuntimeEnvironment.getApplication(),
                "http://api.autoshop.example/api/home/GetListMenu"));
    }
}
