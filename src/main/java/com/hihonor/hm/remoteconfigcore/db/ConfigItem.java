/*
 * Holds one remote configuration entry as a key, a value and a group name, and builds it from JSON
 * through a shared Gson instance. That instance's custom deserializer accepts null input and a
 * missing or null group name. Items parsed with Companion.gson go through this deserializer rather
 * than Gson's reflective field mapping.
 */
package com.hihonor.hm.remoteconfigcore.db;

import com.google.gson.Gson;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import androidx.annotation.Keep;

@Keep
public class ConfigItem {

    private String key;

    private String value;

    private String groupName;

    /**
     * Uses empty strings rather than nulls, so a default item returns "" from each getter until a
     * setter changes it.
     */
    public ConfigItem() {
        this("", "", "");
    }

    public ConfigItem(String key, String value, String groupName) {
        this.key = key;
        this.value = value;
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static final class Companion {
        /**
         * Built once when Companion is first loaded; only Companion can create the deserializer,
         * whose constructor is private.
         */
        public static final Gson gson;
        static {
            Gson gson1 = new Gson();
            GsonBuilder gsonBuilder = gson1.newBuilder();
            gsonBuilder.registerTypeAdapter(
                    ConfigItem.class, new ConfigValueDeserializer());
            gson = gsonBuilder.create();
        }

        public static class ConfigValueDeserializer implements JsonDeserializer<ConfigItem> {
            private ConfigValueDeserializer() {}

            @Override
            public final ConfigItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                ConfigItem it;
                // A JSON null, or no element at all, gives an item with empty fields instead of
                // failing.
                if (json == null || json instanceof JsonNull) {
                    it = new ConfigItem();
                } else if (json instanceof JsonObject) {
                    JsonElement json2 = json.getAsJsonObject();
                    // key and value are required: if either is absent, get returns null and the
                    // chained call throws a NullPointerException.
                    String key = json2.getAsJsonObject().get("key").getAsString();
                    String value = json2.getAsJsonObject().get("value").getAsString();
                    String groupName;
                    // groupName is optional: a missing field or a JSON null both become an empty
                    // string, so {"key":"a","value":"b"} gives groupName "".
                    if (json2.getAsJsonObject().has("groupName")) {
                        JsonElement groupNameValue = json2.getAsJsonObject().get("groupName");
                        groupNameValue.getClass();
                        if (!(groupNameValue instanceof JsonNull)) {
                            groupName = groupNameValue.getAsString();
                        } else {
                            groupName = "";
                        }
                    } else {
                        groupName = "";
                    }
                    it = new ConfigItem(key, value, groupName);
                } else {
                    // Arrays and primitives are not rejected; they also give an item with empty
                    // fields.
                    it = new ConfigItem();
                }
                return it;
            }
        }
    }
}
