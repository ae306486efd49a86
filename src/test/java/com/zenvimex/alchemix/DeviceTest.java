/*
 * Checks the static services EActivity gives the game: HTTP requests reported back through
 * httpResponse, a native thread start, vibration, network state, locale, version, device name and
 * event logging.
 */
package com.zenvimex.alchemix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.util.Locale;

public class DeviceTest extends FreshProcess {
    private EActivity activity;

    @Before
    public void launchIt() {
        activity = launch();
    }

    @Test
    public void httpAnswersTheGame() throws Exception {
        String server = webServer();
        int closedPort;
        // The socket is closed when the block ends, so the port has no listener and the request is
        // reported with status 0.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The server echoes the raw path, so '+' arrives as %20; the body is sent as
        // application/octet-stream, and httpResponse ends with the id 7.
        EActivity.httpPost(server + "/a%20b+c", 7, "hi".getBytes("UTF-8"), 1);
        // A null body goes as GET with no content type, and the server's chunked reply still
        // arrives whole.
        EActivity.httpPost(server + "/get", 8, null, 2);
        // A 404 is reported with null data rather than the server's text.
        EActivity.httpPost(server + "/missing", 9, null, 0);
        EActivity.httpPost("http://localhost:" + closedPort + "/", 10, null, 0);
        waitFor(() -> calls.contains("httpResponse(200,POST /a%20b%20c application/octet-stream hi,7)")
                && calls.contains("httpResponse(200,GET /get null ,8)") && calls.contains("httpResponse(404,null,9)")
                && calls.contains("httpResponse(0,null,10)"));
    }

    @Test
    public void nativeThreadRunsInTheBackground() {
        EActivity.startThread(5);
        waitFor(() -> calls.contains("newthread(5)"));
    }

    @Test
    public void vibrates() {
        EActivity.vibrate(120);
        assertEquals(120, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void deviceFacts() {
        assertTrue(EActivity.isOnline());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(EActivity.isOnline());
        Locale.setDefault(Locale.CANADA_FRENCH);
        assertEquals("fr", EActivity.getLocale());
        assertEquals("CA", EActivity.getCountry());
        assertEquals(102, EActivity.getVersion());
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("X1");
        // The manufacturer is capitalised, and it is not repeated when the model already starts
        // with it.
        assertEquals("Acme X1", EActivity.getDeviceName());
        ShadowBuild.setModel("acme X2");
        assertEquals("Acme X2", EActivity.getDeviceName());
    }

    @Test
    public void logEventLogsItsParams() {
        EActivity.logEvent("levelUp", new String[] { "level", "3" });
        assertEquals("levelUp [level, 3]", ShadowLog.getLogsForTag("logEvent").get(0).msg);
    }
}
