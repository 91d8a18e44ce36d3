/*
 * Derives a country code and a default city from an IP lookup, limited to "sg" and "vn" with "vn"
 * as the fallback. Country lists are set through countriesLiveData. When _ipInfoLiveData gets an
 * IpInfo, ipInfoLiveData maps it to a (country code, city) pair and, as a side effect, replaces
 * citiesLiveData with that country's cities. resolveCity builds the same kind of pair from a
 * CountryData passed in, and it must run in a coroutine because it may call fetchIpInfo.
 */
package app.city.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.di2.ApiRepository
import app.di2.ApiRepositoryImpl
import app.network.ApiCallCoroutine
import app.network.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o5.n_2
import us.renlavex.stranger.data.model.City
import us.renlavex.stranger.data.model.CountryData
import us.renlavex.stranger.data.model.IpInfo
import java.util.HashMap
import java.util.Locale

class CityViewModel(
    private val mApiRepository: ApiRepository,
    private val mGson: n_2
) : ViewModel() {
    private val _errorMessage by lazy { MutableLiveData<String>() }
    private val defaultCity by lazy { MutableLiveData<City?>() }
    private val _ipInfoLiveData by lazy { MutableLiveData<IpInfo?>() }
    /**
     * The mapping runs when _ipInfoLiveData changes while observed and reads whatever list
     * _countriesLiveData holds at that moment; if that list is unset or has no matching code, both
     * the city list and the city are null.
     */
    val ipInfoLiveData: LiveData<Any?> = Transformations.map(_ipInfoLiveData) { ipInfo ->
        if (ipInfo != null) {
            // Any code other than "sg" in any case, including a null code, maps to "vn": "SG"
            // gives "sg" and "US" gives "vn".
            val countryCode = if (ipInfo.countryCode?.lowercase() == "sg") "sg" else "vn"
            val cities = _countriesLiveData.value?.find { it.code ==
                    countryCode }
                ?.let { if (it.code == "sg") it.sg else it.vn }
            val defaultCity = cities?.firstOrNull()
            _citiesLiveData.setValue(cities)
            Pair(countryCode, defaultCity)
        } else {
            _citiesLiveData.setValue(
                _countriesLiveData.value?.find { it.code ==
                        "vn" }?.vn
            )
            // Without IP info the city list still falls back to the "vn" cities, but no default
            // city is picked.
            Pair("vn", null)
        }
    }
    private val _loadingLiveData by lazy { MutableLiveData<Boolean>() }
    private val _citiesLiveData by lazy { MutableLiveData<List<City>>() }
    private val _countriesLiveData by lazy { MutableLiveData<List<CountryData>>() }
    private val _selectedCityLiveData by lazy { MutableLiveData<City?>() }

    /**
     * Returns the backing MutableLiveData itself, so a list posted here is the one the
     * ipInfoLiveData mapping searches.
     */
    val countriesLiveData: MutableLiveData<List<CountryData>>
        get() = _countriesLiveData
    val citiesLiveData: MutableLiveData<List<City>>
        get() = _citiesLiveData

    suspend fun fetchIpInfo(): IpInfo? {
        // Needs mApiRepository to be an ApiRepositoryImpl; any other implementation makes this
        // cast throw ClassCastException.
        val repository = mApiRepository as ApiRepositoryImpl
        val params = HashMap<String, Any>()
        // Runs the ApiCallCoroutine block on the IO dispatcher and suspends the caller until it
        // returns.
        val result = withContext(
            Dispatchers.IO,
            ApiCallCoroutine("http://ip-api.com/", "json", IpInfo::class.java, params, null, repository)
        )
        // Any result that is not a SuccessResult yields null.
        return if (result is SuccessResult<*>) result.data as IpInfo? else null
    }

    // Looks the city up by id first; without an id, uses the first city of the country found by IP lookup.
    private suspend fun resolveCity(country: CountryData?, id: String?): Pair<String, City?> {
        return if (id.isNullOrBlank()) {
            val ipInfo = fetchIpInfo()
            if (ipInfo != null) {
                val countryCode = if (ipInfo.countryCode?.lowercase(Locale.getDefault()) == "sg") "sg" else "vn"
                val cities = if (countryCode == "sg") country?.sg else country?.vn
                Pair(countryCode, cities?.firstOrNull())
            } else {
                // Unlike the ipInfoLiveData mapping, a failed lookup here still picks the first
                // "vn" city.
                Pair("vn", country?.vn?.firstOrNull())
            }
        } else {
            // The sg list is searched before the vn list, so an id present in both resolves to
            // "sg".
            val cities = country?.sg?.find { it.id == id }?.let { "sg" to it }
                ?: country?.vn?.find { it.id == id }?.let { "vn" to it }
            val countryCode = cities?.first ?: "vn"
            // An id found in neither list gives ("vn", first vn city), or a null city when country
            // is null.
            val cityObj = cities?.second ?: country?.run { if (countryCode == "sg") sg else vn }?.firstOrNull()
            Pair(countryCode, cityObj)
        }
    }
}
