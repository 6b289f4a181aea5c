/*
 * Abstract base for location engines: subclasses build their engine in createLocation, start, stop
 * and release it through the public methods, return the latest LocationBean and keep listeners in
 * the shared mLocateListenners list, which exists from construction so subclasses can lock and
 * iterate it without null checks.
 */
package com.quavador.ailocation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class Location {
    /**
     * Created with the instance; GaoDeLocation locks on this list for every add, remove and
     * notification.
     */
    protected List<AILocation.OnLocateListenner> mLocateListenners = new ArrayList<>();

    /**
     * 创建定位
     * @param context context
     */
    abstract void createLocation(Context context);

    /**
     * 开启定位
     */
    public abstract void openLocation();
    /**
     * 关闭定位
     */
    public abstract void closeLocation();
    /**
     * 销毁定位
     */
    public abstract void destoryLocation();
    /**
     * 获取坐标信息
     *
     * @return AILocation.LocationBean
     */
    public abstract AILocation.LocationBean getLocation();

    /**
     * 注册定位结果监听器
     *
     * @param onlocateListener
     */
    public abstract void setOnLocateListener(AILocation.OnLocateListenner onlocateListener);

    /**
     * 移除定位结果监听器
     */
    public abstract void removeLocateListener(AILocation.OnLocateListenner onLocateListenner);
}
