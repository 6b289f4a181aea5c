/*
 * Wraps a restriction query result as a single content string, stored and returned unchanged.
 */
package com.quavador.unit.navi.binder.bean;

/**
 * 限行查询结果
 */
public class AIVehBean {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
