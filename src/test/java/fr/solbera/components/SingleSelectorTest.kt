/*
 * Builds a SingleSelector in code from an attribute set and checks what it shows. It gives the
 * selector a title and a minimum and maximum date, then checks the title view and the composed
 * date-range text.
 */
package fr.solbera.components

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SingleSelectorTest {

    @Test
    fun showsTitleAndDateRangeFromItsAttributes() {
        // The theme is set before setup, so views inflated in the activity resolve the theme's
        // attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Manakin_NoActionBar) }
            .setup()
            .get()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.ss_title, "Période")
            .addAttribute(R.attr.ss_date_min_value, "01/03/24")
            .addAttribute(R.attr.ss_date_max_value, "31/03/24")
            .build()

        // The selector is built through its (Context, AttributeSet) constructor, as layout
        // inflation would build it.
        val selector = SingleSelector(activity, attrs)
        activity.setContentView(selector)

        assertEquals("Période", selector.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The two dates are joined as "Du <min> au <max>".
        assertEquals("Du 01/03/24 au 31/03/24", selector.textValue)
    }
}
