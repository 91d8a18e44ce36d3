package androidx.activity

class x_2(
    @JvmField val v: G_2,
    @JvmField val c: Int,
) : Function1<b_2, Unit> {
    override fun invoke(backEvent: b_2) {
        when (c) {
            0 -> {
                // Stores in v.c the last element of v.b whose a is true, and tells it of the start;
                // v.c becomes null when v.b is empty or no element qualifies.
                v.c = v.b.listIterator(v.b.size)
                    .takeIf { it.hasPrevious() }
                    ?.let { iterator ->
                        var previous = iterator.previous()
                        while (iterator.hasPrevious() && !previous.a) {
                            previous = iterator.previous()
                        }
                        // The loop also ends at the front of v.b without a match, so this final
                        // check is needed.
                        previous.takeIf { candidate -> candidate.a }
                    }
                v.c?.handleOnBackStarted(backEvent)
            }

            else -> {
                // Progress events go to the topmost enabled callback.
                val candidate: w_2? =
                    v.b.listIterator(v.b.size)
                        .takeIf { it.hasPrevious() }
                        ?.let { iterator ->
                            var previous = iterator.previous()
                            while (iterator.hasPrevious() && !previous.a) {
                                previous = iterator.previous()
                            }
                            previous.takeIf { callback -> callback.a }
                        }
                candidate?.handleOnBackProgressed(backEvent)
            }
        }
    }
}
