/*
 * Controls a full-screen rewarded ad through PostBidRewardedManager. Its PostBidListener callbacks
 * go to the listener, cast to InMeReward.RewardCallbacks, together with rewardRef. loadAd ignores
 * the requested size and passes the screen's width and height. showAd moves the state machine on
 * EVENT_AD_SHOW_CALLED and starts a SHOW timer, which reports a display failure unless
 * onAdDisplayed cancels it first. A dismiss or a display failure transits EVENT_AD_DISMISS and
 * resets the manager; the added STATE_RENDERED transition takes the machine back to STATE_CREATED.
 */
package com.poly.base

import com.quadatro.ads.AdSize
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.ads.InMeReward
import com.quadatro.utils.FiniteStateMachine
import com.quadatro.utils.Logger
import com.quadatro.utils.Logger.InternalLogLevel

class RewardedAd(
) : AdController<InMeReward>(), PostBidRewardedManager.PostBidListener {

    /**
     * 광고 포멧 정보
     */
    override val adType: AdType
        get() = AdType.RewardedVideo

    /**
     * 리워드 광고의 경우 화면 비율에 상관없이 화면전체 광고를 송출한다.
     */
    override suspend fun loadAd(size: AdSize?) {
        val screenInfo = ScreenUtils.screenInfo
        super.loadAd(AdSize(screenInfo.width, screenInfo.height))
    }

    /**
     * Rewarded Ads 재생에서 보상 신호가 트리거 됨.
     */
    override fun onRewardsUnlocked(rewards: Map<Any, Any>?) {
        (listener as InMeReward.RewardCallbacks).run {
            // rewards may be null and is passed to the listener unchanged.
            rewardRef?.let { onRewardsUnlocked(it, rewards) }
        }
    }

    override fun onAdImpression() {
        (listener as InMeReward.RewardCallbacks).run {
            rewardRef?.let { onAdImpression(it) }
        }
    }

    override fun onAdClicked(map: HashMap<String, Any>) {
        (listener as InMeReward.RewardCallbacks).run {
            rewardRef?.let { onAdClicked(it, map) }
        }
    }



    override fun onAdDismissed() {
        // The state changes before the listener hears of the dismiss, and the manager is reset
        // only after that callback returns.
        stateMachine.transit("EVENT_AD_DISMISS")
        (listener as InMeReward.RewardCallbacks).run {
            rewardRef?.let { onAdDismissed(it) }
        }
        adManager?.reset()
    }

    override fun onAdDisplayFailed() {
        // The SHOW timer in showAd also calls this method; cancelling here stops a pending timeout
        // when the manager reports the failure itself.
        showTimer.cancel("SHOW")
        adManager?.reset()
        stateMachine.transit("EVENT_AD_DISMISS")
        (listener as InMeReward.RewardCallbacks).run {
            rewardRef?.let { onAdDisplayFailed(it) }
        }
    }

    override fun onAdDisplayed() {
        // Cancelling the timeout keeps an ad that has been shown from later being reported as a
        // display failure.
        showTimer.cancel("SHOW")
        (listener as InMeReward.RewardCallbacks).run {
            rewardRef?.let { onAdDisplayed(it) }
        }
    }


    override fun onAdLoadSucceeded() {
        (listener as InMeReward.RewardCallbacks).run {
            rewardRef?.let { onAdLoadSucceeded(it) }
        }
    }


    /**
     * Auction을 생성
     */
    override fun createManager() {
        contextRef?.get()?.let {
            // Passing this registers the controller as the manager's PostBidListener, so its
            // callbacks reach the overrides in this class.
            adManager = PostBidRewardedManager(it,  this)
        }
    }

    /**
     * 광고를 표시한다.
     * 제한 시간 안에 표시되지 않으면 onAdDisplayFailed로 처리한다.
     */
    override fun showAd() {
        // checkShowState only logs. Whether the show goes ahead depends only on the transit below
        // returning true.
        checkShowState("EVENT_AD_SHOW_CALLED")
        if (stateMachine.transit("EVENT_AD_SHOW_CALLED")) {
            // If no display callback arrives within showTimeout, the timer reports a display
            // failure.
            showTimer.start("SHOW", showTimeout) {
                onAdDisplayFailed()
            }
            (adManager as PostBidRewardedManager).showAd()
        }
    }

    /**
     * 표시할 수 있는 광고가 있는지 검사
     */
    override fun isAdReady(): Boolean {
        // Returns false while no manager has been created; otherwise the manager's isReady
        // decides.
        return (adManager ?: return false).isReady()
    }

    override fun requestAd() {
        super.startRequest()
    }

    override fun onLoadError(errorCode: InMeAdRequestStatus) {
        super.handleError(errorCode)
    }

    /**
     * 리스너가 설정된 경우에만 로드 실패를 전달한다.
     */
    override fun onAdRequestFailed(requestStatus: InMeAdRequestStatus) {
        if (listener != null) {
            (listener as InMeReward.RewardCallbacks).run {
                rewardRef?.let { onAdLoadFailed(it, requestStatus) }
            }
        }
    }

    override fun onAdLoadFailed(requestStatus: InMeAdRequestStatus) {
        (listener as InMeReward.RewardCallbacks).run {
            rewardRef?.let { onAdLoadFailed(it, requestStatus) }
        }
    }

    override fun configureStateMachine(finiteStateMachine: FiniteStateMachine<String, String>) {
        super.configureStateMachine(finiteStateMachine)
        // Adds the transition from STATE_RENDERED to STATE_CREATED on EVENT_AD_DISMISS on top of
        // the base controller's transitions.
        finiteStateMachine.addStateTransition("STATE_RENDERED","EVENT_AD_DISMISS","STATE_CREATED")
    }

    /**
     * Writes error logs and never blocks the caller. Outside STATE_LOADED it logs the load message
     * and returns; in STATE_LOADED it logs the show-called message for EVENT_AD_SHOW_CALLED.
     */
    private fun checkShowState(event: String) {
        if (stateMachine.state() != "STATE_LOADED") {
            Logger.log(
                InternalLogLevel.ERROR,
                "[InPoly]",
                 "load() must be called and given the onAdLoadSucceeded " +
                        "callback before trying to show the ad"
            )
            return
        }
        if (event == "EVENT_AD_SHOW_CALLED") {
            Logger.log(
                InternalLogLevel.ERROR,
                "[InPoly]",
                 "Ad Show has been called. Please " +
                        "wait for the ad lifecycle to complete."
            )
        }
    }
}
