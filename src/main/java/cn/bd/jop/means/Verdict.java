/*
 * Parses a balance and an amount as decimals and reports whether taking the amount leaves the
 * balance at or above zero.
 */
package cn.bd.jop.means;

import android.content.Context;

public class Verdict {
    /*
    * 判断余额是否够用
    * @param Money 账户余额
    * @param fold 提现数目
    * */
    public static Boolean Is_Data(Context context, String Money, String fold) {
        // Non-numeric text throws NumberFormatException to the caller. For example, "100.5" and
        // "20" give rest 80.5 and true, and equal values give 0 and true.
        Double balance = Double.valueOf(Money);
        Double amount = Double.valueOf(fold);
        Double rest = balance - amount;
        Boolean isdata;
        if (rest >= 0) {
            isdata = true;
        } else {
            isdata = false;
        }
        return isdata;
    }
}
