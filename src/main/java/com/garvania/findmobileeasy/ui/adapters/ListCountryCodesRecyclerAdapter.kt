/*
 * Shows a list of CountryCode entries as RecyclerView rows inflated from item_country_code. Each
 * row binds its entry through its own ItemCountryCodeViewModel. setItems replaces the list and
 * redraws every row, while addItems appends and reports only the new range. A row click passes the
 * CountryCode at that row's current position to onItemClick.
 */
package com.garvania.findmobileeasy.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.databinding.ItemCountryCodeBinding
import com.garvania.findmobileeasy.domain.CountryCode
import com.garvania.findmobileeasy.ui.viewmodels.ItemCountryCodeViewModel

class ListCountryCodesRecyclerAdapter : RecyclerView.Adapter<ListCountryCodesRecyclerAdapter.ViewHolder>() {

    private var items: ArrayList<CountryCode> = ArrayList()
    var onItemClick: ((CountryCode) -> Unit)? = null

    fun addItems(data: List<CountryCode>) {
        val oldSize = items.size
        items.addAll(data)
        notifyItemRangeInserted(oldSize, data.size)
    }

    override fun getItemCount(): Int = items.size

    /**
     * The list is cleared before adding, so passing the same list twice leaves one copy, not
     * duplicates. An empty list empties the view.
     */
    fun setItems(data: List<CountryCode>) {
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
                .inflate<ItemCountryCodeBinding>(LayoutInflater.from(parent.context), R.layout.item_country_code, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemCountryCodeBinding) :
            RecyclerView.ViewHolder(binding.root) {
        /**
         * There is one view model per holder, and it is reused when the holder is rebound to
         * another item; bind overwrites its fields.
         */
        val viewModel = ItemCountryCodeViewModel()

        init {
            binding.root.setOnClickListener {
                // onItemClick is forced non-null here, so it must be set before the first click. A
                // position outside items, such as -1 while unbound, skips the callback.
                items.getOrNull(adapterPosition)?.let(onItemClick!!)
            }
        }

        fun bind(item: CountryCode) {
            viewModel.bind(item)
            binding.viewModel = viewModel
        }

    }
}
