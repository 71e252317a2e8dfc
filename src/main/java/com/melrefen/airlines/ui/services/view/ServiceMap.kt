package com.melrefen.airlines.ui.services.view

/**
 * The service hall's sections in display order: the first set is "my services" (subType "0", its
 * list filled by the hall from the recently used services), then one set per CMS service group.
 * The default is empty, so ServiceMap() is a valid blank state.
 */
data class ServiceMap(
    val serviceSets: List<ServiceSet> = emptyList()
)
