/*
 * Holds the profile form's state as LiveData and chooses a starting country and city. Country data
 * is parsed from a JSON reader with Gson, and cities follows countryCode, picking either the sg
 * list or the vn list. resolveDefaultCity first looks up a saved city id in both lists. Without an
 * id, it asks an IP lookup service for the country, and it falls back to vn with its first city.
 */
package us.renlavex.stranger.presentation.feature.update_profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import api.ApiRepository
import app.network.ApiCallCoroutine
import app.network.SuccessResult
import com.google.gson.Gson
import common.Gender
import java.io.Reader
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renlavex.stranger.data.model.City
import us.renlavex.stranger.data.model.CountryData
import us.renlavex.stranger.data.model.IpInfo

class UpdateProfileViewModel(
    private val mApiRepository: ApiRepository,
    private val mGson: Gson
) : ViewModel() {
    val countryData: MutableLiveData<CountryData?> by lazy { MutableLiveData<CountryData?>(null) }
    private val regionCode: MutableLiveData<String?> by lazy { MutableLiveData<String?>(null) }
    val countryCode: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            // postValue delivers "vn" later on the main thread, so value is still null right after
            // creation.
            postValue("vn")
        }
    }
    /**
     * This is recomputed only when countryCode changes while observed, reading countryData's value
     * at that moment, so a later countryData change alone does not refresh the list. Any code
     * other than "sg" yields the vn list.
     */
    val cities: LiveData<List<City>?> = countryCode.map {
        val data = countryData.value
        if (it == "sg") {
            data?.sg
        } else data?.vn
    }

    val age: MutableLiveData<Int?> by lazy { MutableLiveData<Int?>() }
    val genderSelection: MutableLiveData<Gender?> by lazy { MutableLiveData<Gender?>().apply { value = null } }
    // Set, not posted: a posted null would land after the first city set right after creation.
    val selectedCity: MutableLiveData<City?> by lazy { MutableLiveData<City?>().apply { value = null } }
    val selectedCountry: MutableLiveData<String> by lazy {MutableLiveData<String>()  }
    val defaultCityLazy = lazy { MutableLiveData<City?>() }
    val errorLazy = lazy { MutableLiveData<String>() }
    val inputText: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
    val startFragmentIdLazy = lazy { MutableLiveData<Int?>() }

    // The names the profile screen reads the lists by.
    val countriesLiveData: MutableLiveData<CountryData?>
        get() = countryData
    val citiesLiveData: LiveData<List<City>?>
        get() = cities

    /**
     * Returns the country code and city to preselect. Example: an id found only in vn gives ("vn",
     * that city). An unknown id gives ("vn", first vn city), and that city is null if countryInfo
     * or its vn list is null or empty.
     */
    suspend fun resolveDefaultCity(countryInfo: CountryData?, defaultCityId: String?): Pair<String, City?> {
        // Case 1: defaultCityId exists
        if (!defaultCityId.isNullOrBlank()) {
            var foundCountry: String? = null
            var foundCity: City? = null

            // Check SG first
            countryInfo?.sg?.find { it.id == defaultCityId }?.let {
                foundCountry = "sg"
                foundCity = it
            }

            // If not found, check VN
            if (foundCity == null) {
                countryInfo?.vn?.find { it.id == defaultCityId }?.let {
                    foundCountry = "vn"
                    foundCity = it
                }
            }

            // Always set fallback to VN if still not found
            return Pair(foundCountry ?: "vn", foundCity ?: countryInfo?.vn?.firstOrNull())
        }

        // Case 2: No defaultCityId -> fallback to IP
        val ip = fetchIpInfo()
        if (ip != null) {
            // The IP country code is lowercased before comparing, so "SG" matches; any other or
            // null code goes to vn.
            return if (ip.countryCode?.lowercase(Locale.getDefault()) == "sg") {
                Pair("sg", countryInfo?.sg?.firstOrNull())
            } else {
                Pair("vn", countryInfo?.vn?.firstOrNull())
            }
        }

        // Case 3: If IP fails -> fallback to VN
        return Pair("vn", countryInfo?.vn?.firstOrNull())
    }

    /** Parses the bundled countries file, shaped {"vn": [cities], "sg": [cities]}. */
    fun parseCountries(reader: Reader): CountryData? = mGson.fromJson(reader, CountryData::class.java)

    suspend fun fetchIpInfo(): IpInfo? {
        // The network call runs on the IO dispatcher, and any result other than SuccessResult
        // becomes null.
        return when (val result = withContext(Dispatchers.IO) {
            ApiCallCoroutine("http://ip-api.com/", "json", IpInfo::class.java, HashMap<String, String>(), mApiRepository).call()
        }) {
            is SuccessResult -> result.data as IpInfo?
            else -> null
        }
    }

}
