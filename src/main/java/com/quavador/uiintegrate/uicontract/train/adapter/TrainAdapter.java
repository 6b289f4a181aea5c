/*
 * Binds BeanJsonAdapter to Train by passing Train.class; any conversion behavior comes from the
 * base class.
 */
package com.quavador.uiintegrate.uicontract.train.adapter;

import com.quavador.uiintegrate.uicontract.adapter.BeanJsonAdapter;
import com.quavador.uiintegrate.uicontract.train.bean.Train;

public class TrainAdapter extends BeanJsonAdapter<Train> {

    public TrainAdapter() {
        super(Train.class);
    }
}
