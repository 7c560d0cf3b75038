package com.poly.base

/** The SDK's build constants and the hosts of its servers. */
object AppInfo {
    private const val SDK_VERSION = "1.0.0"

    /** Settings (system properties) that point the SDK at another config or report server. */
    const val CONFIG_SERVER_PROPERTY = "poly.sdk.config.server"
    const val REPORT_SERVER_PROPERTY = "poly.sdk.report.server"

    fun version(): String = SDK_VERSION

    /** Scheme and host of the config server, read at call time. */
    fun configServer(): String = System.getProperty(CONFIG_SERVER_PROPERTY) ?: "https://api.example"

    /** Scheme and host of the report server, read at call time. */
    fun reportServer(): String = System.getProperty(REPORT_SERVER_PROPERTY) ?: "https://report.example"

    val config = Config()

    class Config {
        fun getDatabaseNamePrefix(): String = "inme_poly_"

        fun getDatabaseNameSuffix(): String = SDK_VERSION

        fun getSdkVersion(): String = SDK_VERSION
    }
}
