/*
 * Tells whether external or internal data storage has at least MIN_SPACE free, that is 10 × 1024 ×
 * 1024 = 10,485,760 bytes, as StatFs reports it.
 */
package me.powerplay.playapp.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class FileUtil {
	/** Free bytes a store needs to take downloads. */
	private static final long MIN_SPACE = 10 * 1024 * 1024;

	public static boolean enoughSpaceSizeSD() {
		// Unmounted external storage counts as full; the && keeps StatFs from being asked about
		// it.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& enoughSpace(Environment.getExternalStorageDirectory());
	}

	public static boolean enoughSpaceSizePhone() {
		return enoughSpace(Environment.getDataDirectory());
	}

	private static boolean enoughSpace(File store) {
		return new StatFs(store.getPath()).getAvailableBytes() >= MIN_SPACE;
	}
}
