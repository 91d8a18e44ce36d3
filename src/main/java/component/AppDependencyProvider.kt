package component

/**
 * Implemented by the Application: hands out its component.
 */
interface AppDependencyProvider {
    fun getDependencies(): Any?
}
