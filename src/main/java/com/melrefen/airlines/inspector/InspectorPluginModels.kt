/*
 * Holds the helpers behind InspectorPluginRecord's derived text: the fallback for empty payloads,
 * a check for a false success flag, and a lightweight JSON-string scan that pulls the "url" value
 * out of HttpPlugin params. extractHttpUrl calls extractJsonValue, which finds the key with
 * findValueStart and reads the string with readQuotedValue.
 */
package com.melrefen.airlines.inspector

internal fun payloadText(payload: InspectorPluginPayload): String {
    return payload.text.ifBlank { "(空)" }
}

internal fun isSuccessFalse(json: String): Boolean {
    // This is a plain text search with no parsing. It matches only the compact form and the form
    // with one space after the colon.
    return json.contains("\"success\":false") || json.contains("\"success\": false")
}

internal fun String?.toPluginPayload(): InspectorPluginPayload {
    return InspectorPluginPayload(text = this ?: "", isTruncated = false)
}

internal fun extractHttpUrl(plugin: String, params: String): String {
    // Only HttpPlugin records get a URL. The plugin name is compared ignoring case.
    if (!plugin.equals("HttpPlugin", ignoreCase = true) || params.isBlank()) return ""
    val directUrl = extractJsonValue(params, "url")
    if (directUrl.isNotBlank()) return directUrl
    // The second pass covers JSON nested inside a string. For example, {\"url\":\"/a\"} has no
    // bare "url" token, but after unescaping quotes it reads as {"url":"/a"} and yields /a.
    return extractJsonValue(params.replace("\\\"", "\""), "url")
}

private fun extractJsonValue(json: String, key: String): String {
    val keyToken = "\"$key\""
    // The first occurrence of the key anywhere in the text wins, at any nesting depth.
    val keyStart = json.indexOf(keyToken)
    if (keyStart < 0) return ""

    var index = json.findValueStart(keyStart + keyToken.length)
    // Only string values are read. A number, object or null after the colon yields "".
    if (index < 0 || json[index] != '"') return ""
    index++

    return readQuotedValue(json, index)
}

// Reads a string value after its opening quote; an unterminated value yields "".
private fun readQuotedValue(json: String, start: Int): String {
    var index = start
    val builder = StringBuilder()
    while (index < json.length) {
        val ch = json[index]
        // \n, \t and \r become control characters. Any other escaped character is kept as is, so
        // \" gives a quote inside the value.
        if (ch == '\\' && index + 1 < json.length) {
            builder.append(json[index + 1].unescapeChar())
            index += 2
            continue
        }
        if (ch == '"') return builder.toString().trim()
        builder.append(ch)
        index++
    }
    return ""
}

/**
 * Returns the index of the first non-blank character after the colon, or -1 if there is no colon
 * or nothing follows it.
 */
private fun String.findValueStart(fromIndex: Int): Int {
    var index = fromIndex
    while (index < this.length && this[index].isWhitespace()) {
        index++
    }
    if (index >= this.length || this[index] != ':') return -1
    index++
    while (index < this.length && this[index].isWhitespace()) {
        index++
    }
    return index.takeIf { it < this.length } ?: -1
}

private fun Char.unescapeChar(): Char {
    return when (this) {
        'n' -> '\n'
        't' -> '\t'
        'r' -> '\r'
        else -> this
    }
}
