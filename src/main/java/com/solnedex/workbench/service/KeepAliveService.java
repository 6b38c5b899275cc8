/*
 * Tracks screen on/off and a lock flag, and pairs with LocalService so that each service binds the
 * other with BIND_IMPORTANT and, when the connection drops, starts and rebinds it. Events arrive
 * both through the receiver registered in onCreate and through intents delivered to onStart, and
 * both routes funnel into handleCommandIntent. If the screen turns on while the lock flag is set,
 * it broadcasts com.workbench.finish_lock. Binding clients get an IKeepAliveProcess stub.
 */
package com.solnedex.workbench.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

public class KeepAliveService extends Service {

    private MyBilder bilder;
    private Myconn conn;
    /**
     * Custom action whose boolean extra "islock" sets mIsLocked.
     */
    public final static String LOCK_SCREEN = "com.workbench.lock";
    private static final String SCREEN_OFF = "android.intent.action.SCREEN_OFF";
    private static final String SCREEN_ON = "android.intent.action.SCREEN_ON";
    private Boolean isScreenOn = true;
    private Boolean isRetop = false;
    /**
     * Starts false, so finish_lock is not sent until a LOCK_SCREEN intent sets it.
     */
    private boolean mIsLocked;

    private String aimPhoneNmae = "HUAWEI NXT-AL10";
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // bilder is created in onCreate, which runs before any onBind.
        return bilder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bilder = new MyBilder();
        // One Myconn instance serves every bindService call, so the rebind in
        // onServiceDisconnected keeps reporting to the same object.
        if(conn==null){
            conn = new Myconn();
        }
        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        screenStatusIF.addAction(LOCK_SCREEN);
        // Screen on/off broadcasts reach only receivers registered at runtime, so this
        // registration is needed. It is undone in onDestroy.
        registerReceiver(mIntentReceiver, screenStatusIF);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Binds LocalService on each start request. onStart is reached through the default
        // onStartCommand.
        bindService(new Intent(this, LocalService.class),conn, Context.BIND_IMPORTANT);
        // The intent can be null when the system restarts the service.
        if (intent != null) {
            Log.e("keepAlive", "onStartCommand handleCommandIntent");
            handleCommandIntent(intent);
        }
    }

    public void handleCommandIntent(Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            Log.e("keepLiveLog", "SCREEN_ON");
            isScreenOn = true;
            if (mIsLocked) {
                Intent newin = new Intent();
                newin.setAction("com.workbench.finish_lock");
                sendBroadcast(newin);
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            Log.e("keepLiveLog", "SCREEN_OFF");
            isScreenOn = false;
        } else if (LOCK_SCREEN.equals(intent.getAction())) {
            // A missing extra defaults to true, so a bare LOCK_SCREEN intent marks the state as
            // locked.
            mIsLocked = intent.getBooleanExtra("islock", true);
            Log.e("keepLiveLog", "isloced = " + mIsLocked);
        }
    }

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("keepAlive", "onReceive handleCommandIntent");
            handleCommandIntent(intent);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pair with registerReceiver in onCreate, or the receiver leaks when the service is
        // destroyed.
        unregisterReceiver(mIntentReceiver);
        Log.e("keepLiveLog", "KeepAliveService  onDestroy");
    }

    /**
     * Answers gerServiceName with "RemoteService".
     */
    private class MyBilder extends IKeepAliveProcess.Stub{
        @Override
        public String gerServiceName() throws RemoteException {
            Log.e("keepLiveLog", "KeepAliveService");
            return "RemoteService";
        }
    }


    private class Myconn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("keepLiveLog","绑定本地进程成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("keepLiveLog","本地服务被杀死,服务断开 "+name.getPackageName());
            // Starting first keeps LocalService running independently of the binding. Rebinding
            // with the same conn then catches the next disconnect as well.
            startService(new Intent(KeepAliveService.this, LocalService.class));
            bindService(new Intent(KeepAliveService.this, LocalService.class), conn, Context.BIND_IMPORTANT);

        }
    }

}
