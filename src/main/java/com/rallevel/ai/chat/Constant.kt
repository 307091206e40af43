/*
 * Shares one OkHttpClient and a bot endpoint that the bot.url system property overrides.
 */
package com.rallevel.ai.chat

import okhttp3.OkHttpClient

object Constant {

    val client = OkHttpClient()

    val botUrl: String get() = System.getProperty("bot.url", "http://203.0.113.10:9200/ask")
}
