package com.quavador.integrate.contract.speech;


import java.util.List;

/**
 * The daemon's speech accessor as client apps see it (accessor "speech"): register callbacks,
 * speak, control the dialog, manage wake-up and command words and report notifications.
 */
public interface SpeechServerInterface extends android.os.IInterface {
    void registerCallback(java.lang.String moduleName, java.lang.String packageName, SpeechCallbackInterface cb) throws android.os.RemoteException;

    void unregisterCallback(java.lang.String moduleName, java.lang.String packageName, SpeechCallbackInterface cb) throws android.os.RemoteException;

    boolean addCommandWakeUp(java.lang.String token, List<CommandWakeUp> lstOfCmdWord) throws android.os.RemoteException;

    boolean removeCommandWakeUp(java.lang.String[] words) throws android.os.RemoteException;

    boolean setMajorWakeUpWord(List<GeneralWakeUp> majorWakeUpWords) throws android.os.RemoteException;

    void setVoiceWakeUpEnable(boolean enable) throws android.os.RemoteException;

    java.lang.String getTtsResource() throws android.os.RemoteException;

    void setTtsResource(java.lang.String resourceName) throws android.os.RemoteException;

    float getTtsSpeed() throws android.os.RemoteException;

    void setTtsSpeed(float newSpeed) throws android.os.RemoteException;

    boolean reportNotification(java.lang.String notification) throws android.os.RemoteException;

    boolean cancelNotification(java.lang.String id) throws android.os.RemoteException;

    List<GeneralWakeUp> getMajorWakeUpWord() throws android.os.RemoteException;

    boolean setMinorWakeUpWord(GeneralWakeUp minorWakeUpWord) throws android.os.RemoteException;

    List<GeneralWakeUp> getMinorWakeUpWord() throws android.os.RemoteException;

    void startInteraction() throws android.os.RemoteException;

    void stopInteraction(java.lang.String reason) throws android.os.RemoteException;

    void toggleInteraction(java.lang.String reason) throws android.os.RemoteException;

    java.lang.String speak(SpeakInfo speakInfo, boolean hasCallback) throws android.os.RemoteException;

    void shutUp(java.lang.String id) throws android.os.RemoteException;

    boolean addCommandWord(java.lang.String token, List<CommandWord> lstOfCommand) throws android.os.RemoteException;

    boolean removeCommandWord(List<CommandWord> lstOfCommand) throws android.os.RemoteException;

    boolean setThresholdCoefficient(float major, float minor, float shortCut, float command, float customize) throws android.os.RemoteException;

    /**
     * Service side. Incoming transactions are decoded here and dispatched to the methods above.
     */
    public static abstract class Stub extends android.os.Binder implements com.quavador.integrate.contract.speech.SpeechServerInterface {
        private static final java.lang.String DESCRIPTOR = "com.quavador.integrate.contract.speech.SpeechServerInterface";
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_addCommandWakeUp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_removeCommandWakeUp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setMajorWakeUpWord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_setVoiceWakeUpEnable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getTtsResource = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setTtsResource = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getTtsSpeed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_setTtsSpeed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_reportNotification = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_cancelNotification = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_getMajorWakeUpWord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_setMinorWakeUpWord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_getMinorWakeUpWord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_startInteraction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_stopInteraction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_toggleInteraction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_speak = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_shutUp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_addCommandWord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_removeCommandWord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_setThresholdCoefficient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in the same process returns the local object
         * directly, and any other binder is wrapped in a Proxy that marshals calls.
         */
        public static com.quavador.integrate.contract.speech.SpeechServerInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.quavador.integrate.contract.speech.SpeechServerInterface))) {
                return ((com.quavador.integrate.contract.speech.SpeechServerInterface) iin);
            }
            return new com.quavador.integrate.contract.speech.SpeechServerInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    SpeechCallbackInterface _arg2 = SpeechCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    java.lang.String _arg1 = data.readString();
                    SpeechCallbackInterface _arg2 = SpeechCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addCommandWakeUp: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    List<CommandWakeUp> _arg1 = data.createTypedArrayList(CommandWakeUp.CREATOR);
                    boolean _result = this.addCommandWakeUp(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_removeCommandWakeUp: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String[] _arg0 = data.createStringArray();
                    boolean _result = this.removeCommandWakeUp(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setMajorWakeUpWord: {
                    data.enforceInterface(DESCRIPTOR);
                    List<GeneralWakeUp> _arg0 = data.createTypedArrayList(GeneralWakeUp.CREATOR);
                    boolean _result = this.setMajorWakeUpWord(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setVoiceWakeUpEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0 = (0 != data.readInt());
                    this.setVoiceWakeUpEnable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTtsResource: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _result = this.getTtsResource();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setTtsResource: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.setTtsResource(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTtsSpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    float _result = this.getTtsSpeed();
                    reply.writeNoException();
                    reply.writeFloat(_result);
                    return true;
                }
                case TRANSACTION_setTtsSpeed: {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    this.setTtsSpeed(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_reportNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    boolean _result = this.reportNotification(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_cancelNotification: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    boolean _result = this.cancelNotification(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getMajorWakeUpWord: {
                    data.enforceInterface(DESCRIPTOR);
                    List<GeneralWakeUp> _result = this.getMajorWakeUpWord();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_setMinorWakeUpWord: {
                    data.enforceInterface(DESCRIPTOR);
                    GeneralWakeUp _arg0 = ((0 != data.readInt()) ? GeneralWakeUp.CREATOR.createFromParcel(data) : null);
                    boolean _result = this.setMinorWakeUpWord(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getMinorWakeUpWord: {
                    data.enforceInterface(DESCRIPTOR);
                    List<GeneralWakeUp> _result = this.getMinorWakeUpWord();
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_startInteraction: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startInteraction();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopInteraction: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.stopInteraction(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_toggleInteraction: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.toggleInteraction(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_speak: {
                    data.enforceInterface(DESCRIPTOR);
                    SpeakInfo _arg0 = ((0 != data.readInt()) ? SpeakInfo.CREATOR.createFromParcel(data) : null);
                    boolean _arg1 = (0 != data.readInt());
                    java.lang.String _result = this.speak(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_shutUp: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    this.shutUp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addCommandWord: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0 = data.readString();
                    List<CommandWord> _arg1 = data.createTypedArrayList(CommandWord.CREATOR);
                    boolean _result = this.addCommandWord(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_removeCommandWord: {
                    data.enforceInterface(DESCRIPTOR);
                    List<CommandWord> _arg0 = data.createTypedArrayList(CommandWord.CREATOR);
                    boolean _result = this.removeCommandWord(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setThresholdCoefficient: {
                    data.enforceInterface(DESCRIPTOR);
                    float _arg0 = data.readFloat();
                    float _arg1 = data.readFloat();
                    float _arg2 = data.readFloat();
                    float _arg3 = data.readFloat();
                    float _arg4 = data.readFloat();
                    boolean _result = this.setThresholdCoefficient(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: marshals each call into a transaction on the remote binder.
         */
        private static class Proxy implements com.quavador.integrate.contract.speech.SpeechServerInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerCallback(java.lang.String moduleName, java.lang.String packageName, SpeechCallbackInterface cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(java.lang.String moduleName, java.lang.String packageName, SpeechCallbackInterface cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(moduleName);
                    _data.writeString(packageName);
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addCommandWakeUp(java.lang.String token, List<CommandWakeUp> lstOfCmdWord) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeTypedList(lstOfCmdWord);
                    mRemote.transact(Stub.TRANSACTION_addCommandWakeUp, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean removeCommandWakeUp(java.lang.String[] words) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(words);
                    mRemote.transact(Stub.TRANSACTION_removeCommandWakeUp, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setMajorWakeUpWord(List<GeneralWakeUp> majorWakeUpWords) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(majorWakeUpWords);
                    mRemote.transact(Stub.TRANSACTION_setMajorWakeUpWord, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setVoiceWakeUpEnable(boolean enable) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((enable) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_setVoiceWakeUpEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String getTtsResource() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTtsResource, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setTtsResource(java.lang.String resourceName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(resourceName);
                    mRemote.transact(Stub.TRANSACTION_setTtsResource, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public float getTtsSpeed() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                float _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getTtsSpeed, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setTtsSpeed(float newSpeed) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeFloat(newSpeed);
                    mRemote.transact(Stub.TRANSACTION_setTtsSpeed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean reportNotification(java.lang.String notification) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(notification);
                    mRemote.transact(Stub.TRANSACTION_reportNotification, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean cancelNotification(java.lang.String id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    mRemote.transact(Stub.TRANSACTION_cancelNotification, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<GeneralWakeUp> getMajorWakeUpWord() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<GeneralWakeUp> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMajorWakeUpWord, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(GeneralWakeUp.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setMinorWakeUpWord(GeneralWakeUp minorWakeUpWord) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((minorWakeUpWord != null)) {
                        _data.writeInt(1);
                        minorWakeUpWord.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_setMinorWakeUpWord, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<GeneralWakeUp> getMinorWakeUpWord() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<GeneralWakeUp> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getMinorWakeUpWord, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(GeneralWakeUp.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void startInteraction() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_startInteraction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopInteraction(java.lang.String reason) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reason);
                    mRemote.transact(Stub.TRANSACTION_stopInteraction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void toggleInteraction(java.lang.String reason) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(reason);
                    mRemote.transact(Stub.TRANSACTION_toggleInteraction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String speak(SpeakInfo speakInfo, boolean hasCallback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((speakInfo != null)) {
                        _data.writeInt(1);
                        speakInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(((hasCallback) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_speak, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void shutUp(java.lang.String id) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    mRemote.transact(Stub.TRANSACTION_shutUp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean addCommandWord(java.lang.String token, List<CommandWord> lstOfCommand) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    _data.writeTypedList(lstOfCommand);
                    mRemote.transact(Stub.TRANSACTION_addCommandWord, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean removeCommandWord(List<CommandWord> lstOfCommand) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(lstOfCommand);
                    mRemote.transact(Stub.TRANSACTION_removeCommandWord, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setThresholdCoefficient(float major, float minor, float shortCut, float command, float customize) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeFloat(major);
                    _data.writeFloat(minor);
                    _data.writeFloat(shortCut);
                    _data.writeFloat(command);
                    _data.writeFloat(customize);
                    mRemote.transact(Stub.TRANSACTION_setThresholdCoefficient, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
