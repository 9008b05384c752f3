/*
 * Converts SectionInfoModel to and from a JSON object keyed video, takeTimeList and
 * suspendTimeList. Reading records each key seen by clearing one bit in mask0. It then builds the
 * model directly when all three keys arrived, or otherwise through a cached reflective constructor
 * that fills in defaults. Writing always emits all three keys.
 */
package com.ixdalio.rx.network.course

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [SectionInfoModel].
 */
public class SectionInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<SectionInfoModel>() {
  /**
   * selectName returns the index in this order, or -1 for any other key, so the when branches
   * below depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("video", "takeTimeList",
      "suspendTimeList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoUrl")

  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "timeList")

  /**
   * This is set on the first read that lacks a key, and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<SectionInfoModel>? = null

  /**
   * Capacity 38 is the exact length of the built text: 21 + 16 + 1.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SectionInfoModel").append(')') }

  override fun fromJson(reader: JsonReader): SectionInfoModel {
    var videoUrl: String? = null
    var timeList: List<Int>? = null
    var suspendTimeList: List<Int>? = null
    // Bits 0, 1 and 2 are cleared for video, takeTimeList and suspendTimeList. A repeated key only
    // overwrites its local.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // $mask = 0xfffffffe
            videoUrl = stringAdapter.fromJson(reader)
            // A JSON null is rejected rather than defaulted; only an absent key gets the default.
            if (videoUrl == null) {
                throw Util.unexpectedNull("videoUrl", "video", reader)
            }
            mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
            // $mask = 0xfffffffd
            timeList = listOfIntAdapter.fromJson(reader)
            if (timeList == null) {
                throw Util.unexpectedNull("timeList", "takeTimeList", reader)
            }
            mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
            // $mask = 0xfffffffb
            suspendTimeList = listOfIntAdapter.fromJson(reader)
            if (suspendTimeList == null) {
                throw Util.unexpectedNull("suspendTimeList", "suspendTimeList", reader)
            }
            mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF8 means bits 0 to 2 are all clear, so each !! below holds.
    if (mask0 == 0xFFFFFFF8.toInt()) {
      return SectionInfoModel(
          videoUrl = videoUrl!!,
          timeList = timeList!!,
          suspendTimeList = suspendTimeList!!
      )
    }
    // Kotlin's default-argument constructor uses the default wherever a mask bit is set. For
    // example, JSON with only video gives 0xFFFFFFFE, so both lists become empty.
    val localConstructor = constructorRef ?:
        SectionInfoModel::class.java.getDeclaredConstructor(String::class.java, List::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    return localConstructor.newInstance(
        videoUrl,
        timeList,
        suspendTimeList,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: SectionInfoModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("video")
    stringAdapter.toJson(writer, value_.videoUrl)
    writer.name("takeTimeList")
    listOfIntAdapter.toJson(writer, value_.timeList)
    writer.name("suspendTimeList")
    listOfIntAdapter.toJson(writer, value_.suspendTimeList)
    writer.endObject()
  }
}
