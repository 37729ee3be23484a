/*
 * Declares a Gson TypeToken subclass that captures PictorialGroupTag as a runtime type.
 */
package com.dorbebex.pictorial.main.ui.fragment

import com.google.gson.reflect.TypeToken
import com.dorbebex.pictorial.entities.PictorialGroupTag

class MagazineTabFragmentOnPictorialItemPVEventClosure1x7 : TypeToken<PictorialGroupTag>()
