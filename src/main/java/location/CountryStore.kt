package location

import app.location.CityLocator2

/** The stored country code (app.location's detectCountryCode / saveCountryCode) under the name the city search uses. */
object CountryStore {
    fun getCountryCode(): String = CityLocator2.detectCountryCode()

    fun saveCountryCode(iso: String) = CityLocator2.saveCountryCode(iso)
}
