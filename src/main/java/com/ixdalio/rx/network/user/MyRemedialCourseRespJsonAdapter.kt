/*
 * Converts MyRemedialCourseResp to and from JSON with Moshi. fromJson matches the keys data,
 * message and status, and uses a bit mask to track whether data appeared. It then builds the
 * object either with the primary constructor or, when data is absent, with the defaults
 * constructor found by reflection and cached. message and status are set after construction and
 * keep the object's own values when absent. toJson always writes all three keys.
 */
package com.ixdalio.rx.network.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [MyRemedialCourseResp].
 */
class MyRemedialCourseRespJsonAdapter(moshi: Moshi) : JsonAdapter<MyRemedialCourseResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
      "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "message")

  @Volatile
  private var constructorRef: Constructor<MyRemedialCourseResp>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MyRemedialCourseResp").append(')')
  }

  override fun fromJson(reader: JsonReader): MyRemedialCourseResp {
    var data_: Int? = 0
    var message: String? = null
    var status: Int? = null
    // Bit 0 set means data was not read; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          // Clearing bit 0 turns -1 into -2, the value tested after the loop.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"data":3} leaves mask0 at -2, so the constructor is called directly with 3.
    val result = if (mask0 == -2) {
      MyRemedialCourseResp(data_ as Int)
    } else {
      // The lookup runs once and is stored in the volatile field; concurrent first calls may both
      // look it up, with the same result.
      val localConstructor = constructorRef ?: MyRemedialCourseResp::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      .also { constructorRef = it }
      // With mask0 -1, bit 0 tells the constructor to use the declared default instead of the
      // passed 0.
      localConstructor.newInstance(data_, mask0, null)
    }
    // A null here means the key was absent, since explicit nulls already threw above.
    result.message = message ?: result.message
    result.status = status ?: result.status
    return result
  }

  override fun toJson(writer: JsonWriter, value_: MyRemedialCourseResp?) {
    // Only non-null values are written; callers wanting null output must wrap the adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    intAdapter.toJson(writer, value_.data)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
