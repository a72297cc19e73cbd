/*
 * Each value below draws AccountantRequestsHomeHeader inside a Box with spacing32 padding, aligned
 * to the top start, pairing one fixed count with one header type. They are stored as composable
 * lambdas, so a caller invokes them inside a composition.
 */
package fr.solbera.accountantrequests.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * The suppression covers the hard-coded request counts passed to the header.
 */
@Suppress("MagicNumber")
internal val manyRequestsHeaderSample: @Composable () -> Unit = {
    Box(
        modifier = Modifier.padding(SolberaTheme.dimens.spacing32),
        contentAlignment = Alignment.TopStart,
    ) {
        AccountantRequestsHomeHeader(10, AccountantRequestsHomeHeaderType.ManyRequests)
    }
}

@Suppress("MagicNumber")
internal val fewRequestsHeaderSample: @Composable () -> Unit = {
    Box(
        modifier = Modifier.padding(SolberaTheme.dimens.spacing32),
        contentAlignment = Alignment.TopStart,
    ) {
        AccountantRequestsHomeHeader(5, AccountantRequestsHomeHeaderType.FewRequests)
    }
}

@Suppress("MagicNumber")
internal val noRequestHeaderSample: @Composable () -> Unit = {
    Box(
        modifier = Modifier.padding(SolberaTheme.dimens.spacing32),
        contentAlignment = Alignment.TopStart,
    ) {
        // A count of zero goes with NoRequest, the empty case.
        AccountantRequestsHomeHeader(0, AccountantRequestsHomeHeaderType.NoRequest)
    }
}
