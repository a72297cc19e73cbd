/*
 * Shows the add-third-party layout as a FrameLayout; the layout is inflated without a parent and
 * attached as this view's single child.
 */
package fr.solbera.transactions.transactionimputations

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import fr.solbera.transactions.databinding.ViewAddThirdPartyBinding

internal class AddThirdPartyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val viewBinding = ViewAddThirdPartyBinding.inflate(LayoutInflater.from(context))

    init {
        addView(viewBinding.root)
    }
}
