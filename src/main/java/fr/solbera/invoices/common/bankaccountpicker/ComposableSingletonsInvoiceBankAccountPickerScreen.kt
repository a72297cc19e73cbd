package fr.solbera.invoices.common.bankaccountpicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fr.solbera.invoices.R
import S.B_2
import S.f

// Image slots of the bank logo: a grey bank icon as fallback, or the loaded painter.
internal object ComposableSingletonsInvoiceBankAccountPickerScreenKt {
    /**
     * Grey bank icon shown for the f.b_2.b_3 state, at 20dp and cropped, with no content
     * description.
     */
    val `lambda-1153268178`: @Composable B_2.(f.b_2.b_3) -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_bank_grey_n_2),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * Same fallback icon for f.b_2.c_2, so both states look identical.
     */
    val `lambda-1311060316`: @Composable B_2.(f.b_2.c_2) -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_bank_grey_n_2),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * Only f.b_2.d brings its own painter, via a(). Size and crop match the fallbacks so the slot
     * keeps its size when it swaps.
     */
    val `lambda-2141312758`: @Composable B_2.(f.b_2.d) -> Unit = { state ->
        Image(
            painter = state.a(),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Crop
        )
    }
}
