package app.reflect

import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentHashMap

/**
 * Utility to resolve generic superclass type via reflection.
 */
object SuperclassTypeResolver {
    @JvmField
    val superclassTypeCache = ConcurrentHashMap<Any, Any>()

    /**
     * Gets the generic superclass type of the given class, walking up the
     * hierarchy until a parameterized superclass is found.
     *
     * @param clazz The class to inspect.
     * @return The resolved ParameterizedType of superclass.
     */
    @JvmStatic
    fun getGenericSuperclassType(clazz: Class<*>): ParameterizedType {
        // Recurses up through raw superclasses until one is parameterized. If none is, Object's
        // null superclass fails the cast and this throws.
        val genericSuperclass = clazz.genericSuperclass
        
        return genericSuperclass as? ParameterizedType 
            ?: getGenericSuperclassType(genericSuperclass as Class<*>)
    }
}
