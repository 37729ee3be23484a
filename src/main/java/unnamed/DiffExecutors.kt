package unnamed

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.AsyncListDiffer
import com.dorbebex.pictorial.main.ui.view.CarouselViewPager
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Executors and list listener of CarouselViewPager.CarouselAdapter's list differ: results are
 * posted to the main thread, diffs are computed on one background thread.
 */
class DiffMainExecutor(private val priority: Int) : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}

class DiffBackgroundExecutor : Executor {
    override fun execute(command: Runnable) {
        BACKGROUND.execute(command)
    }

    companion object {
        private val BACKGROUND: Executor by lazy { Executors.newSingleThreadExecutor() }
    }
}

class CarouselListListener<T>(private val adapter: CarouselViewPager.CarouselAdapter<T, *>) :
    AsyncListDiffer.ListListener<T> {
    override fun onCurrentListChanged(previousList: List<T>, currentList: List<T>) {
        LogUtil.d("CarouselViewPager", "list changed: ${previousList.size} -> ${currentList.size}, data ${adapter.data.size}")
    }
}
