/*
 * Lets an activity hand its settings router to the fragments it hosts.
 */
package fr.solbera.settings

interface ActivitySettingsRouterProvider {
    val settingsRouter: SettingsRouter
}
