/*
 * Navigation outcomes of the signature prompt: advance to the next screen, or close it.
 */
package fr.solbera.aggregation.bank.create.signature

sealed class SignaturePromptNavigationEvent {
  data object GoToNextScreen : SignaturePromptNavigationEvent()
  data object CloseScreen : SignaturePromptNavigationEvent()
}
