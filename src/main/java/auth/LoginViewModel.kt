package auth

/** Twin name of the login screen's view model. */
typealias LoginViewModel = us.renlavex.stranger.presentation.feature.login.LoginViewModel
