/*
 * Checks how the latest list ranks used stickers, how sticker files are numbered, where a curated
 * sticker's use is counted, how much height the banner leaves at each screen width, and how
 * DragText breaks lines.
 */
package iec.myphotosticker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Paint;

import iec.tools.DragText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the sticker screens rest on. */
public class RulesTest extends AppCase {

    private FrameListFather.SearchMaximum used(DokuyiFrameList list, int group, int times, long when) {
        // SearchMaximum is an inner class, so each entry needs an enclosing list instance; only
        // the group, use count and time are filled in.
        FrameListFather.SearchMaximum s = list.new SearchMaximum();
        s.Group_ID = group;
        s.UserTimes = times;
        s.time = when;
        return s;
    }

    @Test
    public void latestRanksByUseCountThenByRecency() {
        DokuyiFrameList list = build().stickerCanvas.stickerEditor.dokuyiFrameList;
        FrameListFather.SearchMaximum[] sm = { used(list, 2, 2, 100), used(list, 3, 0, 999), used(list, 4, 5, 50),
                used(list, 5, 2, 300) };
        FrameListFather.SearchMaximum[] ranked = FrameListFather.BubbleSortArray_Big_Small(sm);
        // Use count decides first, so group 4 with 5 uses leads. Groups 5 and 2 tie at 2 uses, and
        // the later time, 300 against 100, puts 5 ahead. Group 3, with no uses, comes last despite
        // the latest time.
        assertArrayEquals(new int[] { 4, 5, 2, 3 }, Arrays.stream(ranked).mapToInt(s -> s.Group_ID).toArray());
    }

    @Test
    public void stickerFilesAreNumberedFromOneWithThreeDigits() {
        DokuyiFrameList list = build().stickerCanvas.stickerEditor.dokuyiFrameList;
        list.group_ID = 6;
        // Ids 0 to 97 must each load a sticker, named by id plus one, so ids 8 and 9 cross from
        // one digit to two. Id 98 loads nothing.
        for (int id : new int[] { 0, 8, 9, 97 }) {
            list.dokuyi_ID = id;
            list.selectBitmap = null;
            list.selectedBitmap();
            assertNotNull("tree sticker " + (id + 1), list.selectBitmap);
        }
        list.dokuyi_ID = 98;
        list.selectedBitmap();
        assertNull(list.selectBitmap);
    }

    @Test
    public void everyGroupHasACuratedRowAndACuratedStickerCountsUnderItsOwnSlot() {
        build();
        FrameListFather father = new FrameListFather();
        father.group_ID = 7;
        father.dokuyi_ID = 9;
        father.selectedBitmap();
        assertNotNull("car sticker 10", father.selectBitmap);
        father.selectDokuyi(StickerActivity.SHARE_TO_APP);
        assertEquals(1, father.useTimes[7][9]);
        father.group_ID = 2;
        father.dokuyi_ID = 0;
        father.selectDokuyi(StickerActivity.SHARE_TO_APP);
        // Sharing sticker 0 of group 2 counts in slot 49 of group 2, while sticker 9 of group 7
        // counts in its own slot.
        assertEquals(1, father.useTimes[2][49]);
    }

    @Test
    public void theBannerBandOfTheScreenWidthIsLeftBelowTheDrawingHeight() {
        // Each pair is a screen width in dp and the banner height left free below the drawing at
        // that width.
        int[][] bands = { { 300, 37 }, { 320, 50 }, { 480, 75 }, { 540, 75 }, { 600, 100 }, { 1080, 150 } };
        for (int[] band : bands) {
            RuntimeEnvironment.setQualifiers("w" + band[0] + "dp-h1200dp-mdpi");
            build();
            // At mdpi the logical height times the vertical scale equals 1200 minus the band, for
            // example 1200 - 75 = 1125 at 480 dp. The logical width stays 540 at every width.
            assertEquals("width " + band[0], 1200 - band[1], StickerActivity.HEIGHT * StickerCanvas.myscaleY, 0.01);
            assertEquals(540, StickerActivity.WIDTH, 0.01);
        }
    }

    @Test
    public void dragTextWrapsAtSpacesWithinTheWidthAndAtNewlines() {
        Paint paint = new Paint();
        paint.setTextSize(20);
        // One pixel over the width of "one two " lets that piece fit but not "one two three".
        float width = paint.measureText("one two ") + 1;
        Object[] lines = DragText.getSubsection("one two three\nfour fives", paint, width, " ").toArray();
        assertArrayEquals(new Object[] { "one two ", "three", "four ", "fives" }, lines);
        for (Object line : lines)
            assertEquals(true, paint.measureText(((String) line).trim()) <= width);
        // Text that fits and contains no separator comes back as one line.
        assertArrayEquals(new Object[] { "abcdefghij" }, DragText.getSubsection("abcdefghij", paint, 1000, " ").toArray());
    }
}
