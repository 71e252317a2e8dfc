/*
 * Keeps two GDPR version strings, an accepted one and a new one, as separate keys in one
 * shared-preferences file, and resolves the GDPR link URL from the CMS link table loaded through
 * the config manager. Each getter and update method reads or writes its key directly through the
 * storage helper, and the class holds no copy of the values itself.
 */
package com.melrefen.airlines.repo.gdpr

import android.content.Context
import com.melrefen.airlines.config.ConfigManager
import com.melrefen.airlines.config.auto.TableCmsLinkData
import com.zalnolia.hnairlib.util.MarketUtil
import com.zalnolia.hnairlib.util.SharedPreferencesUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

private const val GDPR_FILE = "GDPR_RECORD_FILE"

private const val GDPR_ACCEPTED_VERSION = "GDPR_RECORD_TITLE"

private const val GDPR_NEW_VERSION = "GDPR_NEW_VERSION"

class GdprRepo @Inject constructor(
    @ApplicationContext private val context: Context,
    private val configManager: ConfigManager,
) {

    /**
     * Returns the string last stored under the accepted-version key, which may be null.
     */
    fun acceptedVersion(): String? =
        SharedPreferencesUtil.getString(context, GDPR_FILE, GDPR_ACCEPTED_VERSION)

    suspend fun gdprUrl(): String? {
        val gdprNode = configManager.loadTable<TableCmsLinkData>()
        // Overseas market channels use their own link code, so the same table gives a different
        // URL depending on the channel.
        val gdprCode = if(MarketUtil.isOverseasChannel(context)){
            "contract_overseas_GPDR"
        } else{
            "contract_GPDR"
        }
        // Null when the table did not load or has no model for the chosen code.
        return gdprNode?.getModel(gdprCode)?.url
    }


    fun newVersion(): String? =
        SharedPreferencesUtil.getString(context, GDPR_FILE, GDPR_NEW_VERSION)


    /**
     * A null value is passed to the storage helper unchanged, as in updateNewVersion.
     */
    fun updateAcceptedVersion(value: String?) {
        SharedPreferencesUtil.putString(context, GDPR_FILE, GDPR_ACCEPTED_VERSION, value)
    }

    fun updateNewVersion(value: String?) {
        SharedPreferencesUtil.putString(context, GDPR_FILE, GDPR_NEW_VERSION, value)
    }

}
