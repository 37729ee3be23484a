/*
 * Shows a horizontal row of custom wallpaper cards, a rotation switch and an add-image frame that
 * opens a photo picker. Flows from the fragment-scoped view model and the activity-scoped settings
 * view model drive the row: each wallpapers emission is submitted whole, while each carousel
 * setting emission re-reads the images and trims them to what fits on one row. A server config
 * listener is registered when the view is created and removed when it is destroyed, and each
 * callback rebuilds the wallpapers folder. The binding exists only between onCreateView and
 * onDestroyView, so the `!!` accesses depend on that window.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hihonor.magazine.R
import com.hihonor.magazine.databinding.FragmentMagicImageBinding
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import kotlinx.coroutines.launch

class MagicImageFragment : Fragment() {

    private lateinit var mContext: Context
    internal var binding: FragmentMagicImageBinding? = null
    /**
     * Scoped to this fragment; configViewModel below comes from the activity, so its
     * carouselSetting is shared with anything else in that activity.
     */
    internal val viewModel: MagicImageViewModel by viewModels { MagicImageViewModel.Factory }
    internal val configViewModel: PictorialSettingViewModel by activityViewModels()
    private val cardSize by lazy { resources.getDimensionPixelSize(R.dimen.cs_64dp) }
    private val horizontalSpacing by lazy {
        resources.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2)
    }
    /**
     * Holds the size of the latest customPhotos emission, kept current by the collector in
     * onViewCreated.
     */
    var selectedCount = 0

    private val imageAdapter by lazy {
        ImageAdapter(cardSize, ImageAdapterCallback(this))
    }

    val photoLauncher: PhotoManagerLauncher by lazy { PhotoManagerLauncher() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return FragmentMagicImageBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the folder and the switch are rebuilt from current settings
        // after returning from the picker or another screen; a null rotation setting reads as off.
        viewModel.createOrUpdateWallpapersFolder()
        binding!!.includeSelfImage.rotationSwitch.isChecked = PictorialSettings.isRotationEnabled() == true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SystemParamsV2Manager.registerConfigChangeListener(configChangeListener)

        val margin = resources.getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_middle_2)
        resources.getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_xsmall)

        with(binding!!) {
            includeTitleSingle.apply {
                setBackgroundResource(R.color.magic_color_bg_cardview)
                setPadding(0, 0, 0, 0)
                findViewById<TextView>(R.id.hwsubheader_title_left)!!.apply {
                    applyTitleMargin(margin, this)
                    text = this@MagicImageFragment.resources.getString(R.string.hn_pictorial_carousel_contents)
                }
            }
            includeSelfImage.apply {
                // Set before the change listener is attached below, so this initial value neither
                // shows the toast nor calls setRotation.
                rotationSwitch.isChecked = PictorialSettings.isRotationEnabled() == true
                customPictureText.text = this@MagicImageFragment.resources.getString(R.string.hn_pictorial_custom_picture)
            }
            recyclerAddImage.apply {
                layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                adapter = imageAdapter
            }
            frameAddImage.setOnClickListener {
                photoLauncher.launchPhotoPicker(this@MagicImageFragment)
            }

            includeSelfImage.rotationSwitch.setOnCheckedChangeListener { _, isChecked ->
                ToastUtil.createToast(getString(R.string.magic_toast_round_corner), null).show()
                viewModel.setRotation(isChecked)
            }

            viewLifecycleOwner.lifecycleScope.launch { initObserver(this@MagicImageFragment) }
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.customPhotos.collect { photos ->
                    selectedCount = photos.size
                }
            }

            // This collector and the carouselSetting one both submit to the same differ, so the
            // list shown is whichever was submitted last: the full wallpaper list here, or a
            // trimmed one there.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.wallpapers.collect { image ->
                    Logger2.debug("MagicImageFragment", "wallpapers collect image: $image")
                    imageAdapter.differ.submitList(image)
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                configViewModel.carouselSetting.collect { _ ->
                    val images = viewModel.getWallpapersImages()
                    LogUtils2.logList(images, "Settings carouselSetting changed images: ", TAG)
                    refreshUiByConfigChanged(images)
                }
            }
        }
    }

    /**
     * The current carouselSetting value is used as the row width; when it is null, nothing is
     * submitted.
     */
    internal fun refreshUiByConfigChanged(images: List<String>) {
        configViewModel.carouselSetting.value?.also {
            val displayNum = getDisplayNumSingleLine(it)
            Logger2.debug(
                TAG,
                "refreshUiByConfigChanged width: $it display num: $displayNum self image num: ${images.size}"
            )
            // take keeps the first displayNum images, and a shorter list is kept whole.
            imageAdapter.differ.submitList(images.take(displayNum), null)
        }
    }

    // How many cards fit on one row of the given width; falls back to 2 when none fit.
    private fun getDisplayNumSingleLine(width: Int): Int {
        // Three spacings are reserved and one card is dropped; for example, a width of 1080, a
        // spacing of 24 and a card of 192 give (1080 - 72) / 216 = 4, minus 1 = 3 cards.
        val displayNum = (width - horizontalSpacing * 3) / (cardSize + horizontalSpacing) - 1
        Logger2.debug(TAG, "getDisplayNumSingleLine display num: $displayNum")
        return if (displayNum <= 0) 2 else displayNum
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so each view lifetime registers the
        // listener once and leaves none behind.
        SystemParamsV2Manager.unregisterConfigChangeListener(configChangeListener)
        binding = null
    }

    /**
     * Initialized when the fragment is constructed, so it already exists when onViewCreated
     * registers it, even though it is declared further down.
     */
    private val configChangeListener = object : SystemParamsV2Manager.ServerConfigChangeListener {
        override fun onConfigChanged() {
            Logger2.debug(TAG, "ServerConfigChangeListener onConfigChanged.")
            viewModel.createOrUpdateWallpapersFolder()
        }
    }

    companion object {
        private const val TAG = "MagicImageFragment"
    }
}
