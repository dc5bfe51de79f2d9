/*
 * Holds two strings set at construction and read through getFirst and getSecond; with no setters,
 * the pair never changes after it is built.
 */
package ch.datatrans.payment;

final class StringPair {
    private String first;
    private String second;

    StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    String getSecond() {
        return this.second;
    }

    String getFirst() {
        return this.first;
    }
}
