package com.obtenix.chexian.net.network;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test server on 127.0.0.1:<free port>, named to the app through chexian.server. It answers each
 * request with a JSON envelope that echoes what it received: ErrCode is the query's "code" value
 * ("0" when absent). A path containing "missing" answers 404.
 */
class EchoServer {
    final HttpServer server;

    EchoServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String code = "0";
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.startsWith("code=")) {
                        code = pair.substring(5);
                    }
                }
            }
            Map<String, String> echo = new LinkedHashMap<>();
            echo.put("ErrCode", code);
            echo.put("ErrMsg", "0".equals(code) ? "" : "验证码错误");
            echo.put("Method", exchange.getRequestMethod());
            echo.put("Path", exchange.getRequestURI().getRawPath());
            echo.put("Query", query);
            echo.put("Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            echo.put("Body", read(exchange.getRequestBody()));
            byte[] out = new Gson().toJson(echo).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().contains("missing") ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        System.setProperty("chexian.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    void stop() {
        System.clearProperty("chexian.server");
        server.stop(0);
    }

    /** Points chexian.server at a port where nothing listens, and returns that port. */
    static int pointAtRefusedPort() throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        System.setProperty("chexian.server", "http://127.0.0.1:" + port);
        return port;
    }

    /** What the app's Gson entity for the echo looks like. */
    static class Echo {
        String ErrCode;
        String Method;
        String Path;
        String Query;
        String Type;
        String Body;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
