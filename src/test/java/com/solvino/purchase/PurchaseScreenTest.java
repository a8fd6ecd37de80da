/*
 * Drives the purchase MainActivity under Robolectric. Verifying with nothing chosen names no
 * product, and buying GEM1000 without a completed payment reports it as not bought. Verifying
 * afterwards names that product, so the buy step sets the product the verify step looks up.
 */
package com.solvino.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import iec.mychatsticker.lovestory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenTest {

    @Test
    public void buyAndVerifyShowTheUnpaidAnswersAndTheMenuInflates() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.btnVerify.performClick();
        assertEquals("No purchase found for ", screen.txtStatus.getText().toString());
        screen.btnBuy.performClick();
        assertTrue(screen.txtStatus.getText().toString().startsWith("GEM1000 was not bought"));
        screen.btnVerify.performClick();
        assertEquals("No purchase found for GEM1000", screen.txtStatus.getText().toString());

        // RoboMenu lets the test inflate the options menu without a window and read back the
        // action_settings title.
        RoboMenu menu = new RoboMenu(screen);
        assertTrue(screen.onCreateOptionsMenu(menu));
        assertEquals(screen.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle().toString());
    }
}
