package unnamed

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

/**
 * Base of the magazine screens that show one data-binding layout and keep one view model: the
 * subclass names its layout and makes its view model; the binding is made when the screen is
 * created and lives with it.
 */
abstract class BaseActivity2<B : ViewDataBinding, VM : ViewModel> : BaseActivity() {

    var bindingOrNull: B? = null
        private set

    val binding: B
        get() = bindingOrNull ?: throw IllegalStateException("binding is used before onCreate")

    val viewModel: VM by lazy { createViewModel() }

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val created: B? = DataBindingUtil.setContentView(this, getLayoutId())
        created?.lifecycleOwner = this
        bindingOrNull = created
    }
}
