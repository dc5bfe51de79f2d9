package ch.datatrans.payment;

import java.io.IOException;

/**
 * Supplier that throws checked exception and returns result
 *
 * @param <T> result type
 */
@FunctionalInterface
interface ThrowingSupplier<T> {

    /**
     * Computes result.
     *
     * @return result.
     */
    T call() throws BusinessException, IOException;
}
