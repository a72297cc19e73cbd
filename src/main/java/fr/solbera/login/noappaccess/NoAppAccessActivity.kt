package fr.solbera.login.noappaccess

import android.os.Bundle
import fr.solbera.core.BaseActivity
import fr.solbera.core.navigation.NavigationActivity
import fr.solbera.core.navigation.NavigationBuilder
import fr.solbera.core.navigation.TransparentWhiteNavigationBuilder
import fr.solbera.core.utils.replaceFragment
import fr.solbera.login.ActivityLoginRouterProvider
import fr.solbera.login.LoginRouter
import fr.solbera.login.R
import fr.solbera.login.getLoginRouter

class NoAppAccessActivity :
  NavigationActivity(),
  ActivityLoginRouterProvider {

  override fun buildNavigation(): NavigationBuilder = TransparentWhiteNavigationBuilder()

  /**
   * Resolved through getLoginRouter() on every access, not cached.
   */
  override fun getLoginRouter(): LoginRouter = (this as BaseActivity).getLoginRouter()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_no_account_access)
    // Placed in the window's root content container, not in a view from the inflated layout. A
    // recreated activity keeps the fragment restored from its saved state.
    if (savedInstanceState == null) {
      replaceFragment(NoAppAccessFragment.newInstance(), android.R.id.content)
    }
  }
}
