package com.ixdalio.rx

import android.os.Looper
import com.ixdalio.rx.network.Network
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import stub.Server

/** Records what one request's listener hears; [await] runs the main looper until it has heard. */
class Reply<T> : Network.OnResponseModelListener<T>, Network.OnResponseListListener<T>,
    Network.OnResponseBaseListener, Network.OnResponseStringListener {
    var done = false
    var value: Any? = null
    var status: Int? = null
    var message: String? = null

    @Suppress("UNCHECKED_CAST")
    val model get() = value as T

    override fun onSuccess(model: T) = finish(model)
    override fun onSuccess(list: List<T>) = finish(list)
    override fun onSuccess() = finish(Unit)
    override fun onSuccess(data: String) = finish(data)
    override fun onFailure(status: Int, message: String) {
        this.status = status
        this.message = message
        done = true
    }

    override fun onError(message: String) = onFailure(-1, message)

    private fun finish(value: Any?) {
        this.value = value
        done = true
    }

    fun await(): Reply<T> {
        until { done }
        return this
    }
}

/** The server stand-in, started once. */
val server: Server get() = Server.start()

/** Runs the main looper until the condition holds (requests answer on other threads). */
fun until(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}

/** Runs a suspend call on the main thread, as the app's coroutines do, and waits for its result. */
fun <T> suspended(block: suspend () -> T): T {
    var result: Result<T>? = null
    kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Main) { result = runCatching { block() } }
    until { result != null }
    return result!!.getOrThrow()
}
