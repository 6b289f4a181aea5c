/*
 * Getter and setter holder for a count, a name and a distance. The two int fields start at -1 and
 * the name at empty text, and the setters store values without checks.
 */
package com.quavador.unit.navi.binder.bean;

public class AISapaInfo {
    //剩余服务站数量
    private int leftSapaNum = -1;

    //下一个服务站名
    private String nextSapaName = "";

    //下一个服务站距离
    private int nextSapaDist = -1;

    public int getLeftSapaNum() {
        return leftSapaNum;
    }

    public void setLeftSapaNum(int leftSapaNum) {
        this.leftSapaNum = leftSapaNum;
    }

    public String getNextSapaName() {
        return nextSapaName;
    }

    public void setNextSapaName(String nextSapaName) {
        this.nextSapaName = nextSapaName;
    }

    public int getNextSapaDist() {
        return nextSapaDist;
    }

    public void setNextSapaDist(int nextSapaDist) {
        this.nextSapaDist = nextSapaDist;
    }
}
