package app.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.model.ext.TripleMediatorLiveData
import com.telrenia.android.localnews.weather.data.WeatherInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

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

    /** Marks the splash ready after nine seconds at the latest, and reads the cached tasks. */
    fun loadUser() {
        viewModelScope.launch { delayedPostLambda(this@SplashViewModel) }
        viewModelScope.launch { loadUserLambda() }
    }

    /**
     * Loads the user's info and power together; UserInfoCollector stores them and marks the splash
     * ready, as loadUserInfoErrorLambda does on a failure.
     */
    fun loadUserInfo() {
        viewModelScope.launch {
            val info = flow<BaseResponse<Any?>> { emit(ApiClient.api.getUserInfo(HashMap()) as BaseResponse<Any?>) }
            val power = flow<BaseResponse<Any?>> { emit(ApiClient.api.getUserPower() as BaseResponse<Any?>) }
            info.zip(power) { user, userPower -> userInfoZipLambda(user, userPower) }
                .catch { e -> loadUserInfoErrorLambda(this, e, this@SplashViewModel) }
                .collect(UserInfoCollector(this@SplashViewModel))
        }
    }
}
