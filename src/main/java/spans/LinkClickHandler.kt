package spans

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Link handler for the login title's html text (the text view it is set on and the fragment
 * showing it): kind 7 opens the tapped link in the browser.
 */
class LinkClickHandler(
    private val kind: Int,
    private val textView: TextView,
    private val fragment: Fragment
) : (String) -> Unit {

    override fun invoke(url: String) {
        when (kind) {
            7 -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
