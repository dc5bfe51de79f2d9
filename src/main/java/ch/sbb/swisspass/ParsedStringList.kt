package ch.sbb.swisspass

/**
 * A JSON value that may be a single string or an array of strings, read as a list
 * (see [ArrayStringDeserializer]).
 */
class ParsedStringList(val values: List<String>)
