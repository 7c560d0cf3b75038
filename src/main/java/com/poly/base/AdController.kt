/*
 * setup must run first. It stores the settings, a weak context and the listener, rebuilds the
 * state machine and has the subclass create its manager. AdController.load runs loadAd on the
 * shared main-thread scope. startRequest gathers the placement's waterfall and bidding line items
 * and launches the manager's auction. A request that can't start fails through onLoadError, then
 * handleError, then onAdRequestFailed. onAuctionWon moves the machine to STATE_LOADED before
 * onAdLoadSucceeded. destroy stops the show timer, cancels the auction, resets the manager and
 * restarts the machine.
 */
package com.poly.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeNativeData
import com.quadatro.core.protocol.AdRequest
import com.quadatro.sdk.utils.DownloadDialogOnClickListener
import com.quadatro.utils.FiniteStateMachine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Base of the controllers behind the public ad classes (T): keeps the placement's settings, the
 * app's callbacks (listener) and the format's manager, and moves the ad through its states
 * (STATE_CREATED, STATE_LOADED, STATE_RENDERED).
 */
abstract class AdController<T> : AdManagerBase.AdManagerListener {
    /** The public ad's callbacks (its Callbacks class). */
    var listener: Any? = null
    /**
     * setup and destroy replace the machine rather than reset it, re-adding
     * configureStateMachine's transitions each time, so a subclass's extra transitions survive
     * both.
     */
    var stateMachine: FiniteStateMachine<String, String> = FiniteStateMachine.create("STATE_CREATED")
    var adManager: AdManagerBase? = null
    /**
     * A weak reference doesn't stop the context from being collected, so get() may return null
     * later.
     */
    var contextRef: WeakReference<Context>? = null
    private var settings: PubSettings? = null
    /** Reports a display failure when a shown ad doesn't display in time. */
    val showTimer = AuctionTimer()
    val showTimeout: Long = 10000

    abstract val adType: AdType

    fun getSettings(): PubSettings? = settings

    fun setup(adUnitId: String, context: Context, listener: Any) {
        settings = PubSettings(adUnitId)
        contextRef = WeakReference(context)
        this.listener = listener
        stateMachine = FiniteStateMachine.create("STATE_CREATED")
        configureStateMachine(stateMachine)
        createManager()
    }

    /** Sets adManager to the format's manager. */
    abstract fun createManager()

    open fun configureStateMachine(fsm: FiniteStateMachine<String, String>) {
        // A load may succeed from the created, loaded or rendered state, each ending in
        // STATE_LOADED, so a shown ad can be reloaded. Only a loaded ad moves to STATE_RENDERED on
        // show.
        fsm.addStateTransition("STATE_CREATED", "EVENT_LOAD_SUCCESS", "STATE_LOADED")
        fsm.addStateTransition("STATE_LOADED", "EVENT_LOAD_SUCCESS", "STATE_LOADED")
        fsm.addStateTransition("STATE_RENDERED", "EVENT_LOAD_SUCCESS", "STATE_LOADED")
        fsm.addStateTransition("STATE_LOADED", "EVENT_AD_SHOW_CALLED", "STATE_RENDERED")
    }

    open suspend fun loadAd(adSize: AdSize?) {
        settings?.adSize = adSize
        requestAd()
    }

    open fun requestAd() {
        startRequest()
    }

    /** Runs the placement's configured auction through the manager. */
    fun startRequest() {
        val adUnit = settings?.adUnit
        val manager = adManager
        // No settings means setup never ran, and no manager means createManager set none. Either
        // case fails the load at once instead of launching.
        if (adUnit == null || manager == null) {
            onLoadError(InMeAdRequestStatus.UnKnownError)
            return
        }
        val request = AdRequest(AdRequest.Sdk(adUnit), settings?.adSize)
        val pbPlatforms = AdConfigStore.getWaterfallPlatforms(adUnit)
        val hbPlatforms = AdConfigStore.getBiddingPlatforms(adUnit)
        // The overall timeout is the largest totalTimeOut among all line items, or 0 when there
        // are none: line items with 3000 and 5000 give 5000.
        val timeout = (pbPlatforms + hbPlatforms).maxOfOrNull { it.totalTimeOut }?.toLong() ?: 0L
        // The auction runs in a coroutine, so startRequest returns before any result arrives.
        scope.launch { manager.loadAds(request, pbPlatforms, hbPlatforms, timeout) }
    }

    /** A request that couldn't start. */
    open fun onLoadError(status: InMeAdRequestStatus) {
        handleError(status)
    }

    fun handleError(status: InMeAdRequestStatus) {
        onAdRequestFailed(status)
    }

    abstract fun onAdRequestFailed(status: InMeAdRequestStatus)

    /** The manager's auction has a winner. */
    open fun onAuctionWon() {
        completeLoad()
    }

    fun completeLoad() {
        // The state moves before the subclass is told, so a show started from onAdLoadSucceeded
        // finds the machine in STATE_LOADED.
        stateMachine.transit("EVENT_LOAD_SUCCESS")
        onAdLoadSucceeded()
    }

    abstract fun onAdLoadSucceeded()

    open fun showAd() {}

    open fun isAdReady(): Boolean = adManager?.isReady() ?: false

    fun getPrice(): Int = adManager?.getPrice() ?: 0

    open fun destroy() {
        showTimer.stop()
        adManager?.cancelAuction()
        adManager?.reset()
        stateMachine = FiniteStateMachine.create("STATE_CREATED")
        configureStateMachine(stateMachine)
    }

    // Native formats only.
    open val adView: View?
        get() = null
    open val downloadClickListener: DownloadDialogOnClickListener?
        get() = null

    open fun getShakeView(): View? = adManager?.getShakeView()
    open fun bindView(adView: ViewGroup): InMeNativeData? = null
    open fun registerViews(clickViews: List<View>?, closeViews: List<View>?) {}
    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onStop() {}
    open fun onDestroy() {}

    companion object {
        /**
         * SupervisorJob keeps one failed load from cancelling the scope and the other loads.
         * Dispatchers.Main runs them all on the main thread.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /** Loads the controller's ad (on the main thread). */
        fun load(controller: AdController<*>, adSize: AdSize?) {
            scope.launch { controller.loadAd(adSize) }
        }
    }
}
