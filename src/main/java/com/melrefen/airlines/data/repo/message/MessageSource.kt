/*
 * Enumerates two message sources, JDPUSH and GETUI, carrying no data.
 */
package com.melrefen.airlines.data.repo.message

enum class MessageSource {
    JDPUSH, GETUI;
}
