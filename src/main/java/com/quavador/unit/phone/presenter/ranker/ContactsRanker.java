/*
 * Defines the one step that turns a list of contacts into a ranked list.
 */
package com.quavador.unit.phone.presenter.ranker;

import com.quavador.integrate.contract.phone.ContactsInfo;

import java.util.List;

public interface ContactsRanker {

    List<ContactsInfo> rank(List<ContactsInfo> lstOfSource);

}
