/*
 * Modal screen with a grey toolbar close icon and an OK button. Both dismiss it the same way,
 * through the activity's back-press dispatcher, so any back callbacks the activity has registered
 * still run. The base class inflates the layout passed to its constructor.
 */
package fr.solbera.home

import android.os.Bundle
import android.view.View

import fr.solbera.core.BaseModalFragment
import fr.solbera.core.navigation.GreyNavigationBuilder
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.home.databinding.FragmentProbativeValueBinding

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class ProbativeValueFragment : BaseModalFragment(R.layout.fragment_probative_value) {

    companion object {
        fun newInstance() = ProbativeValueFragment()
    }

    /**
     * CreateMethod.BIND binds to the view the base class already inflated instead of inflating a
     * new one. emptyVbCallback adds no extra action to the binding lifecycle.
     */
    private val viewBinding: FragmentProbativeValueBinding by viewBinding(
        FragmentProbativeValueBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    override fun buildNavigation(): NavigationBuilder = GreyNavigationBuilder()
        .toolbarId(R.id.toolbar)
        .withCloseNavigationIcon()
        .toolbarNavigationIconListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is read only after super.onViewCreated, once the view exists.
        viewBinding.btnOk.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
