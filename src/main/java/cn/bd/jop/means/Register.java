/*
 * Validates sign-up fields locally and, only if all of them pass, sends the phone, code, name,
 * password and user type with the given sid to the registration endpoint. The raw reply goes to
 * Callback.callback unparsed. surepwd is only compared against the password and is never sent.
 */
package cn.bd.jop.means;

import android.content.Context;

import cn.bd.jop.utils.U_Method;

import com.hyphenate.easeui.utils.Https;
import com.loopj.android.http.RequestParams;

public class Register {

    /**
     * 用户名注册
     */
    public static void Register(final Context context, String sid,
                                String phone, String code, String username,
                                String pwd, String surepwd,
                                String usertype, final Callback callback) {
        // If validation fails, a toast has already been shown and the method returns without any
        // request or callback.
        Boolean valid = verson(context, phone, code, username, pwd, surepwd);
        if (valid) {
            String url = "http://203.0.113.10/index.php/home//index/reg";
            RequestParams params = new RequestParams();
            params.add("sid", sid);
            params.add("phone", phone);
            params.add("code", code);
            params.add("name", username);
            params.add("password", pwd);
            params.add("usertype", usertype);
            Https.web_access(context, url, params, new Https.async() {
                @Override
                public void asy(String data) {
                    callback.callback(data);
                }
            });
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty phone, phone
     * length other than 11, empty code, empty username, empty password, then password mismatch.
     * For example, phone "13800000000", code "1234", name "a", pwd "x" and surepwd "y" pass the
     * first five checks and fail on the mismatch. A null field throws NullPointerException when
     * its check is reached, except surepwd, where null simply counts as a mismatch.
     */
    private static Boolean verson(Context context, String phone,
                                  String code, String username,
                                  String pwd, String surepwd) {
        if (phone.equals("")) {
            U_Method.toast(context, "用户名不能为空！");
            return false;
        } else if (phone.length() != 11) {
            U_Method.toast(context, "手机号不能为空");
            return false;
        } else if (code.equals("")) {
            U_Method.toast(context, "验证码不能为空");
            return false;
        } else if (username.equals("")) {
            U_Method.toast(context, "用户名不能为空");
            return false;
        } else if (pwd.equals("")) {
            U_Method.toast(context, "密码不能为空");
            return false;
        } else if (!pwd.equals(surepwd)) {
            U_Method.toast(context, "两次密码不一致");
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
