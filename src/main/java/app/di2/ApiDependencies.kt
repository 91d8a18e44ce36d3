package app.di2

import android.content.Context
import app.core.ServerTimeOffset
import app.network.BaseRequestParams
import app.storage.HawkPrefs
import o5.n_2

/**
 * Provides all dependencies needed for API requests.
 */
class ApiDependencies(
    val mContext: Context,
    val mGson: n_2,
    val mDateTimeManager: ServerTimeOffset,
    val mCacheRepository: HawkPrefs
) : BaseRequestParams(), ApiRepository
