// Stand-in for the AI bot server on 127.0.0.1: POST /ask echoes the input with its session's turn.
package com.rallevel.ai.chat

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class BotServer {

    val requests = CopyOnWriteArrayList<JSONObject>()
    private val turns = HashMap<String, Int>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}/ask"

    init {
        server.createContext("/ask") { exchange ->
            val request = JSONObject(exchange.requestBody.reader().readText())
            requests.add(request)
            val sessionId = request.getString("sessionid").ifEmpty { "session${requests.size}" }
            val reply = "Turn ${turns.merge(sessionId, 1, Int::plus)}: you said \"${request.getString("input")}\""
            val body = JSONObject(mapOf("sessionid" to sessionId, "responses" to listOf(reply))).toString().toByteArray()
            exchange.sendResponseHeaders(201, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
