/*
 * Declares one method that accepts a SalaryFragment for member injection.
 */
package fr.solbera.home.salary;

public interface SalaryFragment_GeneratedInjector {
  void injectSalaryFragment(SalaryFragment salaryFragment);
}
