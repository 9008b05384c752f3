/*
 * Wraps the GrowingIO analytics SDK behind one lazily created singleton. init builds a
 * Configuration from the project, data source, tracker host and optional scheme and channel, sets
 * debug and test mode from the app's debuggable flag, and starts the SDK. The tracking methods
 * then forward user IDs, events, page views, WebView bridging and a long list of user attributes
 * to GrowingIO.getInstance(). setUserId, both trackEvent overloads, trackPage and trackPeople
 * return this so calls can be chained, and trackPeople turns dates into text with the helpers in
 * DateExtra.kt.
 */
package com.ixdalio.analytics

import android.app.Application
import android.content.pm.ApplicationInfo
import android.webkit.WebView

import com.google.gson.Gson
import com.growingio.android.sdk.collection.Configuration
import com.growingio.android.sdk.collection.GrowingIO

import org.json.JSONObject

/**
 * Holds no fields of its own. Every method reads GrowingIO.getInstance() fresh, so the single
 * instance from getInstance is a handle for calling the SDK rather than an owner of its state.
 */
class Analytics {
    /**
     * The annotation only makes the compiler warn at each call site; init still runs normally when
     * called.
     */
    @Deprecated("sdk 不支持封装 ——————/´ ¯/)\n—————-/—-/\n—————-/—-/\n———--/´¯/'--'/´¯`·_\n———-/'/--/—-/—--/¨¯\\\n——--('(———- ¯~/'--')\n———\\————-'—--/\n———-'\\'————_-·´\n————\\———--(\n————-\\———--")
    fun init(
        application: Application,
        projectId: String,
        dataSourceId: String,
        urlScheme: String?,
        trackHost: String,
        channel: String?
    ) {
        // A new Configuration is built on every call, and nothing from an earlier call is reused.
        val configuration = Configuration()
        configuration.setProjectId(projectId)
        configuration.setDataSourceId(dataSourceId)
        // A null urlScheme leaves the scheme unset instead of passing null into the configuration.
        // An empty string is not filtered out and is passed through.
        urlScheme?.let {
            //Deeplink Scheme
            configuration.setURLScheme(it)
        }
        configuration.setTrackerHost(trackHost)
        // Same null rule as the scheme: a null channel is skipped, and any other string, even a
        // blank one, is set.
        channel?.let {
            //渠道名称标示
            configuration.setChannel(channel)
        }
        // Debug and test mode are on only in a debuggable build, never in a release.
        val debuggable = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        //开启调试模式
        configuration.setDebugMode(debuggable)
        //开启体验模式
        configuration.setTestMode(debuggable)
        // Starting the SDK is the last step, so every setting above, including debug and test
        // mode, is in place when the configuration is handed over.
        GrowingIO.startWithConfiguration(application, configuration)
    }

    companion object {
        @Volatile
        private var instance: Analytics? = null
        /**
         * Double-checked locking. The fast path returns an existing instance without locking.
         * Otherwise the second check inside synchronized stops two threads that both saw null from
         * creating two instances. This only builds the wrapper and does not call init.
         */
        fun getInstance() = instance ?: synchronized(this) {
            instance ?: Analytics().also { instance = it }
        }
    }


    /**
     * 设置用户 USERID
     */
    fun setUserId(userId: String): Analytics {
        // Forwards the ID unchanged and returns this, so for example
        // getInstance().setUserId(id).trackEvent(name) chains.
        GrowingIO.getInstance().setUserId(userId)
        return this
    }

    /**
     * 清除用户 USERID
     */
    fun clearUserId(userId: String) {
        // Clears the user ID held by the SDK and returns Unit, so unlike setUserId it ends a call
        // chain.
        GrowingIO.getInstance().clearUserId()
    }

    /**
     * 发送事件
     */
    fun trackEvent(eventMessage: String): Analytics {
        // Sends an event with a name only and no attribute object.
        GrowingIO.getInstance().track(eventMessage)
        return this
    }

    /**
     * 发送事件
     */
    fun trackEvent(eventMessage: String, analyticsEvent: AnalyticsEvent): Analytics {
        // Gson turns eventData into a JSON string, which is then parsed into the org.json
        // JSONObject that the track overloads take. If that JSON is not an object, for example a
        // bare string or a list, the JSONObject constructor throws a JSONException.
        val gson = Gson()
        // A null eventData sends nothing at all, yet the method still returns this. With
        // AnalyticsEvent's default of Any(), Gson produces {} and an event with an empty attribute
        // object is sent.
        analyticsEvent.eventData?.let {
            val json = gson.toJson(it)
            // eventId and eventKey are attached only when both are non-null and not blank. For
            // example, eventId "e1" with eventKey " " fails the check, and the event goes out
            // through the two-argument overload without either of them.
            if (!analyticsEvent.eventId.isNullOrBlank() && !analyticsEvent.eventKey.isNullOrBlank()) {
                GrowingIO.getInstance().track(
                    eventMessage,
                    JSONObject(json),
                    analyticsEvent.eventId,
                    analyticsEvent.eventKey
                )
            } else {

                // Same event name and attributes, without eventId and eventKey.
                GrowingIO.getInstance().track(
                    eventMessage,
                    JSONObject(json)
                )
            }
        }
        return this
    }

    /**
     * 页面发送
     */
    fun trackPage(eventMessage: String): Analytics {
        // Records a page view under the given name rather than a custom event.
        GrowingIO.getInstance().trackPage(eventMessage)
        return this
    }

    /**
     * ppl属性
     */
    fun trackPeople(people: People): Analytics {
        // Each attribute goes out in its own setUserAttributes call with a one-entry map. Keys are
        // sent exactly as written, so renaming one, including spellings such as brithday_ppl or
        // trainningName_ppl, sends a different attribute name. Values are passed as they are,
        // except gender and the three dates, which are turned into text first.
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("userName_ppl", people.name)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("userId_ppl", people.id)))
        GrowingIO.getInstance()
            .setUserAttributes(
                mapOf(
                    Pair(
                        "gender_ppl",
                        when (people.gender) {
                            // Gender is sent as text, not as a number: 1 maps to 男, 0 maps to 女,
                            // and any other value, for example 2 or -1, maps to 保密.
                            1 -> {
                                "男"
                            }
                            0 -> {
                                "女"
                            }
                            else -> {
                                "保密"
                            }
                        }
                    )
                )
            )
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("age_ppl", people.age)))
        // The birthday becomes date-only text in MM/dd/yyyy through formatDate. The registration
        // time below keeps the time down to the millisecond through formatDateTime.
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("brithday_ppl", formatDate(people.birthday))))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("phone_ppl", people.phone)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("regtime_ppl", formatDateTime(people.registerDate))))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("realName_ppl", people.idCardName)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("cardNumber_ppl", people.idCardNumber)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("nation_ppl", people.nation)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("email_ppl", people.email)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("wechat_ppl", people.weChat)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("nickName_ppl", people.nick)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("qq_ppl", people.qq)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("education_ppl", people.education)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("nativePlace_ppl", people.nativePlace)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("censusRegister_ppl", people.householdRegistration)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("workPlace_ppl", people.company)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("duty_ppl", people.job)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("workLevel_ppl", people.jobLevel)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("politicsStatus_ppl", people.politicalAppearance)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("professionalTitle_ppl", people.technicalTitle)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("officeNumber_ppl", people.officeTelephone)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("graduate_ppl", people.graduationInstitution)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("profession_ppl", people.professional)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("interest_ppl", people.interest)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("introduction_ppl", people.introduction)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("category_ppl", people.fieldsOfAffiliation)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("address_ppl", people.companyAddress)))
        // From here on the values come from people.extra, using the same one-call-per-attribute
        // pattern.
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("levelOftypework_ppl", people.extra.jobTypeLevel)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("enterprisePosition_ppl", people.extra.enterpriseJob)))
        // employmentDate is passed as it is, with neither date helper applied, unlike jobTitleDate
        // below.
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("appointmentTime_ppl", people.extra.employmentDate)))
        GrowingIO.getInstance()
            .setUserAttributes(
                mapOf(
                    Pair(
                        "AdministrativeTerritory_ppl",
                        people.extra.administrativeTerritory
                    )
                )
            )
        GrowingIO.getInstance()
            .setUserAttributes(
                mapOf(
                    Pair(
                        "academicCertificateNumber_ppl",
                        people.extra.academicCertificateNumber
                    )
                )
            )
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("jobStatus_ppl", people.extra.employmentStatus)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("postalAddress_ppl", people.extra.correspondenceAddress)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("technicalTitle_ppl", people.extra.currentJobTitle)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("identity_ppl", people.extra.personalCapacity)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("unitProperties_ppl", people.extra.natureOfUnity)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("enterpriseNature_ppl", people.extra.natureOfEnterprise)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("levelName_ppl", people.extra.jobLevelName)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("organizationID_ppl", people.extra.organizationId)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("organizationName_ppl", people.extra.organization)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("certificateTitle_ppl", people.extra.certificateTitle)))
        GrowingIO.getInstance()
            .setUserAttributes(
                mapOf(
                    Pair(
                        "certificateQualifications_ppl",
                        people.extra.certificateQualification
                    )
                )
            )
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("certificateName_ppl", people.extra.certificateName)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("recommend_ppl", people.extra.recommendChannel)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("identityCategory_ppl", people.extra.capacityCategory)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("typeworkCategory_ppl", people.extra.jobTypeCategory)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("registrationLevel_ppl", people.extra.examinationLevel)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("technicalPosition_ppl", people.extra.technicalJob)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("trainingLevel_ppl", people.extra.trainingLevel)))
        GrowingIO.getInstance()
            .setUserAttributes(
                mapOf(
                    Pair(
                        "fileAndRegisterThePoor_ppl",
                        people.extra.poorPeopleOnTheEstablishmentCard
                    )
                )
            )
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("trainningName_ppl", people.extra.trainingName)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("trainingPeriod_ppl", people.extra.trainingPeriodNumber)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("trainingLocation_ppl", people.extra.trainingAddress)))
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("jobTitle_ppl", people.extra.jobTitle)))
        // jobTitleDate uses the same MM/dd/yyyy date-only format as the birthday.
        GrowingIO.getInstance()
            .setUserAttributes(
                mapOf(
                    Pair(
                        "timeOfPT_ppl",
                        formatDate(people.extra.jobTitleDate)
                    )
                )
            )
        // The two attributes after this one use the _var suffix instead of _ppl, and their keys
        // are also sent exactly as written.
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("administrativePost_ppl", people.extra.administrativeJob)))

        //机构电话
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("mechanismPhone_var", people.extra.institutionPhone)))

        //平台来源
        GrowingIO.getInstance()
            .setUserAttributes(mapOf(Pair("platformSource_var", people.extra.platformOrigin)))

        // If any call above throws, the remaining attributes are not sent and the method does not
        // return.
        return this
    }

    /**
     * H5 数据
     */
    fun trackWeb(webView: WebView) {
        // Connects the WebView to the SDK so that data from its H5 pages is collected. It returns
        // Unit, so it cannot be chained.
        GrowingIO.getInstance().bridgeForWebView(webView)
    }


}
