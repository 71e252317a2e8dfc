/*
 * Parcelable fare-family label pairing a name with additional text.
 */
package com.melrefen.airlines.model.flight

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class Farefamily(val additional: String? = null,
                 val name: String? = null) :
    Parcelable
