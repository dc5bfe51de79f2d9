/*
 * Stand-in for Jolyglot's GsonSpeaker (served only by JitPack), the JSON mapper handed to the
 * ReactiveCache stand-in, which keeps its entries in memory and needs none.
 */
package io.victoralbertos.jolyglot;

public class GsonSpeaker {
}
