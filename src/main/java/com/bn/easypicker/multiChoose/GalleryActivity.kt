package com.bn.easypicker.multiChoose

import rx.BufferDefaults
import app.async.RxSupport
import androidx.activity.I_2
import base.BaseActivity
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.bn.easypicker.R
import com.bn.easypicker.databinding.ActivityGalleryBinding
import images.ImageSource
import operators.CreateObservable
import operators.ObserveOn
import operators.SubscribeOn
import schedulers.Schedulers
import mainthread.MainSchedulers
import immediate.ImmediateScheduler
import observers.ConsumerObserver
import gallery.GalleryClickListener
import gallery.ImageListUpdater
import gallery.ImagesAdapter
import java.util.Objects

class GalleryActivity : BaseActivity() {

    lateinit var imagesAdapter: ImagesAdapter
    lateinit var binding: ActivityGalleryBinding
    var maxSelectionLimit:  Int = DEFAULT_VALUE
    lateinit var layoutManager: GridLayoutManager



    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Defaults to 0 when the caller passes no limit; the adapter receives this value.
        maxSelectionLimit = intent.getIntExtra("maxSelectionLimit", DEFAULT_VALUE)
        val showAlbums: Boolean = intent
            .getBooleanExtra("showAlbums", false)

        val pickerToolbarBinding = binding.pickerToolbarBinding
        val toolbar: Toolbar = pickerToolbarBinding.toolbar
        toolbar.setTitle(getString(R.string.all_gallery))
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeEnabled(true)
        }
        toolbar.setNavigationIcon(R.drawable.ic_back_icon)
        toolbar.setNavigationOnClickListener(GalleryClickListener(this, 0))
        binding.pickerToolbarBinding.doneButton
            .setOnClickListener(GalleryClickListener(this, 1))
        layoutManager = GridLayoutManager(
            resources.getInteger(R.integer.imagepicker_column_count)
        )
        binding.galleryList.setLayoutManager(layoutManager)
        imagesAdapter = ImagesAdapter(this, maxSelectionLimit)
        binding.galleryList.setAdapter(imagesAdapter)

        // Load images on the io scheduler and deliver them on the main thread
        val imageSource = ImageSource(2, this)
        val create = CreateObservable(imageSource)
        val ioScheduler = Schedulers.io
        Objects.requireNonNull(ioScheduler, "scheduler is null")
        val source = SubscribeOn(create, ioScheduler)
        val mainScheduler = MainSchedulers.mainThread ?: throw NullPointerException("scheduler == null")
        val bufferSize = BufferDefaults.bufferSize
        // Checked before subscribing, so a bad buffer size fails before any loading starts.
        if (bufferSize <= 0) {
            throw IllegalArgumentException("bufferSize > 0 required but it was $bufferSize")
        }
        val updater = ImageListUpdater(this)
        val observer = ConsumerObserver(updater)
        try {
            // When the main scheduler is an ImmediateScheduler, results go straight to the
            // observer without an ObserveOn stage.
            if (mainScheduler is ImmediateScheduler) {
                source.subscribeObserver(observer)
            } else {
                val worker = mainScheduler.createWorker()
                source.subscribeObserver(ObserveOn(observer, worker, false, bufferSize))
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            I_2.Z(e)
            RxSupport.onError(e)
            val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            wrapped.initCause(e)
            throw wrapped
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The column count is re-read on every change so that a value defined per configuration
        // takes effect.
        val orientation = newConfig.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager.B1(resources.getInteger(R.integer.imagepicker_column_count))
        } else {
            layoutManager.B1(resources.getInteger(R.integer.imagepicker_column_count))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
