/*
 * Builds sample HomePreference values from an integer. Even ids are toggled and show an amount
 * subtitle, while odd ids are off with no subtitle. Example: id 3 gives id "3", isToggled false,
 * subtitle null and iconIndex 4.
 */
package fr.solbera.data.home.models

import fr.solbera.data.R as DataResources

data object HomePreferenceFactory {
    fun getHomePreference(id: Int): HomePreference {
        // Uses Kotlin's signed remainder, so -2 counts as toggled while -1 gives -1 and does not.
        val isToggled = id % 2 == 0

        return HomePreference(
            id = id.toString(),
            iconResId = DataResources.drawable.ic_account_balance_filled,
            iconColorResId = DataResources.color.grey_n_1,
            title = "Compte courant",
            subtitle = if (isToggled) "89 302,73 €" else null,
            isToggled = isToggled,
            iconIndex = id + 1,
        )
    }
}
