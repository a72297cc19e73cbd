/*
 * Shared snackbar content for the presets: the superclass receives the layout resource, the
 * binding delegate attaches to the views it holds, and bind fills them in and colours them.
 * findSuitableParent picks the container for the snackbar through findContentParent.
 */
package fr.solbera.core.widget

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import fr.solbera.core.R as ResourceIds
import fr.solbera.core.databinding.SnackbarSolberaViewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
open class SolberaSnackbar(
    view: View
) : BaseSolberaSnackbar(
    view,
    ResourceIds.layout.snackbar_solbera_view
) {

    /**
     * CreateMethod.BIND binds views that already exist on this snackbar instead of inflating new
     * ones.
     */
    private val viewBinding: SnackbarSolberaViewBinding by viewBinding(
        SnackbarSolberaViewBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    fun bind(
        @DrawableRes illu: Int? = null,
        content: String,
        action: String? = null,
        actionCallback: (() -> Unit)? = null,
        @DrawableRes background: Int,
        @ColorRes textColor: Int,
        invokeCallbackOnHide: Boolean
    ): SolberaSnackbar {
        // A null illustration hides the image and sets resource 0, which clears any previous
        // image.
        viewBinding.ivIllu.isVisible = illu != null
        viewBinding.ivIllu.setImageResource(illu ?: 0)
        viewBinding.tvContent.text = content
        // A null action hides the action text, and the click listener is set either way but does
        // nothing when actionCallback is null.
        viewBinding.tvAction.isVisible = action != null
        viewBinding.tvAction.text = action
        viewBinding.tvAction.setTextColor(
            ContextCompat.getColor(
                context,
                textColor
            )
        )
        viewBinding.tvAction.setOnClickListener { actionCallback?.invoke() }
        // textColor colours both the action and the content text, while background replaces the
        // whole snackbar background.
        this.background = ContextCompat.getDrawable(context, background)
        viewBinding.tvContent.setTextColor(
            ContextCompat.getColor(
                context,
                textColor
            )
        )

        // Stored on the superclass, and returning this lets a bind call be chained.
        this.invokeCallbackOnHide = invokeCallbackOnHide

        return this
    }

    override fun findSuitableParent(view: View?): ViewGroup? {
        return findContentParent(view)
    }
}
