/*
 * Abstract base joining OpenHelper with DelegateProvider's getDelegate accessor, adding no
 * members.
 */
package app.database;

import support.OpenHelper;

public abstract class DelegatingOpenHelper implements OpenHelper, DelegateProvider {

}
