/*
 * Turns server chat-history records into IM SDK V2TIMMessage objects and hands them to a waiting
 * SDK callback. getDatas wraps the caller's callback in a lambda, stores it in cb, and raises
 * needUpdate. When that lambda runs, it maps each record through getData in order, calls onSuccess
 * with the results, and lowers the flag. Because cb and needUpdate live on a singleton, a second
 * getDatas call replaces cb before the first one fires. getData builds an inner Message by letting
 * Gson fill fields named in a JsonObject, then attaches it through reflection.
 */
package com.tencent.qcloud.tuikit.tuichat.model

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.hb.aldalin.bean.ImMessageBean
import com.tencent.imsdk.message.FileElement
import com.tencent.imsdk.message.ImageElement
import com.tencent.imsdk.message.Message
import com.tencent.imsdk.message.MessageBaseElement
import com.tencent.imsdk.message.SoundElement
import com.tencent.imsdk.message.TextElement
import com.tencent.imsdk.message.VideoElement
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.lang.reflect.Method
import java.util.Date

/** Takes chat-history records from getChatMessages, each the same server message as a friend's last message. */
typealias SuccessCallback = (List<ImMessageBean>) -> Unit

object CustomChat {
    /**
     * Starts false, so an observer that subscribes early is not asked to load history before
     * getDatas has stored a cb.
     */
    val needUpdate = MutableLiveData(false)
    /**
     * Stays null until getDatas runs, and it is never cleared after it fires.
     */
    var cb:SuccessCallback? = null
    /**
     * Date().time is in milliseconds, so dividing by 1000 gives whole seconds; for example, 12345
     * ms becomes 12. It is taken once, when the object is first used.
     */
    var timestamp = Date().time / 1000

    /**
     * Nothing is fetched here. The passed callback is parked in this.cb and fires only when
     * something else invokes it with an ImMessageBean list.
     */
    fun getDatas(cb: V2TIMValueCallback<List<V2TIMMessage>>){
        this.cb={
            val msgs = mutableListOf<V2TIMMessage>()
            for (c in it){
                // Output order matches the order of the input records.
                msgs.add(getData(c))
            }
            cb.onSuccess(msgs)
            needUpdate.value = false
        }
        // Set after cb, as the observer loads the history with cb at once. needUpdate is set with
        // value, so this and the reset above must run on the main thread.
        needUpdate.value = true
    }

    fun getData(c:ImMessageBean):V2TIMMessage{
        val msg = V2TIMMessage()
        val elements = ArrayList<MessageBaseElement>()
        val json = JsonObject()
        json.add("msgID", JsonPrimitive(c.msgId ?: ""))
        json.add("faceUrl", JsonPrimitive(c.senderAvatar ?: ""))
        json.add("isMessageSender", JsonPrimitive(c.senderFlag))
        // Gson sets the fields of Message by name without calling a setter, so any field that is
        // not in the JSON keeps its default.
        val message = Gson().fromJson(json, Message::class.java)
        message.setClientTime(c.sendTime)
        // Only type codes 1, 5, 6, 7 and 8 add an element. Any other code leaves elements empty,
        // so the message has no content.
        if (c.type == 1) {
            val textElement = TextElement()
            // firstOrNull turns a null or empty body into an empty text.
            textElement.textContent = c.msgBody?.firstOrNull()?.content ?: ""
            elements.add(textElement)
        }else if (c.type == 5){
            val soundJson = JsonObject()
            // get(0) needs at least one body entry, because an empty list throws. Missing size and
            // duration values fall back to 1.
            soundJson.add("soundFileSize", JsonPrimitive(c.msgBody?.get(0)?.size ?: 1))
            soundJson.add("soundUUID", JsonPrimitive(c.msgBody?.get(0)?.uuid ?: ""))
            soundJson.add("soundDownloadUrl", JsonPrimitive(c.msgBody?.get(0)?.url ?: ""))
            soundJson.add("soundDuration", JsonPrimitive(c.msgBody?.get(0)?.second ?: 1))
            elements.add(
                    Gson().fromJson(soundJson, SoundElement::class.java)
            )
        }else if(c.type == 6){
            val json = JsonObject()
            // An image body is read as three entries: index 0 is the original, index 1 is the
            // large image, and index 2 is the thumbnail. A body with fewer than three entries
            // throws.
            json.add("imageFormat", JsonPrimitive(c.msgBody?.get(0)?.format ?: 1))
            json.add("originImageUrl", JsonPrimitive(c.msgBody?.get(0)?.url ?: ""))
            json.add("originImageUUID", JsonPrimitive(c.msgBody?.get(0)?.uuid ?: ""))
            json.add("originImageFileSize", JsonPrimitive(c.msgBody?.get(0)?.size ?: 0))
            json.add("originImageWidth", JsonPrimitive(c.msgBody?.get(0)?.width ?: 0))
            json.add("originImageHeight", JsonPrimitive(c.msgBody?.get(0)?.height ?: 0))

            // The thumbnail comes from index 2, not index 1.
            json.add("thumbImageUrl", JsonPrimitive(c.msgBody?.get(2)?.url ?: ""))
            json.add("thumbImageUUID", JsonPrimitive(c.msgBody?.get(2)?.uuid ?: ""))
            json.add("thumbImageFileSize", JsonPrimitive(c.msgBody?.get(2)?.size ?: 0))
            json.add("thumbImageWidth", JsonPrimitive(c.msgBody?.get(2)?.width ?: 0))
            json.add("thumbImageHeight", JsonPrimitive(c.msgBody?.get(2)?.height ?: 0))

            // The large image comes from index 1.
            json.add("largeImageUrl", JsonPrimitive(c.msgBody?.get(1)?.url ?: ""))
            json.add("largeImageUUID", JsonPrimitive(c.msgBody?.get(1)?.uuid ?: ""))
            json.add("largeImageFileSize", JsonPrimitive(c.msgBody?.get(1)?.size ?: 0))
            json.add("largeImageWidth", JsonPrimitive(c.msgBody?.get(1)?.width ?: 0))
            json.add("largeImageHeight", JsonPrimitive(c.msgBody?.get(1)?.height ?: 0))
            elements.add(
                Gson().fromJson(json, ImageElement::class.java)
            )
        }else if(c.type == 7){
            val json = JsonObject()
            json.add("fileName", JsonPrimitive(c.msgBody?.get(0)?.name ?: ""))
            json.add("fileSize", JsonPrimitive(c.msgBody?.get(0)?.size ?: 1))
            json.add("fileUUID", JsonPrimitive(c.msgBody?.get(0)?.uuid ?: ""))
            json.add("fileDownloadUrl", JsonPrimitive(c.msgBody?.get(0)?.url ?: ""))
            elements.add(
                Gson().fromJson(json, FileElement::class.java)
            )
        }else if (c.type == 8){
            val videoElement = JsonObject()
            // Snapshot and video fields all come from the single entry at index 0. Missing sizes,
            // dimensions and duration fall back to 1, and missing formats fall back to an empty
            // string.
            videoElement.add("snapshotType", JsonPrimitive(c.msgBody?.get(0)?.thumbFormat ?: ""))
            videoElement.add("snapshotUUID", JsonPrimitive(c.msgBody?.get(0)?.thumbUuid ?: ""))
            videoElement.add("snapshotDownloadUrl", JsonPrimitive(c.msgBody?.get(0)?.thumbUrl ?: ""))
            videoElement.add("snapshotFileSize", JsonPrimitive(c.msgBody?.get(0)?.thumbSize ?: 1))
            videoElement.add("snapshotWidth", JsonPrimitive(c.msgBody?.get(0)?.thumbWidth ?: 1))
            videoElement.add("snapshotHeight", JsonPrimitive(c.msgBody?.get(0)?.thumbHeight ?: 1))
            videoElement.add("videoType", JsonPrimitive(c.msgBody?.get(0)?.videoFormat ?: ""))
            videoElement.add("videoUUID", JsonPrimitive(c.msgBody?.get(0)?.videoUuid ?: ""))
            videoElement.add("videoDownloadUrl", JsonPrimitive(c.msgBody?.get(0)?.videoUrl ?: ""))
            videoElement.add("videoFileSize", JsonPrimitive(c.msgBody?.get(0)?.videoSize ?: 1))
            videoElement.add("videoDuration", JsonPrimitive(c.msgBody?.get(0)?.videoSecond ?: 1))
            elements.add(
                Gson().fromJson(videoElement, VideoElement::class.java)
            )
        }
        // The element list is set on the inner Message before it is attached to msg.
        message.messageBaseElements = elements
        try {
            // setMessage is not accessible, so it is called reflectively
            val setMethod: Method = V2TIMMessage::class.java.getDeclaredMethod("setMessage", Message::class.java)
            setMethod.isAccessible = true
            setMethod.invoke(msg, message)
        } catch (e: Exception) {
            // Any reflection failure is rethrown unchecked. Inside cb this stops the loop, so
            // onSuccess is not called and needUpdate stays true.
            throw RuntimeException(e)
        }
        // The returned msg wraps the Message built above, or it has no Message if no exception was
        // thrown but the invoke did nothing.
        return msg
    }
}
