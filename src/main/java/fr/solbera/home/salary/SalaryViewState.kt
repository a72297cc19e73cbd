package fr.solbera.home.salary

import fr.solbera.data.home.models.Salary

/**
 * Screen state holding only the salary whose amount is displayed.
 */
data class SalaryViewState(val salary: Salary)
