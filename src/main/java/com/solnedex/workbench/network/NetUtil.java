/*
 * Builds the app's form-encoded POST calls to a switchable server and turns the JSON reply into a
 * Response. Each sendMessage* entry point builds the body with generateContent and may encrypt it
 * with an AES key taken from cached login data. sendMessage then takes a fresh client from
 * getHttpClient, which uses a proxy chosen by getProxy from the active APN. It posts with doPost
 * and maps the HTTP status, gzip encoding and the reply's "ret" field to the ERRCODE_* values. The
 * static url and host fields are shared mutable state that changeUrl switches, while
 * checkNetStatus and getClientInfo are standalone helpers for connection type and device details.
 */
package com.solnedex.workbench.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.Localhost;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求说明类
 *
 */
public class NetUtil {
    /**
     * 正常
     */
    public static final int ERRCODE_SUCESS = 1;
    /**
     * 数据错误
     */
    public static final int ERRCODE_DATA_FAILURE = 1000;
    /**
     * 请求失败
     */
    public static final int ERRCODE_REQUEST_FAILURE = 900;
    /**
     * 失败
     */
    public static final int ERRCODE_FAILURE = 0;
    /**
     * 编码错误
     */
    public static final int ERRCODE_ENCODING_ERROR = 2;
    /**
     * 状态错误
     */
    public static final int ERRCODE_STATUSCODE_ERROR = 3;
    /**
     * 超时
     */
    public static final int ERRCODE_SOCKET_TIMEOUT = 4;
    /**
     * 异常
     */
    public static final int ERRCODE_EXCEPTION = 5;
    /**
     * 重新登录
     */
    public static final int ERRCODE_RELOGIN = -100;
    private static byte[] sEncode;
    /**
     * 是否重新登录
     */
    public static boolean isBack2Login = true;
    /**
     * WIFI请求地址
     */
    public static final String WCIHost = PropertiesUtil.getProperties("WCIHost");
    /**
     * 3/4G请求地址
     */
    public static final String WCHost = PropertiesUtil.getProperties("WCHost");

    /**
     * 集团地址
     */
    public static final String JTurl = PropertiesUtil.getProperties("JTurl");
    /**
     * 集团地址
     */
    public static final String JThost = PropertiesUtil.getProperties("JThost");

    public static final String GRurl = PropertiesUtil.getProperties("GRurl");

    /**
     * 集团视频会议地址
     */
    public static final String JMeetingUrl = PropertiesUtil.getProperties("JMeetingUrl");

    /**
     * 集团测试环境地址
     */
    public static final String TestHost = PropertiesUtil.getProperties("TestHost");
    /**
     * 集团公告地址
     */
    public static final String NoticeTurl = PropertiesUtil.getProperties("NoticeTurl");

    public static final String GRdhost = PropertiesUtil.getProperties("GRdhost");

    /**
     * 当前请求地址
     */
    public static String url = JTurl;
    /**
     * 当前请求host
     */
    public static String host = JThost;
    /**
     * 上传文件地址
     **/
    public static final String UpFileUrl = url + "/zqgzt/file/mobilefileUpload";
    /**
     * 字符集
     */
    private static final String CHARSET = "UTF-8";

    /**
     * These are the possible results of checkNetStatus. "2g" is returned whenever a system proxy
     * host is set, whatever the radio type.
     */
    public static final String NETWORK_STATUS_CLOSE = "close";

    public static final String NETWORK_STATUS_WIFI = "wifi";

    public static final String NETWORK_STATUS_3G = "3g";

    public static final String NETWORK_STATUS_2G = "2g";

    /**
     * 判断网络的连接状态:包括wifi/2g/3g/close<br>
     * 具体实例: wifi网络: wifi 2G网络: 2g 3G网络: 3g 网络断开: close
     */
    public static String checkNetStatus(Context context) {
        // The active network is used only to detect a link that exists but is disconnected. With
        // no active network, the per-type states below still decide the result.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null) {
            boolean connected = cm.getActiveNetworkInfo().isConnected();
            cm.getActiveNetworkInfo();
            if (!connected) {
                return NETWORK_STATUS_CLOSE;
            }
        }
        // The mobile state is null when the device reports no mobile network, and null simply
        // fails both comparisons below.
        NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null
                ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState();
        // Checks run in a fixed order: a non-empty default proxy host wins, then mobile, then
        // Wi-Fi, and CONNECTING counts like CONNECTED. For example, with mobile and Wi-Fi both
        // CONNECTED and no proxy, the result is "3g", not "wifi".
        String host = Proxy.getDefaultHost();
        if (host != null && !host.equals("")) {
            return NETWORK_STATUS_2G;
        } else if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            return NETWORK_STATUS_3G;
        } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            return NETWORK_STATUS_WIFI;
        }
        // Reached when no proxy is set and neither mobile nor Wi-Fi is connected or connecting.
        return NETWORK_STATUS_CLOSE;
    }

    /**
     * 判断wifi是否已开启
     */
    private static boolean IsStartWifi(Context context) {
        // Any failure while querying the Wi-Fi service leaves the result false.
        boolean flag = false;
        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null
                    && 3 == wifiManager.getWifiState()) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    static boolean isShowBack = true;

    /**
     * 切换地址
     *
     * @param index
     */
    public static void changeUrl(int index) {
        // Index 1 selects the JT url/host pair and 2 the GR pair; any other index leaves both
        // unchanged. UpFileUrl was computed once at class load from the initial url, so switching
        // here does not change it.
        switch (index) {
            case 1:
                url = JTurl;
                host = JThost;
                break;
            case 2:
                url = GRurl;
                host = GRdhost;
                break;

            default:
                break;
        }
    }

    /**
     * Each call builds a new client with its own thread-safe connection manager. sendMessage shuts
     * that manager down after one request, so clients are never reused across calls.
     */
    public static synchronized HttpClient getHttpClient(Context context) {
        BasicHttpParams httpParams = new BasicHttpParams();
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(httpParams, 8000);
        // Reads may wait up to 100 s. Connecting is limited to 8 s here and cut to 7 s per request
        // in doPost.
        HttpConnectionParams.setSoTimeout(httpParams, 100000);
        // 设置重定向，缺省为 true
        HttpClientParams.setRedirecting(httpParams, true);
        // 设置user agent
        String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.14) Gecko/20110218 Firefox/3.6.14";
        HttpProtocolParams.setUserAgent(httpParams, userAgent);
        // 　设置http版本
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        // 设置cookie策略
        HttpClientParams.setCookiePolicy(httpParams,
                CookiePolicy.BROWSER_COMPATIBILITY);
        // 设置 Expect header是否被使用
        HttpProtocolParams.setUseExpectContinue(httpParams, false);
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // https uses the library's default SSL socket factory on port 443, and http uses plain
        // sockets on port 80.
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schReg);

        // A proxy is set only when getProxy recognises the APN; otherwise requests go direct.
        HttpHost proxy = getProxy(context);
        if (proxy != null) {
            httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }
        httpParams.setParameter("Accept-Encoding", "gzip,deflate");
        DefaultHttpClient httpClient = new DefaultHttpClient(conMgr,
                httpParams);
        return httpClient;
    }

    // 检测GPRS代理模式
    public static HttpHost getProxy(Context context) {
        // Maps the APN name from getNetworkType, ignoring case, to a fixed HTTP proxy on port 80,
        // and cmwap and uniwap share one address. It returns null for any other APN and for
        // non-mobile or absent networks.
        HttpHost host = null;
        String apn = getNetworkType(context);
        if (apn != null && apn.equalsIgnoreCase("cmwap")) {
            // 中国移动CMWAP
            host = new HttpHost("10.0.0.172", 80, "http");
        } else if (apn != null && apn.equalsIgnoreCase("uniwap")) {
            // 中国联通UNIWAP
            host = new HttpHost("10.0.0.172", 80, "http");
        } else if (apn != null && apn.equalsIgnoreCase("ctwap")) {
            // 中国电信CTWAP
            host = new HttpHost("10.0.0.200", 80, "http");
        }
        return host;
    }

    // 获取网络类型
    public static String getNetworkType(Context context) {
        // Returns the active network's extra info (the APN name on mobile) only when its type name
        // is "mobile". Wi-Fi, no active network, or any exception give null.
        String networkType = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && "mobile".equalsIgnoreCase(info.getTypeName())) {
                networkType = info.getExtraInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkType;
    }

    /**
     * Posts content to NetConnParams.INVOKE and returns the raw response, or null when building or
     * executing the request throws; sendMessage treats null as a connection failure. The body is
     * written as UTF-8 by a ContentProducer only when the entity is sent, so its length is not
     * known in advance.
     */
    public static HttpResponse doPost(final Context context,
                                      HttpClient httpClient, String encrypt, String client_info,
                                      final String content) {
        HttpResponse httpResponse = null;
        try {
            HttpPost httpPost = new HttpPost(NetConnParams.INVOKE);
            // Overrides the client's 8 s connect timeout with 7 s, for this request only.
            httpPost.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                    7000);
            ContentProducer contentProducer = new ContentProducer() {

                public void writeTo(OutputStream outstream) throws IOException {
                    Writer writer = new OutputStreamWriter(outstream,
                            CHARSET);
                    writer.write(content);
                    writer.flush();
                }
            };
            HttpEntity myEntity = new EntityTemplate(contentProducer);
            httpPost.setEntity(myEntity);
            // Only the "NONE" mode declares a charset in Content-Type. The encrypted modes send
            // the bare form type, though the body is still written as UTF-8.
            if ("NONE".equals(encrypt)) {
                httpPost.addHeader("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
            } else {
                httpPost.addHeader("Content-Type",
                        "application/x-www-form-urlencoded;");
            }
            // Every request carries the encrypted client info and a bearer token from the current
            // TokenResponseEntity instance, whatever the encrypt value.
            httpPost.addHeader("ZQCY_CLIENT_INFO_ENCRYPT",
                    NetRequest.getEncryptClientInfo(""));
            httpPost.addHeader("AUTHORIZATION", "Bearer " + TokenResponseEntity.getTokenInstance()
                    .getAccess_token());
            httpPost.addHeader("Accept-Encoding", "gzip,deflate");
            httpResponse = httpClient.execute(httpPost);
        } catch (Exception e) {
            e.printStackTrace();
            // Closes expired pooled connections and reports the exception, then falls through to
            // return null.
            httpClient.getConnectionManager().closeExpiredConnections();
            UMengUtlis.reportError(context, e);
        }
        return httpResponse;
    }

    /**
     * Joins the four form fields in a fixed order, with values appended as they are and not
     * URL-encoded; the JSONArray contributes its toString() text. For example, "User", "login" and
     * [1] give "Interface=User&Method=login&Parameters=[1]&Version=" followed by
     * Config.version_sev.
     */
    private static String generateContent(String serviceName, String method,
                                          JSONArray params) {
        StringBuffer content = new StringBuffer();
        content.append("Interface=");
        content.append(serviceName);
        content.append("&");
        content.append("Method=");
        content.append(method);
        content.append("&");
        content.append("Parameters=");
        content.append(params);
        content.append("&");
        content.append("Version=");
        content.append(Config.version_sev);

        return content.toString();
    }

    /**
     * Needs a cached logged-in user. If reading CacheData.user.IMSI or building the AES fails, it
     * returns a Response carrying only the re-login message and never contacts the server.
     */
    public static Response sendMessageIMSI(Context context, String serviceName,
                                           String method, JSONArray params, boolean isUsemobile) {
        String content = null;
        String imsi = null;
        try {
            imsi = CacheData.user.IMSI;
            new AES(imsi);
            content = generateContent(serviceName, method, params);
        } catch (Exception e) {
            Response res = new Response();
            res.desc = "请重新登录";
            return res;
        }
        return sendMessage(context, content, "AES_IMSI", isUsemobile);

    }

    /**
     * Encrypts the generated content with an AES key built from CacheData.authCode. Any failure
     * there returns a Response carrying only the re-login message, without sending anything.
     */
    public static Response sendMessageAUTHCODE(Context context,
                                               String serviceName, String method, JSONArray params,
                                               boolean isUsemobile) {
        String content = null;
        AES aes = null;
        String authCode = null;
        try {
            authCode = CacheData.authCode;
            aes = new AES(authCode);
            content = aes.encrypt(generateContent(serviceName, method, params));
        } catch (Exception e) {
            Response res = new Response();
            res.desc = "请重新登录";
            return res;
        }
        return sendMessage(context, content, "AES_AUTHCODE", isUsemobile);

    }

    /**
     * Expects params[0] to be a JSON object with "phone" and params[1] one with "password"; the
     * password is the AES key. When no user is cached, a minimal Contact holding these credentials
     * is stored in CacheData.user for sendMessage and later calls.
     */
    public static Response sendMessagePWD(Context context, String serviceName,
                                          String method, JSONArray params, boolean isUsemobile) {
        AES aes = null;
        String password = null;
        String content = null;
        try {
            String mobile = ((JSONObject) params.get(0)).optString("phone");
            password = ((JSONObject) params.get(1)).optString("password");
            if (CacheData.user == null) {
                CacheData.user = new Contact();
                CacheData.user.CHM = mobile;
                CacheData.user.PASSWORD = password;
            }
            aes = new AES(password);
            content = aes.encrypt(generateContent(serviceName, method, params));
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            // Any other exception sends the same call again through sendMessageNone.
            return sendMessageNone(context, serviceName, method, params,
                    isUsemobile);
        }
        return sendMessage(context, content, "AES_PWD", isUsemobile);
    }

    /**
     * Sends the generated content unencrypted under the "NONE" label, which makes doPost add the
     * UTF-8 charset.
     */
    public static Response sendMessageNone(Context context, String serviceName,
                                           String method, JSONArray params, boolean isUsemobile) {
        String content = generateContent(serviceName, method, params);
        return sendMessage(context, content, "NONE", isUsemobile);
    }

    /**
     * This is the shared sender for all modes. errCode starts at -1 and stays there only when
     * params is null or doPost returns null. Otherwise the HTTP status and then the JSON "ret"
     * field set it, and the per-call client is shut down in finally on every path.
     */
    private static Response sendMessage(Context context, String params,
                                        String encrypt_method, boolean isUsemobile) {
        String mobile = "";
        String psd = "";
        Response response = new Response();
        response.errCode = -1;
        HttpClient httpClient = getHttpClient(context);
        try {
            // The login name comes from the token when a user is cached, else from ServerAgent's
            // localhost record. Either way it is used only to build client_info.
            if (CacheData.user != null) {
                mobile = TokenResponseEntity.getUserName();
                psd = CacheData.user.PASSWORD;
            } else if (!isUsemobile) {
                Localhost localhost = ServerAgent.getLocalhost();
                mobile = localhost.chm;
                psd = localhost.psd;
            } else {
                Localhost localhost = ServerAgent.getLocalhost();
                mobile = localhost.chm;
                psd = localhost.psd;
            }
            PhoneUtil.getImsiCode(context);
            String client_info = getClientInfo(context, mobile);
            // A null body, for example from sendMessagePWD after a JSON error, returns before any
            // request with errCode -1 and no description.
            if (params == null) {
                return response;
            }
            HttpResponse httpResponse = doPost(context, httpClient,
                    encrypt_method, client_info, params);
            if (httpResponse == null) {
                response.desc = "服务器连接失败！";
                return response;
            }
            // Any status other than 200 yields ERRCODE_STATUSCODE_ERROR, with the code in desc
            // (for example "状态码:500").
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode != 200) {
                response.errCode = ERRCODE_STATUSCODE_ERROR;
                response.desc = "状态码:" + statusCode;
                return response;
            }

            InputStream is = httpResponse.getEntity().getContent();
            Header firstHeader = httpResponse.getFirstHeader("Content-Encoding");
            Header zqcyEncrypt = httpResponse.getFirstHeader("ZQCY_ENCRYPT");
            // The body is un-gzipped only when the server's Content-Encoding header says gzip;
            // otherwise it is read as plain text.
            if (firstHeader != null && firstHeader.getValue().equalsIgnoreCase("gzip")) {
                is = new GZIPInputStream(is);
            }
            String responseData = getStreamAsString(
                    is, CHARSET);
            String deContent = responseData;
            JSONObject reponseObject = new JSONObject(deContent);
            // ret 1 means the call reached the service, and the real outcome is
            // result.retCode/retMsg. retData becomes jArray if it is an array, else jObject if it
            // is an object, else value as a string, so only one is filled. A missing "result"
            // object throws and ends as ERRCODE_EXCEPTION.
            if (reponseObject.optInt("ret") == ERRCODE_SUCESS) {
                JSONObject jResult = reponseObject.optJSONObject("result");
                response.errCode = jResult.optInt("retCode");
                response.desc = jResult.optString("retMsg");
                if (!jResult.isNull("retData")) {
                    JSONArray array = jResult.optJSONArray("retData");
                    if (array != null) {
                        response.jArray = array;
                    } else {
                        if (jResult.optJSONObject("retData") != null) {
                            response.jObject = jResult.optJSONObject("retData");
                        } else {
                            response.value = jResult.optString("retData");
                        }
                    }
                }
            } else if (reponseObject.optInt("ret") == ERRCODE_RELOGIN) {
                // ret -100 always ends with ERRCODE_RELOGIN. When Config.getStatus() is not 2, the
                // server's exception text and a message ending in client_info are also returned.
                if (Config.getStatus() == 2) {
                    if (isBack2Login) {
                        Thread thread = new Thread() {
                            public void run() {
                                Looper.prepare();
                                Looper.myLooper().quit();
                                Looper.loop();
                            }
                        };
                        thread.start();
                    }
                } else {
                    response.exception = reponseObject.optString("exception");
                    response.desc = "密码错误，请重新获取密码" + client_info;
                }
                response.errCode = ERRCODE_RELOGIN;
            } else if (reponseObject.optInt("ret") == ERRCODE_FAILURE) {
                // ret 0, which optInt also yields when "ret" is missing, maps to
                // ERRCODE_REQUEST_FAILURE with the server's exception text.
                response.errCode = ERRCODE_REQUEST_FAILURE;
                response.desc = "请求失败";
                response.exception = reponseObject.optString("exception");
            } else {
                // Any other ret value is treated as bad result data.
                response.errCode = ERRCODE_DATA_FAILURE;
                response.desc = "结果数据错误";
                response.exception = reponseObject.optString("exception");
            }
        } catch (SocketTimeoutException e1) {
            // Only timeouts while reading the body land here, because doPost already catches those
            // raised during execute. Every other failure, including JSON parsing errors, becomes
            // ERRCODE_EXCEPTION.
            response.errCode = ERRCODE_SOCKET_TIMEOUT;
            response.desc = "连接超时";
        } catch (Exception e) {
            e.printStackTrace();
            response.errCode = ERRCODE_EXCEPTION;
            response.desc = "网络错误";
        } finally {
            // Releases the client created at the start of this call.
            httpClient.getConnectionManager().shutdown();
        }
        return response;
    }

    /**
     * Builds the client-info JSON by plain string concatenation, so values go in unescaped and a
     * null value becomes the text null inside quotes. For example, mobile "m" gives
     * {"MOBILE":"m","IMSI":…,"OS":"android"+release,"VERSION":…,"MODEL":…}, with VERSION read from
     * the "version_sev" preference in "setting".
     */
    public static String getClientInfo(Context context, String mobile) {
        String clientInfo = null;
        String imsis = PhoneUtil.getImsi();
        String os = "android" + android.os.Build.VERSION.RELEASE;
        String version = PreferenceUtils.getPreference(context, "version_sev",
                "setting");
        clientInfo = "{" + "\"MOBILE\":" + "\"" + mobile + "\"" + ","
                + "\"IMSI\":" + "\"" + imsis + "\"" + "," + "\"OS\":" + "\""
                + os + "\"" + "," + "\"VERSION\":" + "\"" + version + "\"" + ","
                + "\"MODEL\":" + "\"" + android.os.Build.MODEL + "\"" + "}";
        return clientInfo;
    }


    /**
     * Reads the whole stream as text in 4096-char chunks until read signals the end. It closes the
     * underlying stream even when reading fails. An empty body yields an empty string, which then
     * fails JSON parsing in sendMessage.
     */
    private static String getStreamAsString(InputStream is, String charset)
            throws IOException {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, charset), 4096);

            // since we do not know how many lines will be read, read the
            // stream chunkwise into an character array
            char[] chars = new char[4096];

            StringWriter writer = new StringWriter();

            // read the content
            int charactersRead = 0;

            while ((charactersRead = reader.read(chars)) > 0) {
                writer.write(chars, 0, charactersRead);
            }

            return writer.toString();
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }
}
