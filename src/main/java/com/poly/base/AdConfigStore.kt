/*
 * Persists per-placement ad settings and per-channel SDK init records in two tables of a database
 * whose name comes from the app config. It reads them back as platform lists, init beans, an ad
 * type, a report flag and an expiry check. The object is its own store, so every call goes through
 * the inherited DbStore helpers, and most public methods close the store before returning.
 * createTables must run before any insert or query. The bidding and waterfall columns hold JSON
 * array text, which parsePlatforms turns into TripartitePlatform objects, copying the row's shared
 * flags and timeouts into each entry.
 */
package com.poly.base

import android.content.ContentValues
import com.quadatro.common.core.crash.CrashManager
import com.quadatro.configs.bean.InitSdkBean
import com.quadatro.configs.bean.TripartitePlatform
import com.quadatro.utils.Logger
import com.quadatro.utils.Logger.InternalLogLevel
import com.quadatro.utils.Utils
import org.json.JSONArray
import kotlin.math.absoluteValue

/**
 * Store of ad configurations and SDK init info.
 *
 */
object AdConfigStore : DbStore() {

    /**
     * Keys for table `poly_ad_config`.
     */
    const val TABLE_AD_CONFIG = "poly_ad_config"
    /**
     * Columns of poly_ad_config; placementId is the primary key, so every lookup by it yields at
     * most one row, and the getters read only cl[0].
     */
    const val KEY_PLACEMENT_ID = "placementId"
    const val KEY_TYPE = "type"
    const val KEY_SHAKE_FLAG = "shakeFlag"
    const val KEY_BIDDING_TIMEOUT = "biddingTimeout"
    const val KEY_WATERFALL_TIMEOUT = "waterfallTimeout"
    const val KEY_TOTAL_TIMEOUT = "totalTimeout"
    const val KEY_BIDDING = "bidding"
    const val KEY_WATERFALL = "waterfall"
    const val KEY_IS_REPORT = "isReport"
    const val KEY_BID_PASSTHROUGH = "bidPassthrough"

    /**
     * Values meant for the bidPassthrough column, which parsePlatforms copies unchanged into every
     * platform of the row.
     */
    const val PASS_ENABLED = 1
    const val PASS_DISABLED = 0



    /**
     * Keys for table `poly_init_list`.
     */
    const val TABLE_INIT_LIST = "poly_init_list"
    /**
     * Columns of poly_init_list; updateTime holds the epoch milliseconds written by saveInitInfo
     * and compared by isInitConfigExpired.
     */
    const val KEY_INIT_ID = "init_id"
    const val KEY_SECRET_KEY = "secretKey"
    const val KEY_CHANNEL_NAME = "channelName"
    const val KEY_UPDATE_TIME = "updateTime"
    const val FLAG_ENABLED = 1
    const val FLAG_DISABLED = 0


    const val KEY_PRIORITY = "priority"
    /**
     * Keys read from each object inside the bidding and waterfall JSON arrays; a missing key
     * yields the org.json defaults, 0 for price and NaN for revenue share.
     */
    const val KEY_REVENUE_SHARE = "revenueShare"
    const val KEY_PRICE = "price"
    const val KEY_TRIPARTITE_NAME = "tripartitePlatformName"
    const val KEY_TRIPARTITE_PLACEMENT_ID = "tripartitePlatformPlacementId"

    const val KEY_TRIPARTITE_APP_ID = "tripartitePlatformAppId"

    private val TAG = DbStore::class.java.simpleName

    /**
     * Writes one config row; biddingJaStr and waterfallJaStr must be JSON array text, because the
     * platform getters parse them with JSONArray and fall back to an empty list when parsing
     * fails.
     */
    fun insertAdConfig(
            placementId: String,
            type: Int,
            isReport: Int,
            biddingJaStr: String,
            waterfallJaStr: String,
            shakeFlag: Int,
            bidPassthrough: Int,
            biddingTimeout: Int,
            waterfallTimeout: Int,
            totalTimeout: Int) {

        val cv = ContentValues()
        cv.put(KEY_PLACEMENT_ID, placementId)
        cv.put(KEY_TYPE, type)
        cv.put(KEY_SHAKE_FLAG, shakeFlag)
        cv.put(KEY_BIDDING, biddingJaStr)
        cv.put(KEY_WATERFALL, waterfallJaStr)
        cv.put(KEY_IS_REPORT, isReport)
        cv.put(KEY_BID_PASSTHROUGH, bidPassthrough)
        cv.put(KEY_BIDDING_TIMEOUT, biddingTimeout)
        cv.put(KEY_WATERFALL_TIMEOUT, waterfallTimeout)
        cv.put(KEY_TOTAL_TIMEOUT, totalTimeout)

        insert(TABLE_AD_CONFIG, cv)
        store.close()
    }

    /**
     * Deletes rows from whichever table name is passed, so it serves both TABLE_AD_CONFIG and
     * TABLE_INIT_LIST.
     */
    fun clearTable(tableName: String) {

        delete(tableName, "", emptyArray<String>())
        store.close()
    }

    /**
     * Recomputed on every read by joining the configured prefix and suffix with nothing between
     * them.
     */
    override val dbName: String get() {
        val appConfigInfo = AppInfo.config
        return "${appConfigInfo.getDatabaseNamePrefix()}${appConfigInfo.getDatabaseNameSuffix()}"
    }

    /**
     * Gets the bidding info of the given unit id.
     */
    fun getBiddingPlatforms(placementId: String): List<TripartitePlatform> {
        var biddingPls: List<TripartitePlatform> = ArrayList<TripartitePlatform>()

        // Uses the bidding timeout rather than the waterfall one; the row's passthrough flag,
        // shake flag and both timeouts are shared by every parsed platform.
        val cl = store.query(TABLE_AD_CONFIG,
                arrayOf(KEY_BIDDING, KEY_BID_PASSTHROUGH, KEY_SHAKE_FLAG, KEY_BIDDING_TIMEOUT, KEY_TOTAL_TIMEOUT),
                "$KEY_PLACEMENT_ID=?", arrayOf(placementId), null, null, null, null)

        if (cl.isNotEmpty()) {
            try {
                val ja = cl[0].getAsString(KEY_BIDDING)
                val bidPass = cl[0].getAsInteger(KEY_BID_PASSTHROUGH)
                val shakeFlag = cl[0].getAsInteger(KEY_SHAKE_FLAG)

                val timeout = cl[0].getAsInteger(KEY_BIDDING_TIMEOUT)
                val totalTimeout = cl[0].getAsInteger(KEY_TOTAL_TIMEOUT)

                biddingPls = parsePlatforms(ja, bidPass, shakeFlag,timeout,totalTimeout)
            } catch (e: Exception) {
                // Any exception while reading the row, such as a null integer column handed to an
                // Int parameter, is logged and reported, and the empty list is returned.
                Logger.log(InternalLogLevel.INTERNAL, TAG, "getBiddingInfoList got error!")
                CrashManager.fireCatchEvent(e)
            }
        }

        store.close()

        return biddingPls
    }

    /**
     * Mirrors getBiddingPlatforms but reads the waterfall array and waterfallTimeout, while
     * totalTimeout is the same column both lists receive.
     */
    fun getWaterfallPlatforms(placementId: String): List<TripartitePlatform> {
        var waterfallPls = ArrayList<TripartitePlatform>()

        val cl = store.query(TABLE_AD_CONFIG,
                arrayOf(KEY_WATERFALL, KEY_BID_PASSTHROUGH, KEY_SHAKE_FLAG, KEY_WATERFALL_TIMEOUT, KEY_TOTAL_TIMEOUT),
                "$KEY_PLACEMENT_ID=?", arrayOf(placementId), null, null, null, null)

        if (cl.isNotEmpty()) {
            try {
                val ja = cl[0].getAsString(KEY_WATERFALL)
                val bidPass = cl[0].getAsInteger(KEY_BID_PASSTHROUGH)
                val shakeFlag = cl[0].getAsInteger(KEY_SHAKE_FLAG)

                val timeout = cl[0].getAsInteger(KEY_WATERFALL_TIMEOUT)
                val totalTimeout = cl[0].getAsInteger(KEY_TOTAL_TIMEOUT)

                waterfallPls = parsePlatforms(ja, bidPass, shakeFlag,timeout,totalTimeout) as ArrayList<TripartitePlatform>
            } catch (e: Exception) {
                Logger.log(InternalLogLevel.INTERNAL, TAG, "getWaterfallInfoList got error!")
                CrashManager.fireCatchEvent(e)
            }
        }

        store.close()

        return waterfallPls
    }



    /**
     * Creates two tables: ad configs and SDK init info.
     */
    fun createTables() {
        // Builds the column list in parentheses, for example "(placementId TEXT PRIMARY KEY NOT
        // NULL,type INTEGER ,...)", which createTable pairs with the table name.
        val sb = StringBuilder()
        sb.run {
            append("(").
                    append(KEY_PLACEMENT_ID).append(" TEXT PRIMARY KEY NOT NULL,").
                    append(KEY_TYPE).append(" INTEGER ,").
                    append(KEY_SHAKE_FLAG).append(" INTEGER ,").
                    append(KEY_BID_PASSTHROUGH).append(" INTEGER ,").
                    append(KEY_BIDDING_TIMEOUT).append(" INTEGER ,").
                    append(KEY_WATERFALL_TIMEOUT).append(" INTEGER ,").
                    append(KEY_TOTAL_TIMEOUT).append(" INTEGER ,").
                    append(KEY_BIDDING).append(" TEXT ,").
                    append(KEY_WATERFALL).append(" TEXT ,").
                    append(KEY_IS_REPORT).append(" INTEGER )")
        }
        Logger.log(InternalLogLevel.INTERNAL, TAG, "create sql ad:$sb")
        val sql = sb.toString()
        createTable(TABLE_AD_CONFIG, sql)

        sb.run {
            // The builder is cleared before reuse so the init table's definition does not carry
            // the ad columns.
            clear()
            append("(").
                    append(KEY_INIT_ID).append(" TEXT PRIMARY KEY NOT NULL,").
                    append(KEY_SECRET_KEY).append(" TEXT ,").
                    append(KEY_CHANNEL_NAME).append(" TEXT ,").
                    append(KEY_UPDATE_TIME).append(" TIME  )")

        }
        Logger.log(InternalLogLevel.INTERNAL, TAG, "create sql tableInit:$sb")
        val sbSql = sb.toString()
        createTable(TABLE_INIT_LIST, sbSql)

        store.close()
    }



    /**
     * Turns every init row into an InitSdkBean with the app context attached; if reading fails
     * partway, the beans built before the failure are still returned.
     */
    fun getInitSdkBeans(): List<InitSdkBean> {
        val list: MutableList<InitSdkBean> = ArrayList()
        try {
            val cl = store.query(TABLE_INIT_LIST, null, null, null, null, null, null, null)
            if (cl.isNotEmpty()) {
                val len = cl.size
                for (i in 0 until len) {
                    val channelName = cl[i].getAsString(KEY_CHANNEL_NAME)
                    val initId = cl[i].getAsString(KEY_INIT_ID)
                    val secretKey = cl[i].getAsString(KEY_SECRET_KEY)
                    val bean = InitSdkBean()
                    bean.setChannelName(channelName)
                    bean.setInitId(initId)
                    bean.setSecretKey(secretKey)
                    bean.setContext(AppContextProvider.getContext())
                    list.add(bean)
                }
            }
        } catch (e: Exception) {
            Logger.log(InternalLogLevel.INTERNAL, TAG, "getting sdk initial info failed. ${e.message}")
            CrashManager.fireCatchEvent(e)
        }

        this.store.close()
        return list
    }

    /**
     * Checks whether the initial info is expired.
     */
    fun isInitConfigExpired(): Boolean {
        val expired = false
        val cl = store.query(TABLE_INIT_LIST, arrayOf(KEY_UPDATE_TIME), null, null, null, null, null, null)
        if (cl.isNotEmpty()) {

            // Only the first row's updateTime is checked. For example, spGetTime() returning 24
            // gives 86,400,000 ms, and a row saved 2 hours ago differs by 7,200,000 ms, which is
            // under the limit, so the method returns false.
            val updateTime = cl[0].getAsLong(KEY_UPDATE_TIME)
            var timeout = Utils.spGetTime() * 3600 * 1000

            // falls back to 10 hours when the stored hours give a negative timeout
            timeout = if (timeout < 0) 10 * 3600 * 1000 else timeout

            // absoluteValue makes an updateTime lying in the future, such as after a clock change,
            // count by its distance as well.
            if ((System.currentTimeMillis() - updateTime).absoluteValue < timeout) {
                store.close()
                return expired
            }
        }

        // An empty table, or an age at or over the limit, reports expired.
        store.close()
        return true
    }


    /**
     * Gets the ad type of the ad with the given unit id.
     *
     * @return The stored ad type, or -1 if it is unknown.
     */
    fun getAdTypeByUnitId(id: String?): Int {
        // Null or empty ids return -1 without a query, which is also what makes the id!! below
        // non-null.
        if (id.isNullOrEmpty()) {
            return -1
        }

        val cl = query(TABLE_AD_CONFIG, null, "$KEY_PLACEMENT_ID=?", arrayOf(id!!), null, null, null, null)

        if (cl.isNotEmpty()) {
            try {
                // A null type column cannot unbox into the Int return, so it throws and ends in
                // the catch and the -1 result.
                return cl[0].getAsInteger(KEY_TYPE)
            } catch (e: Exception) {
                Logger.log(InternalLogLevel.INTERNAL, TAG, "getAdTypeByAdUnitId got error!")
                CrashManager.fireCatchEvent(e)
            }
        }

        return -1
    }

    /**
     * Saves the init info of a channel.
     */
    fun saveInitInfo(channelName: String?, initId: String?, secret: String?) {
        // Stamps the current time so that isInitConfigExpired measures age from this save.
        val cv = ContentValues()
        cv.put(KEY_CHANNEL_NAME, channelName)
        cv.put(KEY_INIT_ID, initId)
        cv.put(KEY_SECRET_KEY, secret)
        cv.put(KEY_UPDATE_TIME, System.currentTimeMillis())
        insert(TABLE_INIT_LIST, cv)
        store.close()
    }


    /**
     * Parses tripartite platforms from the given json string.
     *
     * @param jStr A json string, which contains platform info.
     */
    private fun parsePlatforms(jStr: String, bidPass: Int, shakeFlag: Int?,timeOut: Int,totalTimeOut: Int): List<TripartitePlatform> {
        // Builds one TripartitePlatform per object, in array order; entries that are not objects
        // are skipped, and an empty string yields an empty list.
        val pls = ArrayList<TripartitePlatform>()

        if (jStr.isNotEmpty()) {
            try {
                val platforms = JSONArray(jStr)
                for (i in 0 until platforms.length()) {
                    val platformJson = platforms.optJSONObject(i) ?: continue

                    val tripartitePlatformPlacementId = platformJson.optString(KEY_TRIPARTITE_PLACEMENT_ID)
                    val tripartitePlatformAppId = platformJson.optString(KEY_TRIPARTITE_APP_ID)
                    val tripartitePlatformName = platformJson.optString(KEY_TRIPARTITE_NAME)

                    val price = platformJson.optInt(KEY_PRICE)

                    val rs = platformJson.optDouble(KEY_REVENUE_SHARE)

                    val tp = TripartitePlatform()
                    tp.setTripartitePlatformPlacementId(tripartitePlatformPlacementId)
                    // The shake flag is set only when the column held a value; otherwise the
                    // platform keeps its own default.
                    if (shakeFlag != null) {
                        tp.setShakeFlag(shakeFlag)
                    }

                    tp.setBidPass(bidPass)
                    tp.setPrice(price)
                    tp.setRs(rs)

                    tp.setTripartitePlatformAppId(tripartitePlatformAppId)
                    tp.setTripartitePlatformName(tripartitePlatformName)

                    tp.setTimeOut(timeOut)
                    tp.setTotalTimeOut(totalTimeOut)

                    pls.add(tp)
                }
            } catch (e: Exception) {
                // Returns whatever was added before the failure, which is nothing when JSONArray
                // itself rejects the text.
                Logger.iLog(TAG, "config error! ")
                CrashManager.fireCatchEvent(e)
            }
        }
        return pls
    }

    fun isReportEnabled(id: String?): Boolean {
        // Null or empty ids give false; for a found row, only an isReport of exactly 1 gives true,
        // so 0, 2 or null give false.
        var buryFlag = false
        if (id.isNullOrEmpty()) {
            return buryFlag
        }
        try {
            val cl = query(
                    TABLE_AD_CONFIG,
                    arrayOf(KEY_IS_REPORT),
                    "$KEY_PLACEMENT_ID=?",
                    arrayOf(id.toString()), null, null, null, null)
            if (cl.isNotEmpty()) {
                val it = cl[0].getAsInteger(KEY_IS_REPORT)
                if (it != null && it == 1) {
                    buryFlag = true
                }
                return buryFlag
            }
        } catch (e: Exception) {
            Logger.log(InternalLogLevel.INTERNAL, TAG, "buryIsReportByPId got error!")
            CrashManager.fireCatchEvent(e)
        }

        return true
    }

    /**
     * The object is its own DbStore, so store.query and store.close act on this same instance as
     * the inherited query and insert calls.
     */
    override val store: DbStore
        get() = this
}
