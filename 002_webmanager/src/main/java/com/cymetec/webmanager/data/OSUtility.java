/*
 * Reads the OS name, version, architecture, default-locale language and Java vendor once in a
 * static initializer and maps them to the short codes in WebManagerCode. The isXxx predicates test
 * name and version pairs, and getOsNameCode tries them in a fixed order, returning the first
 * match's code or else the raw OS name. getOsLangCode and getOsArchCode likewise return the raw
 * value when no code matches. Each read has its own try block, so a failure leaves only that field
 * null and prints that field's name.
 */
package com.cymetec.webmanager.data;

import java.io.Serializable;
import java.util.Locale;

/**
* OSの情報を保持したクラスです。
*/
public final class OSUtility implements Serializable {
	// OS名
	private static String osName = null;

	// OSバージョン名
	private static String osVersion = null;

	// OSプロセッサ
	private static String osArch = null;

	// OS言語コード
	private static String userLang = null;

	// ブラウザベンダー
	private static String browserVendor = null;

	// 静的初期化
	static {
		try {
			osName = System.getProperty("os.name");
		} catch(Throwable e) {
			System.out.println("osName");
		}
		try {
			osVersion = System.getProperty("os.version");
		} catch(Throwable e) {
			System.out.println("osVersion");
		}
		try {
			osArch = System.getProperty("os.arch");
		} catch(Throwable e) {
			System.out.println("osArch");
		}
		try {
			userLang = Locale.getDefault().getLanguage();
		} catch(Throwable e) {
			System.out.println("userLang");
		}
		try {
			browserVendor = System.getProperty("java.vendor");
		} catch(Throwable e) {
			System.out.println("browserVendor");
		}
	}

	/**
	 * 言語コード情報を返します。
	 */
	public static String getOsLangCode(){
		// 英語
		if(userLang.equalsIgnoreCase("en")) return WebManagerCode.LANGUAGE_E;
		// 日本語
		if(userLang.equalsIgnoreCase("ja")) return WebManagerCode.LANGUAGE_J;
		// フランス語
		if(userLang.equalsIgnoreCase("fr")) return WebManagerCode.LANGUAGE_F;
		// イタリア語
		if(userLang.equalsIgnoreCase("it")) return WebManagerCode.LANGUAGE_I;
		// ドイツ語
		if(userLang.equalsIgnoreCase("de")) return WebManagerCode.LANGUAGE_G;
		// スペイン語
		if(userLang.equalsIgnoreCase("es")) return WebManagerCode.LANGUAGE_S;
		// ポルトガル語
		if(userLang.equalsIgnoreCase("pt")) return WebManagerCode.LANGUAGE_P;

		// オランダ語
		if(userLang.equalsIgnoreCase("nl")) return WebManagerCode.LANGUAGE_D;

		// 韓国語の場合
		if(userLang.equalsIgnoreCase("ko")) return WebManagerCode.LANGUAGE_K;

		// その他
		return userLang;
	}

	/**
	 * OSのアーキテクチャコードを返します。
	 */
	public static String getOsArchCode(){
		// Only the exact name x86, ignoring case, maps to ARCH_X86; a value such as amd64 is
		// returned unchanged.
		if(osArch.equalsIgnoreCase("x86")) return WebManagerCode.ARCH_X86;

		// その他
		return osArch;
	}

	/**
	 * OSバージョンコードを返します。
	 */
	public static String getOsNameCode(){
		// Windows 98
		if (isWindows98()) {
			// Order matters because the predicates overlap: name "Windows 95" with version "4.10"
			// satisfies isWindows98, which is tested before isWindow95, so it yields
			// OS_WINDOWS_98.
			return WebManagerCode.OS_WINDOWS_98;
		}
		// Windows Me
		else if (isWindowsMe() ) {
			return WebManagerCode.OS_WINDOWS_ME;
		}
		// Windows 95
		else if (isWindow95()) {
			// Reached only when the version is not 4.10, so here a "Windows 95" name with any
			// other version maps to OS_WINDOWS_95.
			return WebManagerCode.OS_WINDOWS_95;
		}
		// Windows NT 3.51
		else if (isWindowsNT351()) {
			return WebManagerCode.OS_WINDOWS_NT_3_51;
		}
		// Windows NT 4.0
		else if (isWindowsNT4()) {
			return WebManagerCode.OS_WINDOWS_NT_4_0;
		}
		// Windows 2000
		else if (isWindows2000()) {
			// The 2000, XP and Server 2003 predicates also accept the name "Windows NT", so the
			// version alone decides: 5.0, 5.1 or 5.2.
			return WebManagerCode.OS_WINDOWS_2000;
		}
		// Windows XP
		else if (isWindowsXP()) {
			return WebManagerCode.OS_WINDOWS_XP;
		}

		// Windows Server 2003
		else if (isWindowsServer2003()) {
			return WebManagerCode.OS_WINDOWS_SERVER_2003;
		}

		// その他
		return osName;
	}

	/**
	 * Windows 95 の場合 true を返します。<br>
	 */
	public static boolean isWindow95() {
		return osName.equals("Windows 95");
	}

	/**
	 * Windows 98 の場合 true を返します。<br>
	 */
	public static boolean isWindows98() {
			// Windows 98 is recognized by version 4.10 under either the "Windows 98" or the
			// "Windows 95" name.
			return ((osName.equals("Windows 98") && osVersion.equals("4.10")) ||
					(osName.equals("Windows 95") && osVersion.equals("4.10")));
	}

	/**
	 * Windows Me の場合 true を返します。<br>
	 */
	public static boolean isWindowsMe() {
		// Windows Me is recognized by version 4.90 under either the "Windows 98" or the "Windows
		// Me" name.
		return ((( osName.equals("Windows 98") || osName.equals("Windows Me") ) && osVersion.equals("4.90")));
	}

	/**
	 * Windows NT 3.51 の場合 true を返します。<br>
	 */
	public static boolean isWindowsNT351() {
		return osName.equals("Windows NT") && osVersion.equals("3.51");
	}

	/**
	 * Windows NT 4.0 の場合 true を返します。<br>
	 */
	public static boolean isWindowsNT4() {
		return osName.equals("Windows NT") && osVersion.equals("4.0");
	}

	/**
	 * Windows 2000 の場合 true を返します。<br>
	 */
	public static boolean isWindows2000() {
			return ((osName.equals("Windows 2000") || osName.equals("Windows NT")) && osVersion.equals("5.0"));
	}

	/**
	 * Windows XP の場合 true を返します。<br>
	 */
	public static boolean isWindowsXP() {
		return ((osName.equals("Windows 2000") || osName.equals("Windows NT") || osName.equals("Windows XP")) && osVersion.equals("5.1"));
	}

	/**
	 * WindowsServer 2003 の場合 true を返します。<br>
	 */
	public static boolean isWindowsServer2003() {
		// Version 5.2 under any of these four names counts as Server 2003.
		return ((osName.equals("Windows 2003") || osName.equals("Windows 2000") || osName.equals("Windows NT") || osName.equals("Windows XP")) && osVersion.equals("5.2"));
	}

	/**
	 * ネットスケープ の場合 true を返します。<br>
	 */
	public static boolean isNetscape() {
		// Compares the java.vendor value read at class load with this exact vendor string; case
		// and spacing must match.
		return browserVendor.equals("Netscape Communications Corporation");
	}

	/**
	 * Mac OSの場合 true を返します。<br>
	 */
	public static boolean isMacOs() {
		// Upper-cases the name before the prefix test, so "Mac OS X" and "mac os" both match.
		return osName.toUpperCase().startsWith("MAC");
	}

}
