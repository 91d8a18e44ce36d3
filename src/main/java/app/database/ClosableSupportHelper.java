/*
 * Abstract base that takes on SupportHelper but declares no members of its own.
 */
package app.database;

import support.SupportHelper;

public abstract class ClosableSupportHelper implements SupportHelper {

}
