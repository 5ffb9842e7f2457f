/*
 * Reports whether a conversion has been confirmed for this device, caching the answer in private
 * SharedPreferences. When the cached "conv" flag is false, it posts the device's ANDROID_ID and
 * the given sid as form fields to the address stored under "server", then stores the parsed reply.
 * The request runs on the calling thread and blocks it until the reply arrives or fails.
 */
package com.tg.games.geargenius_free;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class LeadboltConnect {

	public final static String SHARED_PREFS_NAME = "lbsettings";
	private static SharedPreferences mSharedPreferences;
	
	private static boolean hasConversion;

	public static boolean isConversionSuccess(Context context, String sid){
		boolean res = false;
		mSharedPreferences = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		hasConversion = mSharedPreferences.getBoolean("conv", false);
		
		// Only a cached true skips the request; a stored false is asked again on the next call.
		if (hasConversion) {
			res = true;
		} else { 

			String devID = Secure.getString(context.getContentResolver(),
					Secure.ANDROID_ID);

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("devid", devID));
			nameValuePairs.add(new BasicNameValuePair("sid", sid));

			InputStream is;
			try {

				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(mSharedPreferences.getString("server",
						"http://yoursite.com/conversionsuccess.php"));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));

				// The server answers with "true" or "false" on the first line
				String t = reader.readLine();
				// parseBoolean yields true only for "true" in any letter case, so a null line or
				// any other text gives false.
				res =  Boolean.parseBoolean(t);

			} catch (Exception e) {
			}
			
			// Any failure in the request or the read leaves res false, and that false is written
			// back too.
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putBoolean("conv", res);
			editor.commit();			
		}
		
		return res;
	}

}
