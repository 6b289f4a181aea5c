/*
 * Fills two caller-owned registries with this unit's router entries: the provider map gets one
 * ThirdPartyProvider under the daemon key, and the action map gets five action instances under the
 * daemon third-party key. Both maps hold lists keyed by string, and each registration creates its
 * list only when the key is absent, so entries already placed by other code are kept and appended
 * to. Nothing checks for an earlier registration, so a second call adds a second set of instances.
 */
package com.quavador.unit.thirdparty.presenter.router;

import com.quavador.unit.thirdparty.presenter.router.action.DialogManagerAction;
import com.quavador.unit.thirdparty.presenter.router.action.InputerAction;
import com.quavador.unit.thirdparty.presenter.router.action.SharedValueAction;
import com.quavador.unit.thirdparty.presenter.router.action.TtsAction;
import com.quavador.unit.thirdparty.presenter.router.action.WakeUpAction;
import com.quavador.unit.thirdparty.presenter.router.provider.ThirdPartyProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class ProviderInit {
    /**
     * Raw maps: any value already stored under either key must be an ArrayList, or the casts below
     * throw ClassCastException.
     */
    public static void init(HashMap providerMap, HashMap actionMap){
        //第三方服务组，对端[daemon]
        ThirdPartyProvider thirdPartyProvider = new ThirdPartyProvider();
        if (providerMap.get("com.quavador.lyra.daemon")==null){
            providerMap.put("com.quavador.lyra.daemon",new ArrayList<>());
        }
        ((ArrayList)providerMap.get("com.quavador.lyra.daemon")).add(thirdPartyProvider);

        //唤醒
        {
            //action->[daemon]
            WakeUpAction wakeUpAction = new WakeUpAction();
            // Repeated in every block, so any block still works if the blocks before it are
            // removed; in the current order only this first check creates the list, and later
            // actions append in order after the wake-up action.
            if (actionMap.get("com.quavador.lyra.daemon_thirdParty") == null) {
                actionMap.put("com.quavador.lyra.daemon_thirdParty", new ArrayList<>());
            }
            ((ArrayList) actionMap.get("com.quavador.lyra.daemon_thirdParty")).add(wakeUpAction);

        }

        //对话管理模块
        {
            //action->[daemon]
            DialogManagerAction dialogManagerAction = new DialogManagerAction();
            if (actionMap.get("com.quavador.lyra.daemon_thirdParty") == null) {
                actionMap.put("com.quavador.lyra.daemon_thirdParty", new ArrayList<>());
            }
            ((ArrayList) actionMap.get("com.quavador.lyra.daemon_thirdParty")).add(dialogManagerAction);
        }

        //合成
        {
            //action->[daemon]
            TtsAction ttsAction = new TtsAction();
            if (actionMap.get("com.quavador.lyra.daemon_thirdParty") == null) {
                actionMap.put("com.quavador.lyra.daemon_thirdParty", new ArrayList<>());
            }
            ((ArrayList) actionMap.get("com.quavador.lyra.daemon_thirdParty")).add(ttsAction);
        }

        //输入
        {
            //action->[daemon]
            InputerAction inputerAction = new InputerAction();
            if (actionMap.get("com.quavador.lyra.daemon_thirdParty") == null) {
                actionMap.put("com.quavador.lyra.daemon_thirdParty", new ArrayList<>());
            }
            ((ArrayList) actionMap.get("com.quavador.lyra.daemon_thirdParty")).add(inputerAction);
        }

        //值共享
        {
            //action->[daemon]
            SharedValueAction sharedValueAction = new SharedValueAction();
            if (actionMap.get("com.quavador.lyra.daemon_thirdParty") == null) {
                actionMap.put("com.quavador.lyra.daemon_thirdParty", new ArrayList<>());
            }
            ((ArrayList) actionMap.get("com.quavador.lyra.daemon_thirdParty")).add(sharedValueAction);
        }
    }
}
