package upload_avatar.jobs

/** The avatar screen's base fragment: the app's BaseViewBindingFragment. */
typealias BaseBindingFragment<T> = app.support.BaseViewBindingFragment<T>
