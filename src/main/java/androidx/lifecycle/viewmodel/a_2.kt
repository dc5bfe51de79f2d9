package androidx.lifecycle.viewmodel

abstract class a_2 {

    /**
     * Insertion-ordered map, so copying it into another instance keeps the entry order.
     */
    private val a: MutableMap<b<*>, Any?> = LinkedHashMap()

    fun b(): MutableMap<b<*>, Any?> = a

    interface b<T>

    abstract fun <T> a(key: b<T>): T?

    /**
     * [a_2] implementation that returns null for every key
     */
    object a_3 : a_2() {

        override fun <T> a(key: b<T>): T? {
            return null
        }

    }
}
