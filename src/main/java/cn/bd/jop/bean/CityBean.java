/*
 * Pairs a city name with its ID. Both are strings with no validation or defaults, so unset values
 * stay null.
 */
package cn.bd.jop.bean;

public class CityBean {
    private String C_Name;

    public String getC_Name() {
        return C_Name;
    }

    public void setC_Name(String c_Name) {
        C_Name = c_Name;
    }

    public String getC_Id() {
        return C_Id;
    }

    public void setC_Id(String c_Id) {
        C_Id = c_Id;
    }

    private String C_Id;
}
