/*
 * Destinations the recap fragment reacts to after the view model emits them. Adding one forces a
 * new branch in handleNavigationEvent.
 */
package fr.solbera.wallet.order.recap

sealed class OrderCardRecapNavigationEvent {
    data object GoToSettingsScreen : OrderCardRecapNavigationEvent()
    data object GoToWalletScreen : OrderCardRecapNavigationEvent()
    data object GoToMainScreen : OrderCardRecapNavigationEvent()
    data object GoToManageCardScreen : OrderCardRecapNavigationEvent()
    data object GoToContactSupportScreen : OrderCardRecapNavigationEvent()
}
