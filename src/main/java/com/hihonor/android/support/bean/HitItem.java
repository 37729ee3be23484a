/*
 * A serializable search-result entry: an id plus a map from highlight type to a list of
 * highlighted snippets. getHighlightTitle and getHighlightContent both go through
 * getHighlightItem, which looks up the "title" or "content" key and returns the first snippet, or
 * an empty string.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 结果列表数据的Bean
 */
public class HitItem implements Serializable {
    /**
     * These are the map keys that the two highlight getters look up.
     */
    private static final String HIGHLIGHT_TITLE_KEY = "title";

    private static final String HIGHLIGHT_CONTENT_KEY = "content";

    /**
     * 结果的主键ID.
     */
    private String _id;

    /**
     * highlight的类型和内容
     */
    private Map<String, List<String>> highlight;

    /**
     * 获取指定类型的第一条highlight内容。
     * @param name 类型名字。
     * @return 第一条高亮内容，没有则为空字符串。
     */
    private String getHighlightItem(String name) {
        // Starts with an empty string so that callers never receive null, whatever the map holds.
        String hightItem = "";
        if (highlight != null) {
            if (highlight.containsKey(name)) {
                List<String> contentTemp = highlight.get(name);
                // A key mapped to null or to an empty list falls through to "". For example,
                // {"content": []} makes getHighlightContent return "".
                if (contentTemp != null && !contentTemp.isEmpty()) {
                    // Only the first snippet is used; {"title": ["x", "y"]} makes
                    // getHighlightTitle return "x".
                    hightItem = contentTemp.get(0);
                }
            }
        }

        return hightItem;
    }

    public Map<String, List<String>> getHighlight() {
        return highlight;
    }

    /**
     * 获取内容的高亮显示。
     */
    public String getHighlightContent() {
        return getHighlightItem(HIGHLIGHT_CONTENT_KEY);
    }

    public String getHighlightTitle() {
        return getHighlightItem(HIGHLIGHT_TITLE_KEY);
    }

    public String get_id() {
        return _id;
    }

    public void setHighlight(Map<String, List<String>> highlight) {
        this.highlight = highlight;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
