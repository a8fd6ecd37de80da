/*
 * Drives PhotoPreference.choosePhoto on a Robolectric activity: option 1 must start a gallery pick
 * with SELECT_PICTURE, and option 0 a camera capture whose EXTRA_OUTPUT path is sdImgPath plus
 * sdImgName. The test then acts as the camera, writing a file at that path and delivering
 * RESULT_OK, and checks the static PhotoPreference.bit, first for a readable PNG and then for
 * bytes that don't decode. MediaScanner is registered under the MediaStore authority for the run.
 */
package iec.sticker.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import iec.myphotosticker.AppCase;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class PhotoPreferenceTest extends AppCase {

    /** The phone's media provider, as far as the camera Intent needs it: a scanned file keeps its file Uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining overrides only satisfy ContentProvider: queries and types give null, and
         * writes touch zero rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void cameraAndGalleryIntentsAndTheCameraResultBecomesTheBitmap() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the fake with Robolectric's content resolver, so calls to the media authority
        // reach MediaScanner.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        build();
        PhotoPreference.choosePhoto(act, 1);
        // Takes the recorded start off Robolectric's queue, so each choosePhoto call is matched by
        // exactly one of these before the next.
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(PhotoPreference.SELECT_PICTURE, pick.requestCode);

        PhotoPreference.choosePhoto(act, 0);
        ShadowActivity.IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(PhotoPreference.sdImgPath + PhotoPreference.sdImgName, output.getPath());

        try (FileOutputStream photo = new FileOutputStream(output.getPath())) {
            // A 64x48 PNG is written where EXTRA_OUTPUT points, so its size can be checked after
            // decoding.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        // The result Intent is empty, so a 64x48 bitmap can only have come from reading the file
        // at the output path.
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(64, PhotoPreference.bit.getWidth());
        assertEquals(48, PhotoPreference.bit.getHeight());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PhotoPreference.choosePhoto(act, 0);
        camera = shadowOf(act).getNextStartedActivityForResult();
        try (FileOutputStream photo = new FileOutputStream(output.getPath())) {
            photo.write("not yet a picture".getBytes());
        }
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // A failed decode leaves bit null, not the 64x48 bitmap from the first round.
        assertNull(PhotoPreference.bit);
        assertTrue("a photo that can't be read yet is kept", new File(output.getPath()).exists());
    }
}
