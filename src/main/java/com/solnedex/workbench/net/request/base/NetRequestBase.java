/*
 * Two static helpers that send asynchronous POSTs through OkHttpUtils to the same endpoint and
 * deliver the result to the given Callback. postParams sends a form with Interface, Method and
 * Parameters fields. postString sends a raw body with the ZQCY headers.
 */
package com.solnedex.workbench.net.request.base;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class NetRequestBase
{

	public static void postParams(String interfaceString, String methodString, String parameters, Callback callback)
	{
		OkHttpUtils.post().url("http://api.example").addParams("Interface", interfaceString).addParams("Method", methodString)
				.addParams("Parameters", parameters).build().execute(callback);
	}

	public static void postString(String encrypt, String clientInfo, String content, Callback callback)
	{
		// Because Accept-Encoding is set by hand, OkHttp does not transparently decompress the
		// reply, and the body reaches the callback as the server sent it.
		OkHttpUtils.postString().url("http://api.example").addHeader("ZQCY_ENCRYPT", encrypt)
				.addHeader("ZQCY_CLIENT_INFO", clientInfo).addHeader("Accept-Encoding", "gzip,deflate")
				.content(content).build().execute(callback);
	}
}
