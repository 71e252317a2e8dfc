package com.zalnolia.melrefen.business.more;

import com.melrefen.airlines.repo.response.CmsServiceItem;

/**
 * Service entries of the older "more services" page. A service that needs login is parked in
 * {@link #pendingItem} while the user logs in, so that it can be opened afterwards.
 */
public final class ServiceComboLoader {

    /** The service the user picked before being sent to log in; null when none waits. */
    public static CmsServiceItem pendingItem;

    private ServiceComboLoader() {
    }
}
