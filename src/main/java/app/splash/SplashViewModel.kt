package app.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.telrenia.android.localnews.model.ext.TripleMediatorLiveData
import com.telrenia.android.localnews.weather.data.WeatherInfo

class SplashViewModel : ViewModel() {
    val splashReady = MutableLiveData<Boolean>()
    val weatherInfo = MutableLiveData<WeatherInfo>()

    val loadProgress = MutableLiveData<Int>()
    val adReady = MutableLiveData<Boolean>()
    /**
     * Merges splash readiness, elapsed load time and ad readiness so one observer sees all three
     * together.
     */
    val combinedState = TripleMediatorLiveData(
        splashReady,
        loadProgress,
        adReady
    )
}
