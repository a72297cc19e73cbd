/*
 * Renders a date field whose error state combines the caller's isError flag with a local format
 * check, and whose calendar icon opens a platform date picker. The field is controlled: value
 * comes from the caller, and both typing and picker choices report through the same onTextChange,
 * so the caller must pass the new text back in. Focus is the only state held here. It sets the
 * border colour and the placeholder display, and it decides whether the error icon or the calendar
 * icon ends the row. The format check reads the text as day/month/year, while the picker parses
 * and formats it with SimpleDateFormat "dd/MM/yy".
 */
package fr.solbera.designsystem.theme.molecules.input.date

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.R
import fr.solbera.designsystem.core.extensions.noRippleClickable
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.input.SolberaInputBasicTextField
import fr.solbera.designsystem.theme.molecules.input.SolberaInputErrorIcon
import fr.solbera.designsystem.theme.molecules.input.SolberaInputLabelText
import fr.solbera.designsystem.theme.molecules.input.SolberaInputPrefixText
import fr.solbera.designsystem.theme.molecules.input.SolberaInputSuffixText
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * @param modifier modifier apply on input's container.
 * @param label optional label displayed above the input.
 * @param placeholder placeholder value displayed when textField is empty.
 * @param enabled control the input's state.
 * @param value input's value.
 * @param isError display error state.
 * @param errorMessage optional error message appearing over the hint message.
 * @param hint optional hint message.
 * @param suffix optional suffix text.
 * @param onFocusChange event triggered when input's focus changes.
 * @param onTextChange event triggered when input's text changes.
 * @param datePattern a regex to define the date pattern.
 */
@Composable
fun SolberaDateInput(
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String = "",
    enabled: Boolean = true,
    value: String = "",
    isError: Boolean = false,
    errorMessage: String = "",
    hint: String = "",
    prefix: String = "",
    suffix: String = "",
    datePattern: Regex = Regex("^\\d{2}/\\d{2}/\\d{2}$"),
    onFocusChange: (isFocus: Boolean) -> Unit = {},
    onTextChange: (suffix: String) -> Unit,
) {
    // Remembered across recompositions and updated only from the text field's focus callback
    // below.
    var isFocus by remember { mutableStateOf(false) }
    // True when a non-empty value fails isValidDate. For example, "text" fails the default
    // pattern, so the error state shows even if isError is false.
    val isDateValid = value.isNotEmpty() && !isValidDate(value, datePattern)
    val showError = isError || isDateValid

    // Colour for the label only. Error wins over enabled, so a disabled field in error still gets
    // the error colour.
    val color = when {
        showError -> SolberaTheme.colors.colorInformation.error.primary
        enabled -> SolberaTheme.colors.grey.greyN3
        else -> SolberaTheme.colors.grey.greyN3.copy(alpha = 0.5f)
    }

    // Order matters: disabled wins over error here, unlike the label colour. The focus colour
    // applies only without an error. The same colour also tints the text, prefix, suffix and hint.
    val borderColor = when {
        !enabled -> SolberaTheme.colors.grey.greyN3.copy(alpha = 0.5f)
        isFocus && !showError -> SolberaTheme.colors.grey.greyN1
        showError -> SolberaTheme.colors.colorInformation.error.primary
        else -> SolberaTheme.colors.grey.greyN3
    }

    // End alignment is chosen only when a suffix is present and the prefix is blank. For example,
    // suffix "€" with no prefix gives End, and no suffix gives Start.
    val textAlign = when {
        prefix.isNotBlank() || suffix.isBlank() -> TextAlign.Start
        else -> TextAlign.End
    }

    Column(
        modifier = modifier.padding(all = SolberaTheme.dimens.spacing8),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A non-null empty label is still rendered.
        if (label != null) SolberaInputLabelText(value = label, color = color)

        Box(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = SolberaTheme.radius.rounded4
                )
                .background(
                    color = SolberaTheme.colors.white.white,
                    shape = SolberaTheme.radius.rounded4
                )
                .padding(
                    horizontal = SolberaTheme.dimens.spacing8,
                    vertical = SolberaTheme.dimens.spacing4
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (prefix.isNotEmpty()) SolberaInputPrefixText(prefix, borderColor)

                // Weight 1f lets the field take the width left between the prefix and the suffix
                // or icon.
                SolberaInputBasicTextField(
                    modifier = Modifier.weight(1f),
                    enabled = enabled,
                    text = value,
                    textColor = borderColor,
                    textAlign = textAlign,
                    hint = placeholder,
                    showHint = isFocus,
                    onFocusChange = { newFocusState ->
                        if (isFocus != newFocusState) onFocusChange(newFocusState)
                        isFocus = newFocusState
                    },
                    onTextChange = onTextChange,
                )

                if (suffix.isNotEmpty()) SolberaInputSuffixText(suffix, borderColor)

                // While focused, the calendar icon stays (tinted with the error colour) even in
                // error. The error icon replaces it only once focus leaves.
                if (!isFocus && showError) SolberaInputErrorIcon()
                else SolberaDateInputEndIcon(value, borderColor, showError, onTextChange)
            }

        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The hint is hidden whenever the error text takes its place.
            if (hint.isNotEmpty() && !showError) {
                Text(
                    text = hint,
                    style = SolberaTheme.typography.label1.regular.copy(color = borderColor),
                    modifier = Modifier.weight(1f)
                )
            }

            // Shown whenever showError is true, even if errorMessage is empty.
            if (showError) {
                Text(
                    text = errorMessage,
                    style = SolberaTheme.typography.label1.regular.copy(color = SolberaTheme.colors.colorInformation.error.primary),
                )
            }
        }
    }
}

/**
 * Trailing icon that opens the picker with the current text as its starting date. The picker's
 * result flows into the same onTextChange as typing.
 */
@Composable
private fun SolberaDateInputEndIcon(
    value: String,
    color: Color,
    isError: Boolean,
    onTextChange: (String) -> Unit
) {
    val context = LocalContext.current
    // The error colour overrides the passed colour, which is the parent's border colour.
    val iconColor = if (isError) SolberaTheme.colors.colorInformation.error.primary else color

    Icon(
        painter = painterResource(R.drawable.ic_calendar_filled),
        contentDescription = null,
        modifier = Modifier
            .noRippleClickable { openDatePicker(context, value, onTextChange) }
            .padding(end = SolberaTheme.dimens.spacing8)
            .size(24.dp),
        tint = iconColor
    )
}

/**
 * Preview of the empty field with no error.
 */
@Preview(showBackground = true)
@Composable
private fun SolberaTextInputDatePreview() {
    SolberaDateInput(
        label = "Date",
        placeholder = "09/01/91",
        isError = false,
        onTextChange = { },
    )
}

/**
 * Preview where "text" fails the default pattern, so the error styling and message show although
 * isError is false.
 */
@Preview(showBackground = true)
@Composable
private fun SolberaTextInputDateErrorPreview() {
    SolberaDateInput(
        label = "Date",
        placeholder = "09/01/91",
        value = "text",
        isError = false,
        errorMessage = "Wrong format",
        onTextChange = { },
    )
}

/**
 * Returns true for an empty value; otherwise the value must match datePattern, then split on "/"
 * into day, month and a year taken literally, except 00 checked as 2000 (e.g. "09/01/91" checks 9
 * January of year 91). A
 * non-numeric part makes the map's non-local return yield false.
 */
private fun isValidDate(value: String, datePattern: Regex): Boolean {
    // Callers already skip empty values, so this only matters for other callers.
    if (value.isEmpty()) return true
    // The pattern must match the whole value, and it must only accept three slash-separated parts,
    // because parts[0..2] are read outside the try below.
    if (!datePattern.matches(value)) return false

    val parts = value.split("/").map { it.toIntOrNull() ?: return false }
    val day = parts[0]
    val month = parts[1]
    val year = parts[2]

    return try {
        // A non-lenient calendar rejects out-of-range fields instead of rolling them over. For
        // example, "31/02/23" would otherwise become a March date.
        val calendar = Calendar.getInstance()
        calendar.isLenient = false
        // Calendar months are zero-based, hence month - 1. Year 00 is checked as 2000, since the
        // non-lenient calendar has no year 0.
        calendar.set(if (year == 0) 2000 else year, month - 1, day)
        // Reading time forces the calendar to compute and validate the fields, which throws for a
        // bad day or month. For example, "00/05/20" or "12/13/20" returns false.
        calendar.time
        true
    } catch (e: Exception) {
        false
    }
}

private fun openDatePicker(context: Context, currentText: String, onTextChange: (String) -> Unit) {
    // Starting date for the dialog: the parsed current text, or today when it cannot be parsed.
    val calendar = Calendar.getInstance()

    // Parse current date or fallback to today
    val date = try {
        // SimpleDateFormat maps a two-digit yy into a century window around the current date, so
        // "09/01/91" opens near 1991. An empty or malformed text throws and falls back to today.
        SimpleDateFormat("dd/MM/yy", Locale.getDefault()).parse(currentText) ?: Date()
    } catch (e: Exception) {
        Date()
    }
    calendar.time = date

    // The month stays zero-based, which is what DatePickerDialog expects.
    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    DatePickerDialog(
        context,
        { _, selectedYear, selectedMonth, selectedDay ->
            val sdf = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
            // The picker also gives a zero-based month, passed straight to Calendar. The time of
            // day is kept from now, but only the date is formatted.
            val newCal = Calendar.getInstance().apply { set(selectedYear, selectedMonth, selectedDay) }
            // The year is written with two digits. For example, 5 March 2024 arrives as (2024, 2,
            // 5) and becomes "05/03/24", which matches the default pattern.
            val formattedDate = sdf.format(newCal.time)
            // The caller must store this as the new value for it to appear and be validated.
            onTextChange(formattedDate)
        },
        year,
        month,
        day
    ).show()
}
