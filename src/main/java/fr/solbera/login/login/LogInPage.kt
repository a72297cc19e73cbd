/*
 * One intro page: two string resource ids and a .json file name.
 */
package fr.solbera.login.login

import androidx.annotation.StringRes

data class LogInPage(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    val lottieRes: String,
)
