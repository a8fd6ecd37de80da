/*
 * Exercises the sticker screen end to end through touches in logical units. It covers the first
 * open, with the cover's grid, a counted launch and a banner, and changing groups by tapping icons
 * or swiping. It also covers the latest row ranked from stored use counts, and sharing to the
 * chosen app on tap or through a chooser after a long press. The remaining tests cover saving the
 * chosen share app, the icon row's five links, the extras tied to the launch count, the About page
 * reached from the feedback form, and the network prompt after resuming offline.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.directtap.DirectTapIcon;
import com.google.android.gms.ads.AdView;

import iec.feedback.FeedbackLWPAct;
import iec.getmore.GetMoreLWPAct;
import iec.mychatsticker.lovestory.R;
import iec.sticker.lib.PhotoPreference;
import iec.tools.Func;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sticker screen at 540 x 960 px: one logical unit is one pixel, the banner takes 75 px. */
public class StickerScreenTest extends AppCase {

    private DokuyiFrameList list() {
        return act.stickerCanvas.stickerEditor.dokuyiFrameList;
    }

    private ViewGroup root() {
        // The content view's first child is the layout whose third child holds the banner.
        return (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void afterTheLogoTheCoverShowsTheGridAndTheBannerFollowsTheLaunchCount() throws Exception {
        open();
        assertEquals(act.stickerCanvas.stickerCover.MainCover, act.stickerCanvas.stickerCover.status);
        assertEquals(act.stickerCanvas.stickerEditor.AddDokuyiList, act.stickerCanvas.stickerEditor.status);
        assertTrue(Arrays.stream(list().dokuyiImg).anyMatch(b -> b != null));
        assertEquals(1, Func.getPrefer(act).getInt("runActTimes_109", 0));
        AdView banner = (AdView) root().getChildAt(2);
        // The AdView itself is 50 px tall and sits at the bottom of the window, so its top is at
        // 910.
        assertEquals(50, banner.getHeight());
        assertEquals(960 - 50, banner.getTop());

        act.exitApp();
        // With five earlier launches stored and the overlay closed, the banner slot holds a
        // DirectTapIcon instead of the AdView.
        previousRuns(5, true);
        build();
        assertTrue(((ViewGroup) root().getChildAt(2)).getChildAt(0) instanceof DirectTapIcon);
    }

    @Test
    public void groupIconsAndSwipesChangeTheGroupAndLatestRanksByUse() throws Exception {
        previousRuns(3, true);
        // Keys are useTImes_Dokuyi followed by group and sticker index. These give group 4 sticker
        // 7 three uses and group 2 sticker 4 one use, so the ranked row starts with those two and
        // then has unused entries.
        Func.getPrefer(app()).edit().putInt("useTImes_Dokuyi2_4", 1).putInt("useTImes_Dokuyi4_7", 3).commit();
        open();
        // Group icons are 135 units apart, so x 60 hits the first icon and selects group 0.
        tap(60, 50);
        assertEquals(0, list().group_ID);
        assertEquals(4, list().SMTemp[0].Group_ID);
        assertEquals(7, list().SMTemp[0].Index);
        assertEquals(2, list().SMTemp[1].Group_ID);
        assertEquals(0, list().SMTemp[2].UserTimes);

        // 3 times 135 plus 60 lands in the fourth icon, group 3.
        tap(3 * 135 + 60, 50);
        assertEquals(3, list().group_ID);
        // A 100-unit swipe to the left moves on to the next group.
        touch(MotionEvent.ACTION_DOWN, 400, 300);
        touch(MotionEvent.ACTION_MOVE, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        Screens.run(act, 100);
        assertEquals(4, list().group_ID);
    }

    @Test
    public void tapSharesToTheChosenAppAndLongPressSharesThroughTheChooser() throws Exception {
        previousRuns(3, true);
        open();
        // (86, 216) hits the first sticker shown on open. The share goes out as a chooser wrapping
        // an intent aimed at SHARE_APP_NAME with a 300 px wide image, and the use is stored for
        // group 2 sticker 0.
        tap(86, 216);
        Intent chooser = nextStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(StickerActivity.SHARE_APP_NAME, share.getPackage());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(300, BitmapFactory.decodeFile(image.getPath()).getWidth());
        assertEquals(1, Func.getPrefer(act).getInt("useTImes_Dokuyi2_0", 0));

        // Holding the next sticker, one 174-unit cell to the right, until isShare turns on opens
        // the share frame. Its button at (270, 637) then shares through a chooser with no package
        // and the share tip as text.
        touch(MotionEvent.ACTION_DOWN, 86 + 174, 216);
        Screens.waitFor(() -> list().isShare);
        touch(MotionEvent.ACTION_UP, 86 + 174, 216);
        Screens.run(act, 300);
        tap(270, 637);
        Screens.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(act.getString(R.string.share_tip), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(null, share.getPackage());
        assertEquals(1, Func.getPrefer(act).getInt("useTImes_Dokuyi3_0", 0));

        tap(2 * 135 + 60, 50);
        Screens.run(act, 300);
        // Scrolling down by 18 rows of 174 units leaves no sticker under the touch, so the long
        // press must not open the share frame.
        list().dokuyi_off_y = 18 * 174;
        touch(MotionEvent.ACTION_DOWN, 86 + 174, 216);
        Screens.run(act, 800);
        assertEquals("a long press past the last sticker opens no share frame", false, list().isShare);
    }

    @Test
    public void theChosenShareAppIsSavedAndRestored() throws Exception {
        previousRuns(3, true);
        build();
        // Menu opens the share-app list, and item 1 is stored under defult_share_app. A rebuild
        // with the name cleared restores it as PhotoPreference.Package_Whatsapp.
        act.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, Func.getPrefer(act).getInt("defult_share_app", 0));

        StickerActivity.SHARE_APP_NAME = "";
        build();
        assertEquals(PhotoPreference.Package_Whatsapp, StickerActivity.SHARE_APP_NAME);
    }

    @Test
    public void theIconRowOpensAndEachIconStartsItsPage() throws Exception {
        previousRuns(3, true);
        open();
        // A tap at (60, 825) opens the icon row, whose icons sit 100 units apart starting at x
        // 150. Each icon is matched by class name for this app's screens, or by the start of the
        // data string for web pages.
        tap(60, 825);
        assertTrue(act.stickerCanvas.stickerCover.isOpenUpIcon);
        String[] expected = {act.appGoolgePlayUrl, GetMoreLWPAct.class.getName(), FeedbackLWPAct.class.getName(),
                "https://www.facebook.com/", "https://plus.google.com/"};
        for (int i = 0; i < expected.length; i++) {
            tap(100 * (i + 1) + 50, 825);
            Intent started = nextStarted();
            String target = started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString();
            assertTrue(target, target.startsWith(expected[i]));
        }
    }

    @Test
    public void launchCountExtras() throws Exception {
        // With no launches stored the instruction overlay shows. Its close spot at (497, 842)
        // hides it and stores false.
        open();
        assertTrue(act.stickerCanvas.stickerCover.isInstruction);
        tap(497, 842);
        assertEquals(false, act.stickerCanvas.stickerCover.isInstruction);
        assertEquals(false, Func.getPrefer(act).getBoolean("isInstruction", true));

        // With four earlier launches the cover reaches ShowPopup, and a tap in its middle opens a
        // store page.
        previousRuns(4, true);
        open();
        Screens.waitFor(() -> act.stickerCanvas.stickerCover.status == act.stickerCanvas.stickerCover.ShowPopup);
        tap(270, 450);
        assertEquals("market://details?id=iec.framesforever.free", nextStarted().getDataString());

        // With one earlier launch the rate dialog appears and rateTimes_2 counts it; back then
        // finishes the screen.
        previousRuns(1, true);
        open();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.rate_it_title), shadowOf(rate).getTitle().toString());
        assertEquals(1, Func.getPrefer(act).getInt("rateTimes_2", 0));
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(act.isFinishing());
    }

    @Test
    public void theFeedbackFormsAboutLinkShowsAboutUntilItsXOrBack() throws Exception {
        previousRuns(3, true);
        open();
        FeedbackLWPAct form = Robolectric.buildActivity(FeedbackLWPAct.class).setup().get();
        ((ViewGroup) form.findViewById(0x6F)).getChildAt(1).performClick();
        assertTrue(form.isFinishing());
        StickerCover cover = act.stickerCanvas.stickerCover;
        assertEquals(cover.About, cover.status);
        Screens.run(act, 200);
        // A 300-unit upward drag scrolls the About text and raises aboutStr_off_Y; the X at (510,
        // 30) returns to the grid.
        touch(MotionEvent.ACTION_DOWN, 270, 600);
        touch(MotionEvent.ACTION_MOVE, 270, 300);
        touch(MotionEvent.ACTION_UP, 270, 300);
        assertTrue(cover.aboutStr_off_Y > 0);
        tap(510, 30);
        assertEquals(cover.MainCover, cover.status);

        // Back from About also returns to the grid instead of leaving the screen.
        cover.status = cover.About;
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(cover.MainCover, cover.status);
    }

    @Test
    public void offlineTheNetworkPromptAppearsAfterResume() throws Exception {
        previousRuns(3, true);
        open();
        offline();
        // The prompt is awaited after a pause and resume, because going offline on an open screen
        // does not show it until the screen resumes.
        controller.pause().resume();
        Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && act.getString(R.string.notifyNetworkSet).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }
}
