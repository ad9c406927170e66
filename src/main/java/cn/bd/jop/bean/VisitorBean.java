/*
 * Describes one visitor entry with nine strings: a company ID and name, a datetime, a jianli value
 * and five g_t_ job fields. Per the field note, jianli is either "no" or a resume ID. Each field
 * has one getter and setter with no checks, so unset fields read back as null.
 */
package cn.bd.jop.bean;

public class VisitorBean {
    private String comid;// 用户
    /**
     * Stored as given; no date format is applied or checked.
     */
    private String datetime;
    /**
     * 公司名字
     */
    private String comname;
    /**
     * 用户是否有简历:no为没有 其它为简历ID
     */
    private String jianli;

    public String getG_t_01() {
        return g_t_01;
    }

    public void setG_t_01(String g_t_01) {
        this.g_t_01 = g_t_01;
    }

    public String getG_t_02() {
        return g_t_02;
    }

    public void setG_t_02(String g_t_02) {
        this.g_t_02 = g_t_02;
    }

    public String getG_t_03() {
        return g_t_03;
    }

    public void setG_t_03(String g_t_03) {
        this.g_t_03 = g_t_03;
    }

    public String getG_t_04() {
        return g_t_04;
    }

    public void setG_t_04(String g_t_04) {
        this.g_t_04 = g_t_04;
    }

    public String getG_t_05() {
        return g_t_05;
    }

    public void setG_t_05(String g_t_05) {
        this.g_t_05 = g_t_05;
    }

    private String g_t_01;//职位简介
    private String g_t_02;//职位关键词
    private String g_t_03;//职位领域
    private String g_t_04;//工作性质
    /**
     * The recruit count is text, so callers must parse it before any arithmetic.
     */
    private String g_t_05;//招聘人数

    public String getComid() {
        return comid;
    }

    public void setComid(String comid) {
        this.comid = comid;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getComname() {
        return comname;
    }

    public void setComname(String comname) {
        this.comname = comname;
    }

    /**
     * Callers must compare the value against "no" before treating it as a resume ID; this getter
     * does no conversion.
     */
    public String getJianli() {
        return jianli;
    }

    public void setJianli(String jianli) {
        this.jianli = jianli;
    }


}
