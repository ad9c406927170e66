/*
 * Holds one regex check that returns true for exactly 11 digits, starting with 1 and then a digit
 * from 3 to 9.
 */
package cn.bd.jop.ui;

import java.util.regex.Pattern;

public class ClassPathResource {

	/** 验证手机号（大陆 11 位手机号） */
	public static boolean isMobileNO(String mobiles) {
		return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}
}
