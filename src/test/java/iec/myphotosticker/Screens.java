package iec.myphotosticker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

/** Runs the app's screens under Robolectric the way the phone would: the main looper keeps going. */
public class Screens {

    /** Keeps the main looper going until the condition holds (at most 20 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A real-time deadline, since the logic thread runs on real time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives other threads real time between looper passes.
            Thread.sleep(20);
        }
        // One more pass, so work posted just as the condition turned true is done too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the logic thread run for the given time while the looper keeps going and the window draws. */
    public static Bitmap run(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Bitmap screen;
        do {
            // Drawing on each pass keeps the stickers loading; the last frame drawn is returned.
            screen = draw(activity);
            waitFor(() -> true);
            Thread.sleep(30);
        } while (System.currentTimeMillis() < end);
        return screen;
    }

    /** Draws the window, which is what loads the stickers. */
    public static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        return screen;
    }

    /** Waits until the cover has left the logo and the sticker grid is in. */
    public static StickerActivity awaitGrid(StickerActivity act) throws InterruptedException {
        // Both the cover state and the list animation must have settled.
        waitFor(() -> act.stickerCanvas.stickerCover.status == act.stickerCanvas.stickerCover.MainCover
                && act.stickerCanvas.stickerEditor.dokuyiFrameList.aniStatus == 11);
        // A further 600 ms of frames lets the grid finish drawing.
        run(act, 600);
        return act;
    }
}
