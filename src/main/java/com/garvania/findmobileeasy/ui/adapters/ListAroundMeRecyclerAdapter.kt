/*
 * Keeps a list of strings and shows each one as a RecyclerView row inflated from item_around_me.
 * Each row binds its string through its own ItemAroundMeViewModel. setItems and addItems change
 * the list and tell RecyclerView what changed. A row click hands the string at that holder's
 * position to onItemClick, which must be assigned before any click.
 */
package com.garvania.findmobileeasy.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.databinding.ItemAroundMeBinding
import com.garvania.findmobileeasy.ui.viewmodels.ItemAroundMeViewModel

class ListAroundMeRecyclerAdapter : RecyclerView.Adapter<ListAroundMeRecyclerAdapter.ViewHolder>() {

    private var items: ArrayList<String> = ArrayList()
    var onItemClick: ((String) -> Unit)? = null

    /**
     * New items are appended, so the inserted range starts at the old size: with 3 items and 2
     * added, rows 3 and 4 are reported.
     */
    fun addItems(data: List<String>) {
        val oldSize = items.size
        items.addAll(data)
        notifyItemRangeInserted(oldSize, data.size)
    }

    override fun getItemCount(): Int = items.size

    fun setItems(data: Array<String>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items[position].let { item ->
            with(holder) { bind(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil
                .inflate<ItemAroundMeBinding>(LayoutInflater.from(parent.context), R.layout.item_around_me, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemAroundMeBinding) :
            RecyclerView.ViewHolder(binding.root) {
        val viewModel = ItemAroundMeViewModel()

        init {
            binding.root.setOnClickListener {
                // The position can be -1 (NO_POSITION) or past the end. getOrNull then gives null
                // and the click does nothing.
                items.getOrNull(adapterPosition)?.let(onItemClick!!)
            }
        }

        fun bind(item: String) {
            viewModel.bind(item)
            binding.viewModel = viewModel
        }

    }
}
