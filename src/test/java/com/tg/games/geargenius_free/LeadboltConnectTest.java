/*
 * Checks isConversionSuccess against a local HTTP server under Robolectric. It expects the call to
 * send the device ID and the given sid, store a true answer in shared preferences and then answer
 * from that stored flag. It also expects false when nothing listens at the configured server.
 */
package com.tg.games.geargenius_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeadboltConnectTest {
    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences settings = context.getSharedPreferences(LeadboltConnect.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

    @Test
    public void storesTheServersAnswer() throws Exception {
        List<String> requests = new ArrayList<String>();
        // Port 0 takes any free port; the handler records each request body and answers true.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes()));
            byte[] answer = "true\n".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            Secure.putString(context.getContentResolver(), Secure.ANDROID_ID, "device7");
            // The call reads the server address from these same preferences, so this points it at
            // the local server.
            settings.edit().putString("server", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
            assertTrue(LeadboltConnect.isConversionSuccess(context, "s42"));
            assertTrue(settings.getBoolean("conv", false));
            assertEquals(List.of("devid=device7&sid=s42"), requests);
            // The second call still answers true and makes no new request, because it is served
            // from the stored flag.
            assertTrue(LeadboltConnect.isConversionSuccess(context, "s42"));
            assertEquals(1, requests.size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachableServerGivesFalse() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once gives a port that nothing listens on.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        settings.edit().putString("server", "http://127.0.0.1:" + port + "/").commit();
        assertFalse(LeadboltConnect.isConversionSuccess(context, "s42"));
    }
}
