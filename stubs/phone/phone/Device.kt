package phone

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * Stand-in for the phone itself (its system part, under Robolectric): it brings up the activities the
 * app starts and returns their results to the caller, answers permission requests with a grant,
 * answers the camera and the gallery with a placeholder picture, runs the main thread as time passes,
 * and reads the screen: the activity, its dialogs and toasts, and the visible views.
 */
class Device {
    val app = RuntimeEnvironment.getApplication()!!

    /** One activity in the task, started by caller for requestCode (-1: not for a result). */
    class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Activity?, val requestCode: Int) {
        val activity: Activity get() = controller.get()
        var resumed = true
    }

    init {
        // the device's media player reads each video's length from the video itself
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            val url = ReflectionHelpers.getField<String>(source, "dataSource")
            val head = try {
                java.net.URL(url).openStream().use { String(it.readNBytes(64)) }
            } catch (e: Exception) {
                ""
            }
            Regex("QXVIDEO duration=(\\d+)").find(head)?.let { ShadowMediaPlayer.MediaInfo(it.groupValues[1].toInt() * 1000, 300) }
        }
    }

    val stack = ArrayList<Entry>()
    val top: Activity? get() = stack.lastOrNull()?.activity
    private val toasts = ArrayList<String>()
    private var toastsSeen = 0

    /** Opens the app as the launcher does. */
    fun launch() {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val found = app.packageManager.queryIntentActivities(main, 0).firstOrNull()
            ?: throw IllegalStateException("the manifest has no LAUNCHER activity")
        start(main.setClassName(app, found.activityInfo.name))
    }

    /** Starts an activity of the app by class name (simple or full) with string extras. */
    fun start(name: String, extras: Map<String, Any?> = emptyMap()): Activity {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
            .firstOrNull { it.name == name || it.name.endsWith(".$name") } ?: throw IllegalArgumentException("no activity $name")
        val intent = Intent().setClassName(app, info.name)
        for ((k, v) in extras) when (v) {
            is Int -> intent.putExtra(k, v)
            is Boolean -> intent.putExtra(k, v)
            else -> intent.putExtra(k, v?.toString())
        }
        start(intent)
        return top!!
    }

    fun start(intent: Intent, caller: Activity? = null, requestCode: Int = -1) {
        stack.lastOrNull()?.let { if (it.resumed) { it.controller.pause().stop(); it.resumed = false } }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.add(Entry(Robolectric.buildActivity(cls, intent).setup(), intent, caller, requestCode))
        settle(0)
    }

    /** Lets time pass on the main thread (ms of simulated time), following what the app does meanwhile. */
    fun run(ms: Long) {
        var left = ms
        while (left > 0) {
            step()
            left -= STEP
        }
    }

    /**
     * Runs until nothing has happened for a while: the main thread idle and no request on the server
     * (network answers arrive in real time meanwhile).
     */
    fun settle(minMs: Long = 0) {
        val start = System.currentTimeMillis()
        var quietSince = start
        while (System.currentTimeMillis() - start < 15_000) {
            val busy = !shadowOf(Looper.getMainLooper()).isIdle || stub.Server.handling() > 0
            if (step() || busy) quietSince = System.currentTimeMillis()
            val now = System.currentTimeMillis()
            if (now - quietSince >= 150 && now - start >= minMs) return
        }
    }

    /** Runs until the condition holds. */
    fun until(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting; the screen:\n" + screen() }
            step()
        }
    }

    /** One slice of time; true when an activity came or went. */
    private fun step(): Boolean {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP))
        Thread.sleep(3)
        return startActivities() or finishActivities()
    }

    private fun startActivities(): Boolean {
        val caller = top ?: return false
        val started = generateSequence { shadowOf(caller).nextStartedActivityForResult }.toList().reversed()
        shadowOf(app).clearNextStartedActivities()
        for (s in started) {
            val intent = s.intent
            val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
                ?.let { ComponentName(it.packageName, it.name) }
            when {
                component != null && component.packageName == app.packageName ->
                    start(Intent(intent).setComponent(component), caller, s.requestCode)
                intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" -> {
                    // the user allows what the app asks for
                    val names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
                    shadowOf(app).grantPermissions(*names)
                    caller.onRequestPermissionsResult(s.requestCode, names, IntArray(names.size) { PackageManager.PERMISSION_GRANTED })
                }
                intent.action == MediaStore.ACTION_IMAGE_CAPTURE ->
                    answer(caller, intent, s.requestCode, Intent().putExtra("data", picture()))
                intent.action == Intent.ACTION_GET_CONTENT || intent.action == Intent.ACTION_PICK
                        || intent.action == Intent.ACTION_OPEN_DOCUMENT -> {
                    val file = File(app.cacheDir, "gallery-${System.nanoTime()}.png")
                    file.outputStream().use { picture().compress(Bitmap.CompressFormat.PNG, 100, it) }
                    answer(caller, intent, s.requestCode, Intent().setData(Uri.fromFile(file)))
                }
                else -> {
                    events.add("[phone] opens ${intent.action} ${intent.data ?: ""}")
                    if (s.requestCode >= 0) shadowOf(caller).receiveResult(intent, Activity.RESULT_CANCELED, null)
                }
            }
        }
        return started.isNotEmpty()
    }

    private fun answer(caller: Activity, request: Intent, requestCode: Int, data: Intent) {
        if (requestCode >= 0) shadowOf(caller).receiveResult(request, Activity.RESULT_OK, data)
    }

    private fun finishActivities(): Boolean {
        val done = stack.filter { it.activity.isFinishing }
        for (entry in done) {
            if (entry.resumed) entry.controller.pause()
            entry.controller.stop().destroy()
            stack.remove(entry)
            val caller = entry.caller
            if (entry.requestCode >= 0 && caller != null && stack.any { it.activity === caller }) {
                val shadow = shadowOf(entry.activity)
                shadowOf(caller).receiveResult(entry.intent, shadow.resultCode, shadow.resultIntent)
            }
        }
        stack.lastOrNull()?.let { if (!it.resumed && !it.activity.isFinishing) { it.controller.restart().resume(); it.resumed = true } }
        return done.isNotEmpty()
    }

    /** Things that happened outside the app, such as a dialer opened; screen() shows and clears them. */
    val events = ArrayList<String>()

    /** A placeholder photo: a disc on a grey ground. */
    fun picture(): Bitmap {
        val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.LTGRAY)
            drawCircle(32f, 32f, 20f, android.graphics.Paint().apply { color = Color.rgb(0x2F, 0x80, 0xED) })
        }
        return bitmap
    }

    // ---- the user's part

    /** The dialogs showing over the top activity, the last shown first. */
    fun dialogs(): List<Dialog> =
        ShadowDialog.getShownDialogs().filter { it.isShowing && owner(it.context).let { a -> a == null || a === top } }.reversed()

    private fun owner(context: android.content.Context): Activity? =
        context as? Activity ?: (context as? android.content.ContextWrapper)?.baseContext?.let { owner(it) }

    private fun windows(): List<View> = dialogs().mapNotNull { it.window?.decorView } + listOfNotNull(top?.window?.decorView)

    /** The visible view whose id name or text is [target] (text: whole, else contained); "id/text" looks inside the view of that id. */
    fun find(target: String): View = findOrNull(target) ?: throw IllegalArgumentException("no view '$target' on the screen:\n" + screen())

    fun findOrNull(target: String): View? {
        // "id/text": the view with that text inside the view with that id
        val scope = target.substringBefore('/', "")
        if (scope.isNotEmpty()) return findOrNull(scope)?.let { inside -> find(target.substringAfter('/'), listOf(inside)) }
        return find(target, windows())
    }

    private fun find(target: String, roots: List<View>): View? {
        for (root in roots) {
            val views = visible(root)
            views.firstOrNull { idName(it) == target }?.let { return it }
            views.firstOrNull { it is TextView && it.text.toString() == target }?.let { return it }
            views.firstOrNull { it is TextView && it.text.contains(target) }?.let { return it }
            views.firstOrNull { it.contentDescription?.toString() == target }?.let { return it }
        }
        return null
    }

    fun tap(target: String) {
        val view = find(target)
        if (!view.isEnabled) { events.add("[phone] $target is disabled: the tap does nothing"); return }
        val text = (view as? TextView)?.text
        if (text is Spanned && !text.toString().equals(target) && text.contains(target)) {
            val at = text.indexOf(target)
            text.getSpans(at, at + target.length, ClickableSpan::class.java).firstOrNull()?.let { it.onClick(view); settle(); return }
        }
        click(view)
        settle()
    }

    /** Clicks the view, or the nearest one around it that handles clicks (a list row included). */
    private fun click(view: View) {
        var v: View? = view
        while (v != null) {
            val parent = v.parent
            if (v.hasOnClickListeners() || v.isClickable) {
                v.performClick()
                return
            }
            if (parent is AdapterView<*>) {
                val position = parent.getPositionForView(v)
                parent.performItemClick(v, position, parent.getItemIdAtPosition(position))
                return
            }
            v = parent as? View
        }
        view.performClick()
    }

    fun type(target: String, text: String) {
        val view = find(target) as EditText
        view.requestFocus()
        view.setText(text)
        settle()
    }

    /** The keyboard's action key (done, search...) on a field. */
    fun enter(target: String) {
        val view = find(target) as TextView
        val action = view.imeOptions and EditorInfo.IME_MASK_ACTION
        view.onEditorAction(if (action == 0) EditorInfo.IME_ACTION_DONE else action)
        settle()
    }

    fun back() {
        val dialog = dialogs().firstOrNull()
        if (dialog != null) dialog.onBackPressed() else top?.onBackPressed()
        settle()
    }

    /** The up button of the title bar. */
    fun up() {
        val toolbar = visible(top!!.window.decorView).filterIsInstance<Toolbar>().first()
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is ImageView && it.drawable != null && it.drawable === toolbar.navigationIcon }.performClick()
        settle()
    }

    /** Chooses a menu item of a toolbar by its id name or title. */
    fun menu(target: String) {
        for (toolbar in visible(top!!.window.decorView).filterIsInstance<Toolbar>()) {
            val menu = toolbar.menu
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (name(item.itemId) == target || item.title?.toString() == target) {
                    menu.performIdentifierAction(item.itemId, 0)
                    settle()
                    return
                }
            }
        }
        throw IllegalArgumentException("no menu item $target")
    }

    /** Pull to refresh on a list. */
    fun pull(target: String) {
        val layout = find(target) as SwipeRefreshLayout
        if (!layout.isEnabled) { events.add("[phone] $target is disabled: the pull does nothing"); return }
        layout.isRefreshing = true
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(layout, "mListener").onRefresh()
        settle()
    }

    /** Scrolls a list to its end and lets it come to rest there. */
    fun scroll(target: String) {
        when (val list = find(target)) {
            is AbsListView -> {
                repeat(list.count) { list.scrollListBy(list.height) }
                run(50)
                val listener = ReflectionHelpers.getField<AbsListView.OnScrollListener>(list, "mOnScrollListener")
                listener.onScroll(list, list.firstVisiblePosition, list.childCount, list.count)
                listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            }
            is RecyclerView -> {
                list.scrollToPosition(list.adapter!!.itemCount - 1)
                run(50)
                val listeners = ReflectionHelpers.getField<List<RecyclerView.OnScrollListener>?>(list, "mScrollListeners")
                listeners?.forEach { it.onScrolled(list, 0, 1); it.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE) }
            }
        }
        settle()
    }

    // ---- reading the screen

    fun visible(root: View): List<View> {
        val out = ArrayList<View>()
        fun walk(v: View) {
            if (!v.isShown) return
            out.add(v)
            // a pager shows the page of its current item (as it will once its scrolling ends)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i).takeUnless {
                v is ViewPager && ReflectionHelpers.getField<Int>(it.layoutParams, "position") != v.currentItem } ?: continue)
        }
        walk(root)
        return out
    }

    fun idName(v: View): String? = if (v.id <= 0) null else name(v.id)?.takeUnless { it.startsWith("TANGRAM") }

    private fun name(id: Int): String? = try {
        app.resources.getResourceEntryName(id)
    } catch (e: Exception) {
        null
    }

    /** The toasts shown since the last call. */
    fun newToasts(): List<String> {
        val shown = shadowOf(app).shownToasts
        for (toast in shown.drop(toastsSeen)) toasts.add(ReflectionHelpers.getField<CharSequence?>(Shadow.extract(toast), "text").toString())
        toastsSeen = shown.size
        return toasts.toList().also { toasts.clear() }
    }

    /** What the screen shows, as text. */
    fun screen(): String {
        val out = StringBuilder("== ${top?.javaClass?.simpleName ?: "(home screen)"}\n")
        for (event in events) out.append(event).append('\n')
        events.clear()
        for (toast in newToasts()) out.append("[toast] ").append(toast).append('\n')
        for ((i, root) in windows().withIndex()) {
            if (i < windows().size - 1 || top == null) out.append("[dialog]\n")
            for (v in visible(root)) describe(v)?.let { out.append("  ").append(it).append('\n') }
        }
        return out.toString()
    }

    private fun describe(v: View): String? {
        val id = idName(v)?.let { "#$it " } ?: ""
        return when (v) {
            is CompoundButton -> "$id[${if (v.isChecked) "x" else " "}] ${v.text}"
            is EditText -> "$id[${v.text}]" + (if (v.text.isEmpty() && v.hint != null) " (${v.hint})" else "") +
                (v.error?.let { " !$it" } ?: "")
            is TextView -> if (v.text.isNullOrBlank() && id.isEmpty()) null else "$id${v.text}" + (if (!v.isEnabled) " (disabled)" else "")
            is WebView -> "${id}web ${shadowOf(v).lastLoadedUrl}"
            is ImageView -> if (id.isEmpty()) null else "${id}image" + (v.contentDescription?.let { " $it" } ?: "")
            else -> if (id.isEmpty() || v is ViewGroup && !v.hasOnClickListeners()) null else "${id.trim()}"
        }
    }

    /** Draws the top window into a PNG file (real pixels in the native graphics mode). */
    fun shot(file: File) {
        val root = windows().first()
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        const val STEP = 16L
    }
}
