/*
 * Posts a multipart body to a URL and returns the response text, or an error string.
 */
package com.seldetra.photofilters;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public final class MultipartUploader {
	public static String postMultipart(MultipartEntity multipartEntity, String url) {
		try {
	        HttpClient client = new DefaultHttpClient();
	        HttpPost post = new HttpPost(url);
	        post.setEntity(multipartEntity);
	        HttpResponse response = client.execute(post);
	        // Decodes the body as UTF-8 whatever charset the server declares.
	        BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
	        String line;
	        StringBuilder body = new StringBuilder();

	        // readLine drops line terminators, so lines are joined without newlines.
	        while ((line = reader.readLine()) != null) {
	            body.append(line);
	        }
	        return body.toString();
		} catch(Exception e) {
            // Any exception gives this prefix plus its message, which may read "null".
            return("err_connection:" + e.getMessage());
		}
	}
}
