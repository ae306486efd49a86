/*
 * Hosts the game as a single full-screen activity and exposes static entry points that reach it
 * through the static mainapp reference set in onCreate. The lifecycle methods drive the
 * GameSurfaceView, the accelerometer and the orientation listener: onPause switches them off and
 * onResume brings them back. Sound effects live in parallel per-slot arrays that mscinit
 * allocates, and it must run before any slot is loaded, played or adjusted; one separate
 * MediaPlayer holds background music. Display rotation is turned into codes for ELib.didRotate,
 * and accelerometer readings are normalized into the shared accel array. Other helpers open URLs
 * and store pages, share through several services, run HTTP posts and downloads on worker threads,
 * and route numbered requests to billing and handler classes.
 */
package com.zenvimex.alchemix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenvimex.basegameutils.BaseGameActivity;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Locale;

public class EActivity extends BaseGameActivity implements SensorEventListener {

    /**
     * Store prefixes indexed by Billing.getStoreIndex(). rateApp pairs each entry with the web
     * prefix at the same index in storeWebPrefixes, so both arrays must keep the same length and
     * order.
     */
    private static final String[] storeMarketPrefixes = {
            "market://details?id=",
            "amzn://apps/android?p=",
            "samsungapps://ProductDetail/"
    };
    private static final String[] storeWebPrefixes = {
            "http://play.google.com/store/apps/details?id=",
            "http://www.amazon.com/gp/mas/dl/android?p=",
            "http://www.samsungapps.com/appquery/appDetail.as?appId="
    };

    /**
     * Static handle to the live activity that every static entry point dereferences, so none of
     * them may run before onCreate assigns it. A duplicate launch that finishes early in onCreate
     * never assigns it.
     */
    public static EActivity mainapp = null;

    private static OrientationEventListener orientationListener;
    private static SensorManager sensorManager = null;
    /**
     * Becomes true only when sensor() is called with setRange. onResume re-registers the
     * accelerometer only in that case, so a sensor enabled without a range is not restored after a
     * pause.
     */
    private static boolean sensorRangeSet = false;
    /**
     * Chosen from the requested range in sensor() and kept while the sensor is off, so a later
     * re-enable without a range reuses it.
     */
    private static int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;

    /**
     * True when the device's natural (rotation 0) orientation is landscape. It is computed once in
     * onCreate and shifts both the rotation codes and the accelerometer axes.
     */
    static boolean landscape = false;
    /**
     * Last code passed to setOrientation; -1 means none was requested, and onResume reapplies any
     * other value.
     */
    private static int orientation = -1;
    /**
     * Starts at -1 so that the first updateRotation call always reports a rotation.
     */
    private static int lastRotation = -1;
    /**
     * Gravity-normalized readings. getAccel returns this same array, so callers see each update
     * from onSensorChanged in place.
     */
    private static double[] accel = new double[3];

    private GameSurfaceView gameView = null;

    /**
     * Per-slot player, indexed by sample number; the arrays below are parallel to it and are
     * allocated together by mscinit with the same count.
     */
    private static MediaPlayer[] sounds = null;
    private static float[] volumes;
    private static float[] panLeft;
    private static float[] panRight;
    private static float[] pitches;
    private static boolean[] loops;
    /**
     * A player is stopped by mscstop and must be prepared again before start, so mscplay
     * re-prepares whenever this flag is false.
     */
    private static boolean[] prepared;

    /**
     * Multiplied into every effect volume; mscmaster caps it at 0.99.
     */
    private static float masterVolume = 0.99f;
    /**
     * Asset path of the first file loaded into each slot. Only that first file is recorded, and
     * reloadSound uses it to rebuild the player.
     */
    private static String[] soundNames;
    private static int lastSoundIndex = -1;
    /**
     * Number of slots; mscclear loops over this many entries.
     */
    private static int soundCount = 0;

    /**
     * Single background-music player; null when nothing is loaded, and bgload does nothing while
     * one exists.
     */
    private static MediaPlayer bgMusic = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A launcher MAIN intent arriving at an activity that is not the task root is a second
        // launch onto an existing task. It finishes at once so the running game comes forward
        // instead of a copy starting, and super.onCreate is still called before finish because
        // Android requires it.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                super.onCreate(savedInstanceState);
                super.finish();
                return;
            }
        }

        // Assigned before any static helper runs, because updateRotation below reads mainapp.
        mainapp = this;

        // requestWindowFeature must be called before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUi();

        getGameHelper().setMaxAutoSignInAttempts(0);

        super.onCreate(savedInstanceState);

        initSdks();

        // init paths
        ELib.setPaths(this.getDir("rms", MODE_PRIVATE).getPath(), null);

        // create the game view and show it
        gameView = new GameSurfaceView(this);
        setContentView(gameView);

        // check orientation
        Display display = ((WindowManager) mainapp.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // 1 when the display is taller than wide, 2 when wider, 3 when square; a square display
        // never sets landscape. Example: a 1920x1080 tablet at ROTATION_0 gives shape 2, so
        // landscape is true; the same tablet at ROTATION_90 reports 1080x1920, shape 1 with
        // rotation 90, so it is also true.
        int shape = 0;
        if (display.getWidth() < display.getHeight())           shape = 1;
        else if (display.getWidth() > display.getHeight())      shape = 2;
        else                                                    shape = 3;
        int rotation = display.getRotation();
        landscape = false;
        if (shape == 2 && (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)) {
            landscape = true;
        }
        else if (shape == 1 && (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)) {
            landscape = true;
        }

        // Created here but first enabled in onResume.
        orientationListener = new OrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);

        // initialize
        updateRotation();
    }

    /**
     * Runs after super.onCreate. The share dialog reports through callbackManager, which
     * onActivityResult forwards results to, so both must exist before any share or returned
     * activity result.
     */
    private void initSdks() {
        Billing.init(false);

        TwitterAuthConfig twitterAuthConfig = new TwitterAuthConfig(ELib.getIds(0, 2), ELib.getIds(0, 3));
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk(), new Twitter(twitterAuthConfig));

        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new ShareResultCallback(this));
    }

    /**
     * Maps the display rotation to code 8 (portrait), 4 (landscape), 2 (reverse portrait) or 1
     * (reverse landscape), the same codes setOrientation accepts, and passes it to ELib.didRotate.
     * Example: a natural-portrait phone at ROTATION_90 gives 4. A natural-landscape tablet at
     * ROTATION_0 also gives 4, because landscape shifts the table by one step.
     */
    static void updateRotation() {
        final Display display = ((WindowManager) mainapp.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int rotation = display.getRotation();
        // Repeated calls with an unchanged rotation report nothing, so the game only hears about
        // real changes.
        if (rotation == lastRotation) {
            return; // no change
        }
        lastRotation = rotation;
        int orientation = 0;

        switch (rotation) {
            case Surface.ROTATION_0:
                orientation = landscape ? 4 : 8;
            break;
            case Surface.ROTATION_90:
                orientation = landscape ? 2 : 4;
            break;
            case Surface.ROTATION_180:
                orientation = landscape ? 1 : 2;
            break;
            case Surface.ROTATION_270:
                orientation = landscape ? 8 : 1;
            break;
            // An unknown rotation value is not reported, though lastRotation has already been
            // updated.
            default: return;
        }
        ELib.didRotate(orientation);
    }

    /**
     * Starts or stops accelerometer updates to mainapp. The range picks the delay: above 70
     * fastest, above 30 game, above 10 UI, otherwise normal, so 50 gives SENSOR_DELAY_GAME.
     * Disabling drops the manager reference but clears sensorRangeSet only when setRange is true,
     * which is why onPause passes false: the flag survives for onResume.
     */
    public static void sensor(boolean  enable, boolean setRange, float range) {
        if (enable) {
            if (setRange) {
                sensorRangeSet = true;
                if (range > 70) sensorDelay = SensorManager.SENSOR_DELAY_FASTEST;
                else if (range > 30) sensorDelay = SensorManager.SENSOR_DELAY_GAME;
                else if (range > 10) sensorDelay = SensorManager.SENSOR_DELAY_UI;
                else sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
            }
            if (sensorManager == null) {
                sensorManager = (SensorManager) mainapp.getSystemService(Context.SENSOR_SERVICE);
            }
            sensorManager.registerListener(mainapp,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), sensorDelay);
        }
        else {
            if (sensorManager != null) {
                sensorManager.unregisterListener(mainapp);
                sensorManager = null;
                if (setRange) sensorRangeSet = false;
            }
        }
    }

    public static double[] getAccel() {
        return accel;
    }

    /**
     * Divides each raw axis by standard gravity, so a device lying flat reads about (0, 0, 1). On
     * natural-landscape devices X and Y are swapped and negated, so the game sees the same axes as
     * on a natural-portrait device.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (landscape) {
            accel[0] = -event.values[1] / SensorManager.STANDARD_GRAVITY;
            accel[1] = -event.values[0] / SensorManager.STANDARD_GRAVITY;
            accel[2] = event.values[2] / SensorManager.STANDARD_GRAVITY;
        }
        else {
            accel[0] = -event.values[0] / SensorManager.STANDARD_GRAVITY;
            accel[1] = event.values[1] / SensorManager.STANDARD_GRAVITY;
            accel[2] = event.values[2] / SensorManager.STANDARD_GRAVITY;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    /**
     * Accepts the rotation codes 1, 2, 4 and 8, plus 5 (sensor landscape) and 10 (sensor
     * portrait); any other value unlocks the orientation. The code is stored so onResume reapplies
     * it.
     */
    public static void setOrientation(int ori) {
        orientation = ori;
        switch (ori) {
            case 1: mainapp.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); break;
            case 2: mainapp.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT); break;
            case 4: mainapp.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); break;
            case 5: mainapp.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); break;
            case 8: mainapp.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); break;
            case 10: mainapp.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); break;
            default: mainapp.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); break;
        }
    }

    /**
     * Replaces the stored intent so later getIntent calls, such as the one in onStart for the
     * Branch session, see the newest intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    /**
     * Opens a Branch session with the current intent's data on every start; onStop closes it, so
     * each visible period gets its own session.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Branch init
        BranchCallback callback = new BranchCallback(this);
        Branch branch = Branch.getInstance(getApplicationContext());
        branch.initSession(callback, getIntent().getData(), this);
    }

    @Override
    protected void onStop() {
        Branch.getInstance(getApplicationContext()).closeSession();
        super.onStop();
    }

    /**
     * Stops the orientation listener and the accelerometer before pausing the game view.
     * sensor(false, false, 0) keeps sensorRangeSet, so onResume can re-register.
     */
    @Override
    protected void onPause() {
        orientationListener.disable();
        sensor(false, false, 0);
        if (gameView != null) {
            gameView.onPause();
        }

        super.onPause();
    }

    /**
     * Undoes onPause. It reapplies any requested orientation, resumes the view, re-registers the
     * accelerometer only if a range was set, restarts the orientation listener and schedules
     * ResumeRunnable.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (orientation != -1) {
            setOrientation(orientation);
        }
        if (gameView != null) {
            gameView.onResume();
        }
        if (sensorRangeSet) {
            sensor(true, false, 0);
        }
        orientationListener.enable();
        scheduleDelayed();
    }

    private void scheduleDelayed() {
        // The Handler binds to the calling thread's looper, which is the main thread when called
        // from onResume, so ResumeRunnable runs there 500 ms later.
        new Handler().postDelayed(new ResumeRunnable(this), 500);
    }

    /**
     * The immersive flags exist only from KitKat on, so older versions keep just the window
     * fullscreen flags set in onCreate. Exceptions are swallowed so a failure here cannot stop
     * startup or resume.
     */
    final void hideSystemUi() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LOW_PROFILE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
        }
        catch (Exception e) { }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Billing is kept across configuration-change destruction and is disposed only when the
        // game's activity is really finishing.
        if (isFinishing() && mainapp == this) {
            Billing.dispose();
        }
    }

    /**
     * Back returns false without reaching the base class while HandlerRouter reports active. For
     * other keys, ELib.key decides: true lets the default handling run, false returns false
     * directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /* back button */
        if (keyCode == KeyEvent.KEYCODE_BACK && HandlerRouter.isActive()) {
            return false;
        }
        if (ELib.key(keyCode, true)) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (ELib.key(keyCode, false)) {
            return super.onKeyUp(keyCode, event);
        }
        return false;
    }

    /**
     * Failures such as no app able to handle the URI are ignored.
     */
    public static void openURL(String url) {
        try {
        mainapp.startActivity(createViewIntent(url));
        }
        catch (Exception e) { }
    }

    /**
     * The duration is in milliseconds.
     */
    public static void vibrate(int milis) {
        Vibrator vibrator = (Vibrator) mainapp.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milis);
    }

    //--- M S C ---
    public static void mscinit(int count, int channels) {
        // Allocates only when no arrays exist. A later call with a different count is ignored
        // until mscclear sets sounds back to null.
        if (sounds == null) {
            soundCount = count;
            volumes = new float[count];
            panLeft = new float[count];
            panRight = new float[count];
            pitches = new float[count];
            loops = new boolean[count];
            prepared = new boolean[count];
            sounds = new MediaPlayer[count];
            soundNames = new String[count];
        }
    }

    /**
     * Releases every player and drops the arrays, so mscinit must run again before any slot is
     * used.
     */
    public static void mscclear() {
        if (sounds != null) {
            for (int i = 0; i < soundCount; i++) {
                if (sounds[i] != null) {
                    sounds[i].release();
                    sounds[i] = null;
                    prepared[i] = false;
                }
            }
            sounds = null;
            volumes = null;
            panLeft = null;
            panRight = null;
            pitches = null;
            loops = null;
        }
    }

    /**
     * Recovery path for mscplay when prepare throws: it releases the broken player, loads the
     * recorded asset again at the same volume and plays it. If the reload also fails, mscloadsound
     * leaves the slot null, so the inner mscplay does nothing and the recursion stops.
     */
    private static void reloadSound(int index, boolean loop) {
        if (sounds[index] != null && soundNames[index] != null) {
            sounds[index].release();
            sounds[index] = null;
            mscloadsound(index, soundNames[index], false, volumes[index]);
            mscplay(index, loop);
        }
    }

    /**
     * Resets the slot's volume, pitch, pan and loop, then opens the asset and prepares it
     * synchronously. It returns the duration in milliseconds, or 0 when mscinit has not run or
     * loading fails; a failed load also leaves the slot null. openFd works only on assets stored
     * uncompressed in the package.
     */
    public static int mscloadsound(int sample, String file, boolean compressed, float vol) {
        int duration = 0;
        if (sounds != null) {
            volumes[sample] = vol;
            pitches[sample] = 1;
            panLeft[sample] = 1;
            panRight[sample] = 1;
            loops[sample] = false;
            prepared[sample] = false;

            if (soundNames[sample] == null) {
                soundNames[sample] = file;
            }

            sounds[sample] = new MediaPlayer();
            AssetFileDescriptor afd = null;
            try {
                afd = mainapp.getAssets().openFd(file);
                sounds[sample].setAudioStreamType(AudioManager.STREAM_MUSIC);
                sounds[sample].setDataSource(
                        afd.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getLength()
                );
                sounds[sample].prepare();
                sounds[sample].seekTo(0);
                duration = sounds[sample].getDuration();
                prepared[sample] = true;
            }
            catch (Exception e) {
                e.printStackTrace();
                if (sounds[sample] != null) {
                    sounds[sample].release();
                    sounds[sample] = null;
                    prepared[sample] = false;
                }
            }
            finally {
                if (afd != null) {
                    try {
                        afd.close();
                    } catch (Exception e) { }
                }
            }
        }
        return duration;
    }

    /**
     * stop is called only on a prepared player, because stop is not valid in the idle state a
     * failed or unprepared player is left in.
     */
    public static void mscunload(int sample) {
        if (sounds != null && sounds[sample] != null) {
            if (prepared[sample]) {
                sounds[sample].stop();
            }

            sounds[sample].release();
            sounds[sample] = null;
            prepared[sample] = false;
        }
    }

    /**
     * Handles three cases. An unprepared player is prepared and rewound, and if that fails
     * reloadSound takes over. A playing one is paused and rewound so it restarts from the
     * beginning. Then volume is set to master times slot volume times pan: master 0.99, volume
     * 0.5, panLeft 1 and panRight 0.4 give 0.495 left and 0.198 right.
     */
    public static void mscplay(int sample, boolean loop) {
        if (sounds != null && sounds[sample] != null) {
            loops[sample] = loop;

            if (!prepared[sample]) {
                try {
                    sounds[sample].prepare();
                    sounds[sample].seekTo(0);
                    prepared[sample] = true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    reloadSound(sample, loop);
                    return;
                }
            }
            else if (sounds[sample].isPlaying()) {
                sounds[sample].pause();
                sounds[sample].seekTo(0);
            }

            sounds[sample].setVolume(masterVolume * volumes[sample] * panLeft[sample], masterVolume * volumes[sample] * panRight[sample]);
            sounds[sample].setLooping(loop);
            sounds[sample].start();
        }
    }

    public static void mscstop(int sample) {
        // After stop the player needs prepare again, so clearing prepared makes the next mscplay
        // re-prepare. The arrays are indexed without a null check, so mscinit must have run.
        if (sounds[sample] != null && prepared[sample]) {
            sounds[sample].stop();
            prepared[sample] = false;
            loops[sample] = false;
        }
    }

    public static void mscvolume(int sample, float vol) {
        if (sounds[sample] != null) {
            volumes[sample] = vol;
            sounds[sample].setVolume(masterVolume * vol * panLeft[sample], masterVolume * vol * panRight[sample]);
        }
    }

    /**
     * Clamps the pitch to the range 0.5 to 2 before storing it, so 3 becomes 2 and 0.2 becomes
     * 0.5.
     */
    public static void mscpitch(int sample, float pitch) {
        if (sounds[sample] != null) {
            if (pitch > 2) pitch = 2;
            else if (pitch < 0.5) pitch = 0.5f;
            pitches[sample] = pitch;
        }
    }

    /**
     * Attenuation is 1 minus 0.23 per unit of distance, clamped to 0..1, so the sound is silent
     * from about 4.35 units away. The far channel loses 1.7 per unit of x and reaches zero at |x|
     * of about 0.59. Example (-0.5, 0, 0): attenuation 0.885 and panRight 1 - 0.85 = 0.15, so left
     * is 0.885 and right about 0.133. The pan values persist for later mscplay and mscvolume
     * calls.
     */
    public static void mscpos(int sample, float x, float y, float z) {
        if (sounds[sample] != null) {
            float attenuation = 1 - (float) Math.sqrt(x*x + y*y + z*z) * 0.230f;
            if (attenuation < 0) attenuation = 0;
            else if (attenuation > 1) attenuation = 1;

            if (x < 0) {
                // sound on left, right hand attenuation is more drastic
                panLeft[sample] = 1;
                panRight[sample] = 1 + (x * 1.7f);
                if (panRight[sample] < 0) panRight[sample] = 0;
            }
            else if (x > 0) {
                // sound on right
                panLeft[sample] = 1 - (x * 1.7f);
                if (panLeft[sample] < 0) panLeft[sample] = 0;
                panRight[sample] = 1;
            }
            else {
                panLeft[sample] = 1;
                panRight[sample] = 1;
            }
            panLeft[sample] *= attenuation;
            panRight[sample] *= attenuation;

            sounds[sample].setVolume(masterVolume * volumes[sample] * panLeft[sample], masterVolume * volumes[sample] * panRight[sample]);
        }
    }

    public static float mscgetdevice() {
        AudioManager audioManager = (AudioManager) mainapp.getSystemService(Context.AUDIO_SERVICE);
        // The cast makes the division floating point, so level 6 of 15 gives 0.4 rather than 0.
        return (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static void mscsetdevice(float volume) {
        AudioManager audioManager = (AudioManager) mainapp.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The fraction is truncated to a volume index, so 0.5 of a 15-step stream gives 7.
        // FLAG_SHOW_UI shows the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * volume), AudioManager.FLAG_SHOW_UI);
    }

    public static void mscmaster(float master) {
        // Takes effect only at the next setVolume call made by mscplay, mscvolume or mscpos, not
        // on players already sounding.
        masterVolume = (master > 0.99f ? 0.99f : master);
    }

    //--- B G M U S I C ---
    public static void bgstop() {
        // Pauses rather than stops, so the player stays prepared and bgplay can resume from the
        // same position.
        if (bgMusic != null && bgMusic.isPlaying()) {
            bgMusic.pause();
        }
    }

    public static void bgplay(boolean loop, int stopms) {
        if (bgMusic != null) {
            bgMusic.setLooping(loop);
            // Only a positive stopms seeks; 0 or a negative value resumes from the current
            // position.
            if (stopms > 0) bgMusic.seekTo(stopms);
            bgMusic.start();
        }
    }

    public static int bgSeek(int ms) {
        int ret = 0;
        if (bgMusic != null) {
            // -1 queries the current position; any other value seeks and returns 0.
            if (ms == -1) ret = bgMusic.getCurrentPosition();
            else {
                bgMusic.seekTo(ms);
            }
        }
        return ret;
    }

    public static boolean bgload(String filename) {
        boolean ret = false;
        // Loads only when nothing is loaded and returns false otherwise, so switching tracks needs
        // bgunload first. The player is prepared synchronously on the calling thread.
        if (bgMusic == null) {
            bgMusic = new MediaPlayer();
            AssetFileDescriptor afd = null;

            try {
                afd = mainapp.getAssets().openFd(filename);
                bgMusic.setDataSource(
                    afd.getFileDescriptor(),
                    afd.getStartOffset(),
                    afd.getLength()
                );
                bgMusic.setAudioStreamType(AudioManager.STREAM_MUSIC);
                bgMusic.prepare();
                afd.close();
                ret = true;
            }
            catch (Exception e) {
                e.printStackTrace();
                if (bgMusic != null) {
                    bgMusic.release();
                    bgMusic = null;
                }
            }
            finally {
                if (afd != null) {
                    try {
                        afd.close();
                    } catch (Exception e) { }
                }
            }
        }
        return ret;
    }

    public static void bgvol(float volume) {
        if (bgMusic != null) {
            // Applied directly, without masterVolume, unlike the effect volumes.
            bgMusic.setVolume(volume, volume);
        }
    }

    public static boolean bgisplaying() {
        return (bgMusic == null ? false : bgMusic.isPlaying());
    }

    public static void bgunload() {
        if (bgMusic != null) {
            // stop is called only while playing, and the player is then released and cleared so
            // bgload can create a new one.
            if (bgMusic.isPlaying()) {
                bgMusic.stop();
            }
            bgMusic.release();
            bgMusic = null;
        }
    }

    @Override
    public void finish() {
        // Releases billing and asks the game thread to exit before the activity finishes, and then
        // the process itself ends with System.exit.
        Billing.dispose();
        if (GameThread.instance != null) {
            GameThread.instance.requestExit();
        }
        super.finish();
        System.runFinalizersOnExit(true);
        System.exit(0);
    }

    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) mainapp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // False when there is no active network or it is not yet connected.
        return (netInfo != null && netInfo.isConnected());
    }

    static URL decodeUrl(String link) {
        URL url = null;
        try {
            String decodedURL = URLDecoder.decode(link, "UTF-8");
            URL u = new URL(decodedURL);
            URI unEncodedURI = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(),
                    u.getPath(), u.getQuery(), u.getRef());
            url = unEncodedURI.toURL();
        }
        catch (Exception e) {
            try {
                url = new URL(link);
            }
            catch (Exception ex) { }
        }
        return url;
    }

    /**
     * Runs HttpRequestTask on a new thread. Priority 1 maps to minimum, 2 to maximum, and any
     * other value to normal.
     */
    public static void httpPost(String link, long contextHandler, byte[] data, int priority) {
        Thread t = new Thread(new HttpRequestTask(link, data, contextHandler));
        if (priority == 1) t.setPriority(Thread.MIN_PRIORITY);
        else if (priority == 2) t.setPriority(Thread.MAX_PRIORITY);
        else t.setPriority(Thread.NORM_PRIORITY);
        t.start();
    }

    public void runThreadOnUi(final Long contextHandler) {
        // Posts ThreadStarter to the UI thread; startThread is the static entry point that reaches
        // this through mainapp.
        mainapp.runOnUiThread(new ThreadStarter(this, contextHandler));
    }

    public static void startThread(long contextHandler) {
        mainapp.runThreadOnUi(contextHandler);
    }

    /**
     * Returns the asset's start offset and length within the package, both 0 when the asset cannot
     * be opened as a descriptor. The long values are cast to int.
     */
    public static int[] readApk(String asset) {
        int[] data = new int[2]; // start, length
        try {
            AssetFileDescriptor afd = EActivity.mainapp.getAssets().openFd(asset);
            if (afd != null) {
                data[0] = (int) afd.getStartOffset();
                data[1] = (int) afd.getLength();
            }
        }
        catch (Exception e) { }

        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callbacks, BaseHandler and Billing in turn. Request
        // code 5002 is the one share() uses for the plus share, and codes 5000 and 5002 also
        // report ELib.emailCallback(false).
        super.onActivityResult(requestCode, resultCode, data);

        callbackManager.onActivityResult(requestCode, resultCode, data);
        BaseHandler.onActivityResult(requestCode, resultCode, data);
        Billing.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5000 || requestCode == 5002) {
            ELib.emailCallback(false);
        }
    }

    /**
     * Returns true only after the whole stream has been copied in 1 KB chunks and flushed. If
     * decodeUrl returns null, the resulting NullPointerException is caught like any other failure
     * and false is returned.
     */
    static boolean downloadFile(String link, File file) {

        boolean status = false;

        if (file != null && link != null) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;

            try {
                URL url = decodeUrl(link);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();

                inputStream = new BufferedInputStream(url.openStream());
                fileOutputStream = new FileOutputStream(file);

                byte data[] = new byte[1024];

                int count;
                while ((count = inputStream.read(data)) != -1) {
                    fileOutputStream.write(data, 0, count);
                }

                fileOutputStream.flush();

                status = true;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {

                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (Exception e) { }

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e1) { }
            }
        }

        return status;
    }

    CallbackManager callbackManager;
    ShareDialog shareDialog;

    /**
     * Type 0 shares to Facebook, through a feed post or the share dialog; 1 to Twitter; 2 to the
     * plus share intent; any other value uses ShareImagePrepare. For types 1 and other, a given
     * picture first triggers ELib.respond(1, 1, 0), and the image work then runs on a background
     * thread.
     */
    public static void share(int type, String message, String subject, String link, String pic, boolean feed) {
        if (type == 0) {
            /* FB */
            if (feed) {
                if (com.facebook.share.widget.a.e()) {
                    com.facebook.share.model.b p = new com.facebook.share.model.b();
                    if (link != null)   p.a(link);
                    if (pic != null)    p.b(pic);
                    com.facebook.share.widget.a.a(mainapp, p.a());
                }
            }
            else {
                // When the dialog cannot show link content, nothing is shared and no response is
                // sent.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    com.facebook.share.model.e p = new com.facebook.share.model.e();
                    if (link != null) p.a(Uri.parse(link));
                    if (pic != null)  p.b(Uri.parse(pic));
                    if (message != null) p.b(message);
                    if (subject != null) p.a(subject);
                    mainapp.shareDialog.show(p.a());
                }
            }
        }
        else if (type == 1) {
            /* TWITTER */
            if (pic != null) ELib.respond(1, 1, 0);
            Thread t = new Thread(new TwitterImagePrepare(pic, subject, link));
            t.start();
        }
        else if (type == 2) {
            /* GPLUS */
            try {
                Intent shareIntent = new com.google.android.gms.plus.p(mainapp).a("text/plain")
                        .a((CharSequence) subject).a(Uri.parse(link)).a();
                // Request code 5002 makes onActivityResult call ELib.emailCallback(false) when the
                // share activity returns.
                mainapp.startActivityForResult(shareIntent, 5002);
            }
            catch (Exception e) {
                ELib.showError();
            }
        }
        else {
            if (pic != null) ELib.respond(1, 1, 0);
            Thread t = new Thread(new ShareImagePrepare(pic, subject, link, message));
            t.start();
        }
    }

    @Override
    public void onShareSuccess() {
        // Success and cancel differ only in the second argument: 0 for success, 1 for cancel.
        ELib.respond(0, 0, 0);
    }

    @Override
    public void onShareCancel() {
        ELib.respond(0, 1, 0);
    }

    public static void logEvent(String event, String[] params) {
        // Only writes to logcat; nothing is sent anywhere.
        Log.i("logEvent", event + " " + Arrays.toString(params));
    }

    public static String getLocale() {
        // Lower-cased with the English locale, so the result does not depend on the device's case
        // rules.
        return Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH);
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Id 0 returns 1 when signed in and 0 otherwise. Id 6 runs only while signed out and every
     * other id only while signed in; each action runs on the UI thread, and the call returns 0.
     */
    public static int GPS(int id, int arg1, int arg2) {
        int ret = 0;

        boolean status = mainapp.isSignedIn();
        if (id == 0) {
            // check service is up
            if (status) ret = 1;
        }
        else {
            if (id == 6) {
                // this action only runs while services are not connected
                if (!status) {
                    mainapp.runOnUiThread(new GamesActionRunnable(id, arg1, arg2));
                }
            }
            else {
                // all other actions need connected services
                if (status) {
                    mainapp.runOnUiThread(new GamesActionRunnable(id, arg1, arg2));
                }
            }
        }
        return ret;
    }

    public static int getVersion() {
        int version = 0;
        try {
            PackageManager manager = mainapp.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mainapp.getPackageName(), 0);
            // Dots are stripped before parsing, so "1.2.3" becomes 123, and both "1.10" and "11.0"
            // become 110. A name with letters fails to parse and the method returns 0.
            String sVersion = info.versionName.replace(".", "");
            version = Integer.parseInt(sVersion);
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
        return version;
    }

    /**
     * A model that already starts with the manufacturer name is used alone, with a case-sensitive
     * check. Otherwise both are joined, so manufacturer "acme" and model "X1" give "Acme X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private static String capitalize(String s) {
        // Returns an empty string for null or empty input, and upper-cases only the first
        // character.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Routes numbered requests to HandlerRouter and Billing. Requests 2, 6, 7, 8 and 9 return a
     * value; 6 and 7 both report billing service availability. Every other request returns 0.
     */
    public static int helper(int msg, int p1, int p2) {
        int ret = 0;

        switch (msg) {
            // b h init
            case 0: HandlerRouter.initHandler(p1); break;
            // b h dispatch
            case 1: HandlerRouter.dispatch(p1); break;
            // b h has listener param
            case 2: ret = HandlerRouter.query(p1) ? 1 : 0; return ret;

            // rate app
            case 3: rateApp(); break;
            case 4: Billing.init(true); break;

            // purchase product param
            case 5: Billing.purchase(p1); break;

            // in-app billing service is working flag
            case 6:
            // in-app service connected flag
            case 7: ret = (Billing.isServiceAvailable() ? 1 : 0); return ret;

            // check if the user is using fortumo
            case 8: ret = (Billing.isFortumo() ? 1 : 0); return ret;

            // get the store index
            case 9: return Billing.getStoreIndex();
        }

        return ret;
    }

    public static void rateApp() {
        // open app store
        int market = Billing.getStoreIndex();
        // An out-of-range store index falls back to 0.
        if (market < 0 || market >= storeMarketPrefixes.length) market = 0;
        String packageName = mainapp.getPackageName();
        try {
            Intent intent = createViewIntent(storeMarketPrefixes[market] + packageName);
            mainapp.startActivity(intent);
        }
        catch (Exception e) {
            try {
                Intent intent = createViewIntent(storeWebPrefixes[market] + packageName);
                mainapp.startActivity(intent);
            }
            catch (Exception e1) { }
        }
    }

    private static Intent createViewIntent(String spec) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(spec));
        // NEW_DOCUMENT with MULTIPLE_TASK opens the target in its own task, and NO_HISTORY keeps
        // it off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        return intent;
    }

}
