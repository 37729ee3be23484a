/*
 * Declares a Gson TypeToken subclass that captures PictorialGroupTag as a runtime type.
 */
package com.dorbebex.pictorial.main.ui.view

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.entities.PictorialGroupTag

class BaseViewPagerHelperOnCurPictorialEventMapClosure2x2 : TypeToken<PictorialGroupTag>()
