package com.quavador.integrate.contract.system;

/**
 * Callback a system app registers with the daemon's "system" accessor per module (system,
 * system.volume, system.brightness, system.setting, system.app, system.drivingRecorder, system.preset,
 * system.audio, system.key.event, system.radio, system.airConditioner, system.window, system.chairHot):
 * the daemon hands it the voice commands of that module and speaks the text of the answer.
 */
public interface SystemCallbackInterface extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.quavador.integrate.contract.system.SystemCallbackInterface
    {
        private static final java.lang.String DESCRIPTOR = "com.quavador.integrate.contract.system.SystemCallbackInterface";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
          * Cast an IBinder object into an com.quavador.integrate.contract.system.SystemCallbackInterface interface,
          * generating a proxy if needed.
          */
        public static com.quavador.integrate.contract.system.SystemCallbackInterface asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.quavador.integrate.contract.system.SystemCallbackInterface))) {
                return ((com.quavador.integrate.contract.system.SystemCallbackInterface)iin);
            }
            return new com.quavador.integrate.contract.system.SystemCallbackInterface.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onVolumeSet:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onVolumeSet(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onBrightnessSet:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onBrightnessSet(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onSettingOpen:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onSettingOpen(_arg0);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onSettingClose:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onSettingClose(_arg0);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onAppOpen:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onAppOpen(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onAppClose:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onAppClose(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onPicturesTaking:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onPicturesTaking(_arg0);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onVideoShoot:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onVideoShoot(_arg0);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRecorderOpen:
                {
                    data.enforceInterface(descriptor);
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onRecorderOpen();
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRecorderClose:
                {
                    data.enforceInterface(descriptor);
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onRecorderClose();
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRunningTasksGet:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    java.util.List<android.app.ActivityManager.RunningTaskInfo> _result = this.onRunningTasksGet(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_onLogLevelUpdate:
                {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _result = this.onLogLevelUpdate(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_onAudioFocusRequest:
                {
                    data.enforceInterface(descriptor);
                    com.quavador.integrate.contract.system.AudioFocusCallbackInterface _arg0;
                    _arg0 = com.quavador.integrate.contract.system.AudioFocusCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    int _result = this.onAudioFocusRequest(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_onAudioFocusAbandon:
                {
                    data.enforceInterface(descriptor);
                    com.quavador.integrate.contract.system.AudioFocusCallbackInterface _arg0;
                    _arg0 = com.quavador.integrate.contract.system.AudioFocusCallbackInterface.Stub.asInterface(data.readStrongBinder());
                    int _result = this.onAudioFocusAbandon(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_onKeyEventTrigger:
                {
                    data.enforceInterface(descriptor);
                    com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo _arg0;
                    if ((0!=data.readInt())) {
                        _arg0 = com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    boolean _result = this.onKeyEventTrigger(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_onModuleOpen:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onModuleOpen(_arg0);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onModuleClose:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onModuleClose(_arg0);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRadioPrevious:
                {
                    data.enforceInterface(descriptor);
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onRadioPrevious();
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRadioNext:
                {
                    data.enforceInterface(descriptor);
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onRadioNext();
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRadioFrequencySet:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    float _arg1;
                    _arg1 = data.readFloat();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onRadioFrequencySet(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onRadioCollectionSet:
                {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    _arg0 = (0!=data.readInt());
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onRadioCollectionSet(_arg0);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onAirConditionerWindSet:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onAirConditionerWindSet(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onAirConditionerTemperatureSet:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onAirConditionerTemperatureSet(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onAirConditionerModeSet:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onAirConditionerModeSet(_arg0);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onChairTemperatureSet:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    com.quavador.integrate.contract.system.ControlResponse _result = this.onChairTemperatureSet(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    if ((_result!=null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                default:
                {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        private static class Proxy implements com.quavador.integrate.contract.system.SystemCallbackInterface
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onVolumeSet(java.lang.String changeType, int volume) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(changeType);
                    _data.writeInt(volume);
                    mRemote.transact(Stub.TRANSACTION_onVolumeSet, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onBrightnessSet(java.lang.String changeType, int brightness) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(changeType);
                    _data.writeInt(brightness);
                    mRemote.transact(Stub.TRANSACTION_onBrightnessSet, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onSettingOpen(java.lang.String settingName) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(settingName);
                    mRemote.transact(Stub.TRANSACTION_onSettingOpen, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onSettingClose(java.lang.String settingName) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(settingName);
                    mRemote.transact(Stub.TRANSACTION_onSettingClose, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onAppOpen(java.lang.String appName, java.lang.String packageName) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appName);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_onAppOpen, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onAppClose(java.lang.String appName, java.lang.String packageName) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appName);
                    _data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_onAppClose, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onPicturesTaking(int position) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(position);
                    mRemote.transact(Stub.TRANSACTION_onPicturesTaking, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onVideoShoot(int position) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(position);
                    mRemote.transact(Stub.TRANSACTION_onVideoShoot, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onRecorderOpen() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRecorderOpen, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onRecorderClose() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRecorderClose, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public java.util.List<android.app.ActivityManager.RunningTaskInfo> onRunningTasksGet(int maxRunningTasks) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<android.app.ActivityManager.RunningTaskInfo> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(maxRunningTasks);
                    mRemote.transact(Stub.TRANSACTION_onRunningTasksGet, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(android.app.ActivityManager.RunningTaskInfo.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public boolean onLogLevelUpdate(int logLevel) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(logLevel);
                    mRemote.transact(Stub.TRANSACTION_onLogLevelUpdate, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public int onAudioFocusRequest(com.quavador.integrate.contract.system.AudioFocusCallbackInterface listener, int streamType, int gainType) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    _data.writeInt(streamType);
                    _data.writeInt(gainType);
                    mRemote.transact(Stub.TRANSACTION_onAudioFocusRequest, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public int onAudioFocusAbandon(com.quavador.integrate.contract.system.AudioFocusCallbackInterface listener) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_onAudioFocusAbandon, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public boolean onKeyEventTrigger(com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo keyEventInfo, java.lang.String topApplication) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((keyEventInfo!=null)) {
                        _data.writeInt(1);
                        keyEventInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    _data.writeString(topApplication);
                    mRemote.transact(Stub.TRANSACTION_onKeyEventTrigger, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onModuleOpen(java.lang.String module) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(module);
                    mRemote.transact(Stub.TRANSACTION_onModuleOpen, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onModuleClose(java.lang.String module) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(module);
                    mRemote.transact(Stub.TRANSACTION_onModuleClose, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onRadioPrevious() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRadioPrevious, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onRadioNext() throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onRadioNext, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onRadioFrequencySet(java.lang.String type, float frequency) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeFloat(frequency);
                    mRemote.transact(Stub.TRANSACTION_onRadioFrequencySet, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onRadioCollectionSet(boolean collect) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((collect)?(1):(0)));
                    mRemote.transact(Stub.TRANSACTION_onRadioCollectionSet, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onAirConditionerWindSet(java.lang.String controlType, java.lang.String wind) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(controlType);
                    _data.writeString(wind);
                    mRemote.transact(Stub.TRANSACTION_onAirConditionerWindSet, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onAirConditionerTemperatureSet(java.lang.String controlType, java.lang.String temperature) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(controlType);
                    _data.writeString(temperature);
                    mRemote.transact(Stub.TRANSACTION_onAirConditionerTemperatureSet, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onAirConditionerModeSet(java.lang.String mode) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(mode);
                    mRemote.transact(Stub.TRANSACTION_onAirConditionerModeSet, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            @Override public com.quavador.integrate.contract.system.ControlResponse onChairTemperatureSet(java.lang.String controlType, java.lang.String temperature, java.lang.String chairLocation) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                com.quavador.integrate.contract.system.ControlResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(controlType);
                    _data.writeString(temperature);
                    _data.writeString(chairLocation);
                    mRemote.transact(Stub.TRANSACTION_onChairTemperatureSet, _data, _reply, 0);
                    _reply.readException();
                    if ((0!=_reply.readInt())) {
                        _result = com.quavador.integrate.contract.system.ControlResponse.CREATOR.createFromParcel(_reply);
                    }
                    else {
                        _result = null;
                    }
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
        static final int TRANSACTION_onVolumeSet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onBrightnessSet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onSettingOpen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onSettingClose = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onAppOpen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_onAppClose = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onPicturesTaking = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_onVideoShoot = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_onRecorderOpen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_onRecorderClose = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_onRunningTasksGet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_onLogLevelUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_onAudioFocusRequest = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_onAudioFocusAbandon = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_onKeyEventTrigger = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_onModuleOpen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_onModuleClose = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_onRadioPrevious = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_onRadioNext = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_onRadioFrequencySet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_onRadioCollectionSet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_onAirConditionerWindSet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_onAirConditionerTemperatureSet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_onAirConditionerModeSet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_onChairTemperatureSet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
    }
    public com.quavador.integrate.contract.system.ControlResponse onVolumeSet(java.lang.String changeType, int volume) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onBrightnessSet(java.lang.String changeType, int brightness) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onSettingOpen(java.lang.String settingName) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onSettingClose(java.lang.String settingName) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onAppOpen(java.lang.String appName, java.lang.String packageName) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onAppClose(java.lang.String appName, java.lang.String packageName) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onPicturesTaking(int position) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onVideoShoot(int position) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onRecorderOpen() throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onRecorderClose() throws android.os.RemoteException;
    public java.util.List<android.app.ActivityManager.RunningTaskInfo> onRunningTasksGet(int maxRunningTasks) throws android.os.RemoteException;
    public boolean onLogLevelUpdate(int logLevel) throws android.os.RemoteException;
    public int onAudioFocusRequest(com.quavador.integrate.contract.system.AudioFocusCallbackInterface listener, int streamType, int gainType) throws android.os.RemoteException;
    public int onAudioFocusAbandon(com.quavador.integrate.contract.system.AudioFocusCallbackInterface listener) throws android.os.RemoteException;
    public boolean onKeyEventTrigger(com.quavador.integrate.contract.system.mmi.bean.KeyEventInfo keyEventInfo, java.lang.String topApplication) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onModuleOpen(java.lang.String module) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onModuleClose(java.lang.String module) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onRadioPrevious() throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onRadioNext() throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onRadioFrequencySet(java.lang.String type, float frequency) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onRadioCollectionSet(boolean collect) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onAirConditionerWindSet(java.lang.String controlType, java.lang.String wind) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onAirConditionerTemperatureSet(java.lang.String controlType, java.lang.String temperature) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onAirConditionerModeSet(java.lang.String mode) throws android.os.RemoteException;
    public com.quavador.integrate.contract.system.ControlResponse onChairTemperatureSet(java.lang.String controlType, java.lang.String temperature, java.lang.String chairLocation) throws android.os.RemoteException;
}
