/*
 * Builds a model by matching the requested class against a fixed set of class-and-initializer
 * pairs and passing the extras to the matching initializer.
 */
package androidx.lifecycle.viewmodel

import androidx.lifecycle.i0
import androidx.lifecycle.l0

@Suppress("UNCHECKED_CAST")
class b(vararg initializers: f<*>) : l0.b {

    private val a: Array<out f<*>> = initializers

    override fun <T : i0> b(modelClass: Class<T>, extras: a_2): T {
        var viewModel : i0? = null
        // Every matching pair is invoked, and the result of the last one wins.
        a.forEach {
            if (it.a == modelClass){
                viewModel = it.b(extras) as? T
            }
        }

        return viewModel as? T? ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
