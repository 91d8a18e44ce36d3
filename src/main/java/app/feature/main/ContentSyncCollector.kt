/*
 * Emits a loading state, then fetches content and translations one after the other on the IO
 * dispatcher, stopping at the first FailureResult with a mapped failure, so translations are never
 * requested when content fails. After that it rewrites the owner's sticker pack and sticker
 * stores, loads translations into its language manager, and emits a SuccessResult.
 */
package app.feature.main

import app.core.TranslationLoadJob
import app.di2.ApiDependencies
import app.mapper.ApiResultMapper
import app.menu.util.ResultUnwrapper
import app.network.ApiCallCoroutine
import app.network.ApiLoading
import app.network.ApiResult
import app.network.FailureResult
import app.network.SuccessResult
import app.sticker.StickerClearAction
import stickerdata.StickerDataSource
import app.sticker.StickerReplaceAction
import app.sticker.pack.StickerPackReplaceAction
import app.sticker.pack.StickerPackClearAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import us.renlavex.stranger.data.model.AppContent
import us.renlavex.stranger.data.model.AppTranslation

class ContentSyncCollector(private val owner: MainViewModel) {
    suspend fun collect(collector: FlowCollector<ApiResult>) {
        collector.emit(ApiLoading)

        val api = (owner.mApiRepository as ApiDependencies)
        // A null result is not a FailureResult, so it falls through; the later let calls skip it
        // and its half of the pair stays null.
        val contentResult = withContext(Dispatchers.IO, ApiCallCoroutine("https://api.example/backend/", "content", AppContent::class.java, hashMapOf<String, String>(), dependencies = api)) as ApiResult?
        if (contentResult is FailureResult) {
            // checkNotNull throws IllegalStateException, ending collection without a failure emit,
            // if the failure carries no error.
            val error = checkNotNull(ResultUnwrapper.errorOf(contentResult))
            collector.emit(ApiResultMapper.toFailure(error))
            return
        }
        val translationResult = withContext(Dispatchers.IO, ApiCallCoroutine("https://api.example/backend/", "app_translation", AppTranslation::class.java, hashMapOf<String, String>(), dependencies = api)) as ApiResult?
        if (translationResult is FailureResult) {
            val error = checkNotNull(ResultUnwrapper.errorOf(translationResult))
            collector.emit(ApiResultMapper.toFailure(error))
            return
        }

        val appData = contentResult?.let { ResultUnwrapper.dataOf(it) as AppContent? }
        appData?.let {
            // Filter sticker packs that are linked to actual stickers
            it.sticker_packs?.let { packs ->
                val validPacks = packs.filter { pack ->
                    it.stickers?.any { sticker -> sticker.sticker_pack_id == pack.id } == true
                }
                // Packs are cleared before validPacks is written: with packs 1 and 2 and stickers
                // only in pack 1, just pack 1 is stored; if stickers is null, every pack is
                // dropped.
                withContext(Dispatchers.IO, StickerPackClearAction(owner.mStickerPackRepository))
                withContext(Dispatchers.IO, StickerPackReplaceAction(owner.mStickerPackRepository, validPacks))
            }
            // A null stickers list leaves the sticker store untouched even though the packs were
            // already cleared.
            it.stickers?.let { stickers ->
                withContext(Dispatchers.IO, StickerClearAction(owner.mStickerRepository))
                withContext(Dispatchers.IO, StickerReplaceAction(owner.mStickerRepository, stickers))
            }
        }
        
        translationResult?.let {
            val translationData = ResultUnwrapper.dataOf(it) as AppTranslation?
            translationData?.let { trans ->
                withContext(Dispatchers.IO, TranslationLoadJob(trans, owner.mLanguageManager))
            }
        }
        
        // The pair holds the translation first and the content second, so readers must destructure
        // it in that order.
        val endResultData = Pair(
            translationResult?.let { ResultUnwrapper.dataOf(it) as AppTranslation? },
            contentResult?.let { ResultUnwrapper.dataOf(it) as AppContent? }
        )
        collector.emit(SuccessResult(endResultData))
    }
}
