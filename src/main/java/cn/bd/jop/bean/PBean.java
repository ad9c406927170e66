/*
 * Pairs a province name with its id, both strings set separately; a new PBean has both null until
 * the setters run.
 */
package cn.bd.jop.bean;

/**
 * 省份
 */
public class PBean {
    private String P_Name;// 省份名称
    private String P_Id;// 省份ID

    public String getP_Name() {
        return P_Name;
    }

    public void setP_Name(String p_Name) {
        P_Name = p_Name;
    }

    public String getP_Id() {
        return P_Id;
    }

    public void setP_Id(String p_Id) {
        P_Id = p_Id;
    }
}
