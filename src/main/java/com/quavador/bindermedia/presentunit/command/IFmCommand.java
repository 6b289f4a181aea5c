/*
 * Declares radio operations whose input arrives as JSON objects or a result string.
 */
package com.quavador.bindermedia.presentunit.command;

import org.json.JSONObject;

public interface IFmCommand {

    void searchAndPlayRadio(JSONObject object);

    void searchRadioList(String result, JSONObject semantic);
}
