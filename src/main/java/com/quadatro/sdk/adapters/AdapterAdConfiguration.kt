package com.quadatro.sdk.adapters

import com.quadatro.configs.bean.TripartitePlatform

/** One network line item an ad adapter loads (the format adapters add the rest). */
open class AdapterAdConfiguration(val adInfo: TripartitePlatform?)
