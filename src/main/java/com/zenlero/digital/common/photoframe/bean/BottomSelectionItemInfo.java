/*
 * Label and color int set once in the constructor and only read afterwards; nothing in the class
 * changes them.
 */
package com.zenlero.digital.common.photoframe.bean;

/**
 * 底部选择框的一项：文字和文字颜色
 */
public class BottomSelectionItemInfo {

    private String text;
    private int color;

    public BottomSelectionItemInfo(String text, int color) {
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
