/*
 * Router provider for the navi unit, registered under the name "navi".
 */
package com.quavador.unit.navi.presenter.router.provider;

import com.quavador.router.MaProvider;

public class NaviProvider extends MaProvider {
    @Override
    protected String getName() {
        return "navi";
    }
}
