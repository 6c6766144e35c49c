package com.seldetra.photofilters;

import android.content.Context;
import android.text.ClipboardManager;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

public final class CacheManager
{

	WidgetFactory factory = new WidgetFactory();
	
	byte[] imageBytes = null;
	Context context = null;
	
	String title = "";
	String sizeText = "";
	String fileName = "";
	String url = "";
	String errorText = "";
	String popupOnClose = "";
	boolean loading = false;
	
	
	boolean enabled = true;

    /**
     * Uploads a byte[] image to imgur.com
     *
     * @param imageByte The byte[] image.
     * @param progress Shows the upload progress.
     * @param context Used to reach the clipboard.
     * @return A message describing the result.
     */
    public final String uploadImage(byte[] imageByte, ProgressHelper progress, Context context) {
    	String resp = "";

    	try {

    		// A null array throws here and ends up as the "Error: " message below, so this method
    		// never throws to the caller.
    		sizeText = ImageUtils.formatSize(imageByte.length);
    		// A failing progress display must not stop the upload, so its exception is dropped.
    		try { progress.appendMessage("Uploading " + sizeText + "..."); } catch (Exception e) {  }
    		
    	    // the parameter name of the posted image
    	    String postDataKey = "image";
    	     
    	    // the file name sent along with the image
    	    String uploadFileName = "image.jpg";

    	    // Every upload is sent under the name "image.jpg", whatever the bytes hold.
    	    ByteArrayBody imageBody = new ByteArrayBody(imageByte, uploadFileName);
    	    MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
    	    entity.addPart(postDataKey, imageBody);
            entity.addPart("key", new StringBody("YOUR_IMGUR_API_KEY"));
    	    // The raw response is kept in resp so both result messages can include it.
    	    // The upload address can be pointed elsewhere with the "sett_upload_url" setting.
    	    resp = MultipartUploader.postMultipart(entity, new PreferenceStore(context).prefs.getString("sett_upload_url", "http://api.imgur.com/2/upload"));
        	
        	String response = ImageUtils.substringBetween(resp,"<original>","</original>");
        	
        	
        	if (response.equals(null) || response.equals("")) {
        		return "Error uploading the image. Make sure you have an internet connection. Advanced output: " + resp;
        	} else {
            	// A clipboard failure is ignored and the URL is still returned in the message.
            	try { ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(response); } catch (Exception e) {  }
        		return "The image has been uploaded and the url has been copied to your clipboard. URL: " + response;
        	}

        } catch (Exception e) {

        	// Any failure, network errors included, becomes a returned message rather than an
        	// exception.
        	return "Error: " + e.getMessage();
        }
    }



}
