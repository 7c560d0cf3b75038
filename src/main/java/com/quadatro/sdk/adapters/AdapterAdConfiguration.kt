package com.quadatro.sdk.adapters

import android.content.Context
import com.quadatro.ads.AdSize
import com.quadatro.configs.bean.TripartitePlatform

/** One network line item an ad adapter loads, with the context and the requested size (dp). */
open class AdapterAdConfiguration(
    val mContext: Context,
    val adInfo: TripartitePlatform?,
    val platformName: String?,
    val mAdSize: AdSize?
)
