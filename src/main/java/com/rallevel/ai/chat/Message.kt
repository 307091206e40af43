/*
 * Holds one chat entry for chatkit: an id, the sending User, optional text and a timestamp that
 * defaults to the time of creation.
 */
package com.rallevel.ai.chat

import com.stfalcon.chatkit.commons.models.IMessage
import java.util.Date

class Message(
        private val id: String,
        private val user: User,
        private var text: String?,
        private var createdAt: Date? = Date()) : IMessage {

    override fun getId(): String = id

    override fun getText(): String? = text

    override fun getCreatedAt(): Date? = createdAt

    override fun getUser(): User = user
}
