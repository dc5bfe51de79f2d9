/*
 * Collects class-and-initializer pairs in registration order, then builds a b from them.
 */
package androidx.lifecycle.viewmodel

import androidx.lifecycle.i0
import androidx.lifecycle.l0
import kotlin.reflect.KClass

class c {

    private val a = mutableListOf<f<*>>()

    fun <T : i0> a(clazz: KClass<T>, initializer: (extras: a_2) -> T) {
        a.add(
            f(
                clazz.java,
                initializer
            )
        )
    }

    /**
     * The list is copied into an array, so later calls to a don't change factories already built.
     */
    fun b(): l0.b {
        return androidx.lifecycle.viewmodel.b(
            *a.toTypedArray()
        )
    }
}
