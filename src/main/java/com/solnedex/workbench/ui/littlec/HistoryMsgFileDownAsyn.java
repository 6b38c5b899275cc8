/*
 * Downloads the attachment of one chat message into a "historymsgfile" folder under the SDK
 * download path, as an AsyncTask. The constructor records which files already exist there.
 * doInBackground builds the target path from the message body's file name and rejects it if it
 * resolves outside that folder. It stores the path in the body and returns early if the file was
 * already present. Otherwise it picks a URL by content type and streams the file to disk. For
 * image types it first probes the original URI and switches to the middle URI on a non-200 reply.
 * onPostExecute reports the result to the callback on the UI thread.
 */
package com.solnedex.workbench.ui.littlec;

import android.os.AsyncTask;

import com.littlec.sdk.constants.CMChatGlobalStorage;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.AudioMessageBody;
import com.littlec.sdk.entity.messagebody.FileMessageBody;
import com.littlec.sdk.entity.messagebody.ImageMessageBody;
import com.littlec.sdk.entity.messagebody.LocationMessageBody;
import com.littlec.sdk.entity.messagebody.MessageBody;
import com.littlec.sdk.entity.messagebody.VideoMessageBody;
import com.littlec.sdk.entity.messagebody.VoiceMailMessageBody;
import com.littlec.sdk.utils.CMChatListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Takes CMMessage input and returns a Boolean result; the Integer progress type is never
 * published.
 */
public class HistoryMsgFileDownAsyn extends AsyncTask<CMMessage, Integer, Boolean> {
    private CMChatListener.CMCallBack callBack;

    /**
     * Absolute paths found when the task was built; files written later are not in it.
     */
    private List<String> fileList;

    /**
     * urlSite starts as null and is set only by a matching content-type case.
     */
    private String urlSite, localFilePath, fileName;

    /**
     * Kept so onPostExecute can pass the same message to the callback.
     */
    private  CMMessage message;
    public HistoryMsgFileDownAsyn(CMChatListener.CMCallBack callBack) {
        this.callBack = callBack;
        fileList = new ArrayList<String>();
        List<File> list = Arrays.asList(getDownDir().listFiles());
        for(File f:list){
            fileList.add(f.getAbsolutePath());
        }
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Creates the folder if it is missing on each call, so later listing and writing find it. The
     * mkdirs result is not checked.
     */
    private File getDownDir() {
        File file = new File(CMChatGlobalStorage.MTC_DOWNLOAD_PATH,"historymsgfile");
        file.mkdirs();
        return file;
    }

    /**
     * Compares canonical paths, so ".." parts and links are resolved first. Example: a file name
     * of "../x" resolves to a sibling of the folder and fails. The trailing separator stops a
     * sibling such as "historymsgfile2" from passing the prefix test. An IOException counts as
     * outside.
     */
    private boolean isInsideDownDir(String path) {
        try {
            String base = getDownDir().getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected Boolean doInBackground(CMMessage... params) {
        URL url = null;
         // Only the first message passed to execute is handled.
         message = params[0];
        MessageBody messageBody = message.getMessageBody();
        // The body is cast to FileMessageBody before the switch, so every message passed in must
        // carry one.
        fileName = ((FileMessageBody) messageBody).getFileName();
        localFilePath = getDownDir() + "/" + fileName;
        if (!isInsideDownDir(localFilePath)) {
            return false;
        }
        ((FileMessageBody) messageBody).setLocalPath(localFilePath);
        boolean isDown = false;
        // Files already present in the download directory are not fetched again
        if (fileList.contains(localFilePath)){
            return  true;
        }
        switch (message.getContentType()) {
            // Both values are handled as image bodies. The probe only sets a connect timeout; if
            // it throws, the original URI is kept.
            case 1:
            case -1:
                String urlSite1 = ((ImageMessageBody) message.getMessageBody()).getOriginalUri();
                HttpURLConnection conn = null;
                try {
                    url = new URL(urlSite1);// 取得资源对象
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    // Fall back to the middle-sized image when the original is unavailable
                    if (conn.getResponseCode() != 200) {
                        ((ImageMessageBody) message.getMessageBody())
                                .setOriginalUri(((ImageMessageBody) message.getMessageBody()).getMiddleUri());
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                urlSite = ((ImageMessageBody) messageBody).getOriginalUri();
                break;
            case 2:
                urlSite = ((AudioMessageBody) messageBody).getOriginalUri();
                break;
            case 4:
                urlSite = ((VideoMessageBody) messageBody).getOriginalUri();
                break;
            case 9:
                urlSite = ((VoiceMailMessageBody) messageBody).getOriginalUri();
                break;
            case 6:
                urlSite = ((FileMessageBody) messageBody).getOriginalUri();
                break;
            case 10:
                urlSite = ((LocationMessageBody) messageBody).getOriginalUri();
        }
        // A content type with no matching case leaves urlSite null, so the task fails without
        // touching the file.
        if(urlSite == null){
            return  false;
        }
        HttpURLConnection urlConn = null;
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
            url = new URL(urlSite);
            urlConn = (HttpURLConnection) url.openConnection();
            is = urlConn.getInputStream();
            if (is != null) {
                File file = new File(localFilePath);
                fileOutputStream = new FileOutputStream(file);
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                byte[] buf = new byte[1024];
                while (true) {
                    int ch = is.read(buf);
                    if (ch == -1)
                        break;
                    fileOutputStream.write(buf, 0, ch);
                }
                isDown = true;
            }

            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (is != null) {
                    is.close();
                }
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A file that was opened but not fully written is deleted, so the early-exit check in a
        // later run does not take it as complete.
        if (!isDown && fileOutputStream != null) {
            new File(localFilePath).delete();
        }
        return  isDown;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    }

    @Override
    protected void onPostExecute(Boolean exce) {
        // Runs on the UI thread; a false result, including a rejected path, goes to onError with a
        // fixed message.
        if (exce){
            callBack.onSuccess(message);}
        else {
            callBack.onError(message, "文件下载失败");
        }
    }
}
