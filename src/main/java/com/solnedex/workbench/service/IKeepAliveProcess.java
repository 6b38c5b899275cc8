package com.solnedex.workbench.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface that KeepAliveService and LocalService hand each other (written as the
 * AIDL compiler would): each answers with its service name.
 */
public interface IKeepAliveProcess extends IInterface {

    String gerServiceName() throws RemoteException;

    abstract class Stub extends Binder implements IKeepAliveProcess {

        private static final String DESCRIPTOR = "com.solnedex.workbench.service.IKeepAliveProcess";
        static final int TRANSACTION_gerServiceName = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_gerServiceName) {
                data.enforceInterface(DESCRIPTOR);
                String result = gerServiceName();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
