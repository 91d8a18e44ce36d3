/*
 * Maps an integer kind to one of four qualified Executor bindings. When asked to build, it fetches
 * that Executor from a ComponentContainer and wraps it in an ExecutorHolder. The companion holds
 * one shared instance per kind, so callers can register those instead of constructing new ones.
 */
package app.async

import app.component.ComponentContainer
import app.component.ComponentFactory
import app.component.QualifiedType
import app.coroutines.ExecutorHolder
import app.qualifier.BackgroundQualifier
import app.qualifier.BlockingQualifier
import app.qualifier.LightweightQualifier
import app.qualifier.UiQualifier
import java.util.concurrent.Executor

/**
 * Kind 0 selects the lightweight executor, 1 the blocking one, 2 the background one, and any other
 * value the UI executor.
 */
class ExecutorRegistrar(val kind: Int) : ComponentFactory {

    fun create(container: ComponentContainer): ExecutorHolder {
        when (kind) {
            0 -> {
                // Looks up the binding keyed by qualifier plus Executor type; a null or
                // non-Executor result makes the cast below throw.
                val callableQualifier = container.get(
                    QualifiedType(
                        LightweightQualifier::class.java,
                        Executor::class.java
                    )
                )
                val qualifier = callableQualifier as Executor
                return ExecutorHolder(qualifier)
            }
            1 -> {
                val callableQualifier = container.get(
                    QualifiedType(
                        BlockingQualifier::class.java,
                        Executor::class.java
                    )
                )
                val qualifier = callableQualifier as Executor
                return ExecutorHolder(qualifier)
            }
            2 -> {
                val callableQualifier = container.get(
                    QualifiedType(
                        BackgroundQualifier::class.java,
                        Executor::class.java
                    )
                )
                val qualifier = callableQualifier as Executor
                return ExecutorHolder(qualifier)
            }
            else -> {
                val callableQualifier = container.get(
                    QualifiedType(
                        UiQualifier::class.java,
                        Executor::class.java
                    )
                )
                val qualifier = callableQualifier as Executor
                return ExecutorHolder(qualifier)
            }
        }
    }

    /**
     * Every branch calls the same create, which does the kind dispatch itself; a null container
     * throws at the non-null assertion.
     */
    override fun build(container: ComponentContainer?): Any? =
        when (kind) {
            0 -> create(container!!)
            1 -> create(container!!)
            2 -> create(container!!)
            else -> create(container!!)
        }

    companion object {
        val BLOCKING = ExecutorRegistrar(1)


        val BACKGROUND = ExecutorRegistrar(2)

        /**
         * Kind 3 has no explicit branch, so it reaches the UI executor through the else case.
         */
        val UI = ExecutorRegistrar(3)

        val LIGHTWEIGHT = ExecutorRegistrar(0)
    }
}
