/*
 * Carries a single course in a response: the base response fields plus one nested Course.
 * CpkEventActivity.showCourse reads the Course fields to fill its page and to choose the pay
 * button's label and whether it is enabled.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class CourseBean extends BaseResp {
    /**
     * Null until setDetail is called; showCourse reads its fields straight away, so a course
     * response needs this set.
     */
    private Course detail;

    public Course getDetail() {
        return detail;
    }

    public void setDetail(Course detail) {
        this.detail = detail;
    }

    public static class Course {
        /**
         * In showCourse, courseStatus 1 keeps the course open, and any other value shows an expiry
         * toast with pay disabled. Within status 1, hasJoin 1 shows the purchased label and
         * disables pay. presentOil is shown with an L suffix, and OID is kept as courseOid for
         * createOrder.
         */
        private int OID, courseStatus, hasJoin, presentOil;

        /**
         * Shown through a "#.##" DecimalFormat and sent as the order amount in createOrder.
         */
        private double presentPrice;
        /**
         * courseLink is the banner image URL that Glide loads; courseDetail fills the expandable
         * text view.
         */
        private String courseTitle, advertiser, courseUrl, courseDetail, CID, courseLink;

        public String getAdvertiser() {
            return advertiser;
        }

        public String getCID() {
            return CID;
        }

        public String getCourseDetail() {
            return courseDetail;
        }

        public String getCourseLink() {
            return courseLink;
        }

        public int getCourseStatus() {
            return courseStatus;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getCourseUrl() {
            return courseUrl;
        }

        public int getHasJoin() {
            return hasJoin;
        }

        public int getOID() {
            return OID;
        }

        public int getPresentOil() {
            return presentOil;
        }

        public double getPresentPrice() {
            return presentPrice;
        }

        public void setAdvertiser(String advertiser) {
            this.advertiser = advertiser;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public void setCourseDetail(String courseDetail) {
            this.courseDetail = courseDetail;
        }

        public void setCourseLink(String courseLink) {
            this.courseLink = courseLink;
        }

        public void setCourseStatus(int courseStatus) {
            this.courseStatus = courseStatus;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public void setCourseUrl(String courseUrl) {
            this.courseUrl = courseUrl;
        }

        public void setHasJoin(int hasJoin) {
            this.hasJoin = hasJoin;
        }

        public void setOID(int OID) {
            this.OID = OID;
        }

        public void setPresentOil(int presentOil) {
            this.presentOil = presentOil;
        }

        public void setPresentPrice(double presentPrice) {
            this.presentPrice = presentPrice;
        }
    }
}
