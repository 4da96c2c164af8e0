package com.cymetec.webmanager.parts.util;

import java.applet.Applet;
import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class includes the utility method governed by this project.
 * <BR>
 * can't be inherited.(final)
 */
public final class Utility implements Serializable {

    /**
     * <P> Cut punctuation before eliminating a string character).
     * <DT>method details</DT>
     * <DD>Make it sure that it uses a punctuation mark, and a last punctuationmark is cut,
     * and it returns it.
     * <DT>parameter</DT>
     * <DD>"originalString" :Original string。</DD>
     * <DD>"separator"      :Punctuation mark。</DD>
     * <DT>Return value</DT>
     * <DD>"String" :Returned charater string</DD>
     */
    public static String cutUntilLastIndexString(String originalString, String separator) {
        String returnValue = null;

        int findIndex = originalString.lastIndexOf(separator);

        if (findIndex > 0) {
            returnValue = originalString.substring(0, findIndex + separator.length());
        }

        return returnValue;
    }

    /**
     * <P> A URL is changed to character string modification ( the character string in front of a last "the /" is taken out) )
     * <DT>parameter</DT>
     * <DD>documentBaseString  :URL character string</DD>
     */
    public static String formatUrlPath(String documentBaseString) {
        String returnValue = cutUntilLastIndexString(documentBaseString, "/");

        return returnValue;
    }

    /**
     * <P> A character string is taken out from documentBase
     *     ( the character string in front of a last "the /" is taken out).
     * <DT>parameter</DT>
     * <DD>applet :Applet object</DD>
     * <DT>Return value</DT>
     * <DD>"String" :Returned charater string</DD>
     */
    public static String getDocumentDirectory(Applet applet) {
        String documentDirectory = "";
        URL urlDocumentBase = applet.getDocumentBase();
        // Null when the document base has no '/' after its first character.
        documentDirectory = Utility.formatUrlPath(urlDocumentBase.toString());

        return documentDirectory;
    }

    /**
     * <P> Division of double type
     * <DT>parameter</DT>
     * <DD>numerator   :A numerator</DD>
     * <DD>denominator :A denominator</DD>
     * <DT>Return value</DT>
     * <DD>"double" :return value</DD>
     */
    public static double divideDouble(double numerator, double denominator) {
        // A zero denominator returns 0 instead of throwing or giving infinity.
        if (denominator == 0) {
            return 0;
        }
        // valueOf takes the double's shortest decimal form, so 0.1 stays 0.1 and not its binary
        // expansion, which ROUND_UP would lift to 0.101.
        BigDecimal bigDecimalNumerator = BigDecimal.valueOf(numerator);
        BigDecimal bigDecimalDenominator = BigDecimal.valueOf(denominator);
        BigDecimal bigDecimalReturn
             = bigDecimalNumerator.divide(bigDecimalDenominator, 3, BigDecimal.ROUND_UP);
        return bigDecimalReturn.doubleValue();
    }

    /**
     * <P> A character string is divided by the character string in the punctuation
     * <DT>parameter</DT>
     * <DD>value      :Character string divided attention。</DD>
     * <DD>delim      :Punctuation mark。</DD>
     * <DT>Return value</DT>
     * <DD>"String" :A return value</DD>
     */
    public static String[] splitString2ByteOver(String value, String delim) {
        if (value == null || delim == null) {
            throw new NullPointerException();
        }
        // A character string for division decision
        String rightString = "";
        rightString = value;
        // Right
        // Punctuation mark is not in and it becomes.
        Vector values = new Vector();
        int index = 0;
        while (true) {
            // delim must be non-empty, since indexOf of an empty string always returns 0 and the
            // loop would never advance. Empty fields are kept: "a..b." gives a, "", b, "".
            index = rightString.indexOf(delim);
            if (index <= -1) {
                break;
            }

            // Left (character string)
            String leftString = rightString.substring(0, index);
            values.add(leftString);

            // Right (character string)
            rightString = rightString.substring(index + delim.length());
        }
        values.add(rightString);

        // A return value is put in.
        String[] returnValue = new String[values.size()];
        values.copyInto(returnValue);

        return returnValue;

    }

    /**
     * <P> A character string is divided by the character string in the punctuation.
     *     The final punctuation mark is ignored. ( however, a left space is enabled.)
     * <DT>parameter</DT>
     * <DD>value      :Character string divided attention。</DD>
     * <DD>delim      :Punctuation mark。</DD>
     * <DT>Return value</DT>
     * <DD>"String" :A return value</DD>
     */
    public static String[] splitStringSimple(String value, String delim) {

        if (value == null || delim == null) {
            throw new NullPointerException();
        }

        // The tokenizer splits on each character of delim, but delim.equals(token) matches only a
        // one-character delim; with a longer delim its characters come back as values.
        StringTokenizer st = new StringTokenizer(value, delim, true);
        Vector values = new Vector();

        boolean skip = true;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (delim.equals(token)) {
                // A leading delimiter, or two in a row, adds an empty field.
                if (skip) {
                    values.add("");
                }
                skip = true;
            } else {
                values.add(token);
                skip = false;
            }
        }
        // A trailing delimiter or empty input adds a final empty field: "a,,b," gives a, "", b,
        // ""; ",a" gives "", a; and "" gives one empty field.
        if (skip) {
            values.add("");
        }

        // A return value is put in.
        String[] returnValue = new String[values.size()];
        values.copyInto(returnValue);

        return returnValue;

    }

    /**
     * <P> A character string is divided by the character string in the punctuation
     * <DT>parameter</DT>
     * <DD>value      :Character string divided attention。</DD>
     * <DD>delim      :Punctuation mark。</DD>
     * <DT>Return value</DT>
     * <DD>"String" :A return value</DD>
     */
    public static String[] splitString(String value, String delim) {
        if (value == null || delim == null) {
            throw new NullPointerException();
        }

        // A return value is put in.
        Vector values = getLine(value, delim);
        String[] returnValue = new String[values.size()];
        values.copyInto(returnValue);

        return returnValue;
    }

    /**
     * <P> The column delimiter is acquired in one line.
     * <DT>parameter</DT>
     * <DD>sl:A column delimiter.</DD>
     * <DD>delimOne:A delimiter.</DD>
     * <DT>Return value</DT>
     * <DD>"String" :A return value</DD>
     */
    public static Vector getLine(String sl, String delimOne) {

        Vector vc = new Vector();
        String delim = delimOne;
        int i = 0;
        while (i < sl.length()) {
            delim = delimOne;
            int plus = 1;
            String first = sl.substring(i, i + 1);
            // A field opening with a quote ends at a quote followed by the delimiter; the opening
            // quote is skipped.
            if (first.equals("\"")) {
                delim = "\""  + delimOne;
                i++;
            }
            int pos = sl.indexOf(delim, i);
            if (pos < 0) {
                // With no closing delimiter the field runs to the end, and for a quoted field the
                // last character, taken as the closing quote, is dropped.
                pos = sl.length() + 1 - delim.length();
            }
            String str = sl.substring(i, pos);
            if (str == null) {
                str = "";
            }
            // Only quoted fields collapse doubled quotes; this length test assumes a one-character
            // delimOne.
            if (delim.length() == 2) {
                str = replaceString(str, "\"\"", "\"");
            }
            vc.add(str);
            i = pos + delim.length();
            // A delimiter ending the line adds an empty last field. With "," the line a,"b,""c""",
            // gives a, then b,"c", then an empty field. Empty input gives no fields at all.
            if (i == sl.length() && pos >= 0) {
                vc.add("");
            }
        }
        return vc;
    }

    /**
     * <P> The decimal notation of an IP address (dotted) is changed into hexadecimal (203.0.113.6 -> cb007106)
     * <DT>parameter</DT>
     * <DD>ipDec:IP address in dotted decimal notation</DD>
     * <DT>Return value</DT>
     * <DD>"String" :Charater string used in 16-ary.</DD>
     */
    public static String changeIpDecToHex(String ipDec) {

        String[] list = splitString2ByteOver(ipDec, ".");
        String ipHex = "";

        for (int i = 0; i < 4; i++) {
            int dec = Integer.parseInt(list[i]);
            String hexData = Integer.toHexString(dec);
            if (hexData.length() <= 1) {
                hexData = "0" + hexData;
            }
            ipHex = ipHex + hexData;
        }
        return ipHex;
    }

    /**
     * <P> change from a 16-ary of an IP address (FFFFFF00) to a 10-ary (255.255.255.0 )
     * <DT>parameter</DT>
     * <DD>hexValue:16-ary string of IP。</DD>
     * <DT>Return value</DT>
     * <DD>"String" :Charater string used in 10-ary(255.255.255.0)</DD>
     */
    public static String changeIpHexToDec(String hexValue) {

        // Shorter input is returned unchanged and only the first eight characters are read, e.g.
        // FFFFFF00 gives 255.255.255.0.
        if (hexValue.length() < 8) {
            return hexValue;
        }

        String returnIP = "";
        returnIP = returnIP + Utility.changeHexToDec(hexValue.substring(0, 2));
        returnIP = returnIP + ".";
        returnIP = returnIP + Utility.changeHexToDec(hexValue.substring(2, 4));
        returnIP = returnIP + ".";
        returnIP = returnIP + Utility.changeHexToDec(hexValue.substring(4, 6));
        returnIP = returnIP + ".";
        returnIP = returnIP + Utility.changeHexToDec(hexValue.substring(6, 8));

        return returnIP;
    }

    /**
     * <P> A 16-ary of a character string (FFFF) is changed into 10-ary.
     * <DT>parameter</DT>
     * <DD>hexValue:16-ary string<</DD>
     * <DT>Return value</DT>
     * <DD>"int" :return value(10-ary)</DD>
     */
    public static int changeHexToDec(String hexValue) {

        int len = hexValue.length();
        int num = 0;

        for (int i = len-1; 0 <= i; i--) {
            // Digit by digit, e.g. "1F" is 15*1 + 1*16 = 31. The compound assignment narrows the
            // double sum to int, so totals past Integer.MAX_VALUE stay at 2147483647. A non-hex
            // character throws NumberFormatException; empty input gives 0.
            num += (Integer.parseInt(hexValue.substring(i, i + 1), 16) * Math.pow(16, len-1 - i));
        }
        return num;
    }

    /**
     * <P> Acquisition of an resource bundle
     * <DT>parameter</DT>
     * <DD>file:Charater string locates before file name Except underscore( _ ), locale country, language */
    public static ResourceBundle getResourceBundle(String file) {
        /** resource bundle */
        ResourceBundle resources = null;

        try {
            // Load resource bundle.
            // Locate before file name Except underscore( _ ), locale country, language
            resources = ResourceBundle.getBundle(file, Locale.getDefault());
        }
        catch (Exception e) {
            resources = null;
        }
        return resources;
    }

    /**
     * Get resource bundle with the file input stream.
     *
     * @param fileName Resource file name.
     *
     * @return Resource bundle loaded. (Caution. If there is no resource, it is null.)
     */
    public static ResourceBundle getResourceBundleFileInputStream(String fileName) {
        // Resource bundle
        ResourceBundle resources = null;

        try
        {
            // User directory name
            String userDir = System.getProperty("user.dir");

            // File delimiter
            String fileSeparator = System.getProperty("file.separator");

            // File name
            Locale locale = Locale.getDefault();
            String country = "_" + locale.getCountry();
            String language = "_" + locale.getLanguage();
            String properties = ".properties";

            // File name list (Arrangement order of loading priority)
            String[] pathFileList = new String[]
                {
                    userDir + fileSeparator + fileName + language + country + properties  // language and country (such as _en_US.properties)
                    , userDir + fileSeparator + fileName + language + properties      // language (such as _en.properties)
                    , userDir + fileSeparator + fileName + properties                   // default
                };

            // Only the first existing file is loaded, with no fallback to less specific files for
            // missing keys. Paths sit under user.dir in the order msg_en_US.properties,
            // msg_en.properties, msg.properties; an empty country makes the first name
            // msg_en_.properties.
            String pathFile = null;

            // Check existence of file.
            for (int i=0; i<pathFileList.length; i++)
            {
                File file = new File(pathFileList[i]);
                if (file.exists())
                {
                    pathFile = pathFileList[i];
                    break;
                }
            }

            // If not existent, end it.
            if (pathFile == null)
            {
                return null;
            }

            // Resource bundle instance (inheritance)
            FileInputStream fileInputStream = new FileInputStream(pathFile);
            PropertyResourceBundle prb = new PropertyResourceBundle(
                    fileInputStream);
            fileInputStream.close();

            // Return value
            resources = prb;

        }
        catch (Exception e)
        {
            // Loading failed.
            resources = null;
        }

        return resources;

    }

    /**
     * <P> Convert resource bundle into properties file.
     * <DT>parameter</DT>
     * <DD>resources:Resource bundle。</DD>
     * <DT>Return value</DT>
     * <DD>"Properties" :return value(Properties class)</DD>
     */
    public static Properties changeResourceBundleToProperties(ResourceBundle resources) {
        Properties properties = new Properties();

        Enumeration e = resources.getKeys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            // getString throws ClassCastException for a non-String value, and a null bundle throws
            // NullPointerException.
            String value = resources.getString(key);
            properties.setProperty(key, value);
        }

        return properties;
    }

    /**
     * <P> If it includes specifiedstring inoriginal String, characater string is replaced.
     * <DT>parameter</DT>
     * <DD>originalString:Character string before replacement。</DD>
     * <DD>oldString:Old characater string</DD>
     * <DD>newString:新character string</DD>
     * <DT>Return value</DT>
     * <DD>"String" :Charater string key replacement.</DD>
     */
    public static String replaceString(String originalString, String oldString, String newString) {
        String changeString   = "";
        String leftString     = "";
        String rightString    = "";

        // Original String is divided.
        if (originalString == null) {
            return null;
        }

        rightString = originalString;
        int index = 0;
        while (true) {
            // oldString must be non-empty, or the loop never ends. Matches are replaced left to
            // right without rescanning inserted text: "aaa" with "aa" to "a" gives "aa".
            index = rightString.indexOf(oldString);

            if (index <= -1) {
                break;
            }

            // Left (character string)
            leftString = leftString + rightString.substring(0, index);
            leftString = leftString + newString;

            // Right (character string)
            rightString = rightString.substring(index + oldString.length());
        }
        changeString = leftString + rightString;

        return changeString;
    }

    /**
     * <P> It makes color Color.
     * <DT>parameter</DT>
     * <DD>colorRBG:"red,blue,green"</DD>
     * <DT>Return value</DT>
     * <DD>"Color" :color.</DD>
     */
    public static Color makeColor(String colorRBG) {
        Color color = null;
        try {
            String[] colorArray = splitString(colorRBG, ",");
            int red   = Integer.valueOf(colorArray[0]).intValue();
            int blue  = Integer.valueOf(colorArray[1]).intValue();
            int green = Integer.valueOf(colorArray[2]).intValue();
            // Values reach Color by position as red, green, blue, so "255,128,0" is red 255, green
            // 128, blue 0. Fewer than three values, a non-number or a value outside 0-255 returns
            // null.
            color = new Color(red, blue, green);
        } catch (Exception ex) {
            color = null;
        }

        return color;
    }

    /**
     * <P> The milliseconds is given to the following and a time is changed to the character string converted into "hh:mm:ss".
     * <DT>parameter</DT>
     * <DD>lngTmp:milliseconds</DD>
     * <DT>Return value</DT>
     * <DD>"String" :The date converted into character string.</DD>
     */
    public static String formatTime(long lngTmp) {

        String strDate = "";

        // Output is hours:minutes:seconds:milliseconds, and hours do not wrap at 24: 3723004 ms
        // gives 01:02:03:004, 90000000 ms gives 25:00:00:000.
        String strMS = Long.toString(lngTmp % 1000);  // millisecond
        while (strMS.length() <= 2) {
            strMS = "0" + strMS;
        }
        lngTmp /= 1000L;
        String strSS = Long.toString(lngTmp % 60);  // second
        if (strSS.length() <= 1) {
            strSS = "0" + strSS;
        }
        lngTmp /= 60L;
        String strMM = Long.toString(lngTmp % 60);  // minute
        if (strMM.length() <= 1) {
            strMM = "0" + strMM;
        }
        lngTmp /=  60L;
        String strHH = Long.toString(lngTmp);       // hour
        if (strHH.length() <= 1) {
            strHH = "0" + strHH;
        }

        strDate = strHH + ":" + strMM + ":" + strSS + ":" + strMS;

        return strDate;
    }


    /**
     * <P> It outputs a character string.(It is displayed in the console)
     * <DT>parameter</DT>
     * <DD>msg:Output string</DD>
     */
    public static void println(String msg) {
        System.out.println(msg);
    }

    /**
     * <P> The character string is changed to count(when not changing into number or 0, an argument(defaultCount) value is set).
     * <DT>parameter</DT>
     * <DD>count:The character string changed into count</DD>
     * <DD>defaultCount:Defalt value when an error occurs in acquiring number.</DD>
     * <DT>Return value</DT>
     * <DD>"int" :入力した文字列数字に変換 </DD>
     */
    public static int toIntegerCount(String count, int defaultCount) {

        int value = defaultCount;
        if (count != null) {
            try {
                value = Integer.valueOf(count).intValue();
            } catch (Exception e) {
                value = 0;
            }
        }
        // Null, unparsable, zero and negative input all return defaultCount: "7" gives 7, while
        // "-3" and "abc" give the default.
        if (value <= 0) {
            value = defaultCount;
        }
        return value;

    }

    /**
     * <P> Checks whether a character string is included in a character string array.
     * <DT>parameter</DT>
     * <DD>key:Compared character string</DD>
     * <DD>list:character string array(string list)</DD>
     * <DT>Return value</DT>
     * <DD>"boolean" :True:Inclusion,False:Absence</DD>
     */
    public static boolean findStringList(String key, String[] list) {

        boolean findFlag = false;
        if (list == null || list.length <= 0) {
            return findFlag;
        }

        for (int i = 0; i < list.length; i++) {
            // A null key with a non-empty list throws NullPointerException.
            if (key.equals(list[i])) {
                findFlag = true;
                break;
            }
        }

        return findFlag;
    }

    /**
     * <P> When a character string doesn't exist in a character string array, aadd to the last.
     * <DT>parameter</DT>
     * <DD>key:Added character string</DD>
     * <DD>list:Added character string array</DD>
     * <DT>Return value</DT>
     * <DD>"String[]" :The result of adding is returned.</DD>
     */
    public static String[] addStringList(String key, String[] list) {
        // list must be non-null. The same array is returned when key is present; otherwise a new
        // one with key appended.
        boolean findFlag = Utility.findStringList(key, list);

        if (findFlag) {
            return list;
        }

        Vector listVector = new Vector();
        for (int i = 0; i < list.length; i++) {
            listVector.add(list[i]);
        }

        listVector.add(key);

        list = new String[listVector.size()];
        listVector.copyInto(list);

        return list;
    }
    /**
     * <P> When a character string exists in a character string array, it is deleted.</DT>
     * <DT>parameter</DT>
     * <DD>key:Deleted character string</DD>
     * <DD>list:Target character string array</DD>
     * <DT>Return value</DT>
     * <DD>"String[]" :The result of deleting is returned.</DD>
     */
    public static String[] removeStringList(String key, String[] list) {

        if (list == null || list.length <= 0) {
            return list;
        }

        boolean findFlag = Utility.findStringList(key, list);
        if (!findFlag) {
            return list;
        }

        Vector listVector = new Vector();
        for (int i = 0; i < list.length; i++) {
            // Removes every occurrence. The same array is returned when key is absent or the list
            // is null or empty.
            if (!key.equals(list[i])) {
                listVector.add(list[i]);
            }
        }

        list = new String[listVector.size()];
        listVector.copyInto(list);

        return list;
    }

    /**
     * <P> current time string acquisition.
     * <DT>parameter</DT></DD>
     * <DT>Return value</DT>
     * <DD>"String" :yyyyMMdd HH:mm:ss SSS</DD>
     */
    public static String getTimeString() {
        // HH is the 24-hour clock, so 01:05 and 13:05 stay apart.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd HH:mm:ss SSS");
        Date currentDate = new Date();
        String lastdate = formatter.format(currentDate);
        return lastdate;
    }

}
