/*
 * Serializes values polymorphically under a base class, taking its descriptor from a contextual
 * serializer for that class.
 */
package serialization

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer
import kotlin.reflect.KClass

public class PolymorphicSerializer<T : Any>(
    override val baseClass: KClass<T>
) : AbstractPolymorphicSerializer<T>() {

    val annotations: List<Annotation> = emptyList()

    /**
     * Built on first access; concurrent first reads may each compute it, but only one result is
     * kept.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        ContextualSerializer(baseClass).descriptor
    }

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
