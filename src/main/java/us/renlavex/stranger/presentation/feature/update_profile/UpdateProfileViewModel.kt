package us.renlavex.stranger.presentation.feature.update_profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import api.ApiRepository
import java.util.Locale
import json.JsonConverter
import result.ApiResult
import us.renlavex.stranger.data.model.City
import us.renlavex.stranger.data.model.CountryData
import us.renlavex.stranger.data.model.IpInfo
import us.renlavex.stranger.presentation.ui.customview.GenderSelector

class UpdateProfileViewModel(
    private val mApiRepository: ApiRepository,
    private val mGson: JsonConverter
) : ViewModel() {
    private val countryData: MutableLiveData<CountryData?> by lazy { MutableLiveData<CountryData?>(null) }
    private val regionCode: MutableLiveData<String?> by lazy { MutableLiveData<String?>(null) }
    val countryCode: MutableLiveData<String> by lazy {
        MutableLiveData<String>().apply {
            // postValue applies later on the main thread, so value stays null right after
            // creation.
            postValue("vn")
        }
    }
    /**
     * Reads countryData only when countryCode changes, so updating countryData alone does not
     * re-emit. Any code other than "sg" gives the VN list.
     */
    val cities: LiveData<List<City>?> = countryCode.map {
        val data = countryData.value
        if (it == "sg") {
            data?.sg
        } else data?.vn
    }

    val age: MutableLiveData<Int?> by lazy { MutableLiveData<Int?>() }
    val genderSelection: MutableLiveData<GenderSelector.Gender?> by lazy { MutableLiveData<GenderSelector.Gender?>().apply { value = null } }
    val selectedCity: MutableLiveData<City?> by lazy { MutableLiveData<City?>().apply { postValue(null) } }
    val selectedCountry: MutableLiveData<String> by lazy {MutableLiveData<String>()  }

    /**
     * Returns the country code and city to preselect. A non-blank city id takes precedence, and
     * the IP lookup runs only when the id is null or blank.
     */
    private suspend fun resolveDefaultCity(countryInfo: CountryData?, defaultCityId: String?): Pair<String, City?> {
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
            // Any country other than "sg" maps to "vn".
            return if (ip.countryCode?.lowercase(Locale.getDefault()) == "sg") {
                Pair("sg", countryInfo?.sg?.firstOrNull())
            } else {
                Pair("vn", countryInfo?.vn?.firstOrNull())
            }
        }

        // Case 3: If IP fails -> fallback to VN
        return Pair("vn", countryInfo?.vn?.firstOrNull())
    }

    suspend fun fetchIpInfo(): IpInfo? {
        // Every non-success result becomes null, so resolveDefaultCity falls back to VN.
        return when (val result = mApiRepository.getIpInfo()) {
            is ApiResult.Success -> result.data as IpInfo?
            else -> null
        }
    }

}
