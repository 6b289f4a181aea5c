/*
 * View contract for food search results: through it the presenter pushes a result list, updates
 * aimed at a target index, and a request to minimize the view.
 */
package com.quavador.unit.food.binder.ubsview;

import com.quavador.unit.food.binder.protocol.IFoodModule;

import java.util.List;

public interface IFoodView<T> extends IFoodModule {
	/**
	 * 餐品搜索结果展示
	 */
	public void showSearchResult(final int searchIntent, final int searchType, final List<T> lstOfData);
	
	
	/**
	 * 通知View更新ListView数据
	 * @param destIndex
	 * @param lstOfData
	 */
	public void onListDataUpdate(int destIndex, List<T> lstOfData);
	
	/**
	 * 点击蒙层移除餐品View
	 */
	void moveViewToMin();
}
