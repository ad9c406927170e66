/*
 * Carries one application record as six strings set through plain setters. Nothing is parsed or
 * checked, so datetime and is_browse keep whatever text the caller passes, and any field never set
 * stays null.
 */
package cn.bd.jop.bean;

/**
 * 申请记录
 */
public class ApplyManageBean {
    private String id;// 申请记录ID
    private String job_id;// 职位ID
    private String job_name;// 职位名称
    private String datetime;// 申请时间
    private String is_browse;// 是否查看
    /**
     * Named com_moblie with this spelling; code that fills or reads it must use getCom_moblie and
     * setCom_moblie.
     */
    private String com_moblie;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getIs_browse() {
        return is_browse;
    }

    public void setIs_browse(String is_browse) {
        this.is_browse = is_browse;
    }

    public String getCom_moblie() {
        return com_moblie;
    }

    public void setCom_moblie(String com_moblie) {
        this.com_moblie = com_moblie;
    }
}
