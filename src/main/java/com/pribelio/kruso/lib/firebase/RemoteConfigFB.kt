/*
 * Reads the "config" node from Firebase Realtime Database once per notifyVersionChanged call and
 * acts on it. notifyVersionChanged attaches the shared listener and brings the database online,
 * and both callbacks detach it and take the database offline again. If the remote version code is
 * above the stored skip version, the config is saved as JSON under "appConfig". Otherwise a
 * changed push URL is stored and push is restarted through MarvelService, starting the service
 * first if needed.
 */
package com.pribelio.kruso.lib.firebase

import android.os.Handler
import android.text.TextUtils
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.pribelio.kruso.lib.BaseApplication
import com.pribelio.kruso.lib.analytics.AnalyticsHelper
import com.pribelio.kruso.lib.logging.Logger
import com.pribelio.kruso.lib.network.JsonUtil
import com.pribelio.kruso.lib.services.MarvelService
import com.pribelio.kruso.lib.utils.PreferenceHelper

class RemoteConfigFB {
    companion object {
        val TAG = "RemoteConfigFB"
        /**
         * One shared listener object lets unregisterNotify remove exactly the listener that
         * notifyVersionChanged added.
         */
        private val valueChangedListener = object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                Logger.debug(TAG, "notifyVersionChanged onCancelled")
                unregisterNotify()
            }

            override fun onDataChange(dataSnapshot: DataSnapshot?) {
                Logger.debug(TAG, "notifyVersionChanged onDataChanged ")
                // If the snapshot is null or does not map to ConfigB, nothing is handled, but the
                // listener is still unregistered below.
                val config = dataSnapshot?.getValue(ConfigB::class.java)
                if (config != null) {
                    // The default is the current version code. With no stored value and a current
                    // code of 10, a remote 11 saves the config, while a remote 10 falls to the
                    // push-URL branch.
                    val dialogSkipVersion = PreferenceHelper.getInstance().get(
                        "new_update_dialog",
                        Long::class.javaObjectType, BaseApplication.getInstance().appConfig.currentVersionCode
                    ) as Long
                    val curPushDomain = BaseApplication.getInstance().pushUrl

                    // 发现新版本
                    if (config.versionCode > dialogSkipVersion) {
                        PreferenceHelper.getInstance().put("appConfig", JsonUtil.toJson(config))
                    } else {
                        // Push URL changes only apply when no newer version was found. An empty
                        // URL or one equal to the current URL changes nothing.
                        if (!TextUtils.isEmpty(config.pushUrl) && config.pushUrl != curPushDomain) {
                            // 通知重新push
                            PreferenceHelper.putBoolean2("is_pushed", false)
                            BaseApplication.getInstance().setPushUrl(config.pushUrl)

                            if (MarvelService.getInstance() != null) {
                                MarvelService.getInstance().restartPush()
                                Logger.debug(TAG, curPushDomain)
                                AnalyticsHelper.getInstance().logEventWithValue("config", "success")
                            } else {
                                // Start the service, then restart push once it has had time to come up
                                var runable: Runnable? = null
                                val handler = Handler()
                                MarvelService.startService()
                                runable = Runnable {
                                    MarvelService.getInstance()?.restartPush()
                                    handler.removeCallbacks(runable)
                                }
                                // The delay is a fixed 5000 ms wait for the started service; if
                                // getInstance() is still null after it, restartPush() is skipped.
                                handler.postDelayed(runable, (5 * 1000).toLong())
                            }
                        }
                    }
                }
                // Runs after every data change, so each notifyVersionChanged call handles a single
                // snapshot.
                unregisterNotify()
            }
        }

        fun notifyVersionChanged() {
            BaseApplication.getFirebaseDatabase().getReference().child("config").addValueEventListener(valueChangedListener)
            // goOnline is needed because unregisterNotify leaves the database offline.
            BaseApplication.getFirebaseDatabase().goOnline()
        }

        private fun unregisterNotify() {
            BaseApplication.getFirebaseDatabase().getReference().child("config").removeEventListener(valueChangedListener)
            BaseApplication.getFirebaseDatabase().goOffline()
        }

    }
}
