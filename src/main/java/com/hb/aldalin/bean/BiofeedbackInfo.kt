/*
 * Copies a biofeedback record into an Android Parcel and back, and can fill its numeric point
 * grids from JSON text. writeToParcel and createFromParcel must handle the fields in one fixed
 * order: name, drawPoint, voicePoints, scorePoint, then the two JSON strings. setDetails is a
 * separate step that overwrites drawPoint and scorePoint with grids parsed from drawPoints and
 * scorePoints.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.common.reflect.TypeToken
import com.google.gson.Gson

/**
 * drawPoint and scorePoint are var so that setDetails can replace them with what it parses from
 * drawPoints and scorePoints.
 */
data class BiofeedbackInfo(val biofeedbackName: String? = "",
                           var drawPoint: List<List<Double>>? = emptyList(),
                           var voicePoints: List<VoicePoints>? = emptyList(),
                           var scorePoint: List<List<Double>>? = emptyList(),
                           val drawPoints: String? = "",
                           val scorePoints: String? = "") : Parcelable {

    companion object CREATOR : Parcelable.Creator<BiofeedbackInfo> {
        override fun createFromParcel(parcel: Parcel): BiofeedbackInfo {
            val biofeedbackName = parcel.readString()

            // Each nullable list starts with a flag, 0 for null and 1 otherwise, so null and empty
            // lists stay distinct. After the flag come the outer size and then, for each row, the
            // row's own size and its doubles.
            val drawPoint = if (parcel.readInt() == 0) null else {
                val drawPointSize = parcel.readInt()
                // Rows may differ in length: [[1.0, 2.0], [3.0]] arrives as 1, 2, 2, 1.0, 2.0, 1,
                // 3.0 and is rebuilt here as the same two rows.
                ArrayList<List<Double>>(drawPointSize).apply {
                    repeat(drawPointSize) {
                        val innerSize = parcel.readInt()
                        val inner = ArrayList<Double>(innerSize)
                        repeat(innerSize) {
                            inner.add(parcel.readDouble())
                        }
                        add(inner)
                    }
                }
            }
            val voicePoints = if (parcel.readInt() == 0) null else {
                val voicePointsSize = parcel.readInt()
                ArrayList<VoicePoints>(voicePointsSize).apply {
                    repeat(voicePointsSize) {
                        // Each element reads its own fields from the shared cursor, so VoicePoints
                        // must write exactly what it reads here.
                        add(VoicePoints.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val scorePoint = if (parcel.readInt() == 0) null else {
                val scorePointSize = parcel.readInt()
                ArrayList<List<Double>>(scorePointSize).apply {
                    repeat(scorePointSize) {
                        val innerSize = parcel.readInt()
                        val inner = ArrayList<Double>(innerSize)
                        repeat(innerSize) {
                            inner.add(parcel.readDouble())
                        }
                        add(inner)
                    }
                }
            }
            // These are read last because they were written last. They are kept as raw JSON and
            // not parsed here.
            val points = parcel.readString()
            val scores = parcel.readString()
            return BiofeedbackInfo(biofeedbackName, drawPoint, voicePoints, scorePoint, points, scores)
        }

        override fun newArray(size: Int): Array<BiofeedbackInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(biofeedbackName)
        val drawPoint = this.drawPoint
        if (drawPoint == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(drawPoint.size)
            drawPoint.forEach {
                out.writeInt(it.size)
                it.forEach {
                    out.writeDouble(it)
                }
            }
        }
        val voicePoints = this.voicePoints
        if (voicePoints == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(voicePoints.size)
            voicePoints.forEach {
                it.writeToParcel(out, flags)
            }
        }
        val scorePoint = this.scorePoint
        if (scorePoint == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(scorePoint.size)
            scorePoint.forEach {
                out.writeInt(it.size)
                it.forEach {
                    out.writeDouble(it)
                }
            }
        }
        out.writeString(drawPoints)
        out.writeString(scorePoints)
    }

    /**
     * A null string leaves its grid unchanged, and malformed JSON makes Gson throw rather than
     * return.
     */
    fun setDetails() {
        // Gson 泛型反序列化
        val listType = object : TypeToken<List<List<Double>>>() {}.type
        drawPoints?.let { drawPoint = Gson().fromJson<List<List<Double>>?>(drawPoints, listType) }
        scorePoints?.let { scorePoint = Gson().fromJson<List<List<Double>>?>(scorePoints, listType) }
    }

}
