/*
 * Backs the gallery RecyclerView with a list of UriState images. Other classes edit that list
 * directly through getImages and then send the notify calls themselves. Binding loads each uri
 * with Glide, shows the overlay for selected items and attaches a click listener. updateTitle uses
 * the selected count to set the toolbar.
 */
package gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bn.easypicker.R
import com.bn.easypicker.multiChoose.GalleryActivity
import com.bumptech.glide.Glide
import image.gallery.ImageClickListener
import image.gallery.ImageItemViewHolder
import androidx.recyclerview.widget.RecyclerView

class ImagesAdapter(
    val activity: GalleryActivity,
    val maxSelectionLimit: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context : Context = activity
    /**
     * Returned by reference, so any change from outside must be followed by a matching notify
     * call.
     */
    private val images : MutableList<UriState> = ArrayList()
    /**
     * The inflater is looked up once and reused for every view holder.
     */
    private val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    fun getImages(): MutableList<UriState> {
        return images
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        val image : UriState = images[position]
        Glide.with(context).load(image.uri).into((holder as ImageItemViewHolder).binding.imageView)
        // Both branches set visibility because a recycled holder keeps the overlay state of its
        // previous item.
        if(image.isSelected){
            holder.binding.frameLayout.visibility = View.VISIBLE
        }else
            holder.binding.frameLayout.visibility = View.GONE


        // The listener is replaced on every bind so that it holds the image now at this position,
        // not a recycled one.
        holder.binding.constraintLayout .setOnClickListener(ImageClickListener(image,holder.binding,this,0))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = inflater

        val view = inflater.inflate(R.layout.item_remaining_images, parent, false)
        return ImageItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    fun getSelectedCount(): Int {
        // Returns 0 when the list is empty or nothing is selected.
        return images.filter { it.isSelected }.size
    }


    fun updateTitle(){
        // The count comes from activity.imagesAdapter, which matches this instance only if this
        // adapter is the activity's.
        val selectedCount = activity.imagesAdapter.getSelectedCount()
        if(selectedCount > 0) {

            activity.binding.pickerToolbarBinding.doneButton.visibility = View.VISIBLE


            // With 3 selected, the done button shows and 3 is formatted into pluralSelected.
            activity.binding.pickerToolbarBinding.toolbar.title = String.format(activity.getString(R.string.pluralSelected), selectedCount)
        }else {


            activity.binding.pickerToolbarBinding.doneButton.visibility = View.GONE
            activity.binding.pickerToolbarBinding.toolbar.title = activity.getString(R.string.pickerTitle)
        }
    }


}
