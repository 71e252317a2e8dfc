/*
 * Launches activities through the first usable launcher it holds: the fragment, then the owner if
 * it is a Fragment or AppCompatActivity, then the context. Plain starts accept any non-null
 * Context. Starts for a result need an Activity context, and with none available nothing happens.
 */
package com.melrefen.airlines.h5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

class StarterCompat(
        private val context: Context? = null,
        private val fragment: Fragment? = null,
        owner: LifecycleOwner? = null
) {
    /**
     * The property is public and mutable, so callers can replace the owner later; each start reads
     * its current value.
     */
    var owner: LifecycleOwner? = null
    fun startActivity2(intent: Intent, bundle: Bundle? = null) {
        when {
            fragment != null -> fragment.startActivity(intent, bundle)
            // An explicit cast is needed because owner is a mutable property, so Kotlin cannot
            // smart-cast it.
            owner is Fragment -> (owner as Fragment).startActivity(intent, bundle)
            owner is AppCompatActivity -> (owner as AppCompatActivity).startActivity(intent, bundle)
            else -> {
                // Every branch makes the same startActivity call; a null context starts nothing.
                when (context) {
                    is AppCompatActivity -> {
                        context.startActivity(intent, bundle)
                    }

                    is Activity -> {
                        context.startActivity(intent, bundle)
                    }

                    is Context -> {
                        context.startActivity(intent, bundle)
                    }
                }
            }


        }
    }


    fun startActivityForResult2(intent: Intent, requestCode: Int, bundle: Bundle? = null) {
        when {
            fragment != null -> fragment.startActivityForResult(intent, requestCode, bundle)
            owner is Fragment -> (owner as Fragment).startActivityForResult(intent, requestCode, bundle)
            owner is AppCompatActivity -> (owner as AppCompatActivity).startActivityForResult(intent, requestCode, bundle)
            else -> {
                // Context has no startActivityForResult, so a plain Context or a null one starts
                // nothing here.
                when (context) {
                    is AppCompatActivity -> context.startActivityForResult(intent, requestCode, bundle)
                    is Activity -> context.startActivityForResult(intent, requestCode, bundle)

                }
            }
        }
    }


    init {
        // The property initializer runs first and sets null, so this init must come after it for
        // the constructor's owner to be kept.
        this.owner = owner;
    }
}
