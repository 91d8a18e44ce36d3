/*
 * Shows a grid image picker. onCreate reads the selection limit and sets up the toolbar, whose
 * back icon and done button both use GalleryClickListener with codes 0 and 1. It then binds an
 * ImagesAdapter to a GridLayoutManager whose column count comes from resources. Images are loaded
 * by ImageSource on the io scheduler and handed to ImageListUpdater on the main thread. The
 * layoutManager and imagesAdapter fields are set in onCreate, so they must not be read before it
 * runs.
 */
package com.bn.easypicker.multiChoose

import androidx.appcompat.app.AppCompatActivity
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.bn.easypicker.R
import com.bn.easypicker.databinding.ActivityGalleryBinding
import images.ImageSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import gallery.GalleryClickListener
import gallery.ImageListUpdater
import gallery.ImagesAdapter

class GalleryActivity : AppCompatActivity() {

    lateinit var imagesAdapter: ImagesAdapter
    lateinit var binding: ActivityGalleryBinding
    /**
     * Holds the maxSelectionLimit extra, or 0 when the intent does not carry it; the adapter
     * receives this value.
     */
    var maxSelectionLimit:  Int = DEFAULT_VALUE
    lateinit var layoutManager: GridLayoutManager



    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        maxSelectionLimit = intent.getIntExtra("maxSelectionLimit", DEFAULT_VALUE)
        val showAlbums: Boolean = intent
            .getBooleanExtra("showAlbums", false)

        val pickerToolbarBinding = binding.pickerToolbarBinding
        val toolbar: Toolbar = pickerToolbarBinding.toolbar
        toolbar.setTitle(getString(R.string.all_gallery))
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.ic_back_icon)
        // The same listener class gets 0 for the navigation icon and 1 for the done button.
        toolbar.setNavigationOnClickListener(GalleryClickListener(this, 0))
        binding.pickerToolbarBinding.doneButton
            .setOnClickListener(GalleryClickListener(this, 1))
        // The column count is a resource, so it can differ per configuration qualifier.
        layoutManager = GridLayoutManager(
            this, resources.getInteger(R.integer.imagepicker_column_count)
        )
        binding.galleryList.setLayoutManager(layoutManager)
        imagesAdapter = ImagesAdapter(this, maxSelectionLimit)
        binding.galleryList.setAdapter(imagesAdapter)

        // Load images on the io scheduler and deliver them on the main thread
        Observable.create(ImageSource(2, this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ImageListUpdater(this))
    }

    /**
     * Either orientation resets the span count from imagepicker_column_count as resolved for the
     * new configuration, so the grid follows it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager.setSpanCount(resources.getInteger(R.integer.imagepicker_column_count))
        } else {
            layoutManager.setSpanCount(resources.getInteger(R.integer.imagepicker_column_count))
        }
    }

    companion object {
        /**
         * Used when the intent has no maxSelectionLimit extra.
         */
        const val DEFAULT_VALUE = 0
    }
}
