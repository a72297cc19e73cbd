/*
 * Shows a maintenance screen that cannot be left with back: back only moves the task to the
 * background, and the one button restarts the app. An optional recovery date travels as a
 * serializable intent extra set by newIntent. When the date is present, it is shown as a formatted
 * label and value; when it is absent, both are hidden.
 */
package fr.solbera.networkblocked

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.view.isVisible
import fr.solbera.core.navigation.NavigationActivity
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.restartApp
import fr.solbera.core.utils.withExtras
import fr.solbera.networkblocked.databinding.ActivityMaintenanceBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import java.util.Date

class MaintenanceActivity : NavigationActivity() {
    private val viewBinding: ActivityMaintenanceBinding by viewBinding(
        ActivityMaintenanceBinding::class.java,
        CreateMethod.BIND,
        emptyVbCallback(),
    )

    /**
     * Re-read from the intent on each access. API 33+ uses the typed overload; older versions use
     * the untyped call with a safe cast, so a stored value that is not a Date yields null.
     */
    private val estimatedRecoveryDate
        get() = intent.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(EXTRA_ESTIMATED_RECOVERY_DATE, Date::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra(EXTRA_ESTIMATED_RECOVERY_DATE) as? Date
            }
        }

    override fun buildNavigation() = NavigationBuilder()
        .toolbarStatusBarColor(R.color.grey_n_5_5)

    override fun isOtherChecksOnActivityResumeDoable(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance)

        // A null date hides both the label and the value, and sets the text to null.
        viewBinding.tvEstimatedRecoveryDate.isVisible = estimatedRecoveryDate != null
        viewBinding.tvEstimatedRecoveryDateValue.apply {
            isVisible = estimatedRecoveryDate != null
            text = estimatedRecoveryDate?.let { Formats.dayMonthFormatWithDayNameAndHour.format(it) }
        }

        viewBinding.btnRestartApp.setOnClickListener {
            restartApp()
        }

        onBackPressedDispatcher.addCallback(this, onBackPressed = {
            moveTaskToBack(true)
        })
    }

    companion object {
        const val EXTRA_ESTIMATED_RECOVERY_DATE = "estimated_recovery_date"

        /**
         * A null date is still stored under the key; the getter then returns null, so the date
         * rows stay hidden.
         */
        fun newIntent(
            context: Context,
            estimatedRecoveryDate: Date?,
        ): Intent = Intent(context, MaintenanceActivity::class.java).withExtras(
            EXTRA_ESTIMATED_RECOVERY_DATE to estimatedRecoveryDate,
        )
    }
}
