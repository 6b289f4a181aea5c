/*
 * Contract built on IAccessCallback for the phone unit's outward requests about calls, contact
 * sync and Bluetooth; subclasses of AbsPhoneThirdPartyAccessor implement it.
 */
package com.quavador.unit.phone.binder.accessor;

import android.support.annotation.Nullable;

import com.quavador.ubs.accessor.IAccessCallback;

/**
 * PhoneAccessCallback
 **/
public interface PhoneAccessCallback extends IAccessCallback {

    void onDialCancel();

    /**
     * Implementers must accept a null name.
     */
    void onDialing(@Nullable String name, String number);

    void onHangUp();

    String onContactsSynced(boolean forceSync);

    String onBluetoothNameGet();
    
    boolean onBluetoothStateGet();

    void onBluetoothSettingOpen();

    void onIncomingCallAccept();

    void onIncomingCallReject();
}
