/*
 * States of the biller form screen: loading, the fields to show with a flag for updating their
 * layout, or a failure.
 */
package fr.solbera.billers.form

import fr.solbera.data.billers.models.BillerField

sealed class BillerFormViewState {
    data object Loading : BillerFormViewState()
    data class BillerForm(val billerFields: List<BillerField>, val updateFieldsLayout: Boolean) :
        BillerFormViewState()

    data class Error(val throwable: Throwable) : BillerFormViewState()
}
