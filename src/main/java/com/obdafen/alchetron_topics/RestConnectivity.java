/*
 * Wraps blocking HTTP calls to the app's REST server and to outside URLs, and returns each
 * response body as one string. The POST helpers use the Apache DefaultHttpClient, while
 * connectThroughGet and getContentType use HttpURLConnection. connectUsingGzip sends
 * gzip-compressed text as a multipart upload. Response bodies are read through
 * convertStreamToString, which also closes the stream it is given. Three methods first lift the
 * calling thread's StrictMode policy, so network access on that thread is not flagged.
 */
package com.obdafen.alchetron_topics;

import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestConnectivity {

	/**
	 * Sends a POST whose body is the URL string itself, UTF-8 encoded. Returns the decoded reply,
	 * or null when the response has no entity. Protocol and I/O errors are printed and then
	 * rethrown to the caller.
	 */
	public static String connect(String url) throws ClientProtocolException,
			IOException {
		System.out.println("url:" +url);
		// StrictMode.ThreadPolicy exists only from API 9, so older devices skip this step.
		// permitAll stays in force on this thread until something sets the policy again.
		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		String result = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);

		HttpEntity entity = new StringEntity(url, "UTF-8");
		httpPost.setEntity(entity);

		// Asks for a gzip body. It is only decoded below if the server's Content-Encoding header
		// says gzip.
		httpPost.setHeader("Accept-Encoding", "gzip");
		HttpResponse response;
		try {
			response = httpClient.execute(httpPost);
			entity = response.getEntity();
			if (entity != null) {
				InputStream instream = entity.getContent();

				Header contentEncoding = response
						.getFirstHeader("Content-Encoding");
				// The check ignores case, so "GZIP" also triggers decompression. Any other
				// encoding, or none, is read as-is.
				if (contentEncoding != null
						&& contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					instream = new GZIPInputStream(instream);
				}
				result = convertStreamToString(instream);
				instream.close();
			}

			return result;
		} catch (ClientProtocolException e) {
			System.out.println("e:" +e.getMessage());
			throw e;
		} catch (IOException e) {
			System.out.println("IOException:" +e.getMessage());
			throw e;
		}

	}

	/** Posts the form (e.g. passwords, kept out of the URL) to the URL and returns the answer. */
	public static String connect(String url, List<NameValuePair> form)
			throws ClientProtocolException, IOException {
		System.out.println("url:" +url);
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		// Unlike the one-argument connect, this sends no Accept-Encoding header and changes no
		// StrictMode policy, so the body is read without gzip handling.
		HttpEntity entity = new DefaultHttpClient().execute(httpPost).getEntity();
		return entity == null ? null : convertStreamToString(entity.getContent());
	}

	public static ArrayList<String[]> connectForArray(String url)
			throws ClientProtocolException, IOException {
		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);

		HttpResponse response;
		try {
			// The response body is closed unread, and request failures are swallowed.
			response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				entity.getContent().close();
			}
		} catch (ClientProtocolException e) {
			// request errors are ignored
		} catch (IOException e) {
			// request errors are ignored
		}

		return null;
	}

	public static String connectThroughGet(String url) {
		System.out.println("url:" +url);
		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		String string = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url)
					.openConnection();
			connection.setRequestMethod("GET");
			// Any failure leaves string null, so callers must handle a null return. This includes
			// an HTTP error status, which makes getInputStream throw.
			string = convertStreamToString(connection.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return string;

	}

	public static String connectUsingGzip(String text, String userId) {
		
		String responseString = "";
		
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			GZIPOutputStream gos = null;
	        try {
	            // The gzip stream must be closed before os.toByteArray so that all compressed data
	            // and the trailer are flushed. The finally block closes it even if write throws.
	            gos = new GZIPOutputStream(os);
	            gos.write(text.getBytes("UTF-8"));
	        } finally {
	            if(gos != null) try {
	                gos.close();
	            } catch(IOException e) {}
	        }
	        byte[] compressed = os.toByteArray();
	        System.out.println("fooGzippedBytes:" +compressed.length);
			
			MultipartEntity reqEntity = new MultipartEntity();
			reqEntity.addPart("foo", new InputStreamBody(new ByteArrayInputStream(compressed), "foo.txt"));

			// Removes every "REST" from the configured base and appends the endpoint. For example,
			// a base ending in "/app/REST" gives "/app/submitUserPhotoUploadRest".
			String path = RedSigmaConfigs.getSetting("PATH_REST").replace(
					"REST", "")
					+ "submitUserPhotoUploadRest";
	  
			HttpPost httpPost = new HttpPost(path);
			httpPost.setEntity(reqEntity);
			HttpClient httpClient = new DefaultHttpClient();
			
			HttpResponse response = httpClient.execute(httpPost);
			 HttpEntity resEntity = response.getEntity();
			 
			 InputStream instream = resEntity.getContent();
			 responseString = convertStreamToString(instream);
			 instream.close();
			 
		} catch (Exception e1) {
			
			e1.printStackTrace();
			
		}
		
		return responseString;

		
	}

	/**
	 * Reads lines with the platform default charset and joins them with no separator, so "a\nb"
	 * comes back as "ab". On a read error, the error is printed and the text read so far is
	 * returned.
	 */
	public static String convertStreamToString(InputStream inputstream) {

		BufferedReader rd = new BufferedReader(new InputStreamReader(
				inputstream));
		String line = "";
		StringBuilder stringBuilder = new StringBuilder();
		try {
			while ((line = rd.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputstream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return stringBuilder.toString();
	}

	public static boolean getContentType(String url) {
		boolean isImage = false;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			// A missing header makes getHeaderField return null, and the exception falls into the
			// catch, giving false. "image/png" gives true.
			isImage = conn.getHeaderField("Content-Type").startsWith("image/");
		} catch (Exception e) {
			// any failure counts as not an image
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return isImage;
	}
}
