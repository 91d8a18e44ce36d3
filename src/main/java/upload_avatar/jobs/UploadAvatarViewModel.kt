package upload_avatar.jobs

/** The avatar screen's view model, under the name its screen and jobs import. */
typealias UploadAvatarViewModel = us.renlavex.stranger.presentation.feature.upload_avatar.UploadAvatarViewModel
