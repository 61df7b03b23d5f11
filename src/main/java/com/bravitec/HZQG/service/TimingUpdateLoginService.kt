package com.bravitec.HZQG.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.session.SessionKeeper

/**
 * Keeps the login alive while the user is logged in: started at login, stopped at logout. Each
 * round renews the login through SessionKeeper; a renewed login is renewed again after
 * RENEW_INTERVAL_MILLIS, and a login that could not be renewed, or no logged-in user, stops the service.
 */
class TimingUpdateLoginService : Service() {

    private val handler = Handler(Looper.getMainLooper())

    private val renewal = Runnable { renew() }

    /**
     * The keeper of the current round; null before the first round and after the service stops.
     */
    private var keeper: SessionKeeper? = null

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * SessionKeeper starts this service again with every round, so only a start with no round
     * under way begins one.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (keeper == null) {
            renew()
        }
        return START_STICKY
    }

    private fun renew() {
        // With no logged-in user (after a password change, say) there is no login to renew.
        if (Global.getGlobal().user == null) {
            stopSelf()
            return
        }
        // A new keeper per round.
        val sessionKeeper = SessionKeeper(this)
        keeper = sessionKeeper
        sessionKeeper.keepSessionAlive(object : SessionKeeper.SessionCallback {
            override fun onSuccess() {
                handler.postDelayed(renewal, RENEW_INTERVAL_MILLIS)
            }

            override fun onFailure() {
                stopSelf()
            }
        })
    }

    override fun onDestroy() {
        handler.removeCallbacks(renewal)
        keeper?.getTaskQueue()?.cancelAll()
        keeper = null
        super.onDestroy()
    }

    companion object {
        private const val RENEW_INTERVAL_MILLIS = 30 * 60 * 1000L
    }
}
