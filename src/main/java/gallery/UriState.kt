/*
 * Pairs a Uri with a mutable selection flag that starts false.
 */
package gallery

import android.net.Uri

class UriState(val uri: Uri) {
    var isSelected = false
}
