/*
 * Keeps local study records in one SQLite table, with one row per section of a course within a
 * package. save writes a row and replaces any row with the same key. The two lookups share query,
 * which returns the newest match by create_time or null. getHelper keeps one instance and replaces
 * it when asked with a different application context.
 */
package com.ixdalio.rx.helper

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ixdalio.rx.entity.CourseRecord

/** 本地数据库：学习记录，每门课程（课程包内）每个小节一条 */
class RxDbHelp private constructor(private val context: Context) : SQLiteOpenHelper(context, "rx.db", null, 1) {

    /**
     * The four ids form the primary key, so one course studied in two packages keeps separate
     * rows.
     */
    override fun onCreate(db: SQLiteDatabase) = db.execSQL(
        "CREATE TABLE course_record (course_id TEXT, package_id TEXT, chapter_id TEXT, section_id TEXT, course_name TEXT," +
            " course_logo TEXT, course_length TEXT, play_position REAL, play_progress TEXT, create_time TEXT," +
            " PRIMARY KEY (course_id, package_id, chapter_id, section_id))"
    )

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Adds the record, or replaces the one of the same section. */
    fun save(record: CourseRecord) {
        // CONFLICT_REPLACE swaps in the whole row on a key match: saving a section at position 30
        // and later at 95 leaves one row at 95.
        writableDatabase.insertWithOnConflict("course_record", null, ContentValues().apply {
            put("course_id", record.courseId)
            put("package_id", record.packageId)
            put("chapter_id", record.chapterId)
            put("section_id", record.sectionId)
            put("course_name", record.courseName)
            put("course_logo", record.courseLogo)
            put("course_length", record.courseLength)
            put("play_position", record.playPosition)
            put("play_progress", record.playProgress)
            put("create_time", record.create_time)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** The course's latest record. */
    fun getRecordById(courseId: String, packageId: String): CourseRecord? =
        query("course_id = ? AND package_id = ?", courseId, packageId)

    /**
     * Returns the record of one section in one package, or null when none is stored.
     */
    fun getCourseRecordByCourseIdChapterIdSectionId(courseId: String, chapterId: String, sectionId: String, packageId: String) =
        query("course_id = ? AND chapter_id = ? AND section_id = ? AND package_id = ?", courseId, chapterId, sectionId, packageId)

    /**
     * Sorts by create_time compared as text, newest first, and takes one row; use closes the
     * cursor whether or not a row is found.
     */
    private fun query(where: String, vararg args: String): CourseRecord? =
        readableDatabase.query("course_record", null, where, args, null, null, "create_time DESC", "1").use { c ->
            if (!c.moveToFirst()) null else CourseRecord().apply {
                courseId = c.text("course_id")
                packageId = c.text("package_id")
                chapterId = c.text("chapter_id")
                sectionId = c.text("section_id")
                courseName = c.text("course_name")
                courseLogo = c.text("course_logo")
                courseLength = c.text("course_length")
                playPosition = c.getFloat(c.getColumnIndexOrThrow("play_position"))
                playProgress = c.text("play_progress")
                create_time = c.text("create_time")
            }
        }

    /**
     * A SQL NULL reads back as an empty string, so a stored null play_progress comes back as ""
     * and not null.
     */
    private fun Cursor.text(column: String) = getString(getColumnIndexOrThrow(column)) ?: ""

    companion object {
        private var helper: RxDbHelp? = null

        @JvmStatic
        @Synchronized
        fun getHelper(context: Context?): RxDbHelp =
            helper?.takeIf { it.context === context?.applicationContext } ?: RxDbHelp(context!!.applicationContext).also { helper = it }
    }
}
