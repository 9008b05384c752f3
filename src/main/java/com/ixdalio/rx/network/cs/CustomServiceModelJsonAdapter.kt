/*
 * Converts CustomServiceModel to and from a JSON object whose single key, number, maps to
 * phoneNumber. fromJson records in a bit mask whether that key appeared. It then builds the model
 * directly or, when the key was missing, through the synthetic default-arguments constructor,
 * which is looked up by reflection once and cached.
 */
package com.ixdalio.rx.network.cs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomServiceModelJsonAdapter(moshi: Moshi) : JsonAdapter<CustomServiceModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("number")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "phoneNumber")

  @Volatile
  private var constructorRef: Constructor<CustomServiceModel>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CustomServiceModel").append(')') }

  override fun fromJson(reader: JsonReader): CustomServiceModel {
    var phoneNumber: String? = null
    // Every set bit means that defaulted parameter is still missing; bit 0 stands for phoneNumber.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // phoneNumber
          phoneNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("phoneNumber", "number", reader)
          // A present key clears bit 0, so mask0 goes from -1 to -2, which is 0xfffffffe.
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 cleared means the key was read and no default is needed; for {} mask0 stays -1,
    // and the else branch lets the constructor fill phoneNumber with its default.
    return if (mask0 == 0xfffffffe.toInt()) {
      CustomServiceModel(
        phoneNumber = phoneNumber!!
      )
    } else {
      val localConstructor: Constructor<CustomServiceModel>? = constructorRef
          ?: CustomServiceModel::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor!!.newInstance(
          phoneNumber,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CustomServiceModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    stringAdapter.toJson(writer, value_.phoneNumber)
    writer.endObject()
  }
}
