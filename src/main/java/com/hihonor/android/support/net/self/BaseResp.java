package com.hihonor.android.support.net.self;

import java.io.Serializable;

/**
 * Response envelope of the support server: a code (0 for success), its description and the data.
 */
public class BaseResp<T> implements Serializable {
    private Integer code;
    private String desc;
    private T data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResp{code=" + code + ", desc='" + desc + "', data=" + data + '}';
    }
}
