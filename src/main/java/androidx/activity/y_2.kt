package androidx.activity

class y_2(
    @JvmField val v: G_2,
    @JvmField val c: Int,
) : Function0<Unit> {
    override fun invoke() {
        // A c of 1 clears v.c; every other value calls v.a().
        when (c) {
            1 -> {
                // Cancelling clears the in-progress callback.
                val activeCallback = v.b.listIterator(v.b.size)
                    .takeIf { it.hasPrevious() }
                    ?.let { iterator ->
                        var previous = iterator.previous()
                        while (iterator.hasPrevious() && !previous.a) {
                            previous = iterator.previous()
                        }
                        previous.takeIf { it.a }
                    }
                // v.c is set to null whatever the backward search above finds; the found
                // callback is told of the cancel.
                v.c = null
                activeCallback?.handleOnBackCancelled()
            }

            else -> v.a()
        }
    }
}
