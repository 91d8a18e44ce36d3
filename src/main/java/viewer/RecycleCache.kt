package viewer

/** The page holders RecyclingPagerAdapter made for one view type, attached or spare. */
class RecycleCache(val adapter: RecyclingPagerAdapter) {
    val items: MutableList<ViewHolder> = ArrayList()
}
