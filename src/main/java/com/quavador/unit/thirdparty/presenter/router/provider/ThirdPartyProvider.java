/*
 * Declares a router provider that requests address by the name "thirdParty".
 */
package com.quavador.unit.thirdparty.presenter.router.provider;

import com.quavador.router.MaProvider;

public class ThirdPartyProvider extends MaProvider {

    @Override
    protected String getName() {
        return "thirdParty";
    }

}
