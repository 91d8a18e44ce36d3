package app.database;

import support.OpenHelper;

/**
 * Implemented by classes that wrap another {@link OpenHelper} and provide access to it.
 */
public interface DelegateProvider {

    /**
     * Gets the {@link OpenHelper} delegate.
     *
     * @return The {@link OpenHelper} delegate.
     */
    OpenHelper getDelegate();
}
