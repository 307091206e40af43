// Stand-in for ChatKit (com.stfalcon.chatkit): its model interfaces.
package com.stfalcon.chatkit.commons.models

import java.util.Date

interface IUser {
    fun getId(): String
    fun getName(): String
    fun getAvatar(): String
}

interface IMessage {
    fun getId(): String
    fun getText(): String?
    fun getUser(): IUser
    fun getCreatedAt(): Date?
}
