package auth

import app.support.BaseViewBindingFragment

/** The login screen's name for the app's view-binding base fragment (twin of BaseViewBindingFragment). */
typealias BaseFragment<T> = BaseViewBindingFragment<T>
