/*
 * Base holder for home list rows: bindView stores the bound item, and @CallSuper requires
 * overrides to call it so item stays current.
 */
package fr.solbera.home.viewholders

import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.data.home.models.HomeItem

abstract class HomeViewHolder<Model : HomeItem>(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Null until the first bindView call.
     */
    var item: Model? = null

    @CallSuper
    open fun bindView(item: Model) {
        this.item = item
    }
}
