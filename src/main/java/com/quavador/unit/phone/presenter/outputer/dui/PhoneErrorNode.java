/*
 * Turns the phone flow's error commands into presenter actions. onReady subscribes the six error
 * command names, and onCall maps each one to a single presenter method, for example disconnected
 * to connectBluetooth and unauthorized to authorizeContacts.
 */
package com.quavador.unit.phone.presenter.outputer.dui;

import android.text.TextUtils;

import com.quavador.lyra.ailog.AILog;
import com.quavador.speech.inputer.impl.dui.observer.chain.CommandChainNode;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;

public class PhoneErrorNode extends CommandChainNode<PhonePresenter.SpeechPresenter> {

    private static final String TAG = "PhoneErrorNode";

    /* subscribe cmds */
    private String[] commands = new String[]{
            "com.dorbevan.phone.error.disconnected",
            "com.dorbevan.phone.error.unauthorized",
            "com.dorbevan.phone.error.connecting",
            "com.dorbevan.phone.error.uploading",
            "com.dorbevan.phone.error.records.sync.failed",
            "com.dorbevan.phone.error.loadingRecords",
    };

    PhoneErrorNode(PhonePresenter.SpeechPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onReady() {
        AILog.d(TAG, "onReady");
        subscribeCmd(commands);
    }

    /**
     * Dispatch is by exact name, and a name outside the six does nothing. The presenter methods
     * take no arguments, so the payload is only logged.
     */
    @Override
    public void onCall(String command, String data) {
        AILog.d(TAG, "onCall with: command = " + command + ", data = " + data);
        if (TextUtils.equals(command, "com.dorbevan.phone.error.disconnected")) {
            getPresenter().connectBluetooth();
        } else if (TextUtils.equals(command, "com.dorbevan.phone.error.unauthorized")) {
            getPresenter().authorizeContacts();
        } else if (TextUtils.equals(command, "com.dorbevan.phone.error.connecting")) {
            getPresenter().connectingBluetooth();
        } else if (TextUtils.equals(command, "com.dorbevan.phone.error.uploading")) {
            getPresenter().uploadingContacts();
        } else if (TextUtils.equals(command, "com.dorbevan.phone.error.records.sync.failed")) {
            getPresenter().syncRecordsFailed();
        } else if (TextUtils.equals(command, "com.dorbevan.phone.error.loadingRecords")) {
            getPresenter().loadingRecords();
        }
    }
}
