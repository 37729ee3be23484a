package com.hihonor.android.support.utils.multiscreen

/**
 * size is not checked; for any value other than 4, 8 or 12, all three of isSmall, isMedium and
 * isLarge are false. Setters return this so calls can be chained.
 */
class GridStyle(private val size: Int) {

    /**
     * @return 栅格间距。
     */
    var gutter = 0
        private set

    /**
     * @return 屏幕高度，单位：px。
     */
    var height = 0
        private set

    /**
     * @return 屏幕高度，单位：dp。
     */
    var heightDip = 0
        private set

    /**
     * @return 边界间距。
     */
    var margin = 0
        private set

    /**
     * @return 栅格大小。
     */
    fun getSize(): Int {
        return size
    }

    /**
     * @return 是否栅格等于 12 栏。
     */
    var isLarge = Grid.LARGE == size
        /**
         * The three flags are computed once from size at construction, and nothing in the class
         * reassigns them.
         */
        private set

    /**
     * @return 是否栅格等于 8 栏。
     */
    var isMedium = Grid.MEDIUM == size
        private set

    /**
     * @return 是否栅格等于 4 栏。
     */
    var isSmall = Grid.SMALL == size
        private set

    /**
     * @return 屏幕宽度，单位：px。
     */
    var width = 0
        private set

    /**
     * @return 屏幕宽度，单位：dp。
     */
    var widthDip = 0
        private set

    /**
     * 设置 gutter 栅格间距。
     */
    fun setGutter(gutter: Int): GridStyle {
        this.gutter = gutter
        return this
    }

    /**
     * 设置 height 屏幕高度。
     */
    fun setHeight(height: Int, heightDip: Int): GridStyle {
        this.height = height
        this.heightDip = heightDip
        return this
    }

    /**
     * 设置 margin 边界间距。
     */
    fun setMargin(margin: Int): GridStyle {
        this.margin = margin
        return this
    }

    /**
     * 设置 width 屏幕宽度。
     */
    fun setWidth(width: Int, widthDip: Int): GridStyle {
        this.width = width
        this.widthDip = widthDip
        return this
    }

    override fun toString(): String {
        return "{size=$size, isSmall=$isSmall, isMedium=$isMedium, isLarge=$isLarge" +
                ", width=$width, widthDip=$widthDip, height=$height, heightDip=$heightDip" +
                ", margin=$margin, gutter=$gutter}"
    }

    /**
     * Same values as ScreenCompat.COLUMN_LARGE, COLUMN_MEDIUM and COLUMN_SMALL.
     */
    object Column {

        /**
         * Large 栏的 Column 列宽。
         */
        const val LARGE = 8

        /**
         * Medium 栏的 Column 列宽。
         */
        const val MEDIUM = 6

        /**
         * Small 栏的 Column 列宽。
         */
        const val SMALL = 4
    }

    object Grid {

        /**
         * 12 栏栅格。
         */
        const val LARGE = 12

        /**
         * 8 栏栅格。
         */
        const val MEDIUM = 8

        /**
         * 4 栏栅格。
         */
        const val SMALL = 4
    }
}
