/*
 * Runs a chat screen: typed text is shown as an outgoing message and POSTed as JSON to
 * Constant.botUrl, and the first reply from the bot is added as an incoming message. onCreate sets
 * up the views and the adapter, attaches the input listener, sends an opening "xintro" request and
 * then loads a banner ad. Each request carries the sessionid taken from the last 201 reply and a
 * random client name that stays fixed for this activity instance. Replies arrive on an OkHttp
 * worker thread and are posted to the UI thread before the adapter is touched.
 */
package com.rallevel.ai.chat

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.security.SecureRandom
import java.util.Date

class MainActivity : AppCompatActivity() {

    private var adapter: MessagesListAdapter<IMessage>? = null
    private lateinit var botInputMessage: MessageInput
    private lateinit var botMessageList: MessagesList
    var sessionid = ""
    private var clientName: String = ""
    private lateinit var adView: AdView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // This has to run first, because the listener, the request and the ad code use the
        // lateinit views and the adapter it sets.
        init()
        initBotInputListener()
        // The sessionid is still empty at this point, so later requests carry whatever sessionid
        // the server returns to this call.
        setBotJsonData("xintro")
        mobileAds()
    }

    private fun mobileAds() {

        MobileAds.initialize(this, OnInitializationCompleteListener {})
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun init() {

        // The name is ten lowercase letters and is kept for this instance only, so a recreated
        // activity gets a new one.
        clientName = getRandomString(10)

        adView = findViewById(R.id.adView)
        botMessageList = findViewById(R.id.bot_message)
        botInputMessage = findViewById(R.id.input)

        // A sender id of "1" matches the type used for typed messages, so chatkit shows those
        // messages as outgoing; "2" is used for bot messages.
        adapter = MessagesListAdapter("1", null)

    }

    private fun initBotInputListener() {

        botInputMessage.setInputListener { input ->

            val inputData = input.toString().trim()

            // Blank or whitespace-only input is rejected, and nothing is shown or sent for it.
            if (inputData.isEmpty()) {
                return@setInputListener false
            }
            setBotAdapter("1", inputData)
            setBotJsonData(inputData)
            return@setInputListener true
        }
    }

    private fun setBotJsonData(userInput: String) {

        // When offline, a local message styled as a bot reply is shown and no request is made, so
        // the sessionid stays as it was.
        if (!Utils.isNetworkAvailable(this)) {
            setBotAdapter("2", "It seems you are not connected to the internet please connect to the internet!!!")
            return
        }

        val payloadBody = JSONObject().apply {
            put("input", userInput)
            put("sessionid", sessionid)
            put("client_name", clientName)
        }

        Log.d("@BOT", clientName)

        val requestBody = RequestBody.create(
            MediaType.parse("application/json"),
            payloadBody.toString()
        )

        val request = Request.Builder()
            .url(Constant.botUrl)
            .post(requestBody)
            .addHeader("Content-Type","application/json")
            .build()

        // enqueue returns at once and runs the callbacks on a background thread.
        Constant.client.newCall(request).enqueue(object : Callback {
            // A failed request is only logged, and nothing appears in the chat.
            override fun onFailure(call: Call, e: IOException) {
                Log.i("@BOT", "response =====>" + call.request().url())
            }

            override fun onResponse(call: Call, response: Response) {
                Log.i("@BOT", "response =====>" + call.request().url())
                Log.i("@BOT", "response of header: ${response.code()}")

                // Only a 201 status is parsed; any other status, or a body that fails JSON
                // parsing, leaves the chat as it was.
                if (response.code() == 201) try {
                    val obj = JSONObject(response.body()!!.string())
                    // This field is written on the callback thread, and the next request reads it.
                    sessionid = obj.getString("sessionid")

                    Log.d("@BOT", "sessionid $sessionid")

                    val array = obj.getJSONArray("responses")
                    // Only the first entry is shown; an empty array throws JSONException here,
                    // which is caught, so no message is added.
                    Log.d("@BOT", "array => ${array[0]}")

                    this@MainActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            setBotAdapter("2", array[0].toString())
                        }
                    })
                } catch (e: JSONException) {
                }
                // The response is closed after both the parsed path and the skipped path.
                response.close()
            }
        })
    }

    fun setBotAdapter(type: String?, msg: String?) {
        // The type string is used as both the message id and the sender id.
        adapter!!.addToStart(addMessage(type, msg), true)
        botMessageList.setAdapter(adapter)

    }

    private fun addMessage(userId: String?, body: String?): Message {
        val user = User(userId!!)
        return Message(userId, user, body, Date())
    }


    companion object {
        private const val ALLOWED_CHARACTERS = "qwertyuiopasdfghjklzxcvbnm"
    }

    private fun getRandomString(sizeOfRandomString: Int): String {
        val random = SecureRandom()
        val sb = StringBuilder(sizeOfRandomString)
        // Each character is drawn uniformly from the 26 letters by SecureRandom.nextInt(26).
        for (i in 0 until sizeOfRandomString) sb.append(ALLOWED_CHARACTERS[random.nextInt(ALLOWED_CHARACTERS.length)])
        return sb.toString()
    }

    override fun onPause() {
        // The ad is paused before the activity pauses and resumed after it resumes, following the
        // activity's lifecycle.
        adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView.resume()
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }

    private fun checkNetworkConnection() {
    }
}
