/*
 * Holds a page of search results: an int intent code, page and selection indices, and the Poi
 * list, all converted by SearchResultAdapter.
 */
package com.quavador.uiintegrate.uicontract.navi.bean;
import java.util.List;
/**
 * 搜索结果列表及当前页、选中项
 */
public class SearchResult {
    private int searchIntent;
    /**
     * Nothing ties the two indices to lstOfPoi, so a currentSelectItemIndex of 5 with a three-item
     * list is stored as is.
     */
    private int currentPageIndex;
    private int currentSelectItemIndex;
    /**
     * The setter keeps the caller's list, so later edits to it show through getLstOfPoi.
     */
    private List<Poi> lstOfPoi;

    public int getSearchIntent() {
        return searchIntent;
    }

    public void setSearchIntent(int searchIntent) {
        this.searchIntent = searchIntent;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public int getCurrentSelectItemIndex() {
        return currentSelectItemIndex;
    }

    public void setCurrentSelectItemIndex(int currentSelectItemIndex) {
        this.currentSelectItemIndex = currentSelectItemIndex;
    }

    public List<Poi> getLstOfPoi() {
        return lstOfPoi;
    }

    public void setLstOfPoi(List<Poi> lstOfPoi) {
        this.lstOfPoi = lstOfPoi;
    }

    @Override
    public String toString() {
        return "SearchResult{" +
                "searchIntent=" + searchIntent +
                ", currentPageIndex=" + currentPageIndex +
                ", currentSelectItemIndex=" + currentSelectItemIndex +
                ", lstOfPoi=" + lstOfPoi +
                '}';
    }
}
