/*
 * Static helpers used across the app for images, files and dialogs. They decode an image scaled
 * into a box, write bitmaps as PNG to a path or to bytes, and copy one bitmap's pixels into
 * another at an offset with progress reports. They also cover file checks and deletion, size and
 * substring formatting, file-type icons and two non-cancelable alert dialogs. The decode, resize,
 * save and read helpers catch exceptions and return null or false instead of throwing, so callers
 * must check what comes back.
 */
package com.seldetra.photofilters;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Debug;
import android.text.ClipboardManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DecimalFormat;

public final class ImageUtils {

	/**
	 * Returns the size rounded up to two decimals, with a unit picked by digit count: up to 4
	 * digits stay bytes, 5 to 6 are divided by 1024 (KB), 7 to 9 by 1048576 (MB), and more by
	 * 1073741824 (GB). Example: 12345 has 5 digits, and 12345 / 1024 = 12.0557, so ceil(1205.57) /
	 * 100 gives "12.06 KB".
	 */
	public static String formatSize(long bytes) {
		int digits = String.valueOf(bytes).length();
		double value = 0D;
		String unit = "";
		// the unit is chosen by the number of decimal digits
		if (bytes > 0L) {
			if (digits < 5) {
				value = Math.abs((double) bytes);
				unit = "Byte(s)";
			} else if (digits >= 5 && digits <= 6) {
				value = Math.abs(bytes / 1024D);
				unit = "KB";
			} else if (digits >= 7 && digits <= 9) {
				value = Math.abs(bytes / 1048576D);
				unit = "MB";
			} else if (digits > 9) {
				value = Math.abs(bytes / 1073741824D);
				unit = "GB";
			}
		}
		// Math.ceil rounds up, so 1000000 bytes (0.9537 MB) shows as 0.96 MB.
		double rounded = Math.ceil(value * 100D) / 100D;
		return rounded + " " + unit;
	}

	public static boolean saveBitmapAsPng(Bitmap bitmap, String path) {
		boolean saved = false;
		// Opening with append false creates or truncates the file before compress runs, so an
		// exception afterwards can leave an empty file; any exception yields false.
		try (FileOutputStream out = new FileOutputStream(path, false)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			saved = true;
		} catch (Exception exception) {
		}
		return saved;
	}

	/**
	 * Same as saveBitmapAsPng but passes the caller's quality to compress; a null bitmap makes
	 * compress throw and yields false, which ImageLoadRunnable uses to detect a failed decode.
	 */
	public static boolean saveBitmapAsPngWithQuality(Bitmap bitmap, String path, int quality) {
		boolean saved = false;
		try (FileOutputStream out = new FileOutputStream(path, false)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
			out.flush();
			saved = true;
		} catch (Exception exception) {
		}
		return saved;
	}

	/**
	 * A null path makes the File constructor throw, which is caught here, so null gives false.
	 */
	public static boolean fileExists(String path) {
		boolean exists = false;
		try {
			exists = new File(path).exists();
		} catch (Exception exception) {
		}
		return exists;
	}

	/**
	 * Encodes into memory; returns null if encoding throws, for example on a null bitmap.
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap) {
		byte[] bytes = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
			bytes = out.toByteArray();
		} catch (Exception exception) {
		}
		return bytes;
	}

	/**
	 * Sizes the buffer from file.length() and fills it with one read call; a missing or unreadable
	 * file throws on open and gives null.
	 */
	public static byte[] readFileBytes(String path) {
		byte[] bytes = null;
		try {
			File file = new File(path);
			byte[] buffer = new byte[(int) file.length()];
			try (FileInputStream in = new FileInputStream(file)) { in.read(buffer); }
			bytes = buffer;
		} catch (Exception exception) {
			bytes = null;
		}
		return bytes;
	}

	/**
	 * Returns File.delete's result, so a missing path or a non-empty directory gives false.
	 */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	// deletes a file, or the contents of a directory (the directory itself stays)
	public static boolean deleteRecursively(File file) {
		// Only plain files are deleted at any depth: subdirectories are walked for their files but
		// are kept. A directory returns false, a file returns true whatever delete reports, and
		// null returns false.
		if (file != null && file.isDirectory()) {
			String[] names = file.list();
			for (int i = 0; i < names.length; i++) {
				if (names[i] != ".." && names[i] != ".") {
					deleteRecursively(new File(file, names[i]));
				}
			}
		} else if (file != null && !file.isDirectory()) {
			file.delete();
			return true;
		}
		return false;
	}

	/**
	 * Scales with filtering off and returns null instead of throwing, for example when a width or
	 * height is zero or negative.
	 */
	private static Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		Bitmap result = null;
		try {
			result = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
		}
		catch(Exception ig) {}
		return(result);
	}

	/**
	 * Appending "" turns the File into its path string.
	 */
	public static String getFilesDirPath(Context context) {
		return(context.getFilesDir() + "");
	}

	/**
	 * Copies image1 pixel by pixel into a copy of image2's pixels at (offsetX, offsetY) through
	 * PixelMath, and returns a new ARGB_8888 bitmap of image2's size. Before copying, image1 is
	 * resized to the destination size when the passed source size differs. image2 itself is left
	 * as it was. Each progressHelper call is wrapped in try, so a null helper only silences
	 * progress.
	 */
	public static Bitmap blendPixelsWithProgress(ProgressHelper progressHelper, Bitmap image1, int sourceWidth, int sourceHeight, Bitmap image2, int offsetX, int offsetY, int dstBitmapWidth, int dstBitmapHeight) {
		try {
			progressHelper.appendMessage("Applying scale into...");
		}
		catch(Exception ig) {}
		int startX;
		int startY;
		int endX;
		int endY;
		startX = 0;
		startY = 0;
		// The loop covers image1 as it is drawn, at the destination size.
		endX = dstBitmapWidth;
		endY = dstBitmapHeight;
		try {
			progressHelper.showStarting();
		}
		catch(Exception ig) {}
		if (sourceWidth != dstBitmapWidth || sourceHeight != dstBitmapHeight) {
			image1 = resizeBitmap(image1, dstBitmapWidth, dstBitmapHeight);
		}
		int[] pixelsBaseImage1 = new int[image1.getWidth() * image1.getHeight()];
		image1.getPixels(pixelsBaseImage1, 0, image1.getWidth(), 0, 0, image1.getWidth(), image1.getHeight());
		int[] pixelsBaseImage2 = new int[image2.getWidth() * image2.getHeight()];
		image2.getPixels(pixelsBaseImage2, 0, image2.getWidth(), 0, 0, image2.getWidth(), image2.getHeight());
		// With a 100 × 100 destination, total is 10000 and the marks fall every 500 pixels. The
		// first "5%..." comes at pixel 501, and the last is "95%..." because processedPixels never
		// passes 10000.
		int totalPixels = (endX - startX) * (endY - startY);
		int processedPixels = 0;
		int progressPercent = 0;
		int nextProgressMark = totalPixels / 20;
		// Each step 5% of progress
		for(int y = startY; y < endY; y++) for(int x = startX; x < endX; x++) {
			processedPixels++;
			int actX=x-startX;
			int actY=y-startY;
			// An exception for one pixel is swallowed and the array keeps its previous contents,
			// so that pixel is skipped.
			try {
				pixelsBaseImage2 = PixelMath.writePixel(
								pixelsBaseImage2,
								PixelMath.sampleAt(pixelsBaseImage1, x, y, image1.getWidth()),
								offsetX + actX,
								offsetY + actY,
								image2.getWidth()
								);
			} catch(Exception ig) {
			}
			// Report progress each time another 5% of the pixels is done
			if (processedPixels > nextProgressMark) {
				progressPercent = progressPercent + 5;
				nextProgressMark = nextProgressMark + (totalPixels / 20);
				try {
					progressHelper.setStatus("" + progressPercent + "%...");
				}
				catch(Exception ig) {}
			}
		}
		Bitmap blendedVersion = Bitmap.createBitmap(pixelsBaseImage2, 0, image2.getWidth(),
				image2.getWidth(), image2.getHeight(), Bitmap.Config.ARGB_8888);
		return blendedVersion;
	}

	/**
	 * Decodes the whole file at full size in RGB_565, which has no alpha channel and uses 2 bytes
	 * per pixel; any failure gives null.
	 */
	public static Bitmap loadBitmap(String filepath) {
		Bitmap bitmap = null;
		try {
			InputStream is;
			BitmapFactory.Options opts;
			opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			is = new FileInputStream(filepath);
			bitmap = BitmapFactory.decodeStream(is,null,opts);
			is.close();
		}
		catch(Exception ig) {
		}
		return(bitmap);
	}

	/**
	 * Decodes in two passes, bounds first and then a subsampled decode, and passes the result to
	 * scaleBitmapToFit to fit within the minWidth by minHeight box. A zero box size divides by
	 * zero, and like any failure it gives null.
	 */
	public static Bitmap loadScaledBitmap(String filepath, int minWidth, int minHeight) {
		Bitmap result = null;
		Bitmap bitmap;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream is = new FileInputStream(filepath);
			BitmapFactory.decodeStream(is, null, options);
			is.close();
			// Sample size from the bounds decoded above
			int sampleSize = Math.max(options.outWidth/minWidth,options.outHeight/minHeight);
			options = new BitmapFactory.Options();
			options.inSampleSize=sampleSize;
			options.inTempStorage = new byte[16384];
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			is = new FileInputStream(filepath);
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
			bitmap = scaleBitmapToFit(bitmap, minWidth, minHeight);
			result = bitmap;
		}
		catch(Exception ig) {
		}
		return(result);
	}

	// Scaling a bitmap with maintaining the aspect ratio
	public static Bitmap scaleBitmapToFit(Bitmap source, int requestedWidth,
			int requestedHeight) {
		// Always returns a new scaled copy, even at the same size: a 200 × 100 source in a 400 ×
		// 400 box reaches neither size and stays 200 × 100. A null source or a failed resize gives
		// null.
		Bitmap scaled;
		try {
			int sourceWidth = source.getWidth();
			int sourceHeight = source.getHeight();
			int scaledWidth = sourceWidth;
			int scaledHeight = sourceHeight;
			double aspectRatio;
			// Ratio of the requested width to the source width
				aspectRatio = 100.0 / ((double)sourceWidth / (double) requestedWidth);
			aspectRatio = aspectRatio * 0.01;
			int fittedHeight = (int) Math.floor(sourceHeight * aspectRatio);
			// Only resize when the source reaches the requested size in some
			// dimension; fit by width unless the resulting height is too large
			
			if(sourceWidth>= requestedWidth || sourceHeight>= requestedHeight) {
				
				// Example: 800 × 600 into 400 × 400 gives ratio 0.5 and fittedHeight 300, below
				// 400, so the width branch yields 400 × 300. For 600 × 800, fittedHeight is 533,
				// so the height branch uses ratio 0.5 and yields 300 × 400.
				if (fittedHeight >= requestedHeight ) {
					aspectRatio = 100.0 / ((double)sourceHeight / (double) requestedHeight);
					aspectRatio = aspectRatio * 0.01;
					scaledWidth = (int) Math.floor(sourceWidth * aspectRatio);
					scaledHeight = requestedHeight;
				} else {
					scaledHeight = (int) Math.floor(sourceHeight * aspectRatio);
					scaledWidth = requestedWidth;
				}
			
			
			
			
			}

			// Now create the new Bitmap, scaled accordingly.(Maintaining the
			// aspect ratio)
			scaled = resizeBitmap(source, scaledWidth, scaledHeight);
		}
		catch(Exception ig) {
			scaled = null;
		}
		return scaled;

	}
	
	/**
	 * Reads only the header and returns {width, height}. A file that can't be opened gives null,
	 * and one that opens but can't be decoded gives {-1, -1}.
	 */
	public static int[] getImageDimensions(String filepath) {
		int[] output = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    InputStream is = new FileInputStream(filepath);
		    BitmapFactory.decodeStream(is, null, options);
		    is.close();
		    output = new int[] { options.outWidth , options.outHeight };
		}
	    catch(Exception ig) {
	    }
	    return(output);
	}

	/**
	 * setCancelable(false) stops back presses and outside taps from closing it, so OK and its
	 * ExitClickListener are the way to close it.
	 */
	public static void showExitDialog(final Context context, final String title, final String message) {
    	new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, new ExitClickListener())
        .setCancelable(false)
        .create().show();
	}

	/**
	 * Same non-cancelable form as showExitDialog, with an EmptyClickListener on OK.
	 */
	public static void showMessageDialog(final Context context, final String title, final String message) {
		new AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, new EmptyClickListener())
        .setCancelable(false)
        .create().show();
	}

	/**
	 * Joins the exception message and its full stack trace with "->" and puts the result on the
	 * clipboard through the legacy android.text.ClipboardManager. It returns a user-facing notice
	 * with that report appended under "Data:".
	 */
	public static String buildErrorReport(final Context context, final Exception e) {
		String report;
		Writer writer = new StringWriter();
	    PrintWriter printWriter = new PrintWriter(writer);
	    e.printStackTrace(printWriter);
	    report = e.getMessage() + "->" + writer;
		ClipboardManager clipboard = (ClipboardManager)
		        context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(report);
		return "An error occured. It could be caused by a shortage of memory." +
		" If this error continues to occur please send it to " +
		 "support@mail.example. The full error has been copied to your clipboard.\n\n\nData:\n" + report;
	}

	/**
	 * Walks open and close markers from left to right and returns the text between the last pair
	 * found. A close marker found only at index 0, or none at all, gives "". Example: "[a][b]"
	 * with "[" and "]" yields "a", then "b", then finds no further "]" and returns "b".
	 */
	public static String substringBetween(String str, String open, String close) {
		int indexfrom = 0;
		int indexto = 0;
		String output = "";
		boolean run = true;
        do {
        	if(str.indexOf(close, indexto)>0) {
        		indexfrom = str.indexOf(open, indexfrom)+open.length();
        		indexto = str.indexOf(close, indexto)+close.length();
        		output = str.substring(indexfrom, indexto-close.length());
        	} else {
        		run = false;
        	}
        } while(run == true);
		return(output);
	}

	/**
	 * Native heap sizes in bytes are divided by 1048576 (1024 × 1024) to express them in
	 * megabytes.
	 */
	public static void logMemoryUsage() {
		Double allocated = new Double(Debug.getNativeHeapAllocatedSize())
        	/ new Double((1048576));
		
		Double available = new Double(Debug.getNativeHeapSize())
        	/ new Double((1048576));
		Double free = new Double(Debug.getNativeHeapFreeSize())
        	/ new Double((1048576));
		
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		// Request garbage collection twice
		System.gc();
		System.gc();
	}
	
	/**
	 * Maps "folder" or a file name to a drawable id by its last extension, compared
	 * case-sensitively. "IMG.JPG" and "a.tar.gz" fall through to default2, "photo.jpeg" shares the
	 * jpg icon, and ".tiff" maps to other_image.
	 */
	public static int getFileIconResource(String filetype) {
		if(filetype.equals("folder")) {return R.drawable.open;}
		
		String fileextension = "";
		// The check requires posdot > 0, so names starting with a dot get no extension and fall
		// back to the default icon.
		int posdot = filetype.lastIndexOf('.');
		if(posdot > 0)
			fileextension = filetype.substring(posdot);
		
		return(
				(fileextension.equals(".aac") ? R.drawable.aac : fileextension.equals(".accdb") ? R.drawable.access : 
	            	fileextension.equals(".accde") ? R.drawable.access : fileextension.equals(".accdt") ? R.drawable.access : 
	            		fileextension.equals(".accdr") ? R.drawable.access : fileextension.equals(".avi") ? R.drawable.avi : 
	            			fileextension.equals(".bat") ? R.drawable.bat : fileextension.equals(".bmp") ? R.drawable.bmp : 
	            				fileextension.equals(".chm") ? R.drawable.chm : fileextension.equals(".css") ? R.drawable.css : 
	            					fileextension.equals(".dat") ? R.drawable.dat : fileextension.equals(".dll") ? R.drawable.dll : 
	            						fileextension.equals(".xls") ? R.drawable.excel : fileextension.equals(".xlsx") ? R.drawable.excel : 
	            							fileextension.equals(".xlsm") ? R.drawable.excel : 
	            								fileextension.equals(".xltx") ? R.drawable.excel : fileextension.equals(".xltm") ? R.drawable.excel : 
	            									fileextension.equals(".xlsb") ? R.drawable.excel : 
	            										fileextension.equals(".xlam") ? R.drawable.excel : fileextension.equals(".xll") ? R.drawable.excel : 
	            											fileextension.equals(".exe") ? R.drawable.exe : 
	            										fileextension.equals(".apk") ? R.drawable.exe : 
	            												fileextension.equals(".fon") ? R.drawable.fon : 
	            											fileextension.equals(".gif") ? R.drawable.gif : 
	            												fileextension.equals(".html") ?	R.drawable.html : 
	            											fileextension.equals(".htm") ? R.drawable.html : fileextension.equals(".ini") ? R.drawable.ini : 
	            												fileextension.equals(".jar") ? R.drawable.jar : fileextension.equals(".jpg") ? R.drawable.jpg : 
	            											fileextension.equals(".jpeg") ? R.drawable.jpg : fileextension.equals(".js") ? R.drawable.js : 
	            												fileextension.equals(".log") ? R.drawable.log : fileextension.equals(".mov") ? R.drawable.mov : 
	            													fileextension.equals(".mp3") ? R.drawable.mp3 : 
	            												fileextension.equals(".mpg") ? R.drawable.mpg : fileextension.equals(".mpeg") ? R.drawable.mpg : 
	            													fileextension.equals(".otf") ? R.drawable.otf : fileextension.equals(".pdf") ? R.drawable.pdf : 
	            												fileextension.equals(".png") ? R.drawable.png : fileextension.equals(".ppt") ? R.drawable.powerpoint : 
	            													fileextension.equals(".pptx") ? R.drawable.powerpoint : 
	            														fileextension.equals(".pptm") ? R.drawable.powerpoint : 
	            												fileextension.equals(".potx") ? R.drawable.powerpoint : fileextension.equals(".potm") ? R.drawable.powerpoint : 
	            													fileextension.equals(".ppam") ? R.drawable.powerpoint : 
	            														fileextension.equals(".ppsx") ? R.drawable.powerpoint : 
	            												fileextension.equals(".ppsm") ? R.drawable.powerpoint : fileextension.equals(".rm") ? R.drawable.real : 
	            											fileextension.equals(".reg") ? R.drawable.reg : fileextension.equals(".rtf") ? R.drawable.rtf : 
	            												fileextension.equals(".swf") ? R.drawable.swf : fileextension.equals(".sys") ? R.drawable.sys : 
	            										fileextension.equals(".txt") ? R.drawable.text : fileextension.equals(".text") ? R.drawable.text : 
	            											fileextension.equals(".ttc") ? R.drawable.ttc : fileextension.equals(".ttf") ? R.drawable.ttf : 
	            										fileextension.equals(".vbs") ? R.drawable.vbs : fileextension.equals(".wav") ? R.drawable.wav : 
	            										fileextension.equals(".wave") ? R.drawable.wav : 
	            											fileextension.equals(".wma") ? R.drawable.wma : fileextension.equals(".wmv") ? R.drawable.wmv : 
	            												fileextension.equals(".doc") ? R.drawable.word : fileextension.equals(".docx") ? R.drawable.word : 
	            											fileextension.equals(".docm") ? R.drawable.word : fileextension.equals(".dotx") ? R.drawable.word : 
	            										fileextension.equals(".dotm") ? R.drawable.word : fileextension.equals(".xml") ? R.drawable.xml : 
	            											fileextension.equals(".xsl") ? R.drawable.xsl : fileextension.equals(".tiff") ? R.drawable.other_image : 
	            												R.drawable.default2)
		);
	}
}
