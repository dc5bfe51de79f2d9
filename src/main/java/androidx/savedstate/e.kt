package androidx.savedstate

import androidx.lifecycle.o

/**
 * A [o] that owns a [c].
 */
interface e: o {
    /**
     * The [c] owned by this object.
     */
    fun b1(): c
}
