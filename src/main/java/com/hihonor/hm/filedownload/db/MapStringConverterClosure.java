/*
 * Gson TypeToken subclass capturing Map<String, String> as a full generic type for
 * deserialization.
 */
package com.hihonor.hm.filedownload.db;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapStringConverterClosure extends TypeToken<Map<String, String>> {
}
