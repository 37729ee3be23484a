/*
 * Backs a pictorial settings screen: LiveData holds the picture list, carousel interval,
 * subscribed channel names and a load-error flag, a StateFlow holds the carousel setting, and a
 * replaying SharedFlow carries carousel changes. fetchSubscribeChannels reads the checked channel
 * names on the IO dispatcher and publishes them on the main thread, or sets loadError when
 * LoadChannelsException is thrown. notifyCarouselSettingChanged starts a one-second timer that
 * then resets PictorialManager.lastRequestTime and refreshes "pictures". All work runs in
 * viewModelScope, so it stops when the view model is cleared.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorbebex.pictorial.PictorialManager
import com.dorbebex.pictorial.configuration.SystemParamsV2Manager
import com.dorbebex.pictorial.settings.data.PictorialInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PictorialSettingViewModel(app: Application) :
    AndroidViewModel(app){
    private val tag = "PictorialSettingViewModel"
    val pictorials = MutableLiveData<List<PictorialInfo>>()
    private val mutableCarouselInterval = MutableLiveData<Int>()
    val carouselInterval = mutableCarouselInterval
    private val mutableSubscribeChannels = MutableLiveData<List<String>>()
    val subscribeChannels = mutableSubscribeChannels
    private val mutableCarouselSetting = MutableStateFlow<Int?>(null)
    val carouselSetting = mutableCarouselSetting
    private val mutableLoadError = MutableLiveData<Boolean>()
    val loadError = mutableLoadError
    /**
     * The pending delayed refresh, or null before the first notification; it is launched as a
     * child of the coroutine in notifyCarouselSettingChanged.
     */
    private var notifyJob: Job? = null
    private val notifyDelayMs = 1000L

    /** Reads again the favourites' count that the home shows (collectionInfoNumJob). */
    fun launchConfigChangedRoutine() {
        viewModelScope.launch { collectionInfoNumJob() }
    }

    fun updateCarouselSetting(newSetting: Int) {
        mutableCarouselSetting.update { newSetting }
    }

    /**
     * With replay = 1, a collector that subscribes late still receives the most recent change at
     * once.
     */
    internal val mutableCarouselChanges = MutableSharedFlow<Any>(replay = 1)
    val carouselChanges = mutableCarouselChanges

    fun fetchSubscribeChannels() {
        viewModelScope.launch {
            try {
                val channels = withContext(Dispatchers.IO) {
                    getAllCheckedChannelNames()
                }
                // This runs after withContext returns, back on viewModelScope's main dispatcher,
                // where setting LiveData.value is allowed.
                mutableSubscribeChannels.value = channels
            } catch (e: LoadChannelsException) {
                mutableLoadError.value = true
            }
        }
    }

    // A pending delayed notification is cancelled and replaced, so only the last change triggers a refresh.
    fun notifyCarouselSettingChanged() {
        viewModelScope.launch {
            Logger2.d(tag, "enter notifyCarouselSettingChanged")
            if (notifyJob?.isActive == true) {
                if (notifyJob?.isActive == true) {
                    notifyJob?.cancel()
                    Logger2.d(tag, "last notify canceled")
                    // For example, calls at 0 ms and 300 ms cancel the first timer mid-delay, so
                    // the single refresh happens at about 1300 ms.
                    notifyJob = launch {
                        delay(notifyDelayMs)
                        PictorialManager.lastRequestTime = 0
                        PictorialRefresher.refresh("pictures")
                    }
                }
            } else {
                // No job is pending, either on the first call or after the last timer finished, so
                // a fresh one-second timer starts.
                notifyJob = launch {
                    delay(notifyDelayMs)
                    PictorialManager.lastRequestTime = 0
                    PictorialRefresher.refresh("pictures")
                }
            }
        }
    }

    /** The settings page's root width once laid out (DispatchRunnable4 9). */
    var measuredWidth = 0
}
