package api

/** Twin name of the REST dependencies (common parameters, Gson, server time) used for API calls. */
typealias ApiRepository = app.di2.ApiDependencies
