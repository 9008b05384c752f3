/*
 * Converts SectionInfoResp to and from a JSON object keyed data, message and status. Only data is
 * tracked in mask0 and passed to a constructor. Message and status are assigned to the built
 * object afterwards, and the object keeps its own values when those keys are absent. Writing
 * always emits all three keys.
 */
package com.ixdalio.rx.network.course

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [SectionInfoResp].
 */
public class SectionInfoRespJsonAdapter(moshi: Moshi) : JsonAdapter<SectionInfoResp>() {
  /**
   * The index order here (0 data, 1 message, 2 status) must match the when branches; any other key
   * gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "status")

  private val sectionInfoModelAdapter: JsonAdapter<SectionInfoModel> =
      moshi.adapter(SectionInfoModel::class.java, emptySet(), "sectionInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<SectionInfoResp>? = null

  /**
   * Capacity 37 is 21 + 15 + 1, the exact length of the built text.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SectionInfoResp").append(')') }

  override fun fromJson(reader: JsonReader): SectionInfoResp {
    var sectionInfo: SectionInfoModel? = null
    var message: String? = null
    var status: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // $mask = 0xfffffffe
            sectionInfo = sectionInfoModelAdapter.fromJson(reader)
            if (sectionInfo == null) {
                throw Util.unexpectedNull("sectionInfo", "data", reader)
            }
            mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        // A JSON null throws, while an absent key leaves the local null, so the property keeps its
        // constructed value.
        1 -> message = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("message", "message", reader)
        2 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFE means data was read, so the primary constructor receives it. Otherwise mask0
    // stays -1 and the reflective constructor uses the default for sectionInfo.
    return if (mask0 == 0xFFFFFFFE.toInt()) {
      SectionInfoResp(
          sectionInfo = sectionInfo!!
      ).apply {
        this.message = message ?: this.message
        this.status = status ?: this.status
      }
    } else {
      // This is cached in constructorRef after the first read that lacks data.
      val localConstructor = constructorRef ?: SectionInfoResp::class.java.getDeclaredConstructor(
          SectionInfoModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      val localInstance = localConstructor.newInstance(
          sectionInfo,
          mask0,
          null
      )
      localInstance.apply {
        this.message = message ?: this.message
        this.status = status ?: this.status
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: SectionInfoResp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // The model's own adapter writes sectionInfo, nesting its object under the data key.
    sectionInfoModelAdapter.toJson(writer, value_.sectionInfo)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
