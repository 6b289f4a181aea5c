/*
 * Describes key events from external input devices, sent under the peripheral event type. A null
 * type is replaced by DEFAULT ("idle"), and checkValid also requires an id.
 */
package com.quavador.aistatistics.event.impl;

import com.quavador.aistatistics.event.EventType;

/**
 * 外围输入设备的按键事件，如蓝牙输入设备和车载控制按键。
 */

public class PeripheralEvent extends BaseEvent {

    public PeripheralEvent(String id, Action action, Type type, String desc) {
        // action must be non-null, since its toString is called while the arguments are evaluated.
        super(id, action.toString(), type != null ? type.toString() : Type.DEFAULT.toString(), desc,
                EventType.EVENT_TYPE_PERIPHERAL);
    }

    @Override
    public boolean checkValid() {
        // desc is optional; the other three are required.
        return (mId != null) && (mAction != null) && (mType != null);
    }

    public enum Type {
        DEFAULT("idle"),

        DEVICE_BLE_INPUT("device.ble.input"),//外围输入设备应用内/选项，点击，触摸板，快进/暂停为操作

        DEVICE_CAR_INPUT("device.car.input");//车多功能控制选项，转向盘1~N等非应用内操作

        private final String name;

        Type(String s) {
            name = s;
        }

        public String toString() {
            return this.name;
        }
    }

    public enum Action {
        DEFAULT("idle"),

        ON_KEY_CLICK("onClick"),

        ON_KEY_LONG_PRESS("onKeyLongPress"),

        ON_KEY_MULTIPLE("onKeyMultiple");

        private final String name;

        Action(String s) {
            name = s;
        }

        public String toString() {
            return this.name;
        }
    }
}
