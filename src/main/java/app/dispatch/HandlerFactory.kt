/*
 * Creates Handlers for a Looper, optionally asynchronous. `result` holds a HandlerDispatcher over
 * an async main-looper handler, or null if building it throws. For async handlers,
 * `createMainHandler` uses `Handler.createAsync` on API 28 and above. Below that, it uses the
 * hidden constructor that takes a Looper, a Callback and a boolean, and falls back to a plain
 * Handler when that constructor is absent.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {
    val result = kotlin.runCatching {
        HandlerDispatcher(createMainHandler(Looper.getMainLooper(), async = true), null, false)
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    fun createMainHandler(looper: Looper, async: Boolean): Handler {
        return when {
            !async -> Handler(looper)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler.createAsync(looper)
            else -> {
                // Before P the async handler is only reachable through a hidden constructor
                val ctor = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                } catch (e: NoSuchMethodException) {
                    // Returns from `createMainHandler` directly, giving a synchronous Handler. Any
                    // other reflection error from `newInstance` propagates to the caller.
                    return Handler(looper)
                }

                ctor.newInstance(looper, null, true)
            }
        }
    }

}
