package unnamed

import com.dorbebex.pictorial.datamanager.network.entities.PictorialGroupDto

/** Orders the groups and the topics merged among them by their position (index) in the list. */
class PictorialGroupIndexComparator : Comparator<PictorialGroupDto> {
    override fun compare(o1: PictorialGroupDto, o2: PictorialGroupDto): Int = o1.index.compareTo(o2.index)
}
