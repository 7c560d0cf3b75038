/*
 * Fetches ad placement configs and SDK init settings from the mediation config server, then
 * rebuilds the local stores from the reply. startFetch claims the fetching flag and fetches only
 * when the stored init list is empty. fetchConfigs encrypts a request body and launches one
 * network job on a background scope, and that job parses the reply and hands it to
 * validateAndStoreResponse. validateAndStoreResponse decrypts the data, replaces the config and
 * init tables, and on a first fetch starts the adapters. stop cancels the job and clears the flag
 * so a later startFetch can run again.
 */
package com.poly.base

import androidx.annotation.VisibleForTesting
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.core.networks.NetworkRequest
import com.quadatro.sdk.adapters.AdapterManager
import com.quadatro.utils.Logger
import com.quadatro.utils.Logger.InternalLogLevel
import com.quadatro.utils.Utils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * A shared config fetcher that fetches ad configs from the mediation endpoint, then validates and
 * stores them.
 *
 * Each subclass provides a [managerName].
 */
abstract class AbstractConfigManager {
  abstract val managerName: String
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  /**
   * The single in-flight fetch: fetchConfigs refuses to launch another while it is active, and
   * stop cancels and clears it.
   */
  private var job: Job? = null
  @VisibleForTesting val fetching = AtomicBoolean(false)
  suspend fun startFetch() {
    Logger.iLog(TAG, "AbstractConfigManager start ${fetching.get()}")
    // getAndSet checks and claims in one step: the first call flips false to true and proceeds,
    // and any later call sees true and returns until stop resets it.
    if (!fetching.getAndSet(true)) {
      val initList = AdConfigStore.getInitSdkBeans()
      // A null list fails this test just like a non-empty one, so only a stored but empty init
      // list triggers the first fetch.
      if (initList?.isEmpty() == true) {
        Logger.iLog(TAG, "AbstractConfigManager fetchConfigsFromServer")
        fetchConfigs(true)
      }
    }
  }

  suspend fun stop() {
    if (fetching.getAndSet(false)) {
      if (job?.isActive == true) {
        job?.cancel()
      }
      job = null
    }
  }

  // Waits for a running config fetch to finish.
  private suspend fun joinActiveJob() {
    if (job?.isActive == true) {
      job!!.join()
    }
  }
  private fun buildHeaders(): Map<String, String> =
      mapOf(
          "user-agent" to AppContextProvider.getUserAgent(),
          "Content-Type" to "application/x-www-form-urlencoded",
      )


  open suspend fun fetchConfigs(isFirst: Boolean) {
    val reqBody = buildRequestBody()
    Logger.log(InternalLogLevel.INTERNAL, TAG, "reqBody:$reqBody")
    val params = mutableMapOf<String, String>()
    // If encryption returns null, the cipher parameter is left out and the request is still sent
    // with an empty form.
    val encodeStr = EncryptUtils.encrypt(reqBody.toString())
    if (encodeStr != null) {
      params["cipher"] = encodeStr
    }
    Logger.log(InternalLogLevel.INTERNAL, TAG, "map:${params["cipher"]}")

    val request =
        NetworkRequest(
            NetworkRequest.RequestType.POST,
            "${AppInfo.configServer()}/mediation/sdk/getPlacementMapping",
            params,
            null,
            NetworkRequest.ContentType.URL_ENCODED.value,
            headers = buildHeaders(),
            retryCount = 2,
            socketTimeoutMs = 10000,
        )

    // This is checked after the request is built but before launching, so an overlapping call does
    // the encryption work and then drops it.
    if (job?.isActive == true) {
      Logger.log(InternalLogLevel.INTERNAL, TAG, "Config fetch is already in progress.")
      return
    }
    job =
        scope.launch {
          val networkResponse = ConfigRequest(request).execute()

          if (!networkResponse.hasError()) {
            // Stops here if the job was cancelled while the network call ran, so a cancelled fetch
            // never rewrites the stores.
            ensureActive()
            // A body that isn't JSON (empty, an error page) is reported as validateAndStoreResponse
            // reports its errors, instead of escaping the job uncaught.
            val rawJson =
                try {
                  JSONObject(networkResponse.responseText)
                } catch (e: JSONException) {
                  Logger.iLog(TAG, "Config response is not JSON.")
                  CrashManager.fireCatchEvent(e)
                  return@launch
                }
            validateAndStoreResponse(rawJson, isFirst)
          } else {
            Logger.iLog(TAG, "Network issues in fetching the configs.")
          }
        }
  }

  @VisibleForTesting
  fun buildRequestBody(): JSONObject {
    val jsonObject = JSONObject()
    val context = AppContextProvider.getContext()
    jsonObject.put("bundleId", context?.packageName)
    jsonObject.put("version", AppInfo.version())
    jsonObject.put("osType","android")
    return jsonObject
  }

  /**
   * Validates the config response and stores the ad placements and the SDK init info.
   *
   * @param jsonObject The JSON response containing the ad configuration.
   */
  @VisibleForTesting
  suspend fun validateAndStoreResponse(jsonObject: JSONObject, isFirst: Boolean) {
    Logger.log(InternalLogLevel.INTERNAL, TAG, "isFirst: $isFirst , RawJson:$jsonObject")
    try {
      // A missing code reads as 0, so only a nonzero code or an absent or null data field ends the
      // call. For example, {"code":1} returns before any table is touched and before adapters
      // start.
      if (jsonObject.optInt("code") != 0 || jsonObject.isNull("data")) {
        return
      }

      val data = EncryptUtils.decrypt(jsonObject.optString("data"))
      Logger.log(InternalLogLevel.INTERNAL, TAG, "DecodeJson length:${data?.length}")
      // A blank or failed decryption skips both table rebuilds but still reaches the isFirst step
      // below.
      if (!data.isNullOrBlank()) {

        val updateTime = JSONObject(data).optInt("updateTime")
        Utils.spPutTime(updateTime)

        val configListArray = JSONObject(data).optJSONArray("config")

        // Without a config array the old placement rows are kept. With one, even an empty one, the
        // table is wiped and refilled.
        if (configListArray != null) {
          // clear stored ad config data
          AdConfigStore.clearTable(AdConfigStore.TABLE_AD_CONFIG)
          for (i in 0 until configListArray.length()) {
            // Each entry must be a JSON object. Any other value throws here, and the outer catch
            // ends the loop, leaving only the rows inserted so far.
            val configItem = configListArray[i] as JSONObject
            val placementId = configItem.optString("placementId")
            val type = configItem.optInt("type")
            val eCPMReport = configItem.optInt("isReport")
            val biddingJa = configItem.optJSONArray("bidding")
            val waterfallJa = configItem.optJSONArray("waterfall")
            val shakeFlag = configItem.optInt("shakeFlag")
            val bidPassthrough = configItem.optInt("bidPassthrough")
            val biddingTimeout = configItem.optInt("biddingTimeout")
            val waterfallTimeout = configItem.optInt("waterfallTimeout")
            val totalTimeout = configItem.optInt("totalTimeout")

            // An empty array and a missing one are both stored as an empty string, so "bidding":[]
            // saves "".
            val biddingStr =
                if (biddingJa != null && biddingJa.length() != 0) {
                  biddingJa.toString()
                } else {
                  ""
                }
            val waterfallStr =
                if (waterfallJa != null && waterfallJa.length() != 0) {
                  waterfallJa.toString()
                } else {
                  ""
                }

            AdConfigStore.insertAdConfig(
                placementId = placementId,
                type = type,
                isReport = eCPMReport,
                biddingJaStr = biddingStr,
                waterfallJaStr = waterfallStr,
                shakeFlag = shakeFlag,
                bidPassthrough = bidPassthrough,
                biddingTimeout = biddingTimeout,
                waterfallTimeout = waterfallTimeout,
                totalTimeout = totalTimeout,
            )
          }
        }

        val initSdkList: JSONObject = JSONObject(data).optJSONObject("initSdkList")

        AdConfigStore.clearTable(AdConfigStore.TABLE_INIT_LIST)

        // Only these five channels are read and other keys in initSdkList are ignored. A channel
        // that is absent or null adds no row.
        buildInitSdkBean(initSdkList, channelJd)
        buildInitSdkBean(initSdkList, channelGdt)
        buildInitSdkBean(initSdkList, channelInMobi)
        buildInitSdkBean(initSdkList, channelPdd)
        buildInitSdkBean(initSdkList, channelKs)
      }

      if (isFirst) {
        val initList = AdConfigStore.getInitSdkBeans()
        Logger.log(InternalLogLevel.INTERNAL, TAG, "initList.size:${initList?.size}")
        // Adapters start only when the stored list, read back after the rebuild above, holds at
        // least one entry.
        if (initList!!.size > 0) {
          AdapterManager.initTPAdaptersOnSDKInit(initList)
        }
      }
    } catch (exception: Exception) {
      // Any exception from parsing, decryption or the store is logged and reported here rather
      // than thrown into the fetch job.
      Logger.iLog(TAG, "validateAndStoreResponse Error!")
      CrashManager.fireCatchEvent(exception)
    }
  }

  private fun buildInitSdkBean(initSdkList: JSONObject, channelName: String): InitSdkBean {
    if (!initSdkList.isNull(channelName)) {
      val initSdkBean = InitSdkBean()
      initSdkBean.context = AppContextProvider.getContext()
      initSdkBean.channelName = channelName
      val channelObject = initSdkList.optJSONObject(channelName)
      // realId and tripartitePlatformAppKey are each optional. A null or missing one leaves that
      // bean field as it was when the bean was created.
      if (!channelObject.isNull("realId")) {
        initSdkBean.initId = channelObject.optString("realId")
      }
      if (!channelObject.isNull("tripartitePlatformAppKey")) {
        initSdkBean.secretKey = channelObject.optString("tripartitePlatformAppKey")
      }
      AdConfigStore.saveInitInfo(
          initSdkBean.channelName,
          initSdkBean.initId,
          initSdkBean.secretKey,
      )
    }
    return InitSdkBean()
  }

  companion object {
    private val TAG: String = AbstractConfigManager::class.java.simpleName

    const val channelJd = "JD"
    const val channelGdt = "GDT"
    const val channelInMobi = "InMobiChina"
    const val channelPdd = "PDD"
    const val channelKs = "KS"
  }
}
