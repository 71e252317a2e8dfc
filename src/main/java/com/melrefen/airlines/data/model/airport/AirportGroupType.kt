/*
 * Names the four airport groups, each with its lowercase key string.
 */
package com.melrefen.airlines.data.model.airport

enum class AirportGroupType(val value: String) {
  Domestic("domestic"),
  DomesticHot("domestic_hot"),
  International("international"),
  InternationalHot("international_hot");
}
