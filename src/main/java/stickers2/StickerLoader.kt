package stickers2

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.activity.I_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di2.ApiRepository
import api.DownloadCallback
import com.aghajari.rlottie.AXrLottieImageView
import com.aghajari.rlottie.b_2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.q_2
import logging.Logger
import app.network.ApiResult
import queue.DownloadQueue
import request.DownloadRequest
import java.io.File
import kotlin.coroutines.suspendCoroutine

class StickerLoader(val mContext: Context, val mApiRepository: ApiRepository) {

    /**
     * Suspends until DownloadCallback resumes the continuation. The target dir and name come from
     * parseStickerUrl, the same place loadStickerIntoView checks before downloading.
     */
    suspend fun fetchStickerFile(url: String): ApiResult {
        Logger.debug()
        val fileInfo = parseStickerUrl(url)
        val dir = fileInfo.first
        val file = fileInfo.second
        return suspendCoroutine { cont ->
            Logger.debug()
            val headers = HashMap<String, String>()
            val queryParams = HashMap<String, String>()
            val formParams = HashMap<String, String>()
            val request = DownloadRequest()
            request.headers = HashMap()
            request.bodyParams = HashMap()
            request.urlEncodedParams = HashMap()
            request.multipartParams = HashMap()
            request.queryParams = HashMap()
            request.formParams = HashMap()
            request.multipartFiles = HashMap()
            request.tag = null
            request.priority = 1
            request.method = 0
            request.requestType = 2
            request.url = url
            request.dirPath = dir
            request.fileName = file
            request.headers = headers
            request.queryParams = queryParams
            request.formParams = formParams
            request.progressListener = null
            request.listener = DownloadCallback(dir, file, cont)
            DownloadQueue.getInstance().add(request)
        }
    }

    /**
     * Maps the URL to <filesDir>/stickers/<second-to-last segment>/<last segment>. For example,
     * .../packs/cats/1.json gives dir stickers/cats and name 1.json. Fewer than two path segments
     * throws IndexOutOfBoundsException, and a result outside the stickers directory, such as one
     * reached via "..", throws IllegalArgumentException.
     */
    fun parseStickerUrl(url: String): Pair<String, String> {
        val mediaDir = "${mContext.filesDir.absolutePath}/stickers"
        val uri = Uri.parse(url)
        val dir = "$mediaDir/${uri.pathSegments[uri.pathSegments.size - 2]}"
        val name = uri.lastPathSegment ?: ""
        val base = File(mediaDir).canonicalFile
        if (!isInside(base, File(dir)) || !isInside(base, File(dir, name))) {
            throw IllegalArgumentException("Sticker path outside of media directory")
        }
        return Pair(dir, name)
    }

    private fun isInside(base: File, target: File): Boolean {
        val canonical = target.canonicalFile
        // Requiring the separator after base rejects the base itself and siblings that share its
        // prefix, such as stickers_old.
        return canonical.path.startsWith(base.path + File.separator)
    }

    fun clearImage(imageView: AppCompatImageView) {
        // Any exception is printed and swallowed.
        try {
            (Glide.d(mContext) as GlideImageLoader).n(q_2(imageView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showLottieDrawable(view: AXrLottieImageView, drawable: b_2) {
        // The previous drawable is reset and view.c is cleared before the new one is set.
        resetLottieView(view)
        val current = view.c
        if (current == null || !current.equals(drawable)) {
            view.setImageDrawable(drawable)
        }
        view.x = true
        // Starts only when view.c is set and view.w holds.
        if (view.c != null && view.w) {
            view.c.start()
        }
    }

    companion object {

        @JvmStatic
        fun resetLottieView(view: AXrLottieImageView) {
            view.x = false
            if (view.c != null && view.w) {
                view.c.B0 = false
            }
            view.x = false
            if (view.c != null) {
                view.c.d()
                view.c = null
            }
        }

        @JvmStatic
        fun loadImage(
            imageView: AppCompatImageView,
            data: String?,
            targetSize: Int?,
            glideListener: X2.e_2?,
            gifListener: X2.e_2?
        ) {
            if (data == null || data.isBlank()) return
            val ctx = imageView.context
            I_2.h(ctx, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
            val retriever = Glide.a(ctx).y
            // Off the main thread the request is tied to the application context. On it, the
            // nearest fragment containing the view is used, or else the activity. No activity, or
            // one that is not a FragmentActivity, falls back to the application context.
            val requestManager: RequestManager = if (Looper.myLooper() != Looper.getMainLooper()) {
                retriever.c(imageView.context.applicationContext)
            } else {
                I_2.h(imageView.context, "Unable to obtain a request manager for a view without a Context")
                val activity = RequestManagerRetriever.a(imageView.context)
                if (activity == null) {
                    retriever.c(imageView.context.applicationContext)
                } else if (activity is FragmentActivity) {
                    val fa = activity
                    // Find the fragment whose view hierarchy contains the image view
                    val viewFragments = retriever.c
                    // Cleared before and after the walk so that no view entries outlive this call.
                    viewFragments.clear()
                    RequestManagerRetriever.b(fa.supportFragmentManager.c.f(), viewFragments)
                    val root = fa.findViewById<View>(android.R.id.content)
                    var curr: View = imageView
                    var frag: Fragment? = null
                    // Walks up from the image view and stops at the first mapped ancestor, at the
                    // content root, or at a parent that is not a View.
                    while (curr != root) {
                        frag = viewFragments.get(curr) as Fragment?
                        if (frag != null || curr.parent !is View) break
                        curr = curr.parent as View
                    }
                    viewFragments.clear()
                    if (frag != null) {
                        retriever.d(frag)
                    } else {
                        retriever.e(fa)
                    }
                } else {
                    retriever.c(imageView.context.applicationContext)
                }
            }
            val manager = requestManager as GlideImageLoader
            manager.n(q_2(imageView))
            // A null targetSize falls back to the view width. A zero width, as before layout,
            // skips the size override.
            val size = targetSize ?: imageView.width
            // Any data ending in "gif" takes the GIF path with gifListener, and everything else
            // uses glideListener.
            if (data.endsWith("gif")) {
                val request = manager.k(S2.c_2::class.java)
                    .G_4(RequestManager.i0)
                    .S(data)
                if (size > 0) {
                    request.X(size)
                }
                request.s(Q2.m_2.b, Q2.i_2(), true)
                gifListener?.let { request.W(it) }
                request.M(imageView)
            } else {
                val request = manager.m()
                    .R(data)
                request.Y()
                if (size > 0) {
                    request.X(size)
                }
                request.s(Q2.m_2.b, Q2.i_2(), true)
                glideListener?.let { request.W(it) }
                request.M(imageView)
            }
        }

        @JvmStatic
        fun StickerLoader.loadImageWithDefaults(imageView: AppCompatImageView, data: String?, targetSize: Int? = null) {
            loadImage(imageView, data, targetSize, null, null)
        }
    }
}
