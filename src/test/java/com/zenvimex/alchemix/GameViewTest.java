/*
 * Checks GameSurfaceView and EActivity from the game's side: the render loop and its EGL config,
 * pause and resize reaching the game, touches and keys, orientation requests, rotation and
 * accelerometer readings, sensor delays and registration, and what finish tears down. Sensor tests
 * add an accelerometer, then feed it readings through the sensor manager's shadow.
 */
package com.zenvimex.alchemix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Arrays;
import java.util.Collections;

import stubs.ShadowELib;

public class GameViewTest extends FreshProcess {
    @Test
    public void renderLoopRunsTheGame() throws Exception {
        // Answering 7 to eglmode asks for RGBA_8888 and the config array below; the default answer
        // gives RGB_565 and the array in lowEglModeAsksForPlainColour, which differs only in
        // values among the first six pairs.
        ShadowELib.answers.put("eglmode", 7);
        ActivityController<EActivity> controller = launch(null);
        EActivity activity = controller.get();
        showWindow(activity, 800, 480);
        waitFor(() -> ShadowELib.frames > 2);
        assertTrue((Integer) egl("swaps") > 0);
        assertArrayEquals(new int[] { 0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3021, 0, 0x3025, 16, 0x3026, 8, 0x3040, 4, 0x3038 },
                (int[]) egl("configAttribs"));
        assertEquals(PixelFormat.RGBA_8888, ((ShadowSurfaceView.FakeSurfaceHolder) gameView(activity).getHolder()).getRequestedFormat());
        assertTrue(calls.contains("setSize(800,480)"));
        // init is called once in all, despite the pause, resume and resize that follow.
        String init = "init(" + activity.getPackageResourcePath() + ",false,160,false)";
        controller.pause();
        // Pause and resume reach the game on another thread, so the test waits for them.
        waitFor(() -> calls.contains("paused(true)"));
        controller.resume();
        waitFor(() -> calls.contains("paused(false)"));
        // A new surface size with the sides swapped gets its own setSize call.
        gameView(activity).surfaceChanged(gameView(activity).getHolder(), 0, 480, 800);
        waitFor(() -> calls.contains("setSize(480,800)"));
        assertEquals(1, Collections.frequency(calls, init));
    }

    @Test
    public void lowEglModeAsksForPlainColour() {
        EActivity activity = launch();
        assertEquals(PixelFormat.RGB_565, ((ShadowSurfaceView.FakeSurfaceHolder) gameView(activity).getHolder()).getRequestedFormat());
        assertArrayEquals(new int[] { 0x3024, 5, 0x3023, 6, 0x3022, 5, 0x3021, 0, 0x3025, 0, 0x3026, 0, 0x3040, 4, 0x3038 },
                (int[]) egl("configAttribs"));
    }

    @Test
    public void touchesGoToTheGameByPointerId() {
        GameSurfaceView view = gameView(launch());
        calls.clear();
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
        // The pointer index sits in the action's upper bits, so index 1 (id 7) went down; the game
        // is told ids, so 3 and 7 appear, not 0 and 1.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 30, 40));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41));
        // A pointer-up ends only that pointer, 7; the move before it reports every pointer, and
        // the final up ends 3.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 11, 21, 31, 41));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 11, 21));
        assertEquals(Arrays.asList("touchesBegan(3,10.0,20.0)", "touchesBegan(7,30.0,40.0)", "touchesMoved(3,11.0,21.0)",
                "touchesMoved(7,31.0,41.0)", "touchesEnded(7)", "touchesEnded(3)"), calls);
    }

    /** Pointers with ids 3 and 7, in that order, at the given x, y pairs. */
    private static MotionEvent touch(int action, float... xy) {
        // Every pair after the first gets id 7, so only one- and two-pointer events have distinct
        // ids.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i == 0 ? 3 : 7;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are 0, and both
        // precisions are 1.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void keysGoToTheGameFirst() {
        EActivity activity = launch();
        // onKeyDown returns the game's key answer, true by default; with false, back is not
        // handled and the activity does not finish.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowELib.answers.put("key", false);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        // 4 is KEYCODE_BACK; the flag is true for key down and false for key up.
        assertEquals(Arrays.asList("key(4,true)", "key(4,true)", "key(4,false)"), calls.subList(calls.size() - 3, calls.size()));
    }

    @Test
    public void setOrientationRequestsTheMatchingOne() {
        EActivity activity = launch();
        // The left column is the game's code and the right the orientation requested; 3, not among
        // the other codes, gives unspecified.
        int[][] table = { { 1, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE }, { 2, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT },
                { 4, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE }, { 5, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE },
                { 8, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }, { 10, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT },
                { 3, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED } };
        for (int[] row : table) {
            EActivity.setOrientation(row[0]);
            assertEquals(row[1], activity.getRequestedOrientation());
        }
    }

    @Test
    public void displayRotationReachesTheGameOnce() {
        SensorManager sensors = addAccelerometer();
        launch();
        assertTrue(calls.contains("didRotate(8)"));
        calls.clear();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        // Rotation is read on sensor readings and reported only when it changes: the first reading
        // at 90 degrees gives didRotate(4), the second gives nothing, and 180 degrees gives
        // didRotate(2).
        tilt(sensors, 9.8f, 0, 0);
        tilt(sensors, 0, 9.8f, 0);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
        tilt(sensors, 9.8f, 0, 0);
        assertEquals(Arrays.asList("didRotate(4)", "didRotate(2)"), calls);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeAtRestShiftsRotationAndAxes() {
        SensorManager sensors = addAccelerometer();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        launch();
        // In a landscape configuration, rotation 0 is reported as 4 rather than the 8 seen in
        // portrait, and 270 degrees is reported as 8.
        EActivity.sensor(true, true, 50);
        assertTrue(calls.contains("didRotate(4)"));
        calls.clear();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        // 4.903325 is half of 9.80665, so this reading is (1, 0.5, 0) in gravities; at 270 degrees
        // the game gets (-0.5, -1, 0), with x taking minus y and y taking minus x.
        tilt(sensors, 9.80665f, 4.903325f, 0);
        assertEquals(Arrays.asList("didRotate(8)"), calls);
        assertArrayEquals(new double[] { -0.5, -1, 0 }, EActivity.getAccel(), 1e-6);
    }

    @Test
    public void accelerometerGivesGravities() throws Exception {
        SensorManager sensors = addAccelerometer();
        EActivity activity = launch();
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        EActivity.sensor(true, true, 50);
        assertTrue(shadowOf(sensors).hasListener(activity, accelerometer));
        // A third argument of 50 gives SENSOR_DELAY_GAME in sensorDelay.
        assertEquals(SensorManager.SENSOR_DELAY_GAME, field(EActivity.class, "sensorDelay"));
        // 19.6133 is twice 9.80665, so the reading is (1, 0.5, 2) in gravities; with no rotation
        // shift the game gets x negated and the rest unchanged, (-1, 0.5, 2).
        tilt(sensors, 9.80665f, 4.903325f, 19.6133f);
        assertArrayEquals(new double[] { -1, 0.5, 2 }, EActivity.getAccel(), 1e-6);
        EActivity.sensor(false, false, 0);
        assertFalse(shadowOf(sensors).hasListener(activity));
    }

    @Test
    public void sensorRangePicksDelayAndResumeRegistersAgain() throws Exception {
        SensorManager sensors = addAccelerometer();
        ActivityController<EActivity> controller = launch(null);
        // The third argument picks the delay: 71 and 70 lie on either side of one threshold and 11
        // and 10 on either side of another, giving fastest, game, UI and normal.
        float[] ranges = { 71, 70, 11, 10 };
        int[] delays = { SensorManager.SENSOR_DELAY_FASTEST, SensorManager.SENSOR_DELAY_GAME, SensorManager.SENSOR_DELAY_UI, SensorManager.SENSOR_DELAY_NORMAL };
        for (int i = 0; i < ranges.length; i++) {
            EActivity.sensor(true, true, ranges[i]);
            assertEquals(delays[i], field(EActivity.class, "sensorDelay"));
        }
        // Pause drops the listener, and resume registers it again without another sensor call.
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(controller.get()));
        controller.resume();
        assertTrue(shadowOf(sensors).hasListener(controller.get()));
    }

    private static SensorManager addAccelerometer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sensors;
    }

    private static void tilt(SensorManager sensors, float x, float y, float z) {
        // Delivers the reading to every registered listener, as the sensor service would.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, y, z }).build());
    }

    @Test
    public void finishDisposesBillingAndStopsTheRenderThread() throws Exception {
        EActivity activity = launch();
        showWindow(activity, 800, 480);
        waitFor(() -> ShadowELib.frames > 0);
        // Sets up billing, so there is a helper for finish to dispose.
        EActivity.helper(4, 0, 0);
        assertNotNull(Billing.billingHelper);
        GameThread thread = GameThread.instance;
        // the process ends next, through System.runFinalizersOnExit, which this JVM lacks
        assertThrows(NoSuchMethodError.class, activity::finish);
        // Billing is disposed and the render thread is stopped before finish reaches the exit
        // call.
        assertNull(Billing.billingHelper);
        assertFalse(thread.isAlive());
        assertNull(GameThread.instance);
        assertTrue(activity.isFinishing());
    }
}
