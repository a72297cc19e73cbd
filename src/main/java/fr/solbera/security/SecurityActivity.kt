/*
 * Hosts the security flow and opens one modal, chosen by the destination passed in its launch
 * intent. newIntent stores a SecurityDestination under EXTRA_DESTINATION. onCreate reads it back
 * through the destination getter and shows either the first-code chooser or the phone-link intro
 * on the support fragment manager. The choice is made only on a fresh start, not when the activity
 * is recreated.
 */
package fr.solbera.security

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import fr.solbera.core.BaseActivity
import fr.solbera.core.utils.exhaustive
import fr.solbera.core.utils.withExtras
import fr.solbera.security.choosecode.firstcode.ChooseFirstSecurityCodeFragment
import fr.solbera.security.linkphone.LinkPhoneIntroFragment

class SecurityActivity : BaseActivity()
{
    /**
     * Read again on each access. API 33 and above use the typed getSerializable overload and older
     * versions cast, and a missing or mismatched extra throws on the !!.
     */
    private val destination: SecurityDestination get()
    {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getSerializable(EXTRA_DESTINATION, SecurityDestination::class.java)
        } else {
            intent.extras?.getSerializable(EXTRA_DESTINATION) as? SecurityDestination
        }!!
    }

    private fun showChooseFirstSecurityCodeScreen()
    {
        val intent = ChooseFirstSecurityCodeFragment.newInstance(true)
        intent.showModal(supportFragmentManager)
    }

    private fun showLinkPhoneIntroScreen()
    {
        val intent = LinkPhoneIntroFragment.newInstance(true)
        intent.showModal(supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_security)

        // On recreation the fragment manager restores the modal that was already shown.
        if (savedInstanceState != null) return

        when (destination)
        {
            SecurityDestination.CHOOSE_FIRST_SECURITY_CODE -> showChooseFirstSecurityCodeScreen()
            SecurityDestination.LINK_PHONE_INTRO -> showLinkPhoneIntroScreen()
        }.exhaustive
    }

    enum class SecurityDestination
    {
        CHOOSE_FIRST_SECURITY_CODE,
        LINK_PHONE_INTRO,
    }

    companion object
    {
        const val EXTRA_DESTINATION = "destination"

        // Enum constants are Serializable, which lets the destination getter read the value back
        // from the extras.
        fun newIntent(context: Context, destination: SecurityDestination): Intent {
            return Intent(context, SecurityActivity::class.java)
                .withExtras(
                    EXTRA_DESTINATION to destination,
                )
        }
    }
}
