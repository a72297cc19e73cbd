/*
 * Accepts any first code as is and emits navigation carrying it; this step runs no checks.
 */
package fr.solbera.security.choosecode.firstcode

import fr.solbera.core.BaseViewModel

class ChooseFirstSecurityCodeViewModel : BaseViewModel<Unit, ChooseFirstSecurityCodeNavigationEvent, Unit>() {

    fun validateFirstCode(firstCode: String) {
        pushNavigationEvent(ChooseFirstSecurityCodeNavigationEvent.GoToSecondCodeScreen(firstCode))
    }
}
