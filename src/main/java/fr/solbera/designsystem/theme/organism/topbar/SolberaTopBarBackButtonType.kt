/*
 * Enumerates the leading button variants a top bar can show; each variant resolves its drawable
 * resource id through a composable getter, so icon can only be read during composition.
 */
package fr.solbera.designsystem.theme.organism.topbar

import okhttp3.OkHttpClient

import androidx.compose.runtime.Composable

import fr.solbera.designsystem.R

sealed class SolberaTopBarBackButtonType {
    abstract val icon: Int @Composable get

    data object Back : SolberaTopBarBackButtonType() {
        override val icon: Int
            @Composable get() = R.drawable.ic_arrow_back_filled
    }

    data object Close : SolberaTopBarBackButtonType() {
        override val icon: Int
            @Composable
            get() = R.drawable.ic_close_filled
    }

    /**
     * All four fields are nullable, so a logo may arrive with any of them missing.
     */
    data class CompanyLogo(
        val okHttpClient: OkHttpClient?,
        val logoUrl: String?,
        val acronym: String?,
        val backgroundColor: String?,
    ) : SolberaTopBarBackButtonType() {
        override val icon: Int
            @Composable get() = R.drawable.illu_company_logo
    }
}
