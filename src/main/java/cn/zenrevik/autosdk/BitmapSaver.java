/*
 * Saves a Bitmap as a JPEG at quality 100 to the given path and returns true once the file has
 * been created and opened for writing; an empty path or a null bitmap returns false without
 * touching the disk.
 */
package cn.zenrevik.autosdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaver {

	public static boolean saveBitmap(String filePath, Bitmap bitmap) {
		boolean isOk = false;
		if (!TextUtils.isEmpty(filePath) && null != bitmap) {

			File f = new File(filePath);

			try {
				// Returns false when the file already exists, which is ignored here, so the stream
				// below overwrites the existing file.
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return isOk;
			}
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return isOk;
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

			try {
				try {
					fOut.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} finally {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			isOk = true;
		}
		return isOk;
	}

}
