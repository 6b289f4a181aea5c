package com.quavador.unit.aioils.presenter.ioputer;

/**
 * @Description: 指令输入类, 工厂模式，平台适配
 */
public interface IOilsInputerOutputer {
}
