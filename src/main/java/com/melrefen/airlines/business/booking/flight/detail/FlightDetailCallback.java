package com.melrefen.airlines.business.booking.flight.detail;

/**
 * What the flight detail and shopping-cart views report to the screen holding them. Each screen
 * listens to the events it cares about; the others do nothing.
 *
 * @param <T> the selected item type of the screen (a result of the ticket or the exchange list)
 */
public interface FlightDetailCallback<T> {

    /** A trip of the cart was picked: go to that trip's list. */
    default void onTripSelected(int tripIndex) {
    }

    /** The detail panel was closed. */
    default void onDetailClosed() {
    }

    /** The cart's book button was tapped. */
    default void onBook() {
    }

    /** The cart item at index was removed. */
    default void onRemove(int index) {
    }

    /** The cart item at position was removed (exchange list cart). */
    default void onItemRemove(int position) {
    }

    /** The detail shows another item. */
    default void onInfoChanged(T info) {
    }

    /** A route of the exchange detail was picked. */
    default void onRouteSelected(int routeIndex) {
    }

    /** The exchange detail's confirm button was tapped. */
    default void onConfirm() {
    }

    /** The exchange list's cart was cancelled. */
    default void onCancel() {
    }
}
