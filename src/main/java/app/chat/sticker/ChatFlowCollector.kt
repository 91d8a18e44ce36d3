/*
 * Routes values from the chat flows into the chat fragment's UI, with the constructor's mode
 * choosing how each value is cast and handled. Mode 0 rebuilds the sticker pager and tab icons, 1
 * requests the room's messages once the socket is live, 2 feeds the message list, and any other
 * mode updates the partner's gender.
 */
package app.chat.sticker

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.socket.ChatClient
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.ChatMessage
import us.renlavex.stranger.data.model.GenderType
import us.renlavex.stranger.data.model.StickerPack
import us.renlavex.stranger.data.model.UserInfo
import us.renlavex.stranger.databinding.TabRecentlyUsedStickerBinding
import us.renlavex.stranger.databinding.TabStickerImageBinding
import us.renlavex.stranger.databinding.TabStickerLottieBinding
import us.renlavex.stranger.presentation.feature.chat.ChatFragment

internal class ChatFlowCollector(
    private val fragment: ChatFragment,
    private val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0    -> updateStickerPacks(value as List<StickerPack>)
            1    -> onConnectionChanged(value as Boolean)
            2    -> fragment.messageAdapter.submitList(value as List<ChatMessage>)
            else -> onChatUserInfo(value as UserInfo?)
        }
    }

    private fun updateStickerPacks(list: List<StickerPack>) {
        // The recently used pack always sits in front of the loaded packs
        val packs = list.toMutableList().apply { add(0, StickerPack(StickerPack.ID_RECENTLY_USED_STICKERS)) }
        fragment.pagerAdapter?.let { adapter ->
            adapter.stickerPacks = packs
            adapter.notifyDataSetChanged()
        }
        fragment.binding?.tabLayout?.let { tabs ->
            for (i in 0 until tabs.tabCount) {
                // Tab i shows pack i: with three loaded packs, tab 0 gets the recently-used icon
                // and tabs 1 to 3 get list entries 0 to 2; tabs past the pack count lose their
                // custom view.
                tabs.getTabAt(i)?.customView = when (val pack = packs.getOrNull(i)) {
                    null   -> null
                    else   -> when {
                        pack.isRecentlyUsedPack() -> TabRecentlyUsedStickerBinding.bind(
                            fragment.layoutInflater.inflate(R.layout.tab_recently_used_sticker, null, false),
                        ).root
                        // Each icon load is posted to its view, so it runs later from the view's
                        // queue rather than inside this loop.
                        pack.isLottieSticker() -> TabStickerLottieBinding.bind(
                            fragment.layoutInflater.inflate(R.layout.tab_sticker_lottie, null, false),
                        ).also { it.lottieImage.post(StickerIconLoader(it.lottieImage, fragment, pack, 0)) }.root
                        else -> TabStickerImageBinding.bind(
                            fragment.layoutInflater.inflate(R.layout.tab_sticker_image, null, false),
                        ).also { it.stickerImage.post(StickerIconLoader(it.stickerImage, fragment, pack, 1)) }.root
                    }
                }
            }
        }
        val binding = fragment.binding
        // packs.size > 1 means at least one loaded pack; an empty list leaves only the
        // recently-used entry and takes the reset path.
        if (binding?.viewPager?.currentItem == 0 && packs.size > 1)
            fragment.lifecycleScope.launch { updateChatPager(fragment) }
        else {
            fragment.resetPagerDelayed()
        }
    }

    private fun onConnectionChanged(live: Boolean) {
        if (!live) return
        val ms = fragment.mainViewModel
        // A null or blank room key returns here, so no request is sent without a room.
        val code = ms.acceptingRoomKeyValue?.ifBlank { null } ?: return
        val sock = ms.mSocketRepository as ChatClient
        // When the socket is not connected right now, the request is skipped, not queued.
        if (sock.socket.connected())
            sock.socket.send(
                "get-message-by-roomKey",
                sock.buildPayload("get-message-by-roomKey", hashMapOf("roomKey" to code)),
            )
    }

    private fun onChatUserInfo(profileInfo: UserInfo?) {
        // A null user info is ignored, and the adapter is left as it is; otherwise the adapter
        // takes the partner's gender.
        if (profileInfo == null) return
        val adapter = fragment.messageAdapter
        // A missing gender falls back to MALE, and refresh is called only after the new default is
        // set.
        val gender = profileInfo.genderType ?: GenderType.MALE
        adapter.defaultGender = gender
        adapter.refresh()
    }
}
