package com.quavador.aistatistics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of {@link StatisticsService}: clients start and stop the dispatcher, set its rates
 * and hand events over.
 */
public interface IStatisticInterface extends IInterface {

    void start() throws RemoteException;

    void stop() throws RemoteException;

    void setDefaultDispatchRate(int collectRate, int uploadRate) throws RemoteException;

    void onAction(String aiEvent, String aiAction) throws RemoteException;

    void onEvent(String pkg, String eventType, String jsonData) throws RemoteException;

    abstract class Stub extends Binder implements IStatisticInterface {
        private static final String DESCRIPTOR = "com.quavador.aistatistics.IStatisticInterface";
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setDefaultDispatchRate = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onAction = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onEvent = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStatisticInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IStatisticInterface) {
                return (IStatisticInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_start || code > TRANSACTION_onEvent) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_start:
                    start();
                    break;
                case TRANSACTION_stop:
                    stop();
                    break;
                case TRANSACTION_setDefaultDispatchRate:
                    setDefaultDispatchRate(data.readInt(), data.readInt());
                    break;
                case TRANSACTION_onAction:
                    onAction(data.readString(), data.readString());
                    break;
                default:
                    onEvent(data.readString(), data.readString(), data.readString());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IStatisticInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private void transact(int code, Object... args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    for (Object arg : args) {
                        if (arg instanceof Integer) {
                            data.writeInt((Integer) arg);
                        } else {
                            data.writeString((String) arg);
                        }
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                transact(TRANSACTION_start);
            }

            @Override
            public void stop() throws RemoteException {
                transact(TRANSACTION_stop);
            }

            @Override
            public void setDefaultDispatchRate(int collectRate, int uploadRate) throws RemoteException {
                transact(TRANSACTION_setDefaultDispatchRate, collectRate, uploadRate);
            }

            @Override
            public void onAction(String aiEvent, String aiAction) throws RemoteException {
                transact(TRANSACTION_onAction, aiEvent, aiAction);
            }

            @Override
            public void onEvent(String pkg, String eventType, String jsonData) throws RemoteException {
                transact(TRANSACTION_onEvent, pkg, eventType, jsonData);
            }
        }
    }
}
