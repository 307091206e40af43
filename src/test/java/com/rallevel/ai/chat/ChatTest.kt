/*
 * Robolectric tests drive the splash and chat screens against a local BotServer, and Launch
 * replays messages from the say property and prints the chat. Each test object starts its own bot
 * and points bot.url at it. openChat waits out the splash delay and then opens MainActivity from
 * the intent the splash started. shown polls the message list until it holds a given count and
 * lists the items as user id, colon, text.
 */
package com.rallevel.ai.chat

import android.net.ConnectivityManager
import com.google.android.gms.ads.AdView
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesList
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * JUnit makes a fresh instance for each test, so each test gets a new bot and a new bot.url.
     */
    private val bot = startBot()

    @After
    fun stopBot() = bot.stop()

    @Test
    fun splashOpensChatAfterItsDelayUnlessClosedBefore() {
        val splash = buildActivity(SplashActivity::class.java).setup().get()
        buildActivity(SplashActivity::class.java).setup().pause().stop().destroy()
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        // Idling 500 ms lets the splash delay pass; before that, nothing was started.
        idleMainLooper(500, MILLISECONDS)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertEquals(true, splash.isFinishing)
        // Robolectric records started intents app-wide and each read removes one, so null here
        // means the destroyed second splash started nothing.
        assertEquals(null, shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun chatOpensWithTheBotsReplyToIntro() {
        assertEquals(listOf("2: Turn 1: you said \"xintro\""), openChat().shown(1))
        // The first request carries an empty session id.
        assertEquals("", bot.requests[0].getString("sessionid"))
    }

    @Test
    fun malformedReplyIsIgnored() {
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Captures an uncaught exception from any thread, such as a network callback.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Replies 201 with no body, so the app gets a reply it cannot parse.
            createContext("/") { it.sendResponseHeaders(201, -1) }
            start()
            System.setProperty("bot.url", "http://127.0.0.1:${address.port}/")
        }
        openChat().shown(1)
        server.stop(0)
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(null, crash)
    }

    @Test
    fun sentMessageShowsAndItsReplyKeepsTheSessionButBlankIsRefused() {
        // The blank send adds nothing, so the three items are the intro reply, hello and its
        // reply; Turn 2 shows that the intro's session id was sent back.
        val chat = openChat().apply { shown(1); send(" "); send("hello") }
        assertEquals(listOf("1: hello", "2: Turn 2: you said \"hello\""), chat.shown(3).drop(1))
    }

    @Test
    fun offlineChatSaysSoAndSendsNothing() {
        shadowOf(getApplication().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val chat = openChat().apply { send("hello") }
        Thread.sleep(300)
        assertEquals("2: It seems you are not connected to the internet please connect to the internet!!!", chat.shown(3)[2])
        assertEquals(0, bot.requests.size)
    }

    @Test
    fun chatScreenLoadsTheBanner() = assertEquals("Ad", openChat().findViewById<AdView>(R.id.adView).text)
}

@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun run() {
        startBot()
        val chat = openChat()
        var shown = chat.shown(1)
        // Messages come from the say property split on the pipe character; blank pieces are
        // skipped.
        for (message in System.getProperty("say", "").split("|").filter(String::isNotBlank)) {
            chat.send(message)
            shown = chat.shown(shown.size + 2)
        }
        shown.forEach(::println)
        println("banner shows: " + chat.findViewById<AdView>(R.id.adView).run { isShown && text == "Ad" })
    }
}

fun startBot() = BotServer().also { System.setProperty("bot.url", it.url) }

fun openChat(): MainActivity {
    val splash = buildActivity(SplashActivity::class.java).setup().get()
    idleMainLooper(500, MILLISECONDS)
    return buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
}

fun MainActivity.shown(count: Int): List<String> {
    val list = findViewById<MessagesList>(R.id.bot_message)
    // This always idles 250 times and sleeps 20 ms only while the list is short, so a message that
    // never arrives costs about five seconds, and whatever is shown is returned.
    repeat(250) {
        idleMainLooper()
        if (list.count < count) Thread.sleep(20)
    }
    return List(list.count) { (list.getItemAtPosition(it) as IMessage).run { getUser().getId() + ": " + getText() } }
}

fun MainActivity.send(text: String) = findViewById<MessageInput>(R.id.input).run {
    inputEditText.setText(text)
    button.performClick()
}
