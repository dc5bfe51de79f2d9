@file:JvmName("f")

package androidx.savedstate

import android.view.View

/**
 * Stores an [e] as a tag of this View.
 *
 * @param savedStateOwner owner to set
 */
fun View.a(savedStateOwner: e?) = setTag(
    a_2.a,
    savedStateOwner
)
