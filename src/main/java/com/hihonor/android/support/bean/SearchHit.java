/*
 * A serializable wrapper for a search response: the total hit count, the highest score and the
 * list of HitItem results, each stored and returned as given.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 总的vo。
 */
public class SearchHit implements Serializable {
    /**
     * 总数。
     */
    private Integer total;

    /**
     * 最大分数。
     */
    private Double max_score;

    /**
     * HitItem 是搜索结果列表数据的bean.
     */
    private List<HitItem> hits;

    /**
     * Returns the list itself, which may be null when the response had no hits field.
     */
    public List<HitItem> getHits() {
        return hits;
    }

    public Double getMax_score() {
        return max_score;
    }

    public Integer getTotal() {
        return total;
    }

    public void setHits(List<HitItem> hits) {
        this.hits = hits;
    }

    public void setMax_score(Double max_score) {
        this.max_score = max_score;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
