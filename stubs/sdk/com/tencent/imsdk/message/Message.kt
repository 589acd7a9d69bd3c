// Stand-in for Tencent IM's message classes (com.tencent.imsdk.message), not served here: the
// message and its elements as plain data, filled by Gson from the fields named below.
package com.tencent.imsdk.message

open class MessageBaseElement

class TextElement : MessageBaseElement() {
    var textContent: String = ""
}

class SoundElement : MessageBaseElement() {
    var soundFileSize: Long = 0
    var soundUUID: String = ""
    var soundDownloadUrl: String = ""
    var soundDuration: Long = 0
}

class FileElement : MessageBaseElement() {
    var fileName: String = ""
    var fileSize: Long = 0
    var fileUUID: String = ""
    var fileDownloadUrl: String = ""
}

class ImageElement : MessageBaseElement() {
    var imageFormat: Int = 0
    var originImageUrl: String = ""
    var originImageUUID: String = ""
    var originImageFileSize: Long = 0
    var originImageWidth: Int = 0
    var originImageHeight: Int = 0
    var thumbImageUrl: String = ""
    var thumbImageUUID: String = ""
    var thumbImageFileSize: Long = 0
    var thumbImageWidth: Int = 0
    var thumbImageHeight: Int = 0
    var largeImageUrl: String = ""
    var largeImageUUID: String = ""
    var largeImageFileSize: Long = 0
    var largeImageWidth: Int = 0
    var largeImageHeight: Int = 0
}

class VideoElement : MessageBaseElement() {
    var snapshotType: String = ""
    var snapshotUUID: String = ""
    var snapshotDownloadUrl: String = ""
    var snapshotFileSize: Long = 0
    var snapshotWidth: Int = 0
    var snapshotHeight: Int = 0
    var videoType: String = ""
    var videoUUID: String = ""
    var videoDownloadUrl: String = ""
    var videoFileSize: Long = 0
    var videoDuration: Long = 0
}

class Message {
    var msgID: String = ""
    var faceUrl: String = ""
    var isMessageSender: Boolean = false
    private var clientTime: Long = 0
    var messageBaseElements: List<MessageBaseElement> = emptyList()

    fun setClientTime(time: Long?) {
        clientTime = time ?: 0
    }

    fun getClientTime(): Long = clientTime
}
