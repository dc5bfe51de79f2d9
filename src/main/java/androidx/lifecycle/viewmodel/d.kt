/*
 * Mutable extras that copy another a_2's entries when built, then read and write by key.
 */
package androidx.lifecycle.viewmodel

class d(initialExtras: a_2 = a_2.a_3) : a_2() {

    init {
        b().putAll(initialExtras.b())
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> a(key: a_2.b<T>): T? {
        return b()[key] as T?
    }

    fun <T> c(key: a_2.b<T>, v : T){
        b()[key] = v
    }
}
