/*
 * Carries a template's type code and event bean alongside delivered page data, and maps template
 * type codes to template classes. Only "01" is registered, mapped to PictureTextTemplate.
 */
package com.hihonor.gamecenter.attributionsdk.base.api;

import android.content.Context;

import com.hihonor.gamecenter.attributionsdk.base.bean.PictureTextTemplate;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Keep;

@Keep
public class BaseTemplate {

    private static final Map<String, Class<?>> classTypeMap = new HashMap<String, Class<?>>() {{
        put("01", PictureTextTemplate.class);
    }};

    public String templateType;

    public HnEventBean hnEventBean;

    /**
     * Returns null for any type code other than "01", so callers must handle an unknown type.
     */
    public static Class<?> getClassType(String templateType) {
        return classTypeMap.get(templateType);
    }

    public HnEventBean getHnEventBean() {
        return hnEventBean;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setHnEventBean(HnEventBean bean) {
        this.hnEventBean = bean;
    }

    /** A click on the template's view; a template type that opens something overrides it. */
    public void onClick(Context context) {
    }
}
