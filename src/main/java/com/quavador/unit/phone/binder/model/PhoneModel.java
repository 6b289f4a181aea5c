/*
 * Complete phone data model that combines contacts, call records and number lookups, plus the link
 * to its presenter.
 */
package com.quavador.unit.phone.binder.model;

import com.quavador.unit.phone.binder.model.subsection.PhoneAssistModel;
import com.quavador.unit.phone.binder.model.subsection.PhoneContactsModel;
import com.quavador.unit.phone.binder.model.subsection.PhoneRecordsModel;
import com.quavador.unit.phone.binder.presenter.PhonePresenter;

/**
 * PhoneModel
 **/
public interface PhoneModel extends PhoneContactsModel, PhoneRecordsModel, PhoneAssistModel {

    /**
     * ModelPresenter declares no methods, so this call only hands the model a reference.
     */
    void setPresenter(PhonePresenter.ModelPresenter presenter);

    void setUpdateContactsFinish(boolean updateContactsFinish);
}
