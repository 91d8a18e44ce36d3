/*
 * Pager adapter that reuses image holders. instantiateItem takes the first detached holder from a
 * single cache stored under key 0 of holders, or builds a new DraggableImageView holder if none is
 * free. It then attaches the holder, loads its image with Glide and restores any saved view state.
 * destroyItem only removes the view and marks the holder detached, which frees it for reuse.
 * saveState records the view hierarchy state of each attached holder by position, and restoreState
 * loads that map for later instantiations.
 */
package viewer

import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import images.DragListener
import images.ImageViewHolder
import images.ImagesPagerAdapter
import loading.ImageLoader
import pager.BasePagerAdapter
import photo.DraggableImageView

abstract class RecyclingPagerAdapter : BasePagerAdapter() {

    /**
     * Maps a key to a RecycleCache; this class only ever writes key 0.
     */
    val holders = SparseArray<Any>()
    /**
     * Maps a position to a Bundle holding that item view's saved hierarchy state; restoreState
     * replaces the whole map.
     */
    var savedStates = SparseArray<Parcelable>()

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        if (o !is ViewHolder) return
        container.removeView(o.itemView)
        // Detached holders are the ones instantiateItem picks for reuse.
        o.attached = false
    }

    override fun getCount(): Int {
        // The count is the size of images, so every subclass must be an ImagesPagerAdapter or this
        // cast throws.
        val sticker  = this as ImagesPagerAdapter
        val pack     = sticker.images
        return pack.size
    }

    /**
     * POSITION_NONE makes the pager treat every item as changed after notifyDataSetChanged, so it
     * re-creates all items.
     */
    override fun getItemPosition(): Int {
        // POSITION_NONE
        return -2
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pool    = holders
        // The cache is created on first use and reused on later calls.
        var bucket  = pool.get(0) as RecycleCache?
        if (bucket == null) {
            bucket = RecycleCache(this)
            pool.put(0, bucket)
        }

        val list    = bucket.items
        val host    = bucket.adapter

        val view    = when (
            val spare =
                list.firstOrNull { !it.attached }
        ) {
            // No free holder exists, so a new view is built, and its holder is registered in both
            // the adapter's viewHolders and the cache.
            null -> {
                val composite = host as ImagesPagerAdapter
                val view = DraggableImageView(
                    composite.context
                ).apply {
                    setEnabled(composite.viewsEnabled)
                    setOnViewDragListener(
                        DragListener(this)
                    )
                }

                val maker = composite
                val holder = ImageViewHolder(
                    maker,
                    view
                )
                maker.viewHolders.add(holder)

                list.add(holder)
                holder
            }
            else -> spare as ViewHolder
        }

        view.attached = true
        // saveState uses this position as the key for the holder's view state.
        view.position = position
        val itemView = view.itemView
        container.addView(itemView)

        val parent  = view as ImageViewHolder
        val ordinal = position
        parent.position = ordinal

        val item    = ordinal

        val loader: ImageLoader = parent.adapter.imageLoader

        // images[position] must be a String for Glide to load; a non-String item or an
        // out-of-range position throws.
        val holder  = (parent.adapter
            .images[item] as String)

        Glide.with(loader.context)

            .load(holder)

            .into(parent.imageView)

        // Returns the SparseArray stored under ViewHolder.TAG in the Bundle at position p, or null
        // when there is no entry or the entry is not a Bundle.
        fun savedState(p:Int,s:SparseArray<Parcelable>):SparseArray<Parcelable>?=s.get(p)?.takeIf{it is Bundle}?.let{(it as Bundle).getSparseParcelableArray<Parcelable>(ViewHolder.TAG)}


        val state = savedState(
            position,
            savedStates
        )

        // Restoring after addView gives a reused holder the state of its new position; a holder
        // moved from position 1 to position 3 receives position 3's state.
        state?.let {
            itemView.restoreHierarchyState(
                it
            )
        }
        return view
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return if (o is ViewHolder) {
            o.itemView === view
        } else {
            false
        }
    }

    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
        if (parcelable is Bundle) {
            parcelable.classLoader = loader
            // A Bundle without this key yields an empty map, so earlier states are dropped either
            // way.
            savedStates =
                parcelable.getSparseParcelableArray(SAVED_STATES_TAG) ?: SparseArray()
        }
    }

    override fun saveState(): Bundle {
        val views = ArrayList<ViewHolder>()
        val size = holders.size()
        for (i in 0 until size) {
            // Throws if the holders map changes size during the loop.
            if (size != holders.size()) {
                throw ConcurrentModificationException()
            }
            holders.keyAt(i)
            val vw: RecycleCache = holders.valueAt(i) as RecycleCache
            vw.items.forEach { v ->
                if (v.attached) views.add(v)
            }
        }
        // Entries for detached holders keep whatever was saved before; each attached holder
        // overwrites the entry for its position.
        views.forEach { v ->
            savedStates.put(
                v.position, Bundle().apply {
                    putSparseParcelableArray(
                        ViewHolder.TAG, SparseArray<Parcelable>().apply {
                            v.itemView.saveHierarchyState(
                                this
                            )
                        }
                    )
                }
            )
        }

        return Bundle().apply {
            putSparseParcelableArray(
                SAVED_STATES_TAG, savedStates
            )
        }
    }

    companion object {
        /**
         * Key under which the whole state map is stored in the saved Bundle.
         */
        val SAVED_STATES_TAG: String = RecyclingPagerAdapter::class.java.simpleName
    }
}
