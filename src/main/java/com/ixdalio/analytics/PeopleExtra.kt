/*
 * Holds a flat set of extra attributes about a person: mostly text fields, plus two dates. Every
 * property has a default, so a caller can build an instance with no arguments and set only the
 * fields it knows, by named arguments or through copy.
 */
package com.ixdalio.analytics

import java.util.Date

/**
 * Each text field defaults to an empty string. Both date fields default to Date() taken when the
 * instance is built, so an unset date reads as the construction time rather than null. As a data
 * class, equality, hashCode and copy cover every property listed here.
 */
data class PeopleExtra(
    val jobTypeLevel: String = "",
    /**
     * 职务名称
     */
    val enterpriseJob: String = "",
    /**
     * 开始工作日期
     */
    val employmentDate: Date = Date(),
    /**
     * 户籍所在地
     */
    val administrativeTerritory: String = "",
    /**
     * 学历及学位证书编号
     */
    val academicCertificateNumber: String = "",
    /**
     * 在编状态
     */
    val employmentStatus: String = "",
    /**
     * 通讯地址
     */
    val correspondenceAddress: String = "",
    /**
     * 当前职务
     */
    val currentJobTitle: String = "",
    /**
     * 人员身份
     */
    val personalCapacity: String = "",
    val natureOfUnity: String = "",
    val natureOfEnterprise: String = "",

    val jobLevelName: String = "",
    val organization: String = "",
    val organizationId: String = "",

    val certificateTitle: String = "",
    val certificateQualification: String = "",
    val certificateName: String = "",

    val recommendChannel: String = "",

    val capacityCategory: String = "",
    val jobTypeCategory: String = "",
    /**
     * 考试等级
     */
    val examinationLevel: String = "",
    val technicalJob: String = "",
    /**
     * 培训级别
     */
    val trainingLevel: String = "",
    val trainingName: String = "",
    val trainingPeriodNumber: String = "",
    val trainingAddress: String = "",
    /**
     * 编制卡上是否贫困人员
     */
    val poorPeopleOnTheEstablishmentCard: String = "",
    val jobTitle: String = "",
    val jobTitleDate: Date = Date(),
    val administrativeJob: String = "",
    /**
     * 机构电话
     */
    val institutionPhone: String = "",

    /**
     * 平台来源
     */
    val platformOrigin: String = ""
)
