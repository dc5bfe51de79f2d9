/*
 * Keeps a locale whose language is English, Italian, French or German, comparing language only,
 * and otherwise returns English.
 */
package ch.sbb.prail2.client.android.util

import java.util.Locale

fun Locale.toSupportedLocale(): Locale = if (supportedLocales.map { it.language }.contains(this.language)) this else fallbackLocale

private val fallbackLocale = Locale("en")
private val supportedLocales = listOf(
    Locale("en"),
    Locale("it"),
    Locale("fr"),
    Locale("de"),
)
