/*
 * Holds one person's profile as an immutable value; every field has a default, so callers can
 * build partial records with named arguments.
 */
package com.ixdalio.analytics

import java.util.Date

/**
 * As a data class, equality, hashCode and copy cover all fields including extra, so two records
 * that differ only in default creation time are unequal.
 */
data class People(val name: String = "",
                  val nick: String = "",
                  val id: String = "",
                  val gender: Int = -1, // 性别 0 男 1 女
                  val age: Int = 0,
                  val birthday: Date = Date(),
                  val phone: String = "13800000000",
                  val registerDate: Date = Date(),
                  val idCardName: String = "",
                  val idCardNumber: String = "",
                  val nation: String = "", // 民族
                  val email: String = "", // 邮箱
                  val weChat: String = "", // 微信
                  val qq: String = "", // QQ
                  val education: String = "", // 学历
                  val nativePlace: String = "", // 籍贯
                  val householdRegistration: String = "", // 户籍
                  val company: String = "", // 公司
                  val job: String = "", // 岗位
                  val jobLevel: String = "", // 岗位级别
                  val politicalAppearance: String = "", // 政治面貌
                  val professional: String = "", // 专业
                  val officeTelephone: String = "",
                  val graduationInstitution: String = "",
                  val technicalTitle: String = "", // 技术职称
                  val interest: String = "",
                  val introduction: String = "",
                  val fieldsOfAffiliation: String = "",
                  val companyAddress: String = "",
                  val extra: PeopleExtra = PeopleExtra())
