/*
 * Wraps a nullable list of FloorTopicActivity topics as a Floor.
 */
package com.melrefen.airlines.ui.home.floor

class FloorTopic(
    value: List<FloorTopicActivity>?
) : Floor<List<FloorTopicActivity>>(
    value
)
