/*
 * Checks the two more-apps screens. GetMoreLWPAct lays out its grid in rows after four leading
 * children, and each app cell holds a name label and a clickable store link. A last row links to
 * the publisher page. Offline, a cell shows the network prompt instead of starting anything, and a
 * volume key closes the screen. GetmoreAPP shows a DirectTapIcon in its banner, logs a GAv2 click
 * event naming the tile before opening its store page, and closes from its back label.
 */
package iec.getmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.directtap.DirectTapIcon;

import iec.mychatsticker.lovestory.R;
import iec.myphotosticker.AppCase;
import iec.myphotosticker.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class MoreAppsTest extends AppCase {

    @Test
    public void theGridOpensStorePagesOrThePromptAndAKeyCloses() throws Exception {
        GetMoreLWPAct more = Robolectric.buildActivity(GetMoreLWPAct.class).setup().get();
        assertEquals(more.getString(R.string.more), ((TextView) more.findViewById(R.id.LWP_Name)).getText().toString());
        ViewGroup grid = more.findViewById(R.id.scrollViewLayout);
        // The grid's fifth child is the first row of apps. Child 2 of that row is the cell for the
        // second app: its third child is the name and its fourth is the link to linkIcon[1].
        ViewGroup firstRow = (ViewGroup) grid.getChildAt(4);
        ViewGroup secondCell = (ViewGroup) firstRow.getChildAt(2);
        assertEquals(more.getString(R.string.mycatphotosticker), ((TextView) secondCell.getChildAt(2)).getText().toString());
        secondCell.getChildAt(3).performClick();
        assertEquals(more.linkIcon[1], shadowOf(more).getNextStartedActivity().getDataString());
        assertTrue(((TextView) ((ViewGroup) grid.getChildAt(grid.getChildCount() - 1)).getChildAt(0)).performClick());
        assertEquals("http://apps.example", shadowOf(more).getNextStartedActivity().getDataString());

        offline();
        ((ViewGroup) firstRow.getChildAt(0)).getChildAt(0).performClick();
        // Idles the looper once so the prompt posted by the click is shown before it is read.
        Screens.waitFor(() -> true);
        assertEquals(null, shadowOf(more).getNextStartedActivity());
        assertEquals(more.getString(R.string.notifyNetworkSet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        more.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(more.isFinishing());
    }

    @Test
    public void aTileLogsItsEventAndOpensItsStorePageAndBackCloses() {
        build();
        GetmoreAPP tiles = Robolectric.buildActivity(GetmoreAPP.class).setup().get();
        ViewGroup banner = tiles.findViewById(R.id.ad_banner);
        assertTrue(banner.getChildAt(0) instanceof DirectTapIcon);
        // The third tile opens linkIcon[2] and logs its name with the value 1.
        tiles.findViewById(R.id.rl3).performClick();
        assertEquals(tiles.linkIcon[2], shadowOf(tiles).getNextStartedActivity().getDataString());
        assertTrue(ShadowLog.getLogsForTag("GAv2").stream().anyMatch(l -> l.msg.contains("getmore/OnClick/ma_Jewel of the zodiac/1")));
        tiles.findViewById(R.id.textView_back).performClick();
        assertTrue(tiles.isFinishing());
    }
}
