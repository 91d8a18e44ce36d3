/*
 * Builds a SemaphoreSegment from an index and the previous segment, passing 0 as the third
 * argument; INSTANCE is one shared creator.
 */
package semaphore.segments

class SegmentCreatorB : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(index: Long, previousSegment: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(index, previousSegment, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = SegmentCreatorB()
    }
}
