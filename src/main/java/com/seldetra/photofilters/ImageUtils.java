package com.seldetra.photofilters;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class ImageUtils {

	/**
	 * Formats a byte count for display, rounding up to two decimals: 123456 has six digits, so it
	 * shows 120.57 KB.
	 */
	public static String formatSize(long l) {
		int digits = String.valueOf(l).length();
		double d = 0D;
		String s = "";
		// the unit is chosen by the number of decimal digits
		if (l > 0L) {
			if (digits < 5) {
				d = Math.abs((double) l);
				s = "Byte(s)";
			} else if (digits >= 5 && digits <= 6) {
				d = Math.abs(l / 1024D);
				s = "KB";
			} else if (digits >= 7 && digits <= 9) {
				d = Math.abs(l / 1048576D);
				s = "MB";
			} else if (digits > 9) {
				d = Math.abs(l / 1073741824D);
				s = "GB";
			}
		}
		// Rounds up, so a value just above a step never shows as smaller.
		double d1 = Math.ceil(d * 100D) / 100D;
		return (new StringBuilder(String.valueOf(d1))).append(" ").append(s).toString();
	}

	public static boolean saveBitmapAsPng(Bitmap bitmap, String s) {
		boolean flag;
		flag = false;
		// Overwrites any existing file; on any failure false is returned and no exception
		// escapes.
		try (FileOutputStream fileoutputstream = new FileOutputStream(s, false)) {
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fileoutputstream);
			fileoutputstream.flush();
			flag = true;
		} catch (Exception exception) {
		}
		return flag;
	}

	public static boolean saveBitmapAsPngWithQuality(Bitmap bitmap, String s, int i) {
		boolean flag;
		flag = false;
		try (FileOutputStream fileoutputstream = new FileOutputStream(s, false)) {
			// PNG is lossless, so the quality value has no effect on the pixels.
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, i, fileoutputstream);
			fileoutputstream.flush();
			flag = true;
		} catch (Exception exception) {
		}
		return flag;
	}

	public static boolean fileExists(String s) {
		boolean flag;
		flag = false;
		try {
			flag = new File(s).exists();
		} catch (Exception exception) {
		}
		return flag;
	}

	public static byte[] bitmapToPngBytes(Bitmap bitmap) {
		byte abyte0[];
		abyte0 = null;
		try {
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 0, bytearrayoutputstream);
			abyte0 = bytearrayoutputstream.toByteArray();
		} catch (Exception exception) {
		}
		return abyte0;
	}

	public static byte[] readFileBytes(String s) {
		byte abyte0[];
		abyte0 = null;
		try {
			File file = new File(s);
			// Reads one read call into a buffer of the file length; the cast limits files to int
			// size.
			byte abyte1[] = new byte[(int) file.length()];
			try (FileInputStream in = new FileInputStream(file)) { in.read(abyte1); }
			abyte0 = abyte1;
		} catch (Exception exception) {
			abyte0 = null;
		}
		return abyte0;
	}

	public static boolean deleteFile(String s) {
		return (new File(s)).delete();
	}

	// deletes a file, or the contents of a directory (the directory itself stays)
	public static boolean deleteRecursively(File file) {
		if (file != null && file.isDirectory()) {
			String as[] = file.list();
			for (int i = 0; i < as.length; i++) {
				// These are reference comparisons; list() does not return these two entries
				// anyway.
				if (as[i] != ".." && as[i] != ".") {
					deleteRecursively(new File(file, as[i]));
				}
			}
		} else if (file != null && !file.isDirectory()) {
			file.delete();
			// Only deleting a single file returns true; a directory returns false even after its
			// contents are gone.
			return true;
		}
		return false;
	}
}
