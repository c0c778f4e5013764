/*
 * Runs a local JDK HttpServer whose /version path answers with a fixed body, writes config.yml
 * with its address before starting Enchanter, and reads the log. The version check runs while the
 * test goes on, so waitFor polls the output and the latch tells when the server has answered. A
 * newer version must be logged as info, a reply of 1.0, the version the test treats as current,
 * must log nothing, and a port with no listener must only warn.
 */
package com.valtalio.enchanter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdateNoticeTest {

    @TempDir
    File folder;
    HttpServer http;
    /**
     * Counts down once a request has been answered, so a test can wait for the check to have
     * happened.
     */
    final CountDownLatch asked = new CountDownLatch(1);

    @AfterEach
    void stop() {
        if (http != null) {
            // Stops with no delay; the field is null in the test that serves nothing.
            http.stop(0);
        }
    }

    /** Serves the version on this machine and returns its address. */
    String serve(String version) throws IOException {
        // Port 0 lets the system pick a free port, read back below for the address.
        http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        http.createContext("/version", exchange -> {
            byte[] body = version.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Counted down after the reply is closed, so a waiter knows the body was sent.
            asked.countDown();
        });
        http.start();
        return "http://localhost:" + http.getAddress().getPort() + "/version";
    }

    /** Starts Enchanter with Config.UpdateURL set to the address. */
    TestServer start(String url) throws IOException {
        File config = new File(folder, "Enchanter/config.yml");
        config.getParentFile().mkdirs();
        // Copies the default config.yml from the test classpath and swaps its default address for
        // this one; it must be in place before the server starts, because the check runs at
        // start-up.
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.writeString(config.toPath(), new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("http://localhost:8080/enchanter/version", url));
        }
        return new TestServer(folder, "UltraPrisonCore");
    }

    /** What the server printed once the text is there, or after five seconds. */
    static String waitFor(TestServer test, String text) throws InterruptedException {
        // 100 rounds of 50 ms give up to five seconds.
        for (int i = 0; i < 100 && !test.output.toString().contains(text); i++) {
            Thread.sleep(50);
        }
        return test.output.toString();
    }

    @Test
    void logsNewerVersion() throws Exception {
        String output = waitFor(start(serve("9.9")), "new version");
        assertTrue(output.contains("[Enchanter] INFO: A new version of Enchanter is available: 9.9"));
    }

    @Test
    void sameVersionLogsNothing() throws Exception {
        TestServer test = start(serve("1.0"));
        assertTrue(asked.await(5, TimeUnit.SECONDS));
        // Gives the plug-in time to log after the reply, so a silence that follows is meaningful.
        Thread.sleep(200);
        assertFalse(test.output.toString().contains("version"));
    }

    @Test
    void unreachableAddressOnlyWarns() throws Exception {
        int port;
        // Binding port 0 and closing the socket yields a port that is very likely free, so
        // connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String output = waitFor(start("http://localhost:" + port + "/version"), "updates");
        assertTrue(output.contains("[Enchanter] WARNING: Could not check for updates"));
    }
}
