/*
 * Receives broadcasts for ACTION and dispatches on the int extra "type". Only type 0 is handled:
 * it passes the "queryPos" string extra to the weather trigger on NaviExtraNotifyPresenter, and
 * other actions and types are ignored.
 */
package com.quavador.unit.navi.presenter.internal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavador.unit.navi.presenter.internal.NaviExtraNotifyPresenter;

/**
 * 内部广播接收器，用于接收部分外部自定义广播，转发给导航指令处理接口。
 */
public class NaviInternalReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.quavador.lyra.navi.action";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction())) {
            // A missing extra yields -1, which matches no case, so such an intent does nothing.
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 0:
                    // 查询目的地天气
                    String strQueryPos = intent.getStringExtra("queryPos");
                    NaviExtraNotifyPresenter.getInstance().triggerWeather(strQueryPos);
                    break;
            }
        }
    }
}
