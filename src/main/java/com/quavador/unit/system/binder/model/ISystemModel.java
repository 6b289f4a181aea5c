package com.quavador.unit.system.binder.model;

/**
 * 模型接口
 */
public interface ISystemModel {

}
