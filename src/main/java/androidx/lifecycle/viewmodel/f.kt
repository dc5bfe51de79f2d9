/*
 * Pairs a ViewModel class with the function that builds it from extras.
 */
package androidx.lifecycle.viewmodel

import androidx.lifecycle.ViewModel

class f<T : ViewModel>(
    clazz: Class<T>,
    initializer: (extras: a_2) -> T,
) {
    val a: Class<T> = clazz
    val b: (extras: a_2) -> T = initializer
}
