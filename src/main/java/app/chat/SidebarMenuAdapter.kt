/*
 * Keeps a list of menu items that can be replaced, inflates one bound row per item, and passes
 * each tap to the callback given to the constructor.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.SidebarMenuItem
import us.renlavex.stranger.databinding.ItemSidebarMenuBinding

/**
 * The sidebar menu's list (item_sidebar_menu rows: icon and title). A tap hands the item and its
 * position to onItemClick (SidebarItemLambda 1).
 */
class SidebarMenuAdapter(
    private val onItemClick: (Any?, Any?) -> Unit
) : RecyclerView.Adapter<SidebarMenuAdapter.ItemViewHolder>() {

    private var items: List<SidebarMenuItem> = emptyList()

    /**
     * Swaps in the new list and rebinds every row, because no diff is computed between the old
     * list and the new one.
     */
    fun submitItems(menuItems: List<SidebarMenuItem>) {
        items = menuItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            ItemSidebarMenuBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_sidebar_menu, parent, false)
            )
        )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.iconView.setImageResource(item.iconResId)
        holder.binding.titleView.text = item.title
        holder.binding.rootView.setOnClickListener {
            // The position is read when the tap happens rather than at bind time, so it follows
            // later moves, and it can be RecyclerView.NO_POSITION while the row is being removed.
            onItemClick(item, holder.bindingAdapterPosition)
        }
    }

    class ItemViewHolder(val binding: ItemSidebarMenuBinding) : RecyclerView.ViewHolder(binding.rootView)
}
