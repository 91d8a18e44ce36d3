package json

/** Twin name of the app's Gson instance. */
typealias JsonConverter = com.google.gson.Gson
