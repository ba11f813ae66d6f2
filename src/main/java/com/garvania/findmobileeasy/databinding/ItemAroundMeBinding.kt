/*
 * Row holder over one TextView: setting viewModel copies site's current value into it once, and
 * null blanks the text, since nothing observes later changes.
 */
package com.garvania.findmobileeasy.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.viewmodels.ItemAroundMeViewModel

class ItemAroundMeBinding(root: View) : ViewDataBinding(root) {

    private val site: TextView = root.findViewById(R.id.site)!!

    var viewModel: ItemAroundMeViewModel? = null
        set(value) {
            field = value
            site.text = value?.site?.value
        }
}
