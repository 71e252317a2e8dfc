/*
 * Mutable titled table of Row entries, optionally tagged with a group name and code.
 */
package com.melrefen.airlines.api.model.flight

class Table {
    var title: String? = null
    var rows: List<Row>? = null
    var groupName: String? = null
    var groupCode: String? = null
}
