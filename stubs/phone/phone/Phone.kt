package phone

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stub.Server
import java.io.File

/**
 * Stand-in for a phone running the app (README: the start command): starts the server stand-in,
 * opens the app from the launcher and then reads commands from standard input, printing the screen
 * after each one.
 *
 *     tap <id|text>          type <id> <text>      enter <id> (the keyboard's action key)
 *     back                   up (title bar)         menu <id|title>
 *     pull <id> (refresh)    scroll <id> (to end)   wait <seconds>
 *     start <Activity> [key=value | key:int=5 ...]  prop <name>=<value> (a system property)
 *     sms <mobile> <type>    (the last SMS code)    shot <file.png>       screen       quit
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Phone {
    @Test
    fun run() {
        val server = Server.start()
        val device = Device()
        try {
            device.launch()
            device.settle(1200)
        } catch (e: IllegalStateException) {
            println(e.message)
        }
        print(device.screen())
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            if (line == "quit") break
            println(line)
            val word = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "")
            try {
                when (word) {
                    "tap" -> device.tap(rest)
                    "type" -> device.type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "enter" -> device.enter(rest)
                    "back" -> device.back()
                    "up" -> device.up()
                    "menu" -> device.menu(rest)
                    "pull" -> device.pull(rest)
                    "scroll" -> device.scroll(rest)
                    "wait" -> device.run((rest.toDouble() * 1000).toLong())
                    "start" -> device.start(rest.substringBefore(' '), extras(rest.substringAfter(' ', "")))
                    "prop" -> System.setProperty(rest.substringBefore('='), rest.substringAfter('='))
                    "sms" -> println("[sms] " + server.sms().lastCode(rest.substringBefore(' '), rest.substringAfter(' ')))
                    "shot" -> device.shot(File(rest)).also { println("[saved] $rest") }
                    "screen" -> {}
                    else -> println("? $word")
                }
                device.settle()
            } catch (e: Exception) {
                println("! ${e.message}")
            }
            print(device.screen())
        }
    }

    private fun extras(text: String): Map<String, Any?> = text.split(' ').filter { '=' in it }.associate {
        val key = it.substringBefore('=')
        val value = it.substringAfter('=')
        if (key.endsWith(":int")) key.removeSuffix(":int") to value.toInt() else key to value
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Phone::class.java)
            for (failure in result.failures) println(failure.trace)
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
