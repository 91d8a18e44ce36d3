package pager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.stickerpack.StickerPackFragment
import us.renlavex.stranger.data.model.StickerPack

/**
 * The chat's sticker pager: one StickerPackFragment page per pack, the recently used pack (-911)
 * first. The tabs get their icons from the chat screen, so the pages have no titles.
 */
class StickerPagerAdapter(fragmentManager: FragmentManager, behavior: Int) :
    FragmentStatePagerAdapter(fragmentManager, behavior) {

    var stickerPacks: List<StickerPack> = emptyList()

    override fun getCount(): Int = stickerPacks.size

    override fun getItem(position: Int): Fragment =
        StickerPackFragment().apply { arguments = bundleOf("pack-id" to stickerPacks[position].id) }
}
