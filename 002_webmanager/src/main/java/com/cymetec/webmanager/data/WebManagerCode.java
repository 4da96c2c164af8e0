/*
 * Short codes returned by OSUtility for OS version, architecture and language. The OS codes do not
 * follow release order, e.g. Windows Me is "6" while Windows 2000 is "5", and German maps to G and
 * Dutch to D.
 */
package com.cymetec.webmanager.data;

/**
 * 環境値を保存するインタフェースです。<br>
 */
public interface WebManagerCode {
	// OSバージョンコード
	String OS_WINDOWS_95 = "1";
	String OS_WINDOWS_98 = "2";
	String OS_WINDOWS_ME = "6";
	String OS_WINDOWS_NT_3_51 = "3";
	String OS_WINDOWS_NT_4_0 = "4";
	String OS_WINDOWS_2000 = "5";
	String OS_WINDOWS_XP = "7";
	String OS_WINDOWS_SERVER_2003 = "8";
	// アーキテクチャ
	String ARCH_X86 = "1";
	// 言語
	String LANGUAGE_E = "E";
	String LANGUAGE_J = "J";
	String LANGUAGE_F = "F";
	String LANGUAGE_I = "I";
	String LANGUAGE_G = "G";
	String LANGUAGE_S = "S";
	String LANGUAGE_P = "P";
	String LANGUAGE_D = "D";
	String LANGUAGE_K = "K";
}
