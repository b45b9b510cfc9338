package com.solvilix.kneet.v2.common;

import android.os.Looper;

import com.solvilix.kneet.v2.common.c_interface.OnDataSendToReslut;
import com.solvilix.kneet.v2.common.http.HttpSend;
import com.solvilix.kneet.v2.common.http.Response;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HttpSend's requests as a server receives them, and its replies as a screen gets them. */
@RunWith(RobolectricTestRunner.class)
public class HttpSendTest {

    /** One request as the listener saw it. */
    static class Seen {
        String method;
        String uri;
        String authorization;
        String homegrp;
        String contentType;
        String body;
    }

    private HttpServer listener;
    private final LinkedBlockingQueue<Seen> seen = new LinkedBlockingQueue<Seen>();
    private int replyStatus = 200;
    private String replyBody = "{}";
    private Response response;
    private HttpSend httpSend;

    @Before
    public void setUp() throws Exception {
        listener = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        listener.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                Seen s = new Seen();
                s.method = exchange.getRequestMethod();
                s.uri = exchange.getRequestURI().toString();
                s.authorization = exchange.getRequestHeaders().getFirst("Authorization");
                s.homegrp = exchange.getRequestHeaders().getFirst("X-kneet-homegrp");
                s.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                s.body = read(exchange.getRequestBody());
                seen.add(s);
                byte[] out = replyBody.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(replyStatus, out.length);
                exchange.getResponseBody().write(out);
                exchange.close();
            }
        });
        listener.start();
        AppConfig app = (AppConfig) RuntimeEnvironment.getApplication();
        app.setUrl("http://127.0.0.1:" + listener.getAddress().getPort());
        app.setAuth_Token("token-1");
        app.setSelect_Homegrp_Id("200001");
        httpSend = new HttpSend(app, false);
        httpSend.setOnDataSendToReslutEvent(new OnDataSendToReslut() {
            public void resultResponse(Response result) {
                response = result;
            }
        });
    }

    @After
    public void tearDown() {
        listener.stop(0);
    }

    @Test
    public void getAndDeleteCarryQueryPathAndSessionHeaders() throws Exception {
        httpSend.G_devices_nodes("400001_1,400002_1");
        Seen get = next();
        assertEquals("GET", get.method);
        assertEquals("/v2/devices/nodes?ids=400001_1%2C400002_1", get.uri);
        assertEquals("token-1", get.authorization);
        assertEquals("200001", get.homegrp);

        httpSend.D_homegrp_members_member_id("100002");
        Seen delete = next();
        assertEquals("DELETE", delete.method);
        assertEquals("/v2/homegrp/members/100002", delete.uri);
    }

    @Test
    public void postSendsJsonObjectAndReplyReachesListener() throws Exception {
        replyBody = "{\"device_id\":\"400001\",\"node_id\":\"1\",\"request_time\":\"20261217100000000\"}";
        httpSend.P_devices_device_id_nodes_node_id_commands("400001", "1", "ON");
        Seen post = next();
        assertEquals("POST", post.method);
        assertEquals("/v2/devices/400001/nodes/1/commands", post.uri);
        assertEquals("ON", new JSONObject(post.body).getString("request_value"));
        waitForResponse();
        assertEquals(200, response.getStatusCode());
        assertEquals("400001", new JSONObject(response.getContent()).getString("device_id"));
    }

    @Test
    public void errorReplyKeepsStatusAndBody() throws Exception {
        replyStatus = 401;
        replyBody = "{\"err_code\":\"401\",\"err_msg\":\"Please log in again.\"}";
        httpSend.G_member("sn-1", "", "MA", "host");
        next();
        waitForResponse();
        assertEquals(401, response.getStatusCode());
        assertEquals("401", new JSONObject(response.getContent()).getString("err_code"));
    }

    @Test
    public void multipartSendsFieldsAndTheFile() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        OutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        out.close();
        httpSend.P_member("Kim", "kim@example.com", "secret12", "20001", "MA", "KR", "Asia/Seoul",
                "image_file", photo.getAbsolutePath());
        Seen post = next();
        assertEquals("POST", post.method);
        assertEquals("/v2/member", post.uri);
        assertTrue(post.contentType, post.contentType.startsWith("multipart/form-data; boundary="));
        assertTrue(post.body, post.body.contains("name=\"email_id\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\nkim@example.com\r\n"));
        assertTrue(post.body, post.body.contains("name=\"image_file\"; filename=\"" + photo.getName() + "\""));
        assertTrue(post.body, post.body.contains("PNG\u0001\u0002\u0003"));
    }

    private Seen next() throws InterruptedException {
        Seen s = seen.poll(10, TimeUnit.SECONDS);
        assertNotNull("no request reached the listener", s);
        return s;
    }

    private void waitForResponse() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (response == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply reached the listener", response);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
