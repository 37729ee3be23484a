/*
 * Holds one page of knowledge service results: a return code and message, a list of items of type
 * T, and paging counters. Retrofit's Gson converter fills the private fields by name through
 * reflection. The JSON keys must therefore match field names such as rList and returnCode, and
 * renaming a field changes which key is read. Int counters absent from the JSON stay 0.
 */
package com.hihonor.android.support.net.knowledge;

import java.io.Serializable;
import java.util.List;

public class BaseResp<T> implements Serializable {

    /**
     * 原因描述
     */
    private String returnMessage;

    /**
     * 原因code
     */
    private String returnCode;

    /**
     * 知识库内容
     */
    private List<T> rList;

    /**
     * 总页数
     */
    private int totalPage;

    /**
     * 当前页
     */
    private int curPage;

    /**
     * 每页条数
     */
    private int pageSize;

    /**
     * 表示请求某个类别知识库时的总数据数量
     */
    private int totalCount;

    public int getCurPage() {
        return curPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Null when the response carried no rList key, so callers must check before iterating.
     */
    public List<T> getrList() {
        return rList;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setrList(List<T> rList) {
        this.rList = rList;
    }

    /**
     * The int paging fields are quoted like the strings, e.g. totalPage='3', and rList prints
     * through its own toString.
     */
    @Override
    public String toString() {
        return "BaseResp{"
            + "returnCode='" + returnCode + '\''
            + ", returnMessage='" + returnMessage + '\''
            + ", rList=" + rList
            + ", totalPage='" + totalPage + '\''
            + ", curPage='" + curPage + '\''
            + ", pageSize='" + pageSize + '\''
            + ", totalCount='" + totalCount + '\''
            + '}';
    }
}
