package com.quavador.uiintegrate.uicontract.oils.professional;

import com.quavador.uiintegrate.uicontract.oils.view.AiOilsUIClientInterface;

/**
 * 油价单元提供给界面的服务（accessor "ui.oils"）：注册界面
 */
interface AiOilsUIServerInterface {
    void registerView(String moduleName, String packageName, AiOilsUIClientInterface cb);
}
