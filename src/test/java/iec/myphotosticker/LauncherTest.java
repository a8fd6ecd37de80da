/*
 * Pins down when LauncherActivity hands over to StickerActivity. Offline it hands over at once and
 * finishes. Online it waits for its start ad, giving up at five seconds or on the back key. A jump
 * that falls due while the launcher is paused waits until it resumes, and a failed ad load while
 * paused makes the launcher finish on resume.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LauncherTest extends AppCase {

    @Test
    public void offlineOpensStickersAtOnce() {
        offline();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(StickerActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void onlineWaitsForTheStartAdUntilFiveSecondsOrBack() {
        LauncherActivity waiting = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Four seconds in, nothing has started yet; one more second reaches the five-second limit
        // and starts the sticker screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(waiting).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(StickerActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Back before the limit skips the remaining wait.
        launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(StickerActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aJumpDueWhileHiddenHappensOnReturnAndAFailedEndAdClosesTheLauncher() {
        ActivityController<LauncherActivity> hidden = Robolectric.buildActivity(LauncherActivity.class).setup().pause();
        // The full five seconds pass while paused, yet nothing may start until resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(hidden.get()).getNextStartedActivity());
        hidden.resume();
        assertEquals(StickerActivity.class.getName(), shadowOf(hidden.get()).getNextStartedActivity().getComponent().getClassName());

        hidden.pause();
        // Calling the ad listener directly makes the ad fail while the launcher is hidden.
        hidden.get().interstitial_ad.adListener.onAdFailedToLoad(0);
        hidden.resume();
        assertTrue(hidden.get().isFinishing());
    }
}
