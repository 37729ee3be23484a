/*
 * A serializable holder for a product category, made of a code, a display name, an icon string and
 * a sub-class string. Each field has a plain getter and setter that stores the value as given,
 * with no checks or defaults, so any field may be null.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;

/**
 * 产品大类别。
 */

public class CategoryBean implements Serializable {

    private String productCategoryCode;

    private String productCategoryName;

    private String icon;

    private String subClass;

    public String getIcon() {
        return icon;
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public String getSubClass() {
        return subClass;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setProductCategoryCode(String productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public void setSubClass(String subClass) {
        this.subClass = subClass;
    }

    @Override
    public String toString() {
        // Builds a readable string for logging with each field in single quotes; a null field
        // prints as 'null'. Note that subClass is listed before icon here, which differs from the
        // order the fields are declared in.
        return "CategoryBean{" + "productCategoryCode='" + productCategoryCode + '\''
                + ", productCategoryName='" + productCategoryName + '\'' + ", subClass='" + subClass
                + '\'' + ", icon='" + icon + '\'' + '}';
    }
}
