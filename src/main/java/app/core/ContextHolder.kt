package app.core

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlin.Lazy

class ContextHolder(private val context: Context) {
    val lazyHelper: Lazy<Any> = lazy {
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN)
    }
}
