/*
 * Describes one permission group of an app: a group name, url, darkUrl and a list of Detail
 * entries. The getters for group, url and darkUrl turn null into "" and store it. getDetail
 * returns null when no list was set, so callers must check it.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import java.io.Serializable;
import java.util.List;

import androidx.annotation.Keep;

/**
 * 权限
 *
 */
@Keep
public class Permission implements Serializable {
    private List<Detail> detail;

    private String group;

    private String url;

    private String darkUrl;

    public String getDarkUrl() {
        if (darkUrl == null) {
            darkUrl = "";
        }
        return darkUrl;
    }

    public void setDarkUrl(String darkUrl) {
        this.darkUrl = darkUrl;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public String getGroup() {
        if (group == null) {
            group = "";
        }
        return group;
    }

    public String getUrl() {
        if (url == null) {
            url = "";
        }
        return url;
    }
}
