/*
 * Declares the dialog-control operations (policy choice, error configuration, close, freeze,
 * resume and pushing JSON data) plus the three policy codes setPolicy takes.
 */
package com.quavador.speech.dialog.ability;

import com.quavador.speech.dialog.DialogManager;

import org.json.JSONObject;

public interface DialogManageable {

    int POLICY_CLOUD_FIRST = 0;
    int POLICY_LOCAL_FORCE = 1;
    int POLICY_CLOUD_FORCE = 2;

    void setPolicy(int policy);

    void setErrorConfig(DialogManager.LocalErrorConfig localErrorConfig);

    void close();

    void freeze();

    void resume();

    void async(JSONObject jsonObject);
}
