/*
 * Describes one course as received: CourseInfoModel wraps a CourseModel, which nests chapters of
 * sections, or child CourseModels when it is a package. CourseModel alone is Parcelable, and it
 * travels as a single Gson JSON string, so the nested ChapterModel, SectionModel and StudyProgress
 * need no Parcel code of their own.
 */
package com.ixdalio.rx.network.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixdalio.rx.network.BaseModel;

import java.util.List;

public class CourseInfoModel extends BaseModel {
    private CourseModel course;

    public CourseModel getCourse() {
        return course;
    }

    /**
     * 课程：type 为 s_c_c（单课）、package（课程包，courses 为其课程）或其他（有章节的课程）。
     * expiryDate 为有效天数，-1 为永久有效。
     */
    public static class CourseModel implements Parcelable {
        /**
         * id, name and studyId start as empty strings, and Gson builds the object through the
         * implicit no-argument constructor, so a key missing from the parceled JSON leaves them
         * empty rather than null; the other reference fields stay null.
         */
        private String id = "";
        private String name = "";
        private String type;
        private String description;
        private String preview;
        private String imageUrl;
        private boolean isBuy;
        private boolean isShowBuy;
        private boolean isFavor;
        private List<ChapterModel> chapters;
        /**
         * Filled for a package; CreateCourseOrderAdapter lists these instead of the course itself
         * when the list is non-empty.
         */
        private List<CourseModel> courses;
        private String categoryLevels;
        private StudyProgress studyProgress;
        private double testHours;
        private String teacher;
        private double currentPrice;
        private String orgId;
        private String orgName;
        private String studyId = "";
        private int plays;
        private double progressPercent;
        private int expiryDate;

        public String getId() { return id; }

        public String getName() { return name; }

        public String getType() { return type; }

        public String getDescription() { return description; }

        public String getPreview() { return preview; }

        public String getImageUrl() { return imageUrl; }

        public boolean isBuy() { return isBuy; }

        public boolean isShowBuy() { return isShowBuy; }

        public boolean isFavor() { return isFavor; }

        public List<ChapterModel> getChapters() { return chapters; }

        public List<CourseModel> getCourses() { return courses; }

        public String getCategoryLevels() { return categoryLevels; }

        public StudyProgress getStudyProgress() { return studyProgress; }

        public double getTestHours() { return testHours; }

        public String getTeacher() { return teacher; }

        public double getCurrentPrice() { return currentPrice; }

        public String getOrgId() { return orgId; }

        public String getOrgName() { return orgName; }

        public String getStudyId() { return studyId; }

        public int getPlays() { return plays; }

        public double getProgressPercent() { return progressPercent; }

        public int getExpiryDate() { return expiryDate; }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The whole object, nested lists included, is written as one JSON string, and
            // createFromParcel reads exactly one string back, so any extra write here would break
            // that pairing; flags are ignored.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<CourseModel> CREATOR = new Creator<CourseModel>() {
            @Override
            public CourseModel createFromParcel(Parcel source) {
                // Parses the string written by writeToParcel into a new CourseModel, so the
                // receiver gets a separate object, not the sent instance.
                return new Gson().fromJson(source.readString(), CourseModel.class);
            }

            @Override
            public CourseModel[] newArray(int size) {
                // Android uses this to size arrays for parceled lists; the slots start null.
                return new CourseModel[size];
            }
        };
    }

    /** 学习进度（百分比） */
    public static class StudyProgress {
        private double percent;

        public double getPercent() { return percent; }
    }

    public static class ChapterModel {
        private String id = "";
        private String name;
        private List<SectionModel> sections;

        public String getId() { return id; }

        public String getName() { return name; }

        public List<SectionModel> getSections() { return sections; }
    }

    /** 小节：studyStatus 为 未学习、已学习 或 已学完；studyTime 为已学到的秒数，duration 为时长（秒） */
    public static class SectionModel {
        private String id = "";
        private String name;
        private boolean isFreePlay;
        private String studyStatus;
        private String video;
        private double studyTime;
        /**
         * Boxed, so a missing duration stays null; unboxing it to int without a check throws.
         */
        private Integer duration;

        public String getId() { return id; }

        public String getName() { return name; }

        public boolean isFreePlay() { return isFreePlay; }

        public String getStudyStatus() { return studyStatus; }

        public String getVideo() { return video; }

        public double getStudyTime() { return studyTime; }

        public Integer getDuration() { return duration; }
    }
}
