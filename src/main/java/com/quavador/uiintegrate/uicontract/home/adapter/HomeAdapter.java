/*
 * Binds BeanJsonAdapter to ContentBean for the lines of the home dialog.
 */
package com.quavador.uiintegrate.uicontract.home.adapter;

import com.quavador.uiintegrate.uicontract.adapter.BeanJsonAdapter;
import com.quavador.uiintegrate.uicontract.home.bean.ContentBean;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends BeanJsonAdapter<ContentBean> {

    public HomeAdapter() {
        super(ContentBean.class);
    }

    /**
     * Same as toJson: a JSON failure surfaces as IllegalArgumentException, not as JSONException.
     */
    public JSONObject serialize(ContentBean bean) throws JSONException {
        return toJson(bean);
    }
}
