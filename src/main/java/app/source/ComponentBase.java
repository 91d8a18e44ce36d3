/*
 * Abstract extension of BaseComponent that declares no members of its own.
 */
package app.source;

import components.BaseComponent;

public abstract class ComponentBase extends BaseComponent {}
