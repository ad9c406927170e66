/*
 * Describes one job a company has open, with all eight values held as strings and set one by one,
 * so any left unset stay null. Salary, Age, Edu, Exp and Lastupdate keep the received text
 * unparsed.
 */
package cn.bd.jop.bean;

/**
 * 公司在招职位
 */
public class CompanyBean {
    private String KILL;// 正常是1 返回个数为0是2
    private String Id;
    private String Name;
    private String Salary;
    private String Age;
    private String Edu;
    private String Exp;
    private String Lastupdate;

    public String getKILL() {
        return KILL;
    }

    /**
     * As in the other beans, the parameter differs from the field only by case, which is why the
     * assignment needs no this. Giving both the same name would make the setter assign the
     * parameter to itself.
     */
    public void setKILL(String kILL) {
        KILL = kILL;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSalary() {
        return Salary;
    }

    public void setSalary(String salary) {
        Salary = salary;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getEdu() {
        return Edu;
    }

    public void setEdu(String edu) {
        Edu = edu;
    }

    public String getExp() {
        return Exp;
    }

    public void setExp(String exp) {
        Exp = exp;
    }

    public String getLastupdate() {
        return Lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        Lastupdate = lastupdate;
    }
}
