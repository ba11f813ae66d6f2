/*
 * Country row holder: setting viewModel copies countryName and extension into their TextViews
 * once, and a null viewModel or a null value blanks the text.
 */
package com.garvania.findmobileeasy.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.garvania.findmobileeasy.R
import com.garvania.findmobileeasy.ui.viewmodels.ItemCountryCodeViewModel

class ItemCountryCodeBinding(root: View) : ViewDataBinding(root) {

    private val countryName: TextView = root.findViewById(R.id.country_name)!!
    private val extension: TextView = root.findViewById(R.id.extension)!!

    /**
     * Rows change only through this setter, so a reused holder must get a new assignment to show
     * another country.
     */
    var viewModel: ItemCountryCodeViewModel? = null
        set(value) {
            field = value
            countryName.text = value?.countryName?.value
            extension.text = value?.extension?.value
        }
}
