/*
 * Sends the target city's ISO code, coordinates and service city id to the server through
 * safeApiCall. It acts only when the response carries a user and no error. From that user it
 * rebuilds a City, caches it as the current city, refreshes UserManager and persists the election
 * flag. It then may fire a StateLocationEvent built from the server's admin code and state name.
 */
package app.location

import androidx.work.saveElectionFlag
import app.api.ImmersiveReadRepository
import app.api.UserManager
import app.network.safeApiCall
import app.util2.MmkvHelper
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.network.event.StateLocationEvent
import com.telrenia.android.localnews.network.req.UpdateCityReq
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.UpdateCityRsp

class UploadCityTask(
    private val gpsCity: City,
    private val targetCity: City,
    private val countryCode: String,
    private val languageCode: String,
) {
    suspend fun run() {
        val rsp = ImmersiveReadRepository.safeApiCall { updateCity(
            UpdateCityReq(
            targetCity.iso,
            countryCode,
            languageCode,
            targetCity.lat.toString(),
            targetCity.lng.toString(),
            targetCity.serviceCityId
        )
        ) }
        // The cast is unchecked. A null response body or inner data makes updateCityRsp null, so
        // nothing is stored.
        val baseRsp = rsp.data as BaseResponse<UpdateCityRsp?>?
        val updateCityRsp = baseRsp?.data
        updateCityRsp?.user?.let { user ->
            if (rsp.error == null && updateCityRsp != null) {
                // The cached city comes from the server-returned user, not from targetCity, so the
                // server's values override what was sent.
                val cityBean = City(
                    user.lastCountry, user.lastCountry,
                    user.lat.toDouble(), user.lon.toDouble(),
                    user.cityName, user.stateName, user.cityNameAscii, user.stateNameAscii,
                    user.adminCode, user.postalCode, user.serviceCityId
                )
                MmkvHelper.putObject(cityBean, "key_current_city_bean")
                UserManager.updateUser(user)
                updateCityRsp.electionFlag.saveElectionFlag()
                // The first successful upload always fires the state event and sets the flag.
                // Later uploads fire it only when CityLocator.isCityChanged reports that the GPS
                // city's name and state differ.
                if (!MmkvHelper.getBoolean("key_report_user_state_event")) {
                    MmkvHelper.putBoolean("key_report_user_state_event", true)
                    StateLocationEvent.onEvent(cityBean.adminCode, cityBean.stateName)
                } else if (CityLocator.isCityChanged(gpsCity.cityName, gpsCity.stateName)) {
                    StateLocationEvent.onEvent(cityBean.adminCode, cityBean.stateName)
                }
            }
        }
    }
}
