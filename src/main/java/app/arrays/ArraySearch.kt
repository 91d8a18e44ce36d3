/*
 * Binary search over the first size elements of an ascending primitive array, returning the match
 * index or an encoded insertion point; the EMPTY_ constants are shared zero-length arrays.
 */
package app.arrays

internal object ArraySearch {
    val EMPTY_INTS = IntArray(0)
    val EMPTY_LONGS = LongArray(0)
    val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            // Unsigned shift keeps the midpoint correct even if low + high overflows Int.
            val mid = (low + high) ushr 1
            val midVal = array[mid]
            when {
                midVal < value -> low = mid + 1
                midVal > value -> high = mid - 1
                else -> return mid
            }
        }
        // A miss returns -(insertion point) - 1; searching 5 in [1, 3, 7] ends with low = 2 and
        // returns -3.
        return low.inv()
    }

    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midVal = array[mid]
            when {
                midVal < value -> low = mid + 1
                midVal > value -> high = mid - 1
                else -> return mid
            }
        }
        return low.inv()
    }
}
