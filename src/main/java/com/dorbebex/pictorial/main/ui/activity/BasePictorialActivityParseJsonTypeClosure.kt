package com.dorbebex.pictorial.main.ui.activity

import com.google.gson.reflect.TypeToken

/**
 * Gson将JSON解析为Map时所需的类型
 */
class BasePictorialActivityParseJsonTypeClosure : TypeToken<Map<String, Any?>>()
