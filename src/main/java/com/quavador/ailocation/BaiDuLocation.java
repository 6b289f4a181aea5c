/*
 * Implements the Location contract with no engine behind it: the constructor runs an empty
 * createLocation, the lifecycle and listener methods take no action, and getLocation returns null,
 * so callers must handle a null bean.
 */
package com.quavador.ailocation;

import android.content.Context;

public class BaiDuLocation extends Location{

    public BaiDuLocation(Context context){
        createLocation(context);
    }

    @Override
    void createLocation(Context context) {

    }

    @Override
    public void openLocation() {

    }

    @Override
    public void closeLocation() {

    }

    @Override
    public void destoryLocation() {

    }

    @Override
    public AILocation.LocationBean getLocation() {
        return null;
    }

    @Override
    public void setOnLocateListener(AILocation.OnLocateListenner onlocateListener) {

    }

    @Override
    public void removeLocateListener(AILocation.OnLocateListenner onLocateListenner) {

    }

}
