/*
 * Shows a DICOM image page in a WebView by POSTing form data to a URL read from the default shared
 * preferences under "DICOM". The POST body comes from the launching intent's "postData" extra.
 * onCreate turns on JavaScript, file access and HTML5 storage, and attaches a progress handler
 * that shows and hides a progress bar and a text view. It then sends the request, or shows a toast
 * if either value is missing.
 */
package com.nordario.doctorapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DicomViewer extends Activity {

	WebView dicomView ;
	String url,postData;
	TextView txtview;
	ProgressBar Pbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dicom_viewer);
		dicomView = (WebView)findViewById(R.id.dicom_webView);
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		url=preferences.getString("DICOM", "");
		
		txtview = (TextView)findViewById(R.id.tV1);
		Pbar = (ProgressBar)findViewById(R.id.pB1);
		
		Intent intent = getIntent();
		postData = intent.getStringExtra("postData");
		
		
		
		Log.e("url in dicom activity",""+url);
		Log.e("postdata dicom activity",""+postData);
		dicomView.setBackgroundColor(Color.parseColor("#000000"));
		
	    WebSettings webSettings = dicomView.getSettings();
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setAllowFileAccess(true);
	    
	    // HTML5 storage settings are applied through reflection
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
	    	
	      try {
	    	  	Log.d("tag..","Enabling HTML5-Features");
	          // Each setter is looked up by name and invoked in turn, so the first missing method
	          // throws NoSuchMethodException and skips every setter after it; the catch blocks
	          // only log.
	          Method m1 =  WebSettings.class.getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE});
	          m1.invoke(webSettings, Boolean.TRUE);

	          Method m2 = WebSettings.class.getMethod("setDatabaseEnabled", new Class[]{Boolean.TYPE});
	          m2.invoke(webSettings, Boolean.TRUE);

	          Method m3 = WebSettings.class.getMethod("setDatabasePath", new Class[]{String.class});
	          m3.invoke(webSettings, "/data/data/" + getPackageName() + "/databases/");

	          Method m4 = WebSettings.class.getMethod("setAppCacheMaxSize", new Class[]{Long.TYPE});
	          // The int product 8388608 (8 MiB) is widened by Method.invoke to the setter's long
	          // parameter.
	          m4.invoke(webSettings, 1024*1024*8);

	          Method m5 = WebSettings.class.getMethod("setAppCachePath", new Class[]{String.class});
	          m5.invoke(webSettings, "/data/data/" + getPackageName() + "/cache/");

	          Method m6 = WebSettings.class.getMethod("setAppCacheEnabled", new Class[]{Boolean.TYPE});
	          m6.invoke(webSettings, Boolean.TRUE);

	          Log.d("ddd","Enabled HTML5-Features");
	      }
	      catch (NoSuchMethodException e) {
	          Log.e("fff", "Reflection fail", e);
	      }
	      catch (InvocationTargetException e) {
	          Log.e("ttt", "Reflection fail", e);
	      }
	      catch (IllegalAccessException e) {
	          Log.e("uui", "Reflection fail", e);
	      }
	    }
		
		dicomView.setWebChromeClient(new WebChromeClient(){
			
			@Override
			public void onProgressChanged(WebView view, int p) {
				
				// The bar and label are shown again only when a load reports less than 100 while
				// the bar is hidden, so a load reporting 40 and then 100 shows them once and hides
				// them at 100.
				if(p<100 && Pbar.getVisibility()==ProgressBar.GONE)
				{
					Pbar.setVisibility(ProgressBar.VISIBLE);
					txtview.setVisibility(txtview.VISIBLE);
				}
				Pbar.setProgress(p);
				if(p==100)
				{
					Pbar.setVisibility(ProgressBar.GONE);
					txtview.setVisibility(txtview.GONE);
				}
			}
			
		});
		
		// getString falls back to an empty string when the key is absent, so this check mostly
		// rejects a missing postData extra; the body is sent as getBytes in the platform default
		// charset.
		if(url!=null && postData!=null){
		dicomView.postUrl(url, postData.getBytes());
		}else{
			Toast.makeText(getApplicationContext(), "Unable to get dicom Image Url", Toast.LENGTH_SHORT).show();
		}
	}
	
}
