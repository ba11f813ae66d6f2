// Stand-in for the data binding runtime, which no registry here serves.
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object DataBindingUtil {

    /**
     * Wraps the layout in the binding class named after it: item_around_me in ItemAroundMeBinding.
     */
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): T {
        val root = inflater.inflate(layoutId, parent, false)
        if (attachToParent) parent?.addView(root)
        val context = inflater.context
        val name = context.resources.getResourceEntryName(layoutId).split('_')
                .joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        @Suppress("UNCHECKED_CAST")
        return Class.forName("${context.packageName}.databinding.${name}Binding")
                .getConstructor(View::class.java).newInstance(root) as T
    }
}
