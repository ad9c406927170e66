/*
 * Gathers fields for several uses in one object: favorite-position data (FavId, job, company,
 * logo, salary, city, datetime), card-folder fields mm_*, recruitment-page fields r_z_d1 to
 * r_z_d7, an s_c_ group, and pr. Every field is a String with its own getter and setter, and
 * nothing is checked or derived. Fields a screen does not fill stay null, so each screen must read
 * only the group it set.
 */
package cn.bd.jop.bean;

/**
 * 收藏职位
 */
public class Z_ShouCangBean {
    private String com_name;//公司得名字
    /**
     * This value comes only from setDatetime; the class never reads the clock itself.
     */
    private String datetime;//当前日期
    private String com_id;//公司得ID

    public String getMm_id() {
        return mm_id;
    }

    public void setMm_id(String mm_id) {
        this.mm_id = mm_id;
    }

    public String getMm_title() {
        return mm_title;
    }

    public void setMm_title(String mm_title) {
        this.mm_title = mm_title;
    }

    public String getMm_biz() {
        return mm_biz;
    }

    public void setMm_biz(String mm_biz) {
        this.mm_biz = mm_biz;
    }

    public String getMm_state() {
        return mm_state;
    }

    public void setMm_state(String mm_state) {
        this.mm_state = mm_state;
    }

    /**
     * Four card-folder fields are declared on one line, and each has its own accessor pair above.
     */
    private String mm_title,mm_biz,mm_state,mm_id;//名片夹

    /**
     * 人才招聘页面的字段
     */

    private String r_z_d1;//工作年限
    private String r_z_d2;//职位性质
    /**
     * The recruit count is held as a string; parse it before doing any arithmetic.
     */
    private String r_z_d3;//招聘人数
    private String r_z_d4;//更新日期
    private String r_z_d5;//职位名称
    private String r_z_d6;//中文名称
    /**
     * The position ID for recruitment rows is kept apart from job_id and FavId, and each of the
     * three is set independently.
     */
    private String r_z_d7;//职位id

    public String getR_z_d1() {
        return r_z_d1;
    }

    public void setR_z_d1(String r_z_d1) {
        this.r_z_d1 = r_z_d1;
    }

    public String getR_z_d2() {
        return r_z_d2;
    }

    public void setR_z_d2(String r_z_d2) {
        this.r_z_d2 = r_z_d2;
    }

    public String getR_z_d3() {
        return r_z_d3;
    }

    public void setR_z_d3(String r_z_d3) {
        this.r_z_d3 = r_z_d3;
    }

    public String getR_z_d4() {
        return r_z_d4;
    }

    public void setR_z_d4(String r_z_d4) {
        this.r_z_d4 = r_z_d4;
    }

    public String getR_z_d5() {
        return r_z_d5;
    }

    public void setR_z_d5(String r_z_d5) {
        this.r_z_d5 = r_z_d5;
    }

    public String getR_z_d6() {
        return r_z_d6;
    }

    public void setR_z_d6(String r_z_d6) {
        this.r_z_d6 = r_z_d6;
    }

    public String getR_z_d7() {
        return r_z_d7;
    }

    public void setR_z_d7(String r_z_d7) {
        this.r_z_d7 = r_z_d7;
    }

    /**
     * Returns the favorited position's ID, stored separately from job_id and r_z_d7.
     */
    public String getFavId() {
        return FavId;
    }

    public void setFavId(String favId) {
        FavId = favId;
    }

    /**
     * 收藏职位的id
     */
    private String FavId;

    /**
     * s_c_tyle is declared together with five s_c_b fields. Nothing in this class ties their
     * values to each other, so each must be set on its own.
     */
    private String s_c_tyle;
    private String s_c_b1;
    private String s_c_b2;
    private String s_c_b3;
    private String s_c_b4;
    private String s_c_b5;

    public String getS_c_tyle() {
        return s_c_tyle;
    }

    public void setS_c_tyle(String s_c_tyle) {
        this.s_c_tyle = s_c_tyle;
    }

    public String getS_c_b1() {
        return s_c_b1;
    }

    public void setS_c_b1(String s_c_b1) {
        this.s_c_b1 = s_c_b1;
    }

    public String getS_c_b2() {
        return s_c_b2;
    }

    public void setS_c_b2(String s_c_b2) {
        this.s_c_b2 = s_c_b2;
    }

    public String getS_c_b3() {
        return s_c_b3;
    }

    public void setS_c_b3(String s_c_b3) {
        this.s_c_b3 = s_c_b3;
    }

    public String getS_c_b4() {
        return s_c_b4;
    }

    public void setS_c_b4(String s_c_b4) {
        this.s_c_b4 = s_c_b4;
    }

    public String getS_c_b5() {
        return s_c_b5;
    }

    public void setS_c_b5(String s_c_b5) {
        this.s_c_b5 = s_c_b5;
    }

    /**
     * These are distinct from r_z_d7 and r_z_d5, which the recruitment group uses for position ID
     * and position name.
     */
    private String job_id;//岗位id
    private String job_name;//岗位名称

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    private String logo;//公司得logo
    /**
     * Salary is free text and is not turned into a number here.
     */
    private String salary;//薪资

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getThree_cityid() {
        return three_cityid;
    }

    public void setThree_cityid(String three_cityid) {
        this.three_cityid = three_cityid;
    }

    /**
     * The position address is kept as a city ID string rather than a resolved place name.
     */
    private String three_cityid;//岗位地址

    /**
     * Like every other field, pr is null until setPr is called.
     */
    private String pr;

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }
}
