/*
 * Shows a server list in a RecyclerView framed by one padding row at each end, and reports both
 * taps and the already-selected server through one optional callback. Assigning servers rebinds
 * every row. Each bound server row compares itself with ServerObject.localSelected and, when they
 * are equal, calls the callback with byUser false so the owner learns which holder shows the
 * selection. Taps call the same callback with byUser true, and selected/unSelected let the owner
 * toggle the highlight.
 */
package com.solvara.ikev2.presentation.ui.servers.tab

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvara.ikev2.R
import com.solvara.ikev2.data.remote.model.ServerObject
import com.solvara.ikev2.presentation.utils.Util
import com.solvara.ikev2.presentation.utils.inflate
import com.solvara.ikev2.presentation.widget.SelectionItemView

class TabAdapter(
    private val onItemClicked: ((holder: ViewHolder, serverObject: ServerObject?, byUser: Boolean) -> Unit)? = null
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val VIEW_TYPE_ITEM = 1
        const val VIEW_TYPE_PADDING = 0
    }

    /**
     * Replacing the list triggers a full rebind, so every visible row re-runs its selection check.
     */
    var servers: List<ServerObject> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            ViewHolder(parent.inflate(R.layout.item_vpn_server))
        } else {
            PaddingViewHolder(parent.inflate(R.layout.item_padding))
        }

    }

    // One padding row before and after the servers
    override fun getItemCount(): Int {
        // For example, three servers give five rows, with padding at 0 and 4 and servers at 1 to
        // 3; an empty list gives no rows at all, not two padding rows.
        return if (servers.isNotEmpty()) servers.size + 2 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 || position == itemCount - 1) VIEW_TYPE_PADDING else VIEW_TYPE_ITEM
    }


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is ViewHolder) {
            // Only item rows get here, at positions 1..size, so subtracting one maps them onto
            // servers indices 0..size-1.
            holder.bindData(servers[position - 1])
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var server: ServerObject? = null

        init {
            itemView.setOnClickListener {
                // server stays null until bindData runs, and the receiver gets it as it is.
                onItemClicked?.invoke(this, server, true)
            }
        }

        fun bindData(server: ServerObject) {
            this.server = server
            (itemView as? SelectionItemView)?.apply {
                // A null resource id from Util.getResId is passed on as -1.
                setFlag(
                    Util.getResId(server.countryCode) ?: -1
                )
                setTitle(server.country)
                setDescription(server.state)
                endAction = if (server.premium) 1 else 0
                isSelected = ServerObject.localSelected == server
                // Reports the preselected row with byUser false, so the owner can remember this
                // holder without treating it as a tap.
                if (isSelected) onItemClicked?.invoke(this@ViewHolder, server, false)
            }
        }

        fun unSelected() {
            (itemView as? SelectionItemView)?.setSelected(false)
        }

        fun selected() {
            (itemView as? SelectionItemView)?.setSelected(true)
        }
    }

    inner class PaddingViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
