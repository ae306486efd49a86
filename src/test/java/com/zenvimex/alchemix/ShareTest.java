/*
 * Calls EActivity.share with network 0 to 3 (Facebook, Twitter, Google+, the system share), plus
 * openURL, rateApp and referral deep links. Each test checks the intents the activity starts and
 * the strings recorded in calls. Results for screens started for a result are fed back through
 * receiveResult and must produce emailCallback(false). Pictures for Twitter and the system share
 * come from webServer(), and their download is awaited by polling while the main looper is idled.
 */
package com.zenvimex.alchemix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.a.a.a.b.io.StreamUtils;
import com.facebook.share.widget.ShareDialog;

import io.branch.referral.Branch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileInputStream;

public class ShareTest extends FreshProcess {
    private static final String LINK = "http://example.com/l";
    private EActivity activity;

    @Before
    public void launchIt() {
        activity = launch();
    }

    /** The next screen started for the request code; its answer comes back through the activity. */
    private Intent startedAndAnswered(int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Cleared so that the emailCallback check sees only what this result produced.
        calls.clear();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(calls.contains("emailCallback(false)"));
        return started.intent;
    }

    /** Waits for the picture's download, then runs what it hands to the UI thread. */
    private static void downloaded() {
        // Polls because the download does not finish on the test thread. Each pass idles the main
        // looper so posted work runs, and respond(1,0,0) marks the end of the download.
        waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return calls.contains("respond(1,0,0)");
        });
    }

    @Test
    public void facebookSharesLinksAndInvites() {
        EActivity.share(0, "msg", "subj", LINK, "http://example.com/p.jpg", false);
        // With the last flag false, Facebook opens the share dialog for a result under
        // ShareDialog.REQUEST_CODE.
        Intent dialog = startedAndAnswered(ShareDialog.REQUEST_CODE);
        assertEquals(Uri.parse(LINK), dialog.getParcelableExtra("link"));
        assertEquals(Uri.parse("http://example.com/p.jpg"), dialog.getParcelableExtra("picture"));
        assertEquals("msg", dialog.getStringExtra("description"));
        assertEquals("subj", dialog.getStringExtra("title"));
        // With the last flag true, an app-invite screen is started instead, and not for a result.
        EActivity.share(0, "msg", "subj", LINK, "http://example.com/p.jpg", true);
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(LINK, invite.getStringExtra("link"));
        assertEquals("http://example.com/p.jpg", invite.getStringExtra("picture"));
    }

    @Test
    public void twitterSharesTheDownloadedPicture() throws Exception {
        String pic = webServer() + "/p.jpg";
        EActivity.share(1, "msg", "subj", LINK, pic, false);
        // respond(1,1,0) is reported at once when a picture is given, before its download is done.
        assertTrue(calls.contains("respond(1,1,0)"));
        downloaded();
        Intent tweet = startedAndAnswered(5000);
        assertEquals("subj " + LINK, tweet.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = tweet.getParcelableExtra(Intent.EXTRA_STREAM);
        try (FileInputStream file = new FileInputStream(image.getPath())) {
            // The file holds exactly what the server returned for /p.jpg, so the tweet's stream is
            // the downloaded picture.
            assertEquals("GET /p.jpg null ", new String(StreamUtils.readAllBytes(file), "UTF-8"));
        }
        EActivity.share(1, "msg", "subj", LINK, null, false);
        // Without a picture the tweet screen need not have started when share returns, so the test
        // polls for it while idling the main looper.
        waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return shadowOf(activity).peekNextStartedActivityForResult() != null;
        });
        assertNull(startedAndAnswered(5000).getParcelableExtra(Intent.EXTRA_STREAM));
        // Without a picture, respond(1,1,0) is not reported.
        assertFalse(calls.contains("respond(1,1,0)"));
    }

    @Test
    public void googlePlusSharesTheLink() {
        EActivity.share(2, "msg", "subj", LINK, null, false);
        Intent plus = startedAndAnswered(5002);
        assertEquals("subj", plus.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse(LINK), plus.getData());
        // A null link makes the Google+ share report showError().
        EActivity.share(2, "msg", "subj", null, null, false);
        assertTrue(calls.contains("showError()"));
    }

    @Test
    public void systemShareSendsPictureOrText() throws Exception {
        String server = webServer();
        // One picture exists on the server and one does not. A failed download falls back to a
        // text/plain share with no EXTRA_STREAM.
        for (String pic : new String[] { server + "/p.jpg", server + "/missing.jpg" }) {
            calls.clear();
            EActivity.share(3, "msg", "subj", LINK, pic, false);
            downloaded();
            // The started activity carries the actual send intent in EXTRA_INTENT.
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("msg", send.getStringExtra(Intent.EXTRA_SUBJECT));
            // The message goes to EXTRA_SUBJECT, and the subject, a newline and the link go to
            // EXTRA_TEXT.
            assertEquals("subj\n" + LINK, send.getStringExtra(Intent.EXTRA_TEXT));
            boolean found = pic.endsWith("p.jpg");
            assertEquals(found ? "image/jpeg" : "text/plain", send.getType());
            assertEquals(found, send.hasExtra(Intent.EXTRA_STREAM));
            assertTrue(calls.contains("emailCallback(false)"));
        }
    }

    @Test
    public void linksOpenAndRatingFallsBackToTheWeb() {
        EActivity.openURL(LINK);
        assertEquals(Uri.parse(LINK), shadowOf(activity).getNextStartedActivity().getData());
        EActivity.rateApp();
        assertEquals("market://details?id=com.zenvimex.alchemix", shadowOf(activity).getNextStartedActivity().getDataString());
        // With checkActivities(true), Robolectric throws when no activity resolves an intent, so
        // the market link fails and rateApp must fall back to the web address registered below.
        shadowOf(activity.getApplication()).checkActivities(true);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.zenvimex.alchemix");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        EActivity.rateApp();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void referralLinkReachesTheGame() {
        // The ref query value of the launch intent reaches the game through setDeep.
        ActivityController<EActivity> controller = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?ref=friend42")));
        assertTrue(calls.contains("setDeep(friend42)"));
        controller.stop();
        // Stopping the activity closes the Branch session.
        assertFalse(Branch.getInstance(activity).sessionOpen);
        calls.clear();
        // A new intent without ref reopens the session but does not pass the old referral again.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?from=ad"))).restart();
        assertTrue(Branch.getInstance(activity).sessionOpen);
        assertFalse(calls.contains("setDeep(friend42)"));
        // A later ref value is passed to setDeep again.
        controller.stop().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?ref=other"))).restart();
        assertTrue(calls.contains("setDeep(other)"));
    }
}
