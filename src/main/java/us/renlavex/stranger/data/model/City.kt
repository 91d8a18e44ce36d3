package us.renlavex.stranger.data.model

/**
 * One city of the bundled countries list (raw resource, {"vn":[{"id","name"}],"sg":[...]}).
 */
data class City(
    val id: String? = null,
    val name: String? = null
)
