// Stand-in for ChatKit (com.stfalcon.chatkit): a plain message list and input.
package com.stfalcon.chatkit.messages

import android.content.Context
import android.util.AttributeSet
import android.view.*
import android.widget.*
import com.stfalcon.chatkit.commons.models.IMessage

/**
 * This is a ListView here, whereas ChatKit's MessagesList is a RecyclerView.
 */
class MessagesList(context: Context, attrs: AttributeSet?) : ListView(context, attrs)

class MessagesListAdapter<MESSAGE : IMessage>(private val senderId: String, imageLoader: Any?) : BaseAdapter() {

    private val messages = ArrayList<MESSAGE>()

    fun addToStart(message: MESSAGE, scroll: Boolean) {
        // Appends and ignores scroll, unlike ChatKit, whose addToStart puts the message at the top
        // and may scroll to it.
        messages.add(message)
        notifyDataSetChanged()
    }

    override fun getCount() = messages.size

    override fun getItem(position: Int) = messages[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) = TextView(parent.context).apply {
        val own = messages[position].getUser().getId() == senderId
        text = messages[position].getText()
        gravity = if (own) Gravity.END else Gravity.START
        setBackgroundColor(if (own) 0xFFBBDEFB.toInt() else 0xFFEEEEEE.toInt())
    }
}

class MessageInput(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun interface InputListener {
        fun onSubmit(input: CharSequence): Boolean
    }

    val inputEditText = EditText(context)
    val button = Button(context)
    private var inputListener: InputListener? = null

    init {
        addView(inputEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        button.text = "Send"
        addView(button)
        button.setOnClickListener { if (inputListener?.onSubmit(inputEditText.text) == true) inputEditText.setText("") }
    }

    fun setInputListener(inputListener: InputListener) {
        this.inputListener = inputListener
    }
}
