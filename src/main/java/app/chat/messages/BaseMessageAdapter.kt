package app.chat.messages

import android.content.Context
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import us.renlavex.stranger.data.model.ChatMessage

/**
 * A list adapter for chat rows: submitList diffs the new list against the shown one off the main
 * thread and animates only the rows that changed.
 */
abstract class BaseMessageAdapter<VH : RecyclerView.ViewHolder>(private val initialItems: List<ChatMessage>?) :
    RecyclerView.Adapter<VH>() {

    private var differ: AsyncListDiffer<ChatMessage>? = null

    abstract fun diffItemCallback(): DiffUtil.ItemCallback<ChatMessage>

    abstract fun adapterContext(): Context

    /** Sets up the list; the subclass calls it from its init, once its diff callback exists. */
    fun initAdapter() {
        differ = AsyncListDiffer(this, diffItemCallback()).also { it.submitList(initialItems) }
    }

    fun submitList(list: List<ChatMessage>?) {
        differ?.submitList(list)
    }

    fun getItemOrNull(position: Int): ChatMessage? = differ?.currentList?.getOrNull(position)

    /** Binds every row again, e.g. after the partner's info changed. */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = differ?.currentList?.size ?: 0
}
