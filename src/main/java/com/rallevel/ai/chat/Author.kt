/*
 * Adapts a User to chatkit's IUser interface, reporting the wrapped user's id as its own id.
 */
package com.rallevel.ai.chat

import com.stfalcon.chatkit.commons.models.IUser

class Author (private val user: User): IUser {

    override fun getId(): String {
        return user.getId()
    }
    override fun getName(): String {
        TODO("not implemented")
    }
    override fun getAvatar(): String {
      return "null"
    }

}
