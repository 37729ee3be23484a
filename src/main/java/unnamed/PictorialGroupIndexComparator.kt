package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto

/** 按 index 升序比较图鉴组 */
class PictorialGroupIndexComparator<T> : Comparator<T> {

    /**
     * Casts both arguments, so non-PictorialGroupDto elements throw ClassCastException.
     */
    override fun compare(a: T, b: T): Int {
        return compareValues((a as PictorialGroupDto).index, (b as PictorialGroupDto).index)
    }
}
