package com.hihonor.android.support.net.search;

import com.hihonor.android.support.bean.SearchHit;

import java.io.Serializable;

/**
 * Gson target for the search endpoint's response: a code, an error description, a timeout flag,
 * the time taken and the hits. The boxed Boolean and Integer stay null when their keys are
 * missing, unlike primitives. Field names such as timed_out must match the JSON keys exactly.
 */
public class SearchResp implements Serializable {
    private String code;

    private String desc; //错误描述

    private Boolean timed_out; //查询是否超时

    private Integer took; //查询耗费时间

    private SearchHit hits; //查询结果

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public SearchHit getHits() {
        return hits;
    }

    public Boolean getTimed_out() {
        return timed_out;
    }

    public Integer getTook() {
        return took;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHits(SearchHit hits) {
        this.hits = hits;
    }

    public void setTimed_out(Boolean timed_out) {
        this.timed_out = timed_out;
    }

    public void setTook(Integer took) {
        this.took = took;
    }
}
