/*
 * A serializable pair of toolbar title and tool type strings, stored as given.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;

/**
 * 工具栏的bean.
 */
public class ToolbarBean implements Serializable {
    /**
     * 工具栏标题。
     */
    private String toolbarTitle;

    /**
     * 工具栏类别。
     */
    private String toolType;

    public String getToolType() {
        return toolType;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    public String toString() {
        // Builds a logging string with both fields quoted; null values print as 'null'.
        return "ToolbarBean{" + "toolbarTitle='" + toolbarTitle + '\'' + ", toolType='" + toolType + '\''
                + '}';
    }
}
