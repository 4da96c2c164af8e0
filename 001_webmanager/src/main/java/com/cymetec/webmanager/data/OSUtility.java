package com.cymetec.webmanager.data;

import java.io.Serializable;
import java.util.Locale;

/**
 * OSの種類の情報を取得するクラス
 * 
 */
public final class OSUtility implements Serializable {

	/**
	 * Each value is read once at class load. If a read throws, the field stays null and only its
	 * name is printed. The methods below use these fields without a null check.
	 */
	private static String osName = null;
	static {
		try{ osName = System.getProperty("os.name"); }
		catch (Throwable t){ System.out.println("osName"); }
	}
	private static String osVersion = null;
	static {
		try{ osVersion = System.getProperty("os.version"); }
		catch (Throwable t){ System.out.println("osVersion"); }
	}
	private static String osArch = null;
	static {
		try{ osArch = System.getProperty("os.arch"); }
		catch (Throwable t){ System.out.println("osArch"); }
	}
	private static String userLang = null;
	static {
		try{ userLang = Locale.getDefault().getLanguage(); }
		catch (Throwable t){ System.out.println("userLang"); }
	}
	private static String browserVendor = null;
	static{
		try{ browserVendor = System.getProperty("java.vendor"); }
		catch (Throwable t){ System.out.println("browserVendor"); }
	}

	// 言語情報コードを取得するメソッド
	public static String getOsLangCode() {

		// Maps the language to a one-letter code; note German gives "G" and Dutch gives "D". Any
		// other language is returned as its own code, so "zh" gives "zh".
		String returnLangCode = "0";

		// OSの言語情報を取得
		if (userLang.equalsIgnoreCase("en")) {
			returnLangCode = "E";
		} else if (userLang.equalsIgnoreCase("ja")) {
			returnLangCode = "J";
		} else if (userLang.equalsIgnoreCase("fr")) {
			returnLangCode = "F";
		} else if (userLang.equalsIgnoreCase("it")) {
			returnLangCode = "I";
		} else if (userLang.equalsIgnoreCase("de")) {
			returnLangCode = "G";
		} else if (userLang.equalsIgnoreCase("es")) {
			returnLangCode = "S";
		} else if (userLang.equalsIgnoreCase("pt")) {
			returnLangCode = "P";
		} else if (userLang.equalsIgnoreCase("nl")) {
			returnLangCode = "D";
		} else if (userLang.equalsIgnoreCase("ko")) {
			returnLangCode = "K";
		} else {
			// いずれにも該当しない場合、そのまま取得して返す
			returnLangCode = userLang;
		}

		return returnLangCode;
	}

	// OSアーキテクチャ情報を取得するメソッド
	public static String getOsArchCode() {

		String returnOsArchCode = "0";

		// Only "x86" maps to "1". Anything else, such as "amd64", is returned unchanged.
		if (osArch.equalsIgnoreCase("x86")) {
			returnOsArchCode = "1";
		} else {
			// いずれにも該当しない場合、そのまま取得して返す
			returnOsArchCode = osArch;
		}
		return returnOsArchCode;
	}

	// OS名情報を取得するメソッド
	public static String getOsNameCode() {

		String returnOsNameCode = "0";

		// Order matters. Windows 98 may report the name "Windows 95" with version 4.10, and
		// isWindow95 checks the name only, so it must come after isWindows98.
		if (isWindows98()) {
			returnOsNameCode = "2";
		} else if (isWindowsMe()) {
			returnOsNameCode = "6";
		} else if (isWindow95()) {
			returnOsNameCode = "1";
		} else if (isWindowsNT351()) {
			returnOsNameCode = "3";
		} else if (isWindowsNT4()) {
			returnOsNameCode = "4";
		} else if (isWindows2000()) {
			returnOsNameCode = "5";
		} else if (isWindowsXP()) {
			returnOsNameCode = "7";
		} else if (isWindowsServer2003()) {
			returnOsNameCode = "8";
		} else {
			// いずれにも該当しない場合、そのまま取得して返す
			returnOsNameCode = osName;
		}
		return returnOsNameCode;
	}

	public static boolean isWindow95(){
		return (osName.equals("Windows 95"));
	}
	public static boolean isWindows98(){
		// The version decides here. Name "Windows 95" with version 4.10 still counts as Windows
		// 98.
		return ((osName.equals("Windows 98") && osVersion.equals("4.10")) || (osName.equals("Windows 95") && osVersion.equals("4.10")));
	}
	public static boolean isWindowsMe(){
		return ((osName.equals("Windows 98") || osName.equals("Windows Me")) && osVersion.equals("4.90"));
	}
	public static boolean isWindowsNT351(){
		return (osName.equals("Windows NT") && osVersion.equals("3.51"));
	}
	public static boolean isWindowsNT4(){
		return (osName.equals("Windows NT") && osVersion.equals("4.0"));
	}
	public static boolean isWindows2000(){
		// Under NT-family names the version separates the systems: 5.0 is 2000, 5.1 is XP, 5.2 is
		// 2003.
		return ((osName.equals("Windows 2000") || osName.equals("Windows NT")) && osVersion.equals("5.0"));
	}
	public static boolean isWindowsXP(){
		return ((osName.equals("Windows 2000") || osName.equals("Windows NT") || osName.equals("Windows XP")) && osVersion.equals("5.1"));
	}
	public static boolean isWindowsServer2003(){
		return ((osName.equals("Windows 2003") || osName.equals("Windows 2000") || osName.equals("Windows NT") || osName.equals("Windows XP")) && osVersion.equals("5.2"));
	}
	public static boolean isNetscape(){
		return (browserVendor.equals("Netscape Communications Corporation"));
	}
	public static boolean isMacOs(){

		// Case-insensitive prefix test, so "Mac OS X" matches.
		String osString = osName.toUpperCase();
		return osString.startsWith("MAC");
	}

}
