package ch.sbb.prail2.client.android.ui.booking;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Optional helpers the booking screens share.
 */
public final class OptionalUtils {

    private OptionalUtils() {
    }

    /**
     * The first optional when it holds a value, else the one the fallback supplies (asked only
     * then).
     */
    public static <T> Optional<T> firstPresent(Optional<T> first, Supplier<Optional<T>> fallback) {
        return first.isPresent() ? first : fallback.get();
    }
}
