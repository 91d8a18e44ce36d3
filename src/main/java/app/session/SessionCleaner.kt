package app.session

import com.orhanobut.hawk.Hawk

/**
 * Drops the stored session so the next login goes out without a token, as a fresh sign-in
 * (back on the re-login screen, MainActivity.onBackPressed).
 */
class SessionCleaner private constructor() {

    fun signInFresh() {
        Hawk.delete("token")
    }

    companion object {
        val instance = SessionCleaner()
    }
}
