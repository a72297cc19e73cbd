/*
 * Loading while the signature uploads, or Signature with flags for a drawn stroke and a running
 * delete.
 */
package fr.solbera.aggregation.bank.create.signature

sealed class SignaturePromptViewState {
  data object Loading : SignaturePromptViewState()

  data class Signature(
    val hasHistory: Boolean = false,
    val showLoading: Boolean = false,
  ) : SignaturePromptViewState()
}
