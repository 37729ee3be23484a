/*
 * A serializable, Gson-mapped description of one feature switch: a name, a nullable Boolean enable
 * flag and a free-form string map of extra properties. The public constants are the JSON keys used
 * in the SerializedName annotations. getProp and setProp read and write that map only when it
 * exists; neither one creates it.
 */
package com.hihonor.android.support.bean;

import java.io.Serializable;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * 功能的结构体信息
 */

public class Function implements Serializable {
    /**
     * These constant values double as the JSON field names, so renaming a constant's value changes
     * what Gson reads and writes.
     */
    public static final String NAME = "name";

    public static final String ENABLE = "enable";

    public static final String PROPS = "props";

    /**
     * 功能的名称
     */
    @SerializedName(NAME)
    private String name;

    /**
     * 是否可用
     */
    @SerializedName(ENABLE)
    private Boolean enable;

    /**
     * 其他相关信息
     */
    @SerializedName(PROPS)
    private Map<String, String> props;

    public String getName() {
        return name;
    }

    /**
     * Returns null both when the props map is absent and when the key is missing, so callers
     * cannot tell these two cases apart.
     */
    public String getProp(String key) {
        String value = null;
        if (props != null) {
            value = props.get(key);
        }

        return value;
    }

    public Map<String, String> getProps() {
        return props;
    }

    /**
     * Returns the boxed value as it is stored; a missing "enable" in the JSON leaves it null, and
     * unboxing that into a boolean throws NullPointerException.
     */
    public Boolean isEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the pair only if a props map is already present and returns the value previously held
     * under the key. When props is null, nothing is stored and null is returned, so setProps must
     * be called first.
     */
    public String setProp(String key, String value) {
        String oldValue = null;
        if (props != null) {
            oldValue = props.put(key, value);
        }

        return oldValue;
    }

    public void setProps(Map<String, String> props) {
        this.props = props;
    }

    @Override
    public String toString() {
        return "Function{" + "name='" + name + '\'' + ", enable=" + enable + ", props=" + props + '}';
    }
}
