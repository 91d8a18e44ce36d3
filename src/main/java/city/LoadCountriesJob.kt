package city

import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renlavex.stranger.data.model.UserInfo
import us.renlavex.stranger.presentation.feature.update_profile.UpdateProfileViewModel

/**
 * Reads the bundled countries JSON ({"vn": [cities], "sg": [cities]}) and preselects a country
 * and city: the user's city when known, otherwise the IP lookup's country. The stream is closed
 * after reading. A file that cannot be read or parsed is reported through the error message and
 * leaves the lists unset.
 */
class LoadCountriesJob(
    private val stream: InputStream,
    private val viewModel: UpdateProfileViewModel,
    private val userInfo: UserInfo?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val countries = try {
            withContext(Dispatchers.IO) {
                stream.bufferedReader().use { viewModel.parseCountries(it) }
            }
        } catch (e: Exception) {
            viewModel.errorLazy.value.value = e.message
            return
        }
        // countryData is set before countryCode, because the city list is derived when the
        // code changes.
        viewModel.countriesLiveData.value = countries
        val (countryCode, city) = viewModel.resolveDefaultCity(countries, userInfo?.city_id)
        viewModel.countryCode.value = countryCode
        viewModel.defaultCityLazy.value.value = city
    }
}
