/*
 * Holds the first code and checks the second against it. An exact match saves the code in the
 * security store and pushes NextScreen; otherwise it pushes a state that flags the mismatch.
 */
package fr.solbera.security.choosecode.secondcode

import fr.solbera.core.BaseViewModel
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.data.security.SecurityStore

internal class ChooseSecondSecurityCodeViewModel(private val securityStore: SecurityStore) :
    BaseViewModel<ChooseSecondSecurityCodeViewState, DefaultNavigationEvent, Unit>() {

    private lateinit var firstCode: String

    init {
        // Gives the fragment a no-error state on first observation.
        pushViewState(ChooseSecondSecurityCodeViewState())
    }

    fun setFirstCode(firstCode: String) {
        this.firstCode = firstCode
    }

    fun validateSecondCode(secondCode: String) {
        if (secondCode == firstCode) {
            securityStore.setSecurityCode(firstCode)
            pushNavigationEvent(DefaultNavigationEvent.NextScreen)
        } else {
            pushViewState(ChooseSecondSecurityCodeViewState(true))
        }
    }
}
