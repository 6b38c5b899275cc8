/*
 * Mirrors KeepAliveService without the screen tracking. On every start it binds KeepAliveService,
 * and when that connection drops it starts and rebinds it. Binding clients get an
 * IKeepAliveProcess stub that answers "localService".
 */
package com.solnedex.workbench.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

public class LocalService extends Service {

    private MyBilder bilder;
    private Myconn conn;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return bilder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bilder = new MyBilder();
        if(conn==null){
            conn = new Myconn();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Binds on each start request with the single conn created in onCreate.
        bindService(new Intent(this, KeepAliveService.class),conn, Context.BIND_IMPORTANT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("keepLiveLog", "localService  onDestroy");
    }

    /**
     * 自己提供一个 aidl，名字是IKeepAliveProcess
     */
    private class MyBilder extends IKeepAliveProcess.Stub{
        @Override
        public String gerServiceName() throws RemoteException {
            Log.e("keepLiveLog","localService");
            return "localService";
        }
    }

    /**
     * 监听进程中断
     */
    private class Myconn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("keepLiveLog","连接保活进程成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("keepLiveLog","保活进程被杀死");
            // Starts the peer before rebinding so it runs on its own, and reuses conn so later
            // disconnects are noticed too.
            startService(new Intent(LocalService.this, KeepAliveService.class));
            bindService(new Intent(LocalService.this, KeepAliveService.class), conn, Context.BIND_IMPORTANT);
        }
    }

}
