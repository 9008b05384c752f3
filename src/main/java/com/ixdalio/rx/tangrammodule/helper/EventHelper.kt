/*
 * Builds BusinessModel click data, either from Tangram cell parameters or from a raw JSON string.
 * Both overloads read a title, an action, and a business object holding data and adsId. Most reads
 * sit in their own try, so one failed lookup leaves that field empty without stopping the others.
 * A failure outside those inner blocks is rethrown as NullPointerException.
 */
package com.ixdalio.rx.tangrammodule.helper

import com.ixdalio.rx.tangrammodule.model.Business
import com.ixdalio.rx.tangrammodule.model.BusinessModel
import com.tmall.wireless.tangram.structure.BaseCell
import org.json.JSONObject

object EventHelper {

    fun getBusinessModel(cell: BaseCell<*>): BusinessModel {
        // Each field stays empty if its lookup throws.
        var moduleName = ""
        var parentTitle = ""
        var action = ""
        try {
            moduleName = cell.optStringParam("title")
            // The header title is only read when the title could be read
            try {
                val jsonObject = cell.parent.optJsonObjectParam("header")
                // A header whose JSON text contains "items" takes its title from the first item's
                // title; otherwise the header's own title is used.
                parentTitle = if (jsonObject.toString().contains("items")) {
                    // Example: a header of {"items":[{"title":"A"}]} gives "A". A missing or empty
                    // items array throws here, which leaves parentTitle empty.
                    jsonObject.optJSONArray("items").optJSONObject(0).getString("title")
                } else {
                    jsonObject.getString("title")
                }
            } catch (e: Exception) {

            }
        } catch (e: Exception) {

        }
        try {
            action = cell.optStringParam("action")
            var data = ""
            var adsId = ""
            try {
                // If this lookup or the reads below throw, data and adsId stay empty.
                val businessDataObj = cell.optJsonObjectParam("business")
                try {
                    data = businessDataObj.optString("data")
                } catch (e: Exception) {
                }
                try {
                    adsId = businessDataObj.optString("adsId")
                } catch (e: Exception) {
                }
            } catch (e: Exception) {

            }
            val business = Business(data, adsId)
            return BusinessModel(moduleName, parentTitle, business, action)
        } catch (e: Exception) {
            // A failed action read lands here and discards the whole model.
            throw NullPointerException("解析异常")
        }
    }

    /**
     * Parses a raw JSON string; parentTitle is never set here, so it is always empty.
     */
    fun getBusinessModel(jsonStr: String): BusinessModel {
        var moduleName = ""
        var parentTitle = ""
        var action = ""
        try {
            // Unparseable text throws and is rethrown below as NullPointerException.
            val jsonObject = JSONObject(jsonStr)
            try {
                moduleName = jsonObject.optString("title")
            } catch (e: Exception) {
            }
            // optJSONObject returns null when event is missing, so the next line throws and the
            // whole parse fails.
            val eventObject = jsonObject.optJSONObject("event")
            action = eventObject.optString("action")
            var data = ""
            var adsId = ""
            try {
                // A missing business object yields null; the reads below then throw and are
                // caught, leaving data and adsId empty.
                val businessDataObj = eventObject.optJSONObject("business")
                try {
                    data = businessDataObj.optString("data")
                } catch (e: Exception) {
                }
                try {
                    adsId = businessDataObj.optString("adsId")
                } catch (e: Exception) {
                }
            } catch (e: Exception) {

            }
            val business = Business(data, adsId)
            return BusinessModel(moduleName, parentTitle, business, action)
        } catch (e: Exception) {
            throw NullPointerException("解析异常")
        }
    }

}
