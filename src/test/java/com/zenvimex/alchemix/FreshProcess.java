/*
 * Base class for the app's Robolectric tests. Before each test it puts the statics of the listed
 * classes back to the values first seen. It offers helpers to launch EActivity, play the window
 * system's part, read EGL fields, wait on other threads and run a local web server. Tests share
 * the native call log through calls, and after each test the render thread and the web server are
 * stopped.
 */
package com.zenvimex.alchemix;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import javax.microedition.khronos.egl.EGLContext;

import com.a.a.a.b.io.StreamUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.ShadowELib;

/**
 * Each test starts as a new process of the app would: every static holds its first value. The
 * app ends its process in finish(); here the render thread is stopped after each test instead.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FreshProcess {
    /**
     * This is the same list ShadowELib records native calls in, so tests read and clear it
     * directly.
     */
    static final List<String> calls = ShadowELib.calls;

    /**
     * These are the classes whose statics are reset before each test; statics of other classes
     * carry across tests.
     */
    private static final Class<?>[] STATEFUL = { EActivity.class, Billing.class, HandlerRouter.class, GameThread.class,
            ShadowELib.class, io.fabric.sdk.android.Fabric.class, io.branch.referral.Branch.class,
            com.appodeal.ads.Appodeal.class, org.a.a.j.class,
            com.google.android.gms.games.achievement.Achievements.class,
            com.google.android.gms.games.leaderboard.Leaderboards.class };
    /**
     * Holds the value of each static at the first reset seen, with arrays copied so later writes
     * leave it unchanged.
     */
    private static final Map<Field, Object> first = new HashMap<Field, Object>();

    @Before
    public void newProcess() throws Exception {
        // The EGL class's fields are reset by hand to null and 0, so launch waits for this test's
        // render thread to set configAttribs.
        Class<?> egl = EGLContext.getEGL().getClass();
        egl.getField("configAttribs").set(null, null);
        egl.getField("swaps").set(null, 0);
        for (Class<?> type : STATEFUL) {
            for (Field field : type.getDeclaredFields()) {
                // Synthetic fields and instance fields are skipped.
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                Object value = field.get(null);
                if (!first.containsKey(field)) first.put(field, copy(value));
                // Collections and maps are emptied in place, since code may hold the same object.
                // Other non-final fields get a fresh copy of the first value. Final arrays have
                // the first contents copied back in, and other final fields keep their value.
                if (value instanceof Collection) ((Collection<?>) value).clear();
                else if (value instanceof Map) ((Map<?, ?>) value).clear();
                else if (!Modifier.isFinal(field.getModifiers())) field.set(null, copy(first.get(field)));
                else if (value != null && value.getClass().isArray()) System.arraycopy(first.get(field), 0, value, 0, Array.getLength(value));
            }
        }
    }

    @After
    public void stopRenderThread() {
        // Without this, one test's render thread would keep running into the next test.
        if (GameThread.instance != null) GameThread.instance.requestExit();
        if (webServer != null) webServer.stop(0);
    }

    private static HttpServer webServer;

    /** A web server on this machine: 404 under /missing, else 200 with what it was asked, chunked when it was sent nothing. */
    static String webServer() throws IOException {
        // Port 0 lets the system pick a free loopback port, which is read back into the returned
        // URL.
        webServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        webServer.createContext("/", exchange -> {
            String body = new String(StreamUtils.readAllBytes(exchange.getRequestBody()), StandardCharsets.UTF_8);
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body).getBytes(StandardCharsets.UTF_8);
            // A length of 0 makes HttpServer send the reply chunked, which happens when the
            // request had no body; otherwise the exact length is sent.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200, body.isEmpty() ? 0 : reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        webServer.start();
        return "http://localhost:" + webServer.getAddress().getPort();
    }

    private static Object copy(Object value) throws Exception {
        // Non-arrays are kept as they are; arrays get a shallow copy.
        if (value == null || !value.getClass().isArray()) return value;
        Object copy = Array.newInstance(value.getClass().getComponentType(), Array.getLength(value));
        System.arraycopy(value, 0, copy, 0, Array.getLength(value));
        return copy;
    }

    /** Launches the activity, and lets its render thread set up EGL. */
    static ActivityController<EActivity> launch(Intent intent) {
        // setup runs the whole launch lifecycle, from create through to the activity being
        // visible.
        ActivityController<EActivity> controller = Robolectric.buildActivity(EActivity.class, intent).setup();
        waitFor(() -> egl("configAttribs") != null);
        return controller;
    }

    static EActivity launch() {
        return launch(null).get();
    }

    static GameSurfaceView gameView(EActivity activity) {
        // The game view is the first child of the content view.
        return (GameSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Plays the window system's part: a surface of the given size, and window focus. */
    static void showWindow(EActivity activity, int width, int height) {
        GameSurfaceView view = gameView(activity);
        // The steps go in the order the window system gives them: surface created, then its size,
        // then focus.
        view.surfaceCreated(view.getHolder());
        view.surfaceChanged(view.getHolder(), 0, width, height);
        view.onWindowFocusChanged(true);
    }

    /** A field of the EGL stand-in, which loads beside the sandbox, not in it. */
    static Object egl(String name) {
        try {
            return EGLContext.getEGL().getClass().getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits up to five seconds for what another thread does. */
    static void waitFor(BooleanSupplier condition) {
        try {
            // The condition is checked 500 times, 10 ms apart, five seconds in all; the final
            // assert reports a timeout.
            for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(condition.getAsBoolean());
    }

    static Object field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
