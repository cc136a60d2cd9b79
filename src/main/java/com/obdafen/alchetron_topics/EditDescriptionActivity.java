/*
 * Lets the user edit a topic's description inside a WebView that holds a contentEditable div, and
 * saves the edit to a server. onCreate reads the user from shared preferences and the topic from
 * the launching intent, then calls setWebView, which builds an HTML page with scripts and loads
 * the description into it. A save starts when the View overload of setUpdatedTopicDescription runs
 * page script; the String overload, reachable from the page through the "jsinterface" bridge,
 * gzips the text, posts it as a multipart form, and on status 200 returns the new text to the
 * caller and finishes. Cancelling finishes with the caller's own intent.
 */
package com.obdafen.alchetron_topics;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.acra.ACRA;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class EditDescriptionActivity extends BaseActivity {

	/**
	 * Fields are filled once in onCreate and read by the save and navigation methods; context must
	 * be set before setWebView because it is the object exposed to page script.
	 */
	private WebView webView;
	private String topicId, topicName, userId,userName,visibility,
			webViewDescription;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_description_fullview);

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(EditDescriptionActivity.this);
		// Falls back to "0" when no user id has been stored, and that value is then sent as userId
		// on save.
		userId = sharedPreferences.getString("userid", "0");
		topicId = getIntent().getStringExtra("topicid");
		// Each missing name part becomes "0", so a user with no stored names is sent as "0 0".
		userName=(sharedPreferences.getString("firstname", "0"))+" "+sharedPreferences.getString("lastname", "0");
		topicName = getIntent().getStringExtra("topicname");
		visibility = getIntent().getStringExtra("visibility");
		webView = (WebView) findViewById(R.id.description_web_view);
		webViewDescription = getIntent().getStringExtra("webviewdescription");
		// Html.fromHtml strips markup, so a description made only of tags or whitespace, e.g. "<p>
		// </p>", trims to "" and is replaced by the grey "Enter description" prompt.
		if(Html.fromHtml(webViewDescription).toString().trim().equals("")||Html.fromHtml(webViewDescription).toString().trim().length()==0){
			webViewDescription ="<span  style=\"font-size: x-large !important;color:#aaa;!important\">Enter description</span>";
		}
		// Must come before setWebView, which registers this object as the JavaScript interface.
		context=this;
		
		setWebView();
	}

	
	/**
	 * Hides the keyboard of whichever view has focus, then returns the launching intent unchanged
	 * with RESULT_OK, so the caller gets back its own extras, including the original
	 * "webviewdescription".
	 */
	@JavascriptInterface
	public void cancelDescriptionUpdation(View v) {
		View view = EditDescriptionActivity.this.getCurrentFocus();
		if (view != null) {
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		Intent topicDetailActivity = getIntent();
		setResult(RESULT_OK, topicDetailActivity);
		finish();
	}

	/**
	 * Forwards the topic's extras from the launching intent to TopicFilesActivity and marks the
	 * viewer with the "loggedInUser" flag.
	 */
	public void gotoTopicFiles() {
		Intent intent = new Intent(context, TopicFilesActivity.class);
		intent.putExtra("topicid", topicId);
		intent.putExtra("topicname", getIntent().getStringExtra("topicname"));
		intent.putExtra("displayableVolts", getIntent().getStringExtra("displayableVolts"));
		intent.putExtra("visibility", visibility);
		intent.putExtra("flag", "loggedInUser");
		intent.putExtra("displayableTopicCommentCount", getIntent().getStringExtra("displayableTopicCommentCount"));
		startActivity(intent);
	}

	/**
	 * Only triggers the page's setUpdatedTopicDescription JavaScript function; no request is sent
	 * from this overload.
	 */
	public void setUpdatedTopicDescription(View v) {
		System.out.println("setUpdatedTopicDescription");
		
		webView.loadUrl("javascript:setUpdatedTopicDescription()");
	}

	/**
	 * Exposed to page script; the WebView calls such methods on its own background thread rather
	 * than the main thread, so the blocking HTTP call below does not run on the UI thread.
	 */
	@JavascriptInterface
	public void setUpdatedTopicDescription(String updatedTopicDescriptionInput) {
		try {
			String updatedTopicDescription = updatedTopicDescriptionInput;
			System.out.println("updatedTopicDescription:" + updatedTopicDescription);
				try {
					// The URL-encoded description only sizes the output buffer below; the gzip
					// stream receives the raw UTF-8 bytes of the input instead.
					String encodedUpdatedTopicDescription = URLEncoder.encode(updatedTopicDescription, "UTF-8");
					String encodedTopicName = URLEncoder.encode(topicName, "UTF-8");
					byte[] fooGzippedBytes = null;
					// The length is just an initial capacity; the buffer grows as the compressed
					// data is written.
					ByteArrayOutputStream fooFileByteOutStream = new ByteArrayOutputStream(encodedUpdatedTopicDescription.length());
					GZIPOutputStream gzipOutStream = null;
					try {              
						gzipOutStream = new GZIPOutputStream(fooFileByteOutStream);
						gzipOutStream.write(updatedTopicDescriptionInput.getBytes("UTF-8"));
					} catch(Exception e) {
						e.printStackTrace();
						// Rethrowing sends the failure to the catch that shows "Unable to save
						// description".
						throw e;
					} finally {
						// Closing the gzip stream writes its trailer, so toByteArray must run
						// after this finally block or the server would receive an incomplete gzip
						// stream.
						if (gzipOutStream != null) {
							try {
								gzipOutStream.close();
							} catch (IOException e) {}                  
						}
					}
					fooGzippedBytes = fooFileByteOutStream.toByteArray();

					System.out.println("fooGzippedBytes:"+fooGzippedBytes.length);
					MultipartEntity multiPartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
					// The compressed description travels as a file part named "foo" with file name
					// "foo.txt".
					multiPartEntity.addPart("foo",
							new InputStreamBody(new ByteArrayInputStream(fooGzippedBytes), "foo.txt"));
					// privacyFlag, userId and topicId are sent as given, while userName and
					// topicName are URL-encoded, e.g. "Ann Lee" becomes "Ann+Lee".
					multiPartEntity.addPart("privacyFlag", new StringBody(visibility));
					multiPartEntity.addPart("userId", new StringBody(userId));
					multiPartEntity.addPart("userName", new StringBody(URLEncoder.encode(
							userName, "UTF-8")));
					multiPartEntity.addPart("topicName",
							new StringBody(encodedTopicName));
					multiPartEntity.addPart("topicId", new StringBody(topicId));
					String updateTopicDescriptionServiceUrl = RedSigmaConfigs
							.getSetting("PATH_REST").replace("REST", "")
							+ "UpdateTopicDescriptionRest";
					HttpPost httpPost = new HttpPost(
							updateTopicDescriptionServiceUrl);
					httpPost.setEntity(multiPartEntity);
					// Asking for gzip means the reply may come compressed, which is why the
					// Content-Encoding header is checked below.
					httpPost.setHeader("Accept-Encoding", "gzip");
					httpPost.setHeader("Accept", "text/html");
					HttpClient httpClient;
						httpClient = new DefaultHttpClient();

					// The finally block shuts down the connection manager whether the request
					// succeeds, fails or throws.
					try {
					HttpResponse response = httpClient.execute(httpPost);
					HttpEntity httpEntity;
					httpEntity = response.getEntity();
					if (httpEntity != null) {
						InputStream inputStream = httpEntity.getContent();
						String strResponse = null;
						java.io.InputStream is ;
						Header contentEncoding = response.getFirstHeader("Content-Encoding");
						// Only a gzip Content-Encoding value, compared without regard to case,
						// wraps the stream in a decompressor; otherwise the body is read as is.
						if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
							is = new GZIPInputStream(inputStream);
						}
						else
						{
							is = inputStream;
						}
						strResponse = RestConnectivity.convertStreamToString(is);
						Exclude exclude = new Exclude();
						// The same Exclude strategy is applied in both directions, though only
						// deserialization is used here.
						Gson gson = new GsonBuilder()
						.addDeserializationExclusionStrategy(exclude)
						.addSerializationExclusionStrategy(exclude)
						.create();
						DWRNotificationBean notficationBean = gson.fromJson(strResponse, DWRNotificationBean.class);
						// Status 200 counts as success; every period is removed from the message,
						// e.g. "Description updated." shows as "Description updated".
						if (notficationBean.getDwrActionStatus() == 200) {
							CommonDataSearch.showToast(context, notficationBean.getMsg().replace(".", "").trim());
							
							hideSoftKeyboard(EditDescriptionActivity.this);
							// A fresh intent carries the raw edited text as "webviewdescription",
							// so the caller can show it without fetching it again.
							Intent topicDetailActivity =  new Intent();
							topicDetailActivity.putExtra("webviewdescription", updatedTopicDescriptionInput);
							setResult(RESULT_OK, topicDetailActivity);
							finish();
						}
						else
						{
							// Any other status shows the server's message and leaves the editor
							// open, so the text is not lost.
							CommonDataSearch.showToast(context, notficationBean.getMsg());
						}				
						// Releases the response body before the connection manager is shut down in
						// the finally block.
						httpEntity.consumeContent();
					}
					} finally {
						httpClient.getConnectionManager().shutdown();
					}

					}
					catch(Exception e)
					{
						e.printStackTrace();
						// Any failure in encoding, compression, the request or parsing ends here,
						// and the activity stays open.
						CommonDataSearch.showToast(context, "Unable to save description");
					}
			

		} catch (Exception e) {
			// Outer guard only logs, so nothing escapes back into the page script.
			e.printStackTrace();
		}
	}

	@TargetApi(11)
	public void setWebView() {
		try {

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
			// The name must stay "jsinterface", because the injected onclick handlers call methods
			// on that name.
			webView.addJavascriptInterface(context, "jsinterface");
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false); 
			String pageTitle = "";
			// Level 10 and below get a page without the html element and its 96% height style;
			// their video anchors also append an autoplay parameter to the iframe source.
			if (Build.VERSION.SDK_INT <= 10) {//10 gingerbread
				pageTitle = "<!DOCTYPE html>"
						+ "<head>"
						+ "<link rel=\"stylesheet\""
						+ "  href=\"redsigma.css\"></link>"
						+ "<script src='jquery-1.7.2.js'></script>"
						+ "<script src='jquery.oembed.js'></script>"
						+ "<script src='viewAllData.js'></script>"
						+ "<script type=\"text/javascript\" >"
						+ "setTimeout(function() {"+
						"var iframes = document.getElementsByTagName('iframe');"+
						"var images = document.getElementsByTagName('img');"+
						"for ( i = images.length - 1; i > -1; i--) {"+
						"var imgForOnclick = images[i];"+
						"if(imgForOnclick.id!=\"youtube_thumbnail\"&&imgForOnclick.id!=\"youtube_play_icon\"){"+
						"imgForOnclick.setAttribute('onclick', 'jsinterface.imageOnClick('+'\"'+imgForOnclick.src+'\"'+');');"+
						"}"+
						"}"+
						"for ( i = iframes.length - 1; i > -1; i--) {"+
						"var iframe = iframes[i];"+
						"var vimeo_id =iframe.src.match(/player\\.vimeo\\.com\\/video\\/([0-9]*)/);"+
						"var youtube_video_id = iframe.src.match(/youtube\\.com.*(\\?v=|\\/embed\\/)(.{11})/);"+
						"if(youtube_video_id!=null){"+
						"youtube_video_id=youtube_video_id.pop();"+
						"}else{youtube_video_id=0}"+
						"if (youtube_video_id.length == 11) {"+
						"var a = document.createElement('a');"+
						"a.href = iframe.src+'&autoplay=1';"+
						"a.target = '_blank'; "+
						"a.setAttribute('class', 'alchetron_topic_description_iframe_anchor');"+
						"var img = document.createElement('img');"+
						"img.id =  'youtube_thumbnail';"+
						"img.src = 'https://img.youtube.com/vi/'+youtube_video_id+'/hqdefault.jpg'; "+
						"img.setAttribute('height', '335px'); "+
						"img.setAttribute('width', '100%'); "+
						"var divOne = document.createElement('div'); "+
						"divOne.setAttribute('class', 'video-image');    "+
						"var playIcon = document.createElement('img');"+
						"playIcon.id =  'youtube_play_icon'; "+
						"playIcon.setAttribute('width', '80px');"+
						"playIcon.setAttribute('height', '50px');"+
						"playIcon.setAttribute('class', 'play-video-image');  "+
						"playIcon.src = 'http://ap1.media.example/cdn/private_file_1406543092199393ed3c7-9b44-4bae-bb00-8e604473818.png?op=OPEN'; "+
						"var divTwo = document.createElement('div');"+
						"divTwo.setAttribute('class', 'play-video-image'); "+
						"divOne.appendChild(img);  "+
						"divTwo.appendChild(playIcon);  "+
						"divOne.appendChild(divTwo);  "+
						"a.appendChild(divOne); "+
						"parenter = iframe.parentNode,parenter.replaceChild(a, iframe);  "+
						"}else if(vimeo_id!=null){"+
						"vimeo_id =  vimeo_id.pop();"+
						"if(vimeo_id.length>0){"+
						"var url = \"http://vimeo.com/api/v2/video/\" + vimeo_id + \".json?callback=showThumb\";"+
						"var vimeoDIv = document.createElement( 'div' );"+
						"var script = document.createElement( 'script' );"+
						"script.type = 'text/javascript';  "+
						"script.src = url;  "+
						"var vimeoAnchor = document.createElement( 'a' );"+
						"vimeoAnchor.href = iframe.src+'?autoplay=1';"+
						"vimeoAnchor.target = '_blank'; "+
						"vimeoAnchor.setAttribute('class', 'alchetron_topic_description_iframe_anchor');  "+
						"var id_img = document.createElement( 'img' );     "+
						"id_img.id=\"vimeoVideo\" + vimeo_id;  "+
						"id_img.setAttribute('class', 'vimeoVideo'+vimeo_id);   "+
						"id_img.setAttribute('style', 'height:320px;width:100%;');  "+
						"var vimeoDivOne = document.createElement('div');   "+
						"vimeoDivOne.setAttribute('class', 'video-image');   "+
						"var vimeoPlayIcon = document.createElement('img');"+
						"vimeoPlayIcon.id =  'youtube_play_icon';  "+
						"vimeoPlayIcon.setAttribute('width', '80px'); "+
						"vimeoPlayIcon.setAttribute('height', '50px');   "+
						"vimeoPlayIcon.setAttribute('class', 'play-video-image');    "+
						"vimeoPlayIcon.src = 'http://ap1.media.example/cdn/private_file_1406543092199393ed3c7-9b44-4bae-bb00-8e604473818.png?op=OPEN';  "+
						"var vimeoDivTwo = document.createElement('div');   "+
						"vimeoDivTwo.setAttribute('class', 'play-video-image');   "+
						"vimeoDivOne.appendChild(id_img);    "+
						"vimeoDivTwo.appendChild(vimeoPlayIcon);     "+
						"vimeoDivOne.appendChild(vimeoDivTwo);     "+
						"vimeoAnchor.appendChild(vimeoDivOne);  "+
						"vimeoDIv.appendChild(script); "+
						"vimeoDIv.appendChild(vimeoAnchor);"+
						"parenter = iframe.parentNode,parenter.replaceChild(vimeoDIv, iframe);"+
						"}"+
						"}"+
						"}  "+
						"}, 600);"+
						"function showThumb(data){"+
						"var vimeoImages = document.getElementsByClassName(\"vimeoVideo\" + data[0].id);"+
						"for ( i = vimeoImages.length - 1; i > -1; i--) {"+
						"var vimeoImage = vimeoImages[i];"+
					    "vimeoImage.src = data[0].thumbnail_large;"+
						"}"+
						"}"+
						"</script>"
						+ "<title></title> " 
						+"</head>"
						+ "<body  style=\"min-height:100% !important;height:100% !important;max-height:100% !important;\" >";
			} else {
				// Newer levels wrap the page in an html element capped at 96% height, link video
				// anchors to the iframe source unchanged, and pass html rather than the image
				// source to imageOnClick.
				pageTitle = "<!DOCTYPE html>" +
				"<html style=\"min-height:96% ;height:96%;max-height:96%;\">" +
						"<head>"
						+ "<link rel=\"stylesheet\""
						+ "  href=\"redsigma.css\"></link>"
						+ "<script src='jquery-1.7.2.js'></script>"
						+ "<script src='jquery.oembed.js'></script>"
						+ "<script src='viewAllData.js'></script>"
						+ "<script type=\"text/javascript\" >"
						+ "setTimeout(function() {"+
						"var iframes = document.getElementsByTagName('iframe');"+
						"var images = document.getElementsByTagName('img');"+
						"for ( i = images.length - 1; i > -1; i--) {"+
						"var imgForOnclick = images[i];"+
						"if(imgForOnclick.id!=\"youtube_thumbnail\"&&imgForOnclick.id!=\"youtube_play_icon\"){"+
						"imgForOnclick.setAttribute('onclick', 'jsinterface.imageOnClick('+'\"'+html+'\"'+');');"+
						"}"+
						"}"+
						"for ( i = iframes.length - 1; i > -1; i--) {"+
						"var iframe = iframes[i];"+
						"var vimeo_id =iframe.src.match(/player\\.vimeo\\.com\\/video\\/([0-9]*)/);"+
						"var youtube_video_id = iframe.src.match(/youtube\\.com.*(\\?v=|\\/embed\\/)(.{11})/);"+
						"if(youtube_video_id!=null){"+
						"youtube_video_id=youtube_video_id.pop();"+
						"}else{youtube_video_id=0}"+
						"if (youtube_video_id.length == 11) {"+
						"var a = document.createElement('a');"+
						"a.href = iframe.src;"+
						"a.target = '_blank'; "+
						"a.setAttribute('class', 'alchetron_topic_description_iframe_anchor');"+
						"var img = document.createElement('img');"+
						"img.id =  'youtube_thumbnail';"+
						"img.src = 'https://img.youtube.com/vi/'+youtube_video_id+'/hqdefault.jpg'; "+
						"img.setAttribute('height', '335px'); "+
						"img.setAttribute('width', '100%'); "+
						"var divOne = document.createElement('div'); "+
						"divOne.setAttribute('class', 'video-image');    "+
						"var playIcon = document.createElement('img');"+
						"playIcon.id =  'youtube_play_icon'; "+
						"playIcon.setAttribute('width', '80px');"+
						"playIcon.setAttribute('height', '50px');"+
						"playIcon.setAttribute('class', 'play-video-image');  "+
						"playIcon.src = 'http://ap1.media.example/cdn/private_file_1406543092199393ed3c7-9b44-4bae-bb00-8e604473818.png?op=OPEN'; "+
						"var divTwo = document.createElement('div');"+
						"divTwo.setAttribute('class', 'play-video-image'); "+
						"divOne.appendChild(img);  "+
						"divTwo.appendChild(playIcon);  "+
						"divOne.appendChild(divTwo);  "+
						"a.appendChild(divOne); "+
						"parenter = iframe.parentNode,parenter.replaceChild(a, iframe);  "+
						"}else if(vimeo_id!=null){"+
						"vimeo_id =  vimeo_id.pop();"+
						"if(vimeo_id.length>0){"+
						"var url = \"http://vimeo.com/api/v2/video/\" + vimeo_id + \".json?callback=showThumb\";"+
						"var vimeoDIv = document.createElement( 'div' );"+
						"var script = document.createElement( 'script' );"+
						"script.type = 'text/javascript';  "+
						"script.src = url;  "+
						"var vimeoAnchor = document.createElement( 'a' );"+
						"vimeoAnchor.href = iframe.src;"+
						"vimeoAnchor.target = '_blank'; "+
						"vimeoAnchor.setAttribute('class', 'alchetron_topic_description_iframe_anchor');  "+
						"var id_img = document.createElement( 'img' );     "+
						"id_img.id=\"vimeoVideo\" + vimeo_id;  "+
						"id_img.setAttribute('class', 'vimeoVideo'+vimeo_id);   "+
						"id_img.setAttribute('style', 'height:320px;width:100%;');  "+
						"var vimeoDivOne = document.createElement('div');   "+
						"vimeoDivOne.setAttribute('class', 'video-image');   "+
						"var vimeoPlayIcon = document.createElement('img');"+
						"vimeoPlayIcon.id =  'youtube_play_icon';  "+
						"vimeoPlayIcon.setAttribute('width', '80px'); "+
						"vimeoPlayIcon.setAttribute('height', '50px');   "+
						"vimeoPlayIcon.setAttribute('class', 'play-video-image');    "+
						"vimeoPlayIcon.src = 'http://ap1.media.example/cdn/private_file_1406543092199393ed3c7-9b44-4bae-bb00-8e604473818.png?op=OPEN';  "+
						"var vimeoDivTwo = document.createElement('div');   "+
						"vimeoDivTwo.setAttribute('class', 'play-video-image');   "+
						"vimeoDivOne.appendChild(id_img);    "+
						"vimeoDivTwo.appendChild(vimeoPlayIcon);     "+
						"vimeoDivOne.appendChild(vimeoDivTwo);     "+
						"vimeoAnchor.appendChild(vimeoDivOne);  "+
						"vimeoDIv.appendChild(script); "+
						"vimeoDIv.appendChild(vimeoAnchor);"+
						"parenter = iframe.parentNode,parenter.replaceChild(vimeoDIv, iframe);"+
						"}"+
						"}"+
						"}  "+
						"}, 600);"
						+"function showThumb(data){"+
						"var vimeoImages = document.getElementsByClassName(\"vimeoVideo\" + data[0].id);"+
						"for ( i = vimeoImages.length - 1; i > -1; i--) {"+
						"var vimeoImage = vimeoImages[i];"+
					    "vimeoImage.src = data[0].thumbnail_large;"+
						"}"+
						"}"+
						"</script>"
						+ "<title></title>" 
						+"</head>"
						+ "<body  style=\"min-height:100% !important;height:100% !important;max-height:100% !important;\" >";
			}
			
			// the "Nothing Mentioned" placeholder is shown as an empty description
			if (webViewDescription != null
					&& webViewDescription.equalsIgnoreCase("Nothing Mentioned")) {
				webViewDescription = webViewDescription.replace("Nothing Mentioned",
						"");
			}

			if (webViewDescription != null)
			{
				webView.loadDataWithBaseURL("file:///android_asset/", pageTitle
						+ "<div contentEditable=\"true\" watermark-text=\"Write an article\"  name=\"topicDescription\" id=\"topicDescription\" class=\"blackNormal editableDiv\"\t>"
						+ webViewDescription.replace("//player.vimeo.com","http://player.vimeo.com")
						+ "<br><div id=\"embedDescription\" style=\"display: none;\"></div>"
						+ "</body>" + "</html>", "text/html", "UTF-8", null);

				// On API 16 to 18 the background gets an alpha of 1 out of 255, which is almost
				// fully transparent; every other level renders the view with a software layer, and
				// 14 and 15 take that same setting.
				if (Build.VERSION.SDK_INT == 16 || Build.VERSION.SDK_INT == 18 || Build.VERSION.SDK_INT == 17) {
					webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

				} else {
					if (Build.VERSION.SDK_INT == 14
							|| Build.VERSION.SDK_INT == 15) {// 14 ics,15 ics
						webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

					} else {
						webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					}

				}
			}

			
		} catch (Exception e) {
			// A failure while offline clears the shared EndlessListView.isLoading flag and offers
			// a Retry dialog handled by EditDescriptionDialogListener; when online, the exception
			// is passed to ACRA's error reporter.
			e.printStackTrace();
			if (!CommonDataSearch.isInternetAvailable(context)) {
				EndlessListView.isLoading = false;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						new ContextThemeWrapper(context, R.style.alertTheme));
				final AlertDialog dialog = builder.create();
			
				dialog.setMessage("No internet connection");
				dialog.setButton(String.valueOf("Retry"),
						new EditDescriptionDialogListener(
								EditDescriptionActivity.this));
				dialog.show();
				
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}

	}

}
