package app.chat.messages

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A chat row; recycle() is the row's clean-up when it is recycled. */
abstract class MessageViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val context: Context
        get() = itemView.context

    open fun recycle() {}
}
