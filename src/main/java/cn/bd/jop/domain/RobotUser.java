/*
 * An EaseUser whose username is lowercased before it reaches the superclass constructor.
 */
package cn.bd.jop.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        // A null username throws NullPointerException here before the superclass constructor runs.
        // Lowercasing uses the default locale.
        super(username.toLowerCase());// toLowerCase转化为小写
    }
}
