package com.poly.base

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.quadatro.ads.InMeAdRequestStatus
import com.quadatro.sdk.InMeSdkConfiguration
import com.quadatro.sdk.InMeSdkInitialListener
import com.quadatro.sdk.UserPrivateController
import com.quadatro.utils.ApplicationFocusChangeObserver
import com.quadatro.utils.Logger
import com.quadatro.utils.Logger.InternalLogLevel
import com.quadatro.utils.Logger.Companion.iLog
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

abstract class AbstractInitManager {

    companion object {
        private val logTag: String = AbstractInitManager::class.java.simpleName
    }

    /**
     * SupervisorJob keeps one failed coroutine (an init run or a focus change) from cancelling the
     * others started on this scope.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.Default)
    @VisibleForTesting
    var primaryInitDone: Boolean = false
    @VisibleForTesting
    var initialized: Boolean = false
    private var focusListener: ApplicationFocusChangeObserver.FocusChangedListener? = null

    /**
     * Both must hold: a stored app context alone, left by an earlier failed call, does not count
     * as initialized.
     */
    fun isSdkInitialized(): Boolean {
        return AppContextProvider.sdkStore.appContext != null && initialized
    }


    /** Convert the version keys to a list*/
    private fun getVersionKeys(): List<String> {
        // convert the keys to a List and return it
        return SdkVersionKeys.registry.getKeys().toList()
    }

    private suspend fun resetPrimaryInit() {
        // if the primary components are initialized
        if (primaryInitDone) {
            // de-initialize the components
            deinitComponents()
            // initialization is now reset
            primaryInitDone = false
        }
    }

    /**
     * Returns at once. The outcome arrives later through the listener on the main thread. The app
     * context is stored and the focus listener registered before the appId check, so even a
     * rejected call leaves both in place.
     */
    fun initialize(
        sdkConfiguration: InMeSdkConfiguration,
        initialListener: InMeSdkInitialListener?,
    ) {
        // if SDK is already initialized
        if (isSdkInitialized()) {
            // log the message
            iLog(logTag, "Sdk already initialized")
            // notify the listener
            provideCallback(
                initialListener, null
            )
            // A null error message is how success is reported, here for a repeated call.
            return
        }
        // store the app-context from configuration
        AppContextProvider.sdkStore.appContext = sdkConfiguration.context?.applicationContext
        // read the stored app-context back
        val context = AppContextProvider.sdkStore.appContext

        // register the focus change listener,
        // if the context is not null
        context?.apply {
            // Registers at most once per manager, whatever the appId or controller checks decide
            // below.
            registerFocusListener(this)
        }
        // when configuration's app-id is not null and it is not empty,
        // proceed with SDK initialization
        // otherwise log the error message and notify the listener the same
        if (sdkConfiguration.appId?.isEmpty() == false) {
            // when configuration's user provided private controller is null,
            // report the error, notify the listener the same and return back
            if (sdkConfiguration.controller == null) {
                // log the message
                iLog(
                    logTag,
                    "Error initializing SDK because userPrivateController is null"
                )
                // notify the listener
                provideCallback(
                    initialListener, InMeAdRequestStatus.UnKnownError.message
                )
                // Nothing is launched in this case. The stored controller and appId keep their
                // earlier values.
                return
            }
            // store the controller
            AppContextProvider.sdkStore.controller = sdkConfiguration.controller

            // launch the coroutine scope and execute the below actions
            scope.launch {
                // on error where the context is null, report the error, notify the listener and return back
                if (context == null) {
                    // log the message
                    iLog(
                        logTag,
                        "Error initializing SDK because context is null "
                    )
                    // notify the listener
                    provideCallback(
                        initialListener, InMeAdRequestStatus.UnKnownError.message
                    )
                    // A null context is checked inside the coroutine, so this failure is also
                    // reported asynchronously, like the others.
                    return@launch
                }
                // use network-checker and check the network availability
                // by passing the context to the 'isAvailable' function
                if (!NetworkChecker.checker.isAvailable(context)) {
                    // log the message
                    iLog(
                        logTag,
                        "SDK failed to initialize -" + InMeAdRequestStatus.ServerUnreachable.message
                    )
                    // notify the listener
                    provideCallback(
                        initialListener, InMeAdRequestStatus.ServerUnreachable.message
                    )
                    // With no network, both the version handling and initSdk are skipped, and the
                    // stored version stays unchanged.
                    return@launch
                }
                // handle version changes between the stored version and
                // current version, pass the context for the same
                handleVersionChange(context)
                // store the application-id in the shared SDK-store
                AppContextProvider.sdkStore.appId = sdkConfiguration.appId!!
                // declare a local boolean variable with 'init-sdk' function's result
                // with the context and controller parameters from the provided configuration
                var initResult = initSdk(sdkConfiguration.context, sdkConfiguration.controller)
                // log the initialization result
                iLog(logTag, "SDK initialize res:$initResult")
                // when the initialization is successful, log the message,
                // set initialization flag to 'true and notify the listener'
                // and return back
                if (initResult) {
                    // log the message
                    iLog(logTag, "SDK initialize successfully.")
                    // set initialization flag to true
                    initialized = true
                    // notify the listener
                    provideCallback(
                        initialListener, null
                    )
                    return@launch
                }
                // initialize the SDK again
                initResult = initSdk(sdkConfiguration.context, sdkConfiguration.controller)
                // when the above initialization is successful, log the message,
                // set initialization flag to 'true and notify the listener'
                // otherwise report the error and notify the listener the same
                if (initResult) {
                    // log the message
                    iLog(logTag, "SDK initialize successfully.")
                    // set initialization flag to true
                    initialized = true
                    // notify the listener
                    provideCallback(
                        initialListener, null
                    )
                    // initSdk is tried at most twice. Only after the second false result is
                    // ConfigFetchFailed reported.
                    return@launch
                }
                // log the initialization failure message
                iLog(logTag, "SDK initialize failure.")
                // notify the listener
                provideCallback(
                    initialListener, InMeAdRequestStatus.ConfigFetchFailed.message
                )
            }
            // The callback comes from the launched coroutine, not from this call.
            return
        }
        // log the message
        iLog(
            logTag,
            "Error initializing SDK because appId is null"
        )
        // notify the listener the same
        provideCallback(initialListener, InMeAdRequestStatus.UnKnownError.message)
    }

    /**
     * A null stored version (nothing saved yet) counts as a change, so the first run always cleans
     * prefs and saves the version.
     */
    private fun isVersionChanged(context: Context): Boolean {
        // get the stored version from store
        val storedVersion: String? =
            AppContextProvider.sdkStore.getStoredVersion(context)
        // when stored version is null or
        // stored version does not match with the current version
        // return true otherwise return false
        return  (storedVersion != getVersion())
    }

    /**
     * Returns true without work once primaryInitDone is set. A null context only skips loading app
     * info; the controller is still stored.
     */
    suspend fun initPrimaryComponents(
        context: Context?, controller: UserPrivateController?
    ): Boolean {
        iLog(logTag, "Initing primary components.$primaryInitDone")
        // return back, when the primary components are already initialized
        if (primaryInitDone) return true
        // Load the application information using the provided context
        context?.let {
            HostAppInfo.loadAppInfo(
                it
            )
        }

        // pass the controller to the controller-store and store the same
        PrivateControllerStore.store.setController(controller)

        // initialize the primary components
        return initComponents(context)
    }

    /**
     * The listener gets null for success or an Error wrapping the message. Main.immediate runs it
     * without redispatch when already on the main thread. The log lines below run synchronously,
     * so they can come before the listener call.
     */
    @Suppress("LocalVariableName")
    private fun provideCallback(
        initialListener: InMeSdkInitialListener?,
        error_message: String? = null
    ) {
        // launch the coroutine scope in main & UI threads
        scope.launch(Dispatchers.Main.immediate) {
            // when error message is null, notify the listener with a 'none' value
            // otherwise notify the listener with the error message
            initialListener?.onComplete(error_message?.let {
                Error(it)
            })
        }
        // when error message is null
        // it indicates that SDK is initialized successfully
        // otherwise report the error message
        if (error_message == null) {
            // log the initialization success message
            Logger.log(InternalLogLevel.DEBUG, "[InPoly]", "SDK initialized successfully.")
        } else {
            // log the error message
            Logger.log(
                InternalLogLevel.ERROR, "[InPoly]", error_message
            )
        }
    }

    /**
     * The new version is saved only after the prefs are cleaned and saved, so one version change
     * triggers one cleanup.
     */
    private fun handleVersionChange(context: Context) {
        // when current version & stored version are not same
        if (isVersionChanged(context)) {
            // clean the prefs using the version keys
            val updatedPrefs = PrefsCleaner.cleaner.cleanPrefs(context, getVersionKeys())
            // store the prefs
            AppContextProvider.sdkStore.savePrefs(context, updatedPrefs)
            // update our (new) version
            AppContextProvider.sdkStore.saveVersion(context, getVersion())
            // Create our cache directory
            createCacheDirectory(context)

            // log the recent cleaning action of 'prefs' and 'database'
            iLog(
                logTag,
                "SDK/Version has changed, cleared out the prefs/db"
            )
        } else {
            // version unchanged, let the cleaner clear up
            PrefsCleaner.cleaner.clearAll()
        }
    }

    /**
     * The cache file is handed to the store before creation is tried, so the store holds it even
     * when creation fails.
     */
    private fun createCacheDirectory(context: Context) {
        // get the cache directory from shared sdk-store
        val cacheDir = AppContextProvider.sdkStore.getCacheFile(context)
        // hand the cache directory to the sdk-store
        AppContextProvider.sdkStore.setCacheFile(cacheDir, null)
        // When the cache directory can neither be created nor exists,
        // log the message that it cannot create one
        if (!cacheDir.mkdir() && !cacheDir.isDirectory) {
            // log the error message
            iLog(logTag, "Cannot create inme cache directory")
        }
    }

    /**
     * Guarded by focusListener, so repeated initialize calls add no further observers.
     */
    private fun registerFocusListener(context: Context) {
        // when focus-listener is null, initialize it with application focus change listener
        // passing scope and current object class parameters
        if (focusListener == null) {
            // The listener holds this manager and the scope only weakly.
            focusListener = AppFocusChangeListener(scope, this)
            // register the 'add-focus-change-listener' function
            // passing scope, context and focus listener parameters
            ApplicationFocusChangeObserver.registerAndAddFocusChangeListener(
                scope = scope, context = context, listener = focusListener!!
            )
        }
    }

    /**
     * Weak references let the observer keep this listener without keeping the manager or its scope
     * alive. Once they are collected, focus changes only update isForeground.
     */
    class AppFocusChangeListener(scope: CoroutineScope, initManager: AbstractInitManager) :
        ApplicationFocusChangeObserver.FocusChangedListener {
        companion object {
            private val tag: String = AppFocusChangeListener::class.java.getSimpleName()

            fun getTag(): String = tag
        }

        val scopeRef: WeakReference<CoroutineScope> = WeakReference(scope)
        val managerRef: WeakReference<AbstractInitManager> = WeakReference(initManager)

        /**
         * The foreground flag is stored first and unconditionally, even when the scope or manager
         * is gone.
         */
        override fun onFocusChanged(isAppInForeground: Boolean) {
            // set the app-foreground flag to shared sdk-store
            AppContextProvider.sdkStore.isForeground = isAppInForeground
            // get the scope from weak-reference and initialize the local variable
            val scope = scopeRef.get()
            // get the initialize manager from init-manager weak-reference
            val initManager = managerRef.get()
            // launch the scope
            scope?.launch {
                // if the manager is not null
                initManager?.apply {
                    // when app is foreground, initialize the sdk
                    // before that get the context and controller from the store
                    if (isAppInForeground) {
                        // log the message
                        iLog(getTag(), "Initing the components")
                        // initialize the SDK
                        // get the context and controller parameters from the store
                        async {
                            // Every move to the foreground calls initSdk again with the stored
                            // context and controller, and its result is not used. Every move to
                            // the background calls resetPrimaryInit.
                            initSdk(
                                AppContextProvider.sdkStore.appContext,
                                AppContextProvider.sdkStore.controller
                            )
                        }.await()
                    } else {
                        // de-initialize the SDK
                        // when app is not in foreground
                        iLog(getTag(), "Deiniting the components")
                        // de-initialize the SDK
                        resetPrimaryInit()
                    }
                }
            }
        }
    }

    /**
     * Initializes the component specific
     *
     * @param context The current context.
     * @return -> True if this initialized successfully
     */
    abstract suspend fun initComponents(context: Context?): Boolean

    /**
     * Initializes the SDK
     *
     * @param context The current context.
     * @param controller The privacy controller.
     */
    abstract suspend fun initSdk(context: Context?, controller: UserPrivateController?): Boolean

    /**
     * De-initialize the component specific
     */
    abstract suspend fun deinitComponents()

    /**
     * Compared as a string with the stored version; any difference, including a missing stored
     * value, causes a prefs cleanup.
     */
    abstract fun getVersion(): String
}
