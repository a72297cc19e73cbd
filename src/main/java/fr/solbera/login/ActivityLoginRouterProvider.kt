/*
 * Lets an activity hand its fragments a LoginRouter through Fragment.getLoginRouter.
 */
package fr.solbera.login

interface ActivityLoginRouterProvider {
    fun getLoginRouter(): LoginRouter
}
