/*
 * Relays events from an InFeedAuctionManager to the publisher's InMeInFeed.InFeedCallbacks
 * listener, passing the callback's own inFeedAdRef and dropping the event when that ref is null.
 * createManager builds the auction manager from the held context. showAd asks it to show the view
 * only after the state machine reports a loaded ad and accepts the show event.
 */
package com.poly.base

import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeInFeed
import com.quadatro.utils.Logger
import com.quadatro.utils.Logger.InternalLogLevel

class InFeedAdAdapter : AdController<InMeInFeed>(), InFeedAuctionManager.InFeedManagerListener {

  override val adType: AdType = AdType.InFeed

  override fun onAdClicked(map: HashMap<String, Any>) {
    val inFeedCallback = listener as InMeInFeed.InFeedCallbacks
    val adRef = inFeedCallback.inFeedAdRef
    if (adRef != null) {
      inFeedCallback.onAdClicked(adRef, map)
    }
  }

  override fun onAdImpression() {
    val inFeedCallback = listener as InMeInFeed.InFeedCallbacks
    val adRef = inFeedCallback.inFeedAdRef
    if (adRef != null) {
      inFeedCallback.onAdImpression(adRef)
    }
  }

  override fun onAdLoadFailed(requestStatus: InMeAdRequestStatus) {
    // Only this callback tolerates a null listener. The others cast it directly.
    if(listener != null) {
      val inFeedCallback = listener as InMeInFeed.InFeedCallbacks
      val adRef = inFeedCallback.inFeedAdRef
      if (adRef != null) {
        inFeedCallback.onAdLoadFailed(adRef, requestStatus)
      }
    }
  }

  /**
   * Request failures reach the publisher through onAdLoadFailed, the same callback used for load
   * failures.
   */
  override fun onAdRequestFailed(requestStatus: InMeAdRequestStatus) {
    val inFeedCallback = listener as InMeInFeed.InFeedCallbacks
    val adRef = inFeedCallback.inFeedAdRef
    if (adRef != null) {
      inFeedCallback.onAdLoadFailed(adRef, requestStatus)
    }
  }

  override fun onAdDismissed() {
    val inFeedCallback = listener as InMeInFeed.InFeedCallbacks
    val adRef = inFeedCallback.inFeedAdRef
    if (adRef != null) {
      inFeedCallback.onAdDismissed(adRef)
    }
  }

  override fun onAdDisplayFailed() {
    val inFeedCallback = listener as InMeInFeed.InFeedCallbacks
    val adRef = inFeedCallback.inFeedAdRef
    if (adRef != null) {
      inFeedCallback.onAdDisplayFailed(adRef)
    }
  }

  override fun onAdDisplayed() {
    val inFeedCallback = listener as InMeInFeed.InFeedCallbacks
    val adRef = inFeedCallback.inFeedAdRef
    if (adRef != null) {
      inFeedCallback.onAdDisplayed(adRef)
    }
  }

  override fun onAdLoadSucceeded() {
    val inFeedCallback = listener as InMeInFeed.InFeedCallbacks
    val adRef = inFeedCallback.inFeedAdRef
    if (adRef != null) {
      inFeedCallback.onAdLoadSucceeded(adRef)
    }
  }

  override fun createManager() {
    // If the reference or its target is null, adManager is left as it was and nothing is created.
    val activityRef = contextRef ?: return
    val activity = activityRef.get() ?: return
    adManager = InFeedAuctionManager(activity, this@InFeedAdAdapter)
  }

  override fun showAd() {
    // Only the STATE_LOADED state may show. Any other state logs an error and returns without
    // touching the state machine.
    if ("STATE_LOADED" != stateMachine.state()) {
      Logger.log(
        InternalLogLevel.ERROR,
        "[InPoly]",
        "Ad Load is not complete , please wait until the ad load is successfully loaded"
      )
      return
    }

    // transit returns false when the state machine rejects the show event, and in that case the
    // manager is not called.
    val shouldShowAd = stateMachine.transit("EVENT_AD_SHOW_CALLED")
    if (shouldShowAd) {
      // The cast relies on createManager having set an InFeedAuctionManager. The view
      // configuration passed on is null when getSettings returns null.
      val manager = adManager as InFeedAuctionManager
      manager.showAdView(getSettings()?.viewConfiguration)
    }
  }

  override fun onLoadError(errorCode: InMeAdRequestStatus) {
    super.handleError(errorCode)
  }

}
