/*
 * Holds one home page row, for a job or a talent entry, as fourteen string fields with getters and
 * setters. There is no constructor with arguments, so a row starts with every field null and gets
 * only the values its screen sets. A job row and a talent row may therefore leave different fields
 * empty. Values such as salary, exp and lastupdate are stored as the text received and are not
 * parsed.
 */
package cn.bd.jop.bean;

/**
 * 首页职位 / 人才列表
 */
public class HomePageBean {
    private String cid;
    private String id;
    private String uid;
    private String name;
    private String cityid;
    private String exp;
    private String edu;
    private String mun;
    private String salary;
    private String comname;
    private String hy;
    private String pr;
    private String logo;
    private String lastupdate;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        // this.cid is needed here because the parameter and the field share a name. Without it the
        // setter would assign the parameter to itself and leave the field null, and the same holds
        // for every setter below.
        this.cid = cid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getEdu() {
        return edu;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public String getMun() {
        return mun;
    }

    public void setMun(String mun) {
        this.mun = mun;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getComname() {
        return comname;
    }

    public void setComname(String comname) {
        this.comname = comname;
    }

    public String getHy() {
        return hy;
    }

    public void setHy(String hy) {
        this.hy = hy;
    }

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }
}
