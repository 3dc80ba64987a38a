/*
 * Provides the files behind player photos: createNewPictureFile makes an empty, uniquely named
 * JPEG file in the app's external pictures folder for a camera to write into.
 * decodeSampleBitmapFromPath later reads such a file back in two passes, first its bounds only and
 * then its pixels at a reduced power-of-two size.
 */
package com.nortavo.game.kingx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files for the player photos: where the camera writes them, and how they are read back.
 */
public class FileUtil {
	
	/**
	 * Creates a new, empty picture file with a unique name in the app's pictures folder, which
	 * res/xml/provider_paths.xml shares through the FileProvider.
	 */
	public static File createNewPictureFile(Context _context) {
		try {
			return File.createTempFile("IMG_", ".jpg", _context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
		}
		catch (IOException _e) {
			// Wrapping the checked IOException in an unchecked one lets callers create the file
			// without a try block.
			throw new IllegalStateException("Cannot create a picture file", _e);
		}
	}
	
	/**
	 * Decodes the picture at _path, halving its size as long as both sides stay at least
	 * _reqWidth by _reqHeight. A picture smaller than that is decoded as it is.
	 */
	public static Bitmap decodeSampleBitmapFromPath(String _path, int _reqWidth, int _reqHeight) {
		BitmapFactory.Options _options = new BitmapFactory.Options();
		// This pass fills only outWidth and outHeight and allocates no pixels, so the sample size
		// can be chosen before any memory is spent.
		_options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(_path, _options);
		int _sample = 1;
		// For example, a 2200x2100 picture with a 1024x1024 request gives sample 2, because
		// 1100x1050 still fits. Sample 4 would give 550, which is too small, so the loop stops and
		// the picture is decoded at 1100x1050.
		while (_options.outWidth / (_sample * 2) >= _reqWidth && _options.outHeight / (_sample * 2) >= _reqHeight) {
			_sample = _sample * 2;
		}
		_options.inJustDecodeBounds = false;
		_options.inSampleSize = _sample;
		return BitmapFactory.decodeFile(_path, _options);
	}
}
