/*
 * Keeps one eagerly created instance, reachable through getSharedInstance; the private constructor
 * prevents other instances.
 */
package singleton;

public final class SharedSingleton implements Provider {
    private static final SharedSingleton instance = new SharedSingleton();

    private SharedSingleton() {
    }

    public static SharedSingleton getSharedInstance() {
        return instance;
    }
}
