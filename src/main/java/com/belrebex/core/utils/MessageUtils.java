package com.belrebex.core.utils;

import android.app.Activity;

import com.belrebex.core.eventbus.EventHeadChange;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.AppConfig;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import de.greenrobot.event.EventBus;
import io.reactivex.Observable;

/**
 * Uploads the user's avatar to the file service (BASE_URL + "sfs/avatar?uid="), where the avatar
 * views read it; the screens are told the avatar changed.
 */
public class MessageUtils {

    public static void uploadAvatar(Activity activity, String path, DataCallback<String> callback) {
        String uid = LoginDataManager.getInstance().getUserId();
        String url = AppConfig.BASE_URL + "sfs/avatar?uid=" + uid;
        Observable.fromCallable(() -> {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "image/jpeg");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(Files.readAllBytes(new File(path).toPath()));
                }
                return conn.getResponseCode();
            } finally {
                conn.disconnect();
            }
        }).compose(RxSchedulers.<Integer>ioToMain()).subscribe(code -> {
            if (code == HttpURLConnection.HTTP_OK) {
                EventBus.getDefault().post(new EventHeadChange());
                if (callback != null) {
                    callback.onDataReceived(url);
                }
            } else if (callback != null) {
                callback.onException(code, null);
            }
        }, e -> {
            if (callback != null) {
                callback.onException(-1, e.getMessage());
            }
        });
    }
}
