package unnamed

import androidx.recyclerview.widget.AsyncListDiffer
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager
import java.util.concurrent.Executor

/**
 * Executors and list listener of CarouselViewPager.CarouselAdapter's list differ. The adapter
 * counts and binds its new list as soon as setItems is called (and its callers move the pager
 * into it at once), so the diff is computed and its changes are dispatched right there, on the
 * calling (main) thread: a later dispatch left the pager's RecyclerView out of step with the
 * count (the load-more pages threw "Inconsistency detected").
 */
class DiffMainExecutor(private val priority: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}

class DiffBackgroundExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}

class CarouselListListener<T>(private val adapter: CarouselViewPager.CarouselAdapter<T, *>) :
    AsyncListDiffer.ListListener<T> {
    override fun onCurrentListChanged(previousList: List<T>, currentList: List<T>) {
        LogUtil.d("CarouselViewPager", "list changed: ${previousList.size} -> ${currentList.size}, data ${adapter.data.size}")
    }
}
