/*
 * Handles two gallery buttons told apart by index: 0 only goes back, and any other value returns
 * the selection. The confirm path reads the selected entries of the activity's imagesAdapter into
 * a result Intent, marks success and then goes back.
 */
package gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.bn.easypicker.multiChoose.GalleryActivity

class GalleryClickListener(val activity: GalleryActivity,val index :Int) : View.OnClickListener {
    override fun onClick(v: View?) {

        when(index){

            0 -> {
                activity.onBackPressed()
            }
            else -> {
                // Only selected entries are returned, kept in adapter order.
                val selectedImagesUriArrayList : ArrayList<Uri>
                        = activity.imagesAdapter
                    .getImages().filter { it.isSelected }.map { it.uri }.toMutableList().toCollection(ArrayList())

                val intent = Intent()
                // With nothing selected, the list is empty but the result is still RESULT_OK.
                intent.putParcelableArrayListExtra("selectedImageResult", selectedImagesUriArrayList)

                intent.putExtra("pickImagesSuccess", true)
                // The result must be set before onBackPressed finishes the activity, or the caller
                // would not receive it.
                activity.setResult(Activity.RESULT_OK, intent)
                activity.onBackPressed()

            }
        }
    }
}
