/*
 * Gives chatkit a participant that is identified only by the id passed to the constructor.
 */
package com.rallevel.ai.chat

import com.stfalcon.chatkit.commons.models.IUser

class User (private val id: String ): IUser{
    override fun getName(): String = TODO("not implemented")
    override fun getAvatar(): String = TODO("not implemented")
    override fun getId(): String = id
}
