/*
 * A base callback that turns HTTP results into onResponse or onError calls with integer codes. A
 * 200 gives 2452 with the body, and an error that is reported gives 2451 with msg. On a 401
 * without a readable error body it renews the token first: success reports 2455, and running out
 * of retries reports 2457. validateReponse starts the renewal, and refreshOauthInfo and autoLogin
 * then fall back to each other. All of them share responseCode, maxRefreshCode, isRefreshToken and
 * msg across the nested callbacks.
 */
package com.solnedex.workbench.net.request.callback;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.ErrorResponse;
import com.solnedex.workbench.net.responseEntity.TokenResponseEntity;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BaseStringCallBack extends Callback<String>
{
	public final static String TAG = BaseStringCallBack.class.getSimpleName();
	/**
	 * Holds the last status seen by this object or by its nested login and refresh callbacks. Each
	 * callback overwrites it, then branches on it in its onError or onResponse.
	 */
	protected volatile int responseCode = 0;
	/**
	 * token过期后,刷新次数,默认最多3次
	 */
	protected volatile int maxRefreshCode = 3;
	/**
	 * 标识是否运行自动刷新Token
	 */
	protected volatile boolean isRefreshToken = false;
	protected String msg = "";
	
	/**
	 * The budget is restored to this value when refresh retries run out, which gives the fallback
	 * login its own three retries.
	 */
	private static final int MAX_COUNT = 3;

	public abstract void onError(int resultCode, String errorMsg);

	public abstract void onResponse(int resultCode, String responseString);

	/**
	 * 重新登陆，获取token
	 */
	public void autoLogin()
	{
		// Uses the stored user name and password. Its validateReponse mirrors the outer one,
		// including starting a refresh on a 401 without a readable body.
		NetRequest.getOauthInfo(TokenResponseEntity.getUserName(), TokenResponseEntity.getPassword(),
				new Callback<String>()
				{
					@Override
					public boolean validateReponse(Response response)
					{
						boolean result = false;
						responseCode = response.code();
						if (responseCode != 200)
						{// 200表示正常返回
							if (responseCode == 401)
							{// 401表示验证失败token
								try
								{
									ErrorResponse errorResponse = JSON.parseObject(response.body().string(),
											ErrorResponse.class);
									if (errorResponse != null)
									{// 如果转化不为null
										isRefreshToken = false;
										msg = errorResponse.error_description;
									}
									else
									{// 如果转化为null,则表示token已过期，刷新token
										isRefreshToken = true;
										refreshOauthInfo();
									}
								}
								catch (Exception e)
								{
									// 如果转化报错，则表示token已过期，刷新token
									e.printStackTrace();
									isRefreshToken = true;
									refreshOauthInfo();
								}
							}
							else
							{
								isRefreshToken = false;
								msg = NetRequest.returnNetResponseString(responseCode);
								result = response.isSuccessful();
							}
						}
						else
						{
							// 如果正常，则表示token没有过期
							result = true;
						}
						return result;
					}

					@Override
					public String parseNetworkResponse(Response response) throws Exception
					{
						return response.body().string();
					}

					@Override
					public void onError(Call call, Exception e)
					{
						// A 401 from login ends with 2457 at once. Any other failure, such as a
						// lost connection, retries the login while the budget lasts.
						if (responseCode == 401)
						{
							BaseStringCallBack.this.onError(2457, "token失效，请重新登录获取");
						}
						else
						{
							if (--maxRefreshCode >= 0)
							{
								autoLogin();
							}
							else
							{
								BaseStringCallBack.this.onError(2457, "token失效，请重新登录获取");
							}
						}
					}

					@Override
					public void onResponse(String response)
					{
						// Only a 200 body is parsed as a token. On success it becomes the shared
						// token instance, and the subclass receives 2455 and a message in place of
						// a response body.
						if (responseCode == 200)
						{
							String newRequestString = response;
							try
							{
								TokenResponseEntity entity = JSON.parseObject(newRequestString,
										TokenResponseEntity.class);
								if (entity != null)
								{
									TokenResponseEntity.setTokenInstance(entity);
									TokenResponseEntity.getTokenInstance();
									BaseStringCallBack.this.onResponse(2455, "Token刷新成功");
									return;
								}
								else
								{
									if (--maxRefreshCode >= 0)
									{
										autoLogin();
									}
									else
									{
										BaseStringCallBack.this.onError(2457, "token失效，请重新登录获取");
									}
								}
							}
							catch (Exception e)
							{
								if (--maxRefreshCode >= 0)
								{
									autoLogin();
								}
								else
								{
									BaseStringCallBack.this.onError(2457, "token失效，请重新登录获取");
								}
							}
						}
						else
						{
							
							// Reached by a 2xx other than 200, such as a 201 passed by
							// validateReponse; it counts as a failed login and retries.
							if (--maxRefreshCode >= 0)
							{
								autoLogin();
							}
							else
							{
								BaseStringCallBack.this.onError(2457, "token失效，请重新登录获取");
							}
						}
					}
				});
	}

	private void refreshOauthInfo()
	{
		// Needs a token instance to have been stored earlier, because the refresh token is read
		// from it.
		String refresh_token = TokenResponseEntity.getTokenInstance().getRefresh_token();
		NetRequest.refreshOauthInfo(refresh_token, new Callback<String>()
		{

			@Override
			public boolean validateReponse(Response response)
			{
				responseCode = response.code();
				return response.isSuccessful();
			}

			@Override
			public String parseNetworkResponse(Response response) throws Exception
			{
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e)
			{
				// A 401 on refresh switches to a full login while the budget lasts, while other
				// errors retry the refresh itself.
				if (responseCode == 401)
				{
					if (--maxRefreshCode >= 0)
					{
						autoLogin();
					}
					else
					{
						BaseStringCallBack.this.onError(2457, "token失效，请重新登录获取");
					}
				}
				else
				{
					// From 3, the refresh is retried at 2, 1 and 0. At -1 the count is reset to 3
					// and autoLogin runs.
					--maxRefreshCode;
					if (maxRefreshCode >= 0)
					{
						refreshOauthInfo();
					}
					else
					{
						maxRefreshCode = MAX_COUNT;
						autoLogin();
					}
				}
			}

			@Override
			public void onResponse(String response)
			{
				if (responseCode == 200)
				{
					String newRequestString = response;
					try
					{
						TokenResponseEntity entity = JSON.parseObject(newRequestString, TokenResponseEntity.class);
						if (entity != null)
						{
							TokenResponseEntity.setTokenInstance(entity);
							BaseStringCallBack.this.onResponse(2455, "Token刷新成功");
						}
						else
						{
							// A null parse result skips any further refresh tries and goes
							// straight to login with a full budget.
							maxRefreshCode = MAX_COUNT;
							autoLogin();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						--maxRefreshCode;
						if (maxRefreshCode >= 0)
						{
							refreshOauthInfo();
						}
						else
						{
							maxRefreshCode = MAX_COUNT;
							autoLogin();
						}
					}
				}
				else
				{
					--maxRefreshCode;
					if (maxRefreshCode >= 0)
					{
						refreshOauthInfo();
					}
					else
					{
						maxRefreshCode = MAX_COUNT;
						autoLogin();
					}
				}
			}
		});
	}

	@Override
	public boolean validateReponse(Response response)
	{
		// Runs first for each response. A false return sends the call down the library's error
		// path to onError(Call, Exception).
		boolean result = false;
		responseCode = response.code();
		if (responseCode != 200)
		{// 200表示正常返回
			if (responseCode == 401)
			{// 401表示验证失败token
				try
				{
					// A 401 with a parseable error body stores its description in msg and starts
					// no renewal. A null or unparseable body starts a token refresh.
					ErrorResponse errorResponse = JSON.parseObject(response.body().string(), ErrorResponse.class);
					if (errorResponse != null)
					{
						isRefreshToken = false;
						msg = errorResponse.error_description;
					}
					else
					{
						isRefreshToken = true;
						refreshOauthInfo();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// 如果转化报错，则表示token已过期，刷新token
					isRefreshToken = true;
					refreshOauthInfo();
				}
			}
			else
			{
				isRefreshToken = false;
				msg = NetRequest.returnNetResponseString(responseCode);
				// Other statuses pass only if they are still 2xx. A 204 returns true and ends in
				// onResponse(2452, body), while a 500 returns false and reports 2451 with the text
				// from returnNetResponseString.
				result = response.isSuccessful();
			}
		}
		else
		{
			// 如果验证通过，则表示没有过期
			result = true;
		}
		return result;
	}

	@Override
	public String parseNetworkResponse(Response response) throws Exception
	{
		return response.body().string();
	}

	@Override
	public void onError(okhttp3.Call call, Exception e)
	{
		// While a renewal is running the error is withheld, and the refresh or login outcome
		// reports 2455 or 2457 instead.
		if (!isRefreshToken)
		{
			onError(2451, msg);
		}
	}

	@Override
	public void onResponse(String response)
	{
		// Plain successes reach subclasses as code 2452 with the raw body string.
		onResponse(2452, response);
	}
}
