/*
 * Checks a phone number and password locally and, only if they pass, sends a login request
 * carrying the given sid and user type. The raw reply string goes to the caller's Callback without
 * any parsing. Invalid input shows a toast and returns without a request or callback.
 */
package cn.bd.jop.means;

import android.content.Context;
import android.util.Log;

import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

public class Login {
    public static void Login(final Context context, String sid, String name, String pwd,
                             String usertype, final Callback callback) {
        Boolean valid = verson(context, name, pwd);
        if (valid) {
            String url = "http://203.0.113.10/index.php/home//index/login";
            RequestParams params = new RequestParams();
            params.add("sid", sid);
            params.add("phone", name);
            params.add("pass", pwd);
            params.add("usertype", usertype);
            Https.web_access(context, url, params, new Https.async() {
                @Override
                public void asy(String data) {
                    // The callback gets the reply before it is logged. If callback throws, the log
                    // line is never reached.
                    callback.callback(data);
                    Log.e("TAG",data);
                }
            });
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty name, then a length
     * other than 11, then empty password. For example, a 10-character name fails the length check
     * even with a password. A null name or password throws NullPointerException when its check is
     * reached.
     */
    private static Boolean verson(Context context, String name, String pwd) {
        if (name.equals("")) {
            U_Method.toast(context, "用户名不能为空！");
            return false;
        } else if (name.length() != 11) {
            U_Method.toast(context, "手机号不能为空");
            return false;
        } else if (pwd.equals("")) {
            U_Method.toast(context, "密码不能为空");
            return false;
        }
        return true;
    }

    /**
     * 回调类
     */
    public interface Callback {
        void callback(String data);
    }
}
