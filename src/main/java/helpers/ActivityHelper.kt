package helpers

import androidx.fragment.app.FragmentActivity

/** The activity a base fragment is attached to, made once per fragment on first use. */
class ActivityHelper(val activity: FragmentActivity)
