package com.quavador.unit.food.binder.ubspresenter;

import com.quavador.integrate.contract.speech.GeneralWakeUp;
import com.quavador.ubs.outputer.IPresenter;
import com.quavador.unit.food.binder.protocol.IFoodModule;

import java.util.List;

/**
 * Presenter contract, where T is the list item type. In AIFoodPresenter the paging and list update
 * methods return null, and the navigation methods differ only in the dialog-ending flag they pass
 * on.
 */
public interface IFoodPresenter<T> extends IPresenter, IFoodModule {
	
	/**
	 * 展示餐品检索结果
	 * @param searchIntent
	 * @param searchType
	 * @param ls
	 */
	void showPoiList(int searchIntent, int searchType, List<T> ls);
	
	/**
	 * 翻到上一页
	 * @param searchType
	 */
	String pageUp(final int searchType);
	
	/**
	 * 翻到下一页
	 * @param searchType
	 */
	String pageDown(final int searchType);
	
	/**
	 * 通知View更新ListView数据
	 * @param destIndex
	 * @param lstOfData
	 */
	String onListDataUpdate(int destIndex, List<T> lstOfData);
	
	
	/**
	 * 开始导航
	 * @param index
	 * @param lng
	 * @param lat
	 * @param addr
	 */
	void startNavi(int index, float lng, float lat, String addr);
	
	/**
	 * 开始导航
	 * @param index
	 * @param lng
	 * @param lat
	 * @param addr
	 */
	void startNaviDialog(int index, float lng, float lat, String addr);
	
	/**
	 * 当前选中项变化
	 * @param searchIntent
	 * @param lastIndex
	 * @param curIndex
	 */
	void syncSelectPageIndex(int searchIntent, int lastIndex, int curIndex);
	
	/**
	 * 点击蒙层移除餐品View
	 */
	void moveViewToMin();
	
	/**
	 * 添加搜索列表唤醒词
	 *
	 * @param lstOfWakeUpWords
	 */
	void addSearchListWakeUp(List<GeneralWakeUp> lstOfWakeUpWords);
	
	/**
	 * 清除搜索列表唤醒词
	 */
	void removeSearchListWakeUp();

	/**
	 * 通知服务停止唤醒功能
	 */
	void onVoiceSleep();
}
