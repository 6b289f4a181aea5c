/*
 * Ranker that keeps the given order by returning the very list it receives, null included.
 */
package com.quavador.unit.phone.presenter.ranker;

import com.quavador.integrate.contract.phone.ContactsInfo;

import java.util.List;

public class UnorderedContactsRanker implements ContactsRanker {

    @Override
    public List<ContactsInfo> rank(List<ContactsInfo> lstOfSource) {
        return lstOfSource;
    }

}
