/*
 * One row of the resume detail list; Tv selects the section and Tv1 to Tv5 carry up to five pieces
 * of text. A row may have null in the slots its section does not use, since nothing fills them by
 * default.
 */
package cn.bd.jop.bean;

/**
 * 简历详情的行：Tv 为分区代码，Tv1~Tv5 为显示内容
 */
public class ResumeDescBean {
    private String Tv;
    private String Tv1;
    private String Tv2;
    private String Tv3;
    private String Tv4;
    private String Tv5;

    public String getTv() {
        return Tv;
    }

    public void setTv(String tv) {
        Tv = tv;
    }

    public String getTv1() {
        return Tv1;
    }

    public void setTv1(String tv1) {
        Tv1 = tv1;
    }

    public String getTv2() {
        return Tv2;
    }

    public void setTv2(String tv2) {
        Tv2 = tv2;
    }

    public String getTv3() {
        return Tv3;
    }

    public void setTv3(String tv3) {
        Tv3 = tv3;
    }

    public String getTv4() {
        return Tv4;
    }

    public void setTv4(String tv4) {
        Tv4 = tv4;
    }

    public String getTv5() {
        return Tv5;
    }

    public void setTv5(String tv5) {
        Tv5 = tv5;
    }
}
