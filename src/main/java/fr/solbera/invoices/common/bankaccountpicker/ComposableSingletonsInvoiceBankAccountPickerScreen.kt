package fr.solbera.invoices.common.bankaccountpicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fr.solbera.invoices.R
import coil.compose.SubcomposeAsyncImageScope
import coil.compose.AsyncImagePainter

// Image slots of the bank logo: a grey bank icon as fallback, or the loaded painter.
internal object ComposableSingletonsInvoiceBankAccountPickerScreen {
    /**
     * Grey bank icon shown for the AsyncImagePainter.State.Error state, at 20dp and cropped, with no content
     * description.
     */
    val bankLogoOnError: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_bank_grey_n_2),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * Same fallback icon for AsyncImagePainter.State.Loading, so both states look identical.
     */
    val bankLogoWhileLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_bank_grey_n_2),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * Only AsyncImagePainter.State.Success brings its own painter. Size and crop match the fallbacks so the slot
     * keeps its size when it swaps.
     */
    val bankLogoOnSuccess: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit = { state ->
        Image(
            painter = state.painter,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Crop
        )
    }
}
