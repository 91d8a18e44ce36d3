/*
 * Abstract BaseOpenHelper subclass whose constructor only passes its factory to the superclass.
 */
package app.database;

import helper.BaseOpenHelper;

public abstract class ExtendedOpenHelper extends BaseOpenHelper {
    public ExtendedOpenHelper(OpenHelperFactory factory) {
        super(factory);
    }

}
