package com.dorbebex.pictorial.settings.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The carousel guide's gallery: a list that CarouselGuideActivity lays out with its
 * CarouselLayoutManager and scrolls with its CarouselSmoothScroller.
 */
class CarouselRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle)
