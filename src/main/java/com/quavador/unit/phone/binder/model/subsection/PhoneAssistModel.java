/*
 * Looks up a phone number's attribution and its operator, each returned as text.
 */
package com.quavador.unit.phone.binder.model.subsection;

/**
 * PhoneAssistModel
 **/
public interface PhoneAssistModel {

    String getAttribution(String phoneNumber);

    String getOperator(String phoneNumber);
}
