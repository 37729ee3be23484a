/*
 * Captures HashMap of String to List of String as a Gson runtime type.
 */
package com.dorbebex.pictorial.main.ui.utils

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class UrlCheckUtilUpdateRegexListMapTypeClosure : TypeToken<HashMap<String, List<String>>>()
