/*
 * Checks what launching EActivity sets up: itself as mainapp, a fullscreen keep-awake window,
 * three Fabric kits, the Facebook share callback, game paths, the game view, the starting
 * rotation, a Branch session and the render thread. Also checks that a launcher intent into a
 * running task leaves the running game alone.
 */
package com.zenvimex.alchemix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import com.facebook.share.widget.ShareDialog;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.twitter.sdk.android.Twitter;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends FreshProcess {
    @Test
    public void launchSetsUpTheGame() {
        EActivity activity = launch();

        assertSame(activity, EActivity.mainapp);
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(3, Fabric.kits.size());
        assertTrue(Fabric.kits.get(0) instanceof Crashlytics && Fabric.kits.get(1) instanceof CrashlyticsNdk);
        assertEquals("0:2", ((Twitter) Fabric.kits.get(2)).authConfig.consumerKey);
        assertTrue(activity.callbackManager.callbacks.get(ShareDialog.REQUEST_CODE) instanceof ShareResultCallback);
        // The game's save path is the private rms directory; the second path is null.
        assertTrue(calls.contains("setPaths(" + activity.getDir("rms", 0).getPath() + ",null)"));
        assertNotNull(FreshProcess.gameView(activity));
        assertTrue(calls.contains("didRotate(8)"));
        assertTrue(Branch.getInstance(activity).sessionOpen);
        assertNotNull(GameThread.instance);
    }

    @Test
    public void launcherIntentIntoRunningTaskLeavesTheGameRunning() {
        EActivity game = launch();
        EActivity.helper(4, 0, 0);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<EActivity> controller = Robolectric.buildActivity(EActivity.class, launcher);
        // A second activity that is not the task root finishes itself in create, and its destroy
        // must leave mainapp, billing and the render thread untouched.
        shadowOf(controller.get()).setIsTaskRoot(false);
        calls.clear();
        controller.create().destroy();
        assertTrue(controller.get().isFinishing());
        assertSame(game, EActivity.mainapp);
        assertNotNull(Billing.billingHelper);
        assertTrue(GameThread.instance.isAlive());
        // Neither the create nor the destroy of the extra activity calls into the game.
        assertTrue(calls.isEmpty());
    }
}
