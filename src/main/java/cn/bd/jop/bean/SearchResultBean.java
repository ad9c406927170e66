/*
 * Carries one search-result row as eight strings: ID, name, company name, logo, salary, last
 * update time, city ID and zid. Each field has a matching getter and setter, and none is parsed or
 * checked, so salary and lastupdate keep whatever text was passed to their setters. A field that
 * was never set reads back as null.
 */
package cn.bd.jop.bean;

public class SearchResultBean {
    private String sr_id;
    private String sr_name;
    private String sr_com_name;
    private String sr_logo;
    /**
     * Salary is stored as text, so no numeric range or format is enforced here.
     */
    private String sr_salary;
    private String sr_lastupdate;
    /**
     * The city is kept as an ID string, not as a name.
     */
    private String sr_cityid;
    private String sr_zid;

    public String getSr_id() {
        return sr_id;
    }

    public void setSr_id(String sr_id) {
        this.sr_id = sr_id;
    }

    public String getSr_zid() {
        return sr_zid;
    }

    public void setSr_zid(String sr_zid) {
        this.sr_zid = sr_zid;
    }

    public String getSr_cityid() {
        return sr_cityid;
    }

    public void setSr_cityid(String sr_cityid) {
        this.sr_cityid = sr_cityid;
    }

    public String getSr_salary() {
        return sr_salary;
    }

    public void setSr_salary(String sr_salary) {
        this.sr_salary = sr_salary;
    }

    public String getSr_com_name() {
        return sr_com_name;
    }

    public void setSr_com_name(String sr_com_name) {
        this.sr_com_name = sr_com_name;
    }

    public String getSr_logo() {
        return sr_logo;
    }

    public void setSr_logo(String sr_logo) {
        this.sr_logo = sr_logo;
    }

    public String getSr_lastupdate() {
        return sr_lastupdate;
    }

    public void setSr_lastupdate(String sr_lastupdate) {
        this.sr_lastupdate = sr_lastupdate;
    }

    public String getSr_name() {
        return sr_name;
    }

    public void setSr_name(String sr_name) {
        this.sr_name = sr_name;
    }
}
