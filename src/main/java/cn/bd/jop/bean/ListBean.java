/*
 * Holds one resume sub-entry as nine strings, with Num telling the categories apart.
 * Z_PResumeTrainF, for example, sets Num "2" for training rows, fills Jianliid and Id, takes Title
 * from name and Desc from content, and leaves D_start, D_end, D_d_d and D_q_z_w null. Setters
 * assign to fields whose names differ from their parameters only by case.
 */
package cn.bd.jop.bean;

/**
 * 简历子项（项目、培训、工作、教育、技能、证书），Num 区分类别
 */
public class ListBean {
    /**
     * Held as text, so a category check compares strings such as "2", not numbers.
     */
    private String Num;
    private String Id;
    private String Jianliid;
    private String Title;
    private String Desc;
    private String D_start;
    private String D_end;
    private String D_d_d;
    private String D_q_z_w;

    public String getNum() {
        return Num;
    }

    public void setNum(String num) {
        Num = num;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getJianliid() {
        return Jianliid;
    }

    public void setJianliid(String jianliid) {
        Jianliid = jianliid;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getD_start() {
        return D_start;
    }

    public void setD_start(String d_start) {
        D_start = d_start;
    }

    public String getD_end() {
        return D_end;
    }

    public void setD_end(String d_end) {
        D_end = d_end;
    }

    public String getD_d_d() {
        return D_d_d;
    }

    public void setD_d_d(String d_d_d) {
        D_d_d = d_d_d;
    }

    public String getD_q_z_w() {
        return D_q_z_w;
    }

    public void setD_q_z_w(String d_q_z_w) {
        D_q_z_w = d_q_z_w;
    }
}
