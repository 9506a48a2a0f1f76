/*
 * Base holds an Activity or plain Context together with a Class_request built from this Base and a
 * Class_model built from the context. When it is built from an Activity, it also listens for local
 * broadcasts, and if that Activity is a LifecycleOwner it drops the listener on destroy.
 */
package com.jalvario.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class Base {

    /**
     * The JvmName renames are needed because the default getters get_c and getContext would clash
     * with the explicit functions below.
     */
    @get:JvmName("c") lateinit var _c: Activity
    @get:JvmName("ctx") lateinit var context: Context
    @get:JvmName("r") lateinit var _r: Class_request
    @get:JvmName("m") lateinit var _m: Class_model

    fun get_c() = _c
    fun getContext() = context
    fun get_r() = _r
    fun get_m() = _m

    constructor(
        _a: Activity
    ) {
        this._c = _a
        this.context = _a

        // Class_request receives this Base before _m is assigned.
        this._r = Class_request(this)
        this._m = Class_model(this.context)


        // Only the Activity constructor registers the receiver, for broadcasts whose action is
        // LocalConf.eventName, until the Activity is destroyed.
        LocalBroadcastManager.getInstance(this._c)
            .registerReceiver(
                mMessageReceiver,
                IntentFilter(LocalConf.eventName)
            )
        (_a as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) LocalBroadcastManager.getInstance(_a).unregisterReceiver(mMessageReceiver)
        })
    }

    /**
     * This constructor never sets _c and registers no receiver.
     */
    constructor(c: Context) {
        this.context = c

        this._r = Class_request(this)
        this._m = Class_model(this.context)

    }
    var mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Work happens only while the Activity is not finishing.
            if (_c != null && !_c.isFinishing) {
                // The "code" extra is read but not otherwise used.
                intent.getStringExtra("code")
            }
        }
    }
}
