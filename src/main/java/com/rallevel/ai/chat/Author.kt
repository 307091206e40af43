package com.rallevel.ai.chat

import com.stfalcon.chatkit.commons.models.IUser

class Author (user: User): IUser {

    private  val user = user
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
