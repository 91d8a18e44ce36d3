package us.renlavex.stranger.data.model

/**
 * The user's gender, one enum for the profile form and the user info ("M" / "F" on the wire).
 */
typealias GenderType = common.Gender
