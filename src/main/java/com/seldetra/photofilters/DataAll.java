/*
 * Holds app-wide state as a singleton: onCreate stores the Application object in a static field,
 * and getInstance returns it, or null before onCreate has run. Screens and filter code share its
 * two filter parameter objects, the original, edited and save paths, the output settings and the
 * preview bitmap. ApplyFilterTask sets processing while it works, and PreviewView skips drawing
 * while it is set. The path helpers prefer the edited file over the original and route loading,
 * saving and deleting through ImageUtils.
 */
package com.seldetra.photofilters;

import android.app.Application;
import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataAll extends Application {
	private static DataAll instance;

	public PhotoFilterProcessor colorFilters = new PhotoFilterProcessor();
	public FilterEffects spatialFilters = new FilterEffects();
	
	public String originalPath = "";
	public String editedPath = "";
	public String savePath = "";
	
	public boolean processing = false;
	
	public int previewSize = 210;
	
	/**
	 * %date% and %number% are the placeholders that buildFileName replaces.
	 */
	public String fileNamePattern = "pf_%date%_%number%";
	public int quality = 70;
	public int maxWidth = 800;
	public int maxHeight = 800;
	public boolean popupOnClose = true;
	public boolean browsePreview = false;
	
	public Bitmap previewBitmap = null;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
	
	public static DataAll getInstance() {
		return instance;
	}
	
	/**
	 * Replaces every occurrence of a with b by rebuilding the string around the first match and
	 * rescanning from the start until none is left; a null input gives an empty string. Example:
	 * "x%n%y%n%" with a="%n%" and b="7" becomes "x7y%n%", then "x7y7".
	 */
	private static String replaceAll(String input, String a, String b) { 
		if (input==null)
			return "";
		
		StringBuffer result = new StringBuffer();
        String str = input;
        StringBuffer strBuff = new StringBuffer();
        while (str.indexOf(a) != -1) {
        	int startIndex = str.indexOf(a);
            strBuff.append(str.substring(0, startIndex));
            strBuff.append(b);
            int restLength = str.length() - (startIndex + a.length());
            strBuff.append(str.substring(startIndex + a.length(), restLength + (startIndex + a.length())));
            str = strBuff.toString();
            strBuff.delete(0, strBuff.length());
         }
        result = result.append(str);
        return result.toString();
	}
	
	/**
	 * Frees the preview bitmap, clears the shared preview reference, asks for garbage collection
	 * and swallows every exception.
	 */
	public static void recyclePreview(){
		try { DataAll.getInstance().previewBitmap.recycle(); } catch (Exception e2) { };
		try { DataAll.getInstance().previewBitmap = null; } catch (Exception e2) { };
		try { System.gc(); } catch (Exception e2) { };
	}
	
	
	//load, save and more
	public final Bitmap loadScaledBitmap(int i_w, int i_h) {
		if(this.getWorkingPath()!="")
			return ImageUtils.loadScaledBitmap(this.getWorkingPath(), i_w, i_h);
		return null;
	}
	
	/**
	 * Fills in the current date as yyyyMMdd and the given number, then appends ".jpg" unless the
	 * name already ends in one of the six listed extensions. The check is case-sensitive, so
	 * "x.JPG" becomes "x.JPG.jpg". Example: the default pattern with number "5" gives "pf_", eight
	 * date digits, then "_5.jpg".
	 */
	public final String buildFileName(String i_number) {
		String nname = this.fileNamePattern;
		
		nname = replaceAll(nname, "%date%", new SimpleDateFormat("yyyyMMdd").format(new Long((new Date()).getTime())));
		
		nname = replaceAll(nname, "%number%", i_number);
		
		if(!nname.endsWith(".jpg") && !nname.endsWith(".jpeg") && !nname.endsWith(".gif") && !nname.endsWith(".png") && !nname.endsWith(".bmp") && !nname.endsWith(".tiff"))
			nname=nname+".jpg";
		return nname;
	}
	
	public final boolean saveBitmap(Bitmap i_bitmap) {
		if(this.savePath!="")
			return ImageUtils.saveBitmapAsPng(i_bitmap, this.savePath);
		return false;
	}
	
	/**
	 * The edited file takes precedence; originalPath is used while editedPath still holds its
	 * initial empty value.
	 */
	public final String getWorkingPath() {
		return this.editedPath!=""? this.editedPath : this.originalPath;
	}
	
	/**
	 * Reports true whatever the deletion does, unlike deleteSavedFile, which returns
	 * ImageUtils.deleteFile's result.
	 */
	public final boolean deleteEditedFile() {
		if(this.editedPath!="")
			ImageUtils.deleteFile(this.editedPath);
		return true;
	}
		
	public final void reloadPreview() {
		DataAll.recyclePreview();
		try { System.gc(); } catch (Exception e2) { };
		// The preview is reloaded at 100x100, not at previewSize.
		this.previewBitmap = ImageUtils.loadScaledBitmap(this.getWorkingPath(), 100, 100);
	}
	
	public final Bitmap loadBitmap() {
		if(this.getWorkingPath()!="")
			return ImageUtils.loadBitmap(this.getWorkingPath());
		return null;
	}
	
	
	public final Bitmap loadSavedBitmap() {
		if(this.savePath!="")
			return ImageUtils.loadBitmap(this.savePath);
		return null;
	}
	
	public final boolean deleteSavedFile() {
		if(this.savePath!="")
			return ImageUtils.deleteFile(this.savePath);
		return false;
	}
	
}
