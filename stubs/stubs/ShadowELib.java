/*
 * Stand-in for the native game library libelib (not here, not rebuilt): a Robolectric shadow of
 * ELib. It keeps each call as "name(arg,...)" and answers from `answers` where a test set one.
 */
package stubs;

import com.zenvimex.alchemix.ELib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(ELib.class)
public class ShadowELib {
    public static final List<String> calls = new CopyOnWriteArrayList<String>();
    public static final Map<String, Object> answers = new ConcurrentHashMap<String, Object>();
    public static volatile int frames;

    private static Object call(Object answer, String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) call.append(',');
            call.append(args[i] instanceof byte[] ? new String((byte[]) args[i], StandardCharsets.UTF_8) : String.valueOf(args[i]));
        }
        calls.add(call.append(')').toString());
        return answers.containsKey(name) ? answers.get(name) : answer;
    }

    @Implementation
    protected static void init(String apkPath, boolean bigScreen, int dpi, boolean hasCamera) { call(null, "init", apkPath, bigScreen, dpi, hasCamera); }

    @Implementation
    protected static int eglmode() { return (Integer) call(0, "eglmode"); }

    @Implementation
    protected static void setSize(int width, int height) { call(null, "setSize", width, height); }

    @Implementation
    protected static void setPaths(String firstPath, String secondPath) { call(null, "setPaths", firstPath, secondPath); }

    @Implementation
    protected static void showError() { call(null, "showError"); }

    @Implementation
    protected static boolean gameloop() {
        frames++;
        return answers.containsKey("gameloop") ? (Boolean) answers.get("gameloop") : true;
    }

    @Implementation
    protected static boolean key(int keyCode, boolean pressed) { return (Boolean) call(true, "key", keyCode, pressed); }

    @Implementation
    protected static void touchesBegan(int pointerId, float x, float y) { call(null, "touchesBegan", pointerId, x, y); }

    @Implementation
    protected static void touchesMoved(int pointerId, float x, float y) { call(null, "touchesMoved", pointerId, x, y); }

    @Implementation
    protected static void touchesEnded(int pointerId) { call(null, "touchesEnded", pointerId); }

    @Implementation
    protected static void paused(boolean isPaused) { call(null, "paused", isPaused); }

    @Implementation
    protected static void didRotate(int orientation) { call(null, "didRotate", orientation); }

    @Implementation
    protected static void httpResponse(int status, byte[] data, long callbackId) { call(null, "httpResponse", status, data, callbackId); }

    @Implementation
    protected static void emailCallback(boolean success) { call(null, "emailCallback", success); }

    @Implementation
    protected static void newthread(long threadId) { call(null, "newthread", threadId); }

    @Implementation
    protected static void setDeep(String ref) { call(null, "setDeep", ref); }

    @Implementation
    protected static String getIds(int index, int kind) { return (String) call(index + ":" + kind, "getIds", index, kind); }

    @Implementation
    protected static int respond(int code, int value, int extra) { return (Integer) call(0, "respond", code, value, extra); }

    @Implementation
    protected static void setPrice(boolean available, int index, String price) { call(null, "setPrice", available, index, price); }

    @Implementation
    protected static void achiIsUnlocked(String achievementId, int state) { call(null, "achiIsUnlocked", achievementId, state); }
}
