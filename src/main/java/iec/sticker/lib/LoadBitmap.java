package iec.sticker.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class LoadBitmap {

	/**
	 * Decodes the image file at path; null when it can't be decoded.
	 */
	public static Bitmap getBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Same as the path overload; a relative file resolves against the working directory.
	 */
	public static Bitmap getBitmap(File file) {
		return getBitmap(file.getAbsolutePath());
	}
}
