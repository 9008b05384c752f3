/*
 * Converts CustomServiceResp to and from JSON with keys data, message and status. Only data is a
 * constructor parameter, so it alone goes through the presence mask and the default-arguments
 * constructor. Message and status are assigned onto the built object afterwards. toJson writes all
 * three keys.
 */
package com.ixdalio.rx.network.cs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomServiceRespJsonAdapter(moshi: Moshi) : JsonAdapter<CustomServiceResp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val customServiceModelAdapter: JsonAdapter<CustomServiceModel> =
      moshi.adapter(CustomServiceModel::class.java, emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<CustomServiceResp>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CustomServiceResp").append(')') }

  override fun fromJson(reader: JsonReader): CustomServiceResp {
    var data: CustomServiceModel? = null
    var message: String? = null
    var status: Int? = null
    // Bit 0 tracks data; message and status need no bit because they are not constructor
    // parameters.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for data, message or status throws rather than falling back to a default.
        0 -> {
          // data
          data = customServiceModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("data_", "data", reader)
          // Reading data clears bit 0, turning -1 into 0xfffffffe.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // message
          message = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("message", "message", reader)
        }
        2 -> {
          // status
          status = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals 0xfffffffe only when data was present; otherwise the synthetic constructor
    // receives mask0 with bit 0 set and fills data with CustomServiceModel().
    return if (mask0 == 0xfffffffe.toInt()) {
      CustomServiceResp(
        data = data!!
      )
    } else {
      // Looked up once and kept in the volatile field; two threads racing here just repeat the
      // lookup.
      val localConstructor: Constructor<CustomServiceResp>? = constructorRef
          ?: CustomServiceResp::class.java.getDeclaredConstructor(CustomServiceModel::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor!!.newInstance(
          data,
          mask0,
          /* DefaultConstructorMarker */ null)
    }.apply {
      // Absent keys leave the value the new object already holds, so a response without status
      // keeps whatever status it was constructed with.
      this.message = message ?: this.message
      this.status = status ?: this.status
    }
  }

  override fun toJson(writer: JsonWriter, value_: CustomServiceResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    customServiceModelAdapter.toJson(writer, value_.data)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
