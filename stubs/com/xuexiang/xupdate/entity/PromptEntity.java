// Stand-in for XUpdate's PromptEntity (library not served): how the update prompt looks.
package com.xuexiang.xupdate.entity;

public class PromptEntity {
    private int themeColor;
    private int topResId;

    public PromptEntity setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        return this;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public PromptEntity setTopResId(int topResId) {
        this.topResId = topResId;
        return this;
    }

    public int getTopResId() {
        return topResId;
    }
}
