package com.galtevia.map.shopping.net;

import static org.junit.Assert.assertEquals;

import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class NetObserverTest {

    @Test
    public void aRefusalFromTheServerReachesOnFailWithItsNote() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"result\":\"1\",\"resultNote\":\"该手机号已注册\"}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        AppConfig.SERVER = "http://127.0.0.1:" + server.getAddress().getPort() + "/mapshop/";
        final String[] outcome = new String[1];
        try {
            RetrofitUtil.getInstance().getMapApi().getData("{\"cmd\":\"register\"}")
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData response) {
                            outcome[0] = "success";
                        }

                        @Override
                        public void onFail(String msg) {
                            outcome[0] = msg;
                        }
                    });
        } finally {
            server.stop(0);
        }
        assertEquals("该手机号已注册", outcome[0]);
    }
}
