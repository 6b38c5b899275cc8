/*
 * Runs a blocking HTTP GET on a background thread for the URL passed as the first execute
 * argument. It returns the response body, or null on any failure.
 */
package com.mobile.voip.sdk.api.utils.asyncTask;

import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpGetTask extends AsyncTask<String, Object, String> {

	private static final String TAG = "HttpGetTask";
	protected HttpClient mHttpClient;
	protected HttpUriRequest mHttpRequest;

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		mHttpClient = new DefaultHttpClient();
		// Connection and socket-read timeouts are both 20000 ms, so a stalled server fails the
		// request after at most 20 s in each phase.
		mHttpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
		mHttpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, 20000);
		HttpGet httpGet = new HttpGet(params[0]);
		HttpResponse response = null;
		try {// 执行
			response = mHttpClient.execute(httpGet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (response != null) {
			int responseCode = response.getStatusLine().getStatusCode();
			// Only status 200 yields a body, decoded as UTF-8. Any other status, or an exception
			// while executing or reading, leaves result null.
			if (responseCode == HttpStatus.SC_OK) {
				try {
					result = EntityUtils.toString(response.getEntity(),
							"UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// 当http错误时，响应为空
				System.out.println("doInBackground------" + responseCode);
			}
		} else {
			System.out.println("doInBackground---------------------->streamerrors");
		}

		return result;
	}

}
