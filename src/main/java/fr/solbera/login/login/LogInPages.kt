/*
 * Builds the fixed, ordered intro pages for the two applications, pairing each numbered title and
 * subtitle resource with a .json file name. LogInViewModel picks one list once and steps through
 * it in this order, wrapping at both ends. The JvmName makes Java callers see these functions on
 * the class LogInPageKt rather than LogInPagesKt.
 */
@file:JvmName("LogInPageKt")

package fr.solbera.login.login

import fr.solbera.login.R as AppResources

fun getAccountsLogInPages() = listOf(
    LogInPage(
        titleRes = AppResources.string.log_in_title_1_accounts,
        subtitleRes = AppResources.string.log_in_subtitle_1_accounts,
        lottieRes = "log_in_page_1.json",
    ),
    LogInPage(
        titleRes = AppResources.string.log_in_title_2_accounts,
        subtitleRes = AppResources.string.log_in_subtitle_2_accounts,
        lottieRes = "log_in_page_2.json",
    ),
    LogInPage(
        titleRes = AppResources.string.log_in_title_3_accounts,
        subtitleRes = AppResources.string.log_in_subtitle_3_accounts,
        lottieRes = "log_in_page_3.json",
    ),
    LogInPage(
        titleRes = AppResources.string.log_in_title_4_accounts,
        subtitleRes = AppResources.string.log_in_subtitle_4_accounts,
        lottieRes = "log_in_page_4.json",
    ),
    LogInPage(
        titleRes = AppResources.string.log_in_title_5_accounts,
        subtitleRes = AppResources.string.log_in_subtitle_5_accounts,
        lottieRes = "log_in_page_5.json",
    ),
)

/**
 * Uses the same five .json files in the same order as the accounts list, so only the text
 * resources differ and each position keeps its file in both applications.
 */
fun getInvoiceLogInPages() = listOf(
    LogInPage(
        titleRes = AppResources.string.log_in_title_1_invoice,
        subtitleRes = AppResources.string.log_in_subtitle_1_invoice,
        lottieRes = "log_in_page_1.json",
    ),
    LogInPage(
        titleRes = AppResources.string.log_in_title_2_invoice,
        subtitleRes = AppResources.string.log_in_subtitle_2_invoice,
        lottieRes = "log_in_page_2.json",
    ),
    LogInPage(
        titleRes = AppResources.string.log_in_title_3_invoice,
        subtitleRes = AppResources.string.log_in_subtitle_3_invoice,
        lottieRes = "log_in_page_3.json",
    ),
    LogInPage(
        titleRes = AppResources.string.log_in_title_4_invoice,
        subtitleRes = AppResources.string.log_in_subtitle_4_invoice,
        lottieRes = "log_in_page_4.json",
    ),
    LogInPage(
        titleRes = AppResources.string.log_in_title_5_invoice,
        subtitleRes = AppResources.string.log_in_subtitle_5_invoice,
        lottieRes = "log_in_page_5.json",
    ),
)
