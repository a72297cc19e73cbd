/*
 * Turns any Throwable into a user-facing message and shows it in one of two snackbar styles,
 * anchored to a fragment's view or an activity's content view. getErrorMessage picks the message
 * by exception type. Budgea and Auth0 errors go to helpers that swap specific server codes or
 * descriptions for replacement strings from resources. Other types fall back to fixed resource
 * strings, and only unrecognised types are logged.
 */
package fr.solbera.core.utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.auth0.android.authentication.AuthenticationException
import fr.solbera.core.R
import fr.solbera.core.data.api.ApiException
import fr.solbera.core.data.api.BudgeaApiException
import fr.solbera.core.data.api.MessageException
import fr.solbera.core.widget.SolberaAlertLightSnackbar
import fr.solbera.core.widget.SolberaAlertSnackbar
import timber.log.Timber
import java.io.IOException

/**
 * requireView throws when the fragment has no view, so call this only while the fragment's view
 * exists.
 */
fun Fragment.showErrorLightSnackbar(error: Throwable?) =
    SolberaAlertLightSnackbar(requireView(), getErrorMessage(error, requireContext())).show()


fun Fragment.showErrorSnackbar(error: Throwable?) =
    SolberaAlertSnackbar(requireView(), getErrorMessage(error, requireContext())).show()


/**
 * Anchors to android.R.id.content, the root of the activity's content.
 */
fun Activity.showErrorLightSnackbar(error: Throwable?) =
    SolberaAlertLightSnackbar(findViewById(android.R.id.content), getErrorMessage(error, this)).show()

fun Activity.showErrorSnackbar(error: Throwable?) =
    SolberaAlertSnackbar(findViewById(android.R.id.content), getErrorMessage(error, this)).show()

private fun getAuth0ErrorMessage(
    throwable: AuthenticationException,
    context: Context
): String {
    val description = throwable.getDescription()
    // Only the blocked-user description is replaced; any other description is shown as the server
    // sent it.
    return when (description) {
        context.getString(R.string.auth0_error_desc_user_blocked) -> {
            context.getString(R.string.auth0_error_desc_user_blocked_replacement)
        }
        else -> {
            description
        }
    }
}

private fun getBudgeaErrorMessage(
    throwable: BudgeaApiException?,
    context: Context
): String {
    val code = throwable?.apiError?.code
    val description = throwable?.apiError?.description

    // Checks run top to bottom, so a known code wins over a known description. Without a match,
    // the description is shown, else the code, else the generic text; for example, an unknown code
    // with a null description shows the code itself.
    return when {
        code == context.getString(R.string.budgea_error_code_rate_limiting) -> {
            context.getString(R.string.budgea_error_code_rate_limiting_replacement)
        }
        code == context.getString(R.string.budgea_error_code_website_unavailable) -> {
            context.getString(R.string.budgea_error_code_website_unavailable_replacement)
        }
        code == context.getString(R.string.budgea_error_code_wrongpass) -> {
            context.getString(R.string.budgea_error_code_wrongpass_replacement)
        }
        description == context.getString(R.string.budgea_error_desc_credit_agricole_first_connection) -> {
            context.getString(R.string.budgea_error_desc_credit_agricole_first_connection_replacement)
        }
        description == context.getString(R.string.budgea_error_desc_web_auth_required) -> {
            context.getString(R.string.budgea_error_desc_web_auth_required_replacement)
        }
        else -> description ?: code ?: context.getString(R.string.error_message_generic)
    }
}

/**
 * The first matching branch wins; a null error matches no type and ends in the else branch.
 */
fun getErrorMessage(error: Throwable?, context: Context): String {
    return when (error) {
        is ApiException -> error.apiError?.errorDescription
            ?: context.getString(R.string.error_message_generic_service)
        is BudgeaApiException -> getBudgeaErrorMessage(error, context)
        is AuthenticationException -> getAuth0ErrorMessage(error, context)
        is IOException -> context.getString(R.string.error_message_connection_failure)
        is MessageException -> error.message ?: context.getString(R.string.error_message_generic)
        else -> {
            // Only errors of unrecognised types reach the log.
            Timber.e(error)
            context.getString(R.string.error_message_generic)
        }
    }
}

/**
 * Exposes the fragment extensions as plain functions taking the fragment as an argument.
 */
object Errors {

    fun showErrorSnackbar(fragment: Fragment, error: Throwable?) = fragment.showErrorSnackbar(error)

    fun showErrorLightSnackbar(fragment: Fragment, error: Throwable?) = fragment.showErrorLightSnackbar(error)
}
