/*
 * Declares a Gson TypeToken subclass that captures PictorialGroupTag as a runtime type.
 */
package com.dorbebex.pictorial.main.ui.view

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.entities.PictorialGroupTag

class BaseViewPagerHelperOnCurPictorialEventMapClosure1x4 : TypeToken<PictorialGroupTag>()
