/*
 * Static helpers for an Android app. They parse numbers and text, pick distinct random integers,
 * format dates and relative-time labels, and wrap SharedPreferences. They also save, scale and
 * round bitmaps, copy and read or write files, run a blocking HTTP GET, and query device and
 * network details. No state is shared between methods: each call builds its own Pattern, Random,
 * formatter, stream or client, so the methods can be called in any order. Many of them catch I/O
 * or parse errors and return a fallback such as "", null, 0 or the current date instead of
 * throwing.
 */
package com.torrono.kalaok2.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Every member is static and the class has no fields, so its methods are called without an
 * instance.
 */
public class CommonTools {
	
	// 装入文件资源 ( properties / 或其他，这里只返回文本 )
	public static String loadAssetText(Resources res, String file_asset){
		// The asset is read line by line and the lines are appended with no separator, so line
		// breaks are dropped: an asset holding "a", a newline and "b" yields "ab". Any
		// IOException, including a missing asset, clears the buffer, so the caller gets "" and
		// never partial text.
		AssetManager am = res.getAssets();
		StringBuffer stringBuffer = new StringBuffer();
		try {
			InputStream is = am.open(file_asset);
			// available() only estimates the bytes readable without blocking; the printed value
			// does not limit how much is read.
			System.out.println("available:"+is.available());
			
			InputStreamReader streamReader = new InputStreamReader(is);
			BufferedReader bufReader = new BufferedReader(streamReader);
			String str;
		    while (true) {
		    	str = bufReader.readLine();
		    	if ( str == null){
		    		break;
		    	}
		    	stringBuffer.append(str);
		    }
		    bufReader.close();
		
		} catch (IOException e) {
			stringBuffer.setLength(0); // 出错时文本清空
		}
	
		return stringBuffer.toString();
	}
	
	// 二进制字节流 转成 hex 类型的字符串
	public static String byteToHexString(byte[] data, String seprator) {
	    // A null array gives null, while an empty array gives "" because the builder starts empty
	    // and neither loop runs.
	    String result = null;
	    if (data!=null) {
	        // The first byte is written before the loop so that every later byte can be preceded
	        // by the separator. With ":" the bytes {0x0A, 0xFF} become "0a:ff". Masking with 0xff
	        // turns the signed byte -1 into 255, so it prints as ff and not as a sign-extended
	        // value.
	        StringBuilder sb = new StringBuilder(data.length == 0 ? "" : String.format("%02x", data[0] & 0xff));        
	        int count = data.length;
	        // A null or empty separator joins the pairs directly, e.g. "0aff".
	        if (seprator==null || seprator.length()==0) {
	            for (int i = 1; i < count; i++) {        
	                sb.append(String.format("%02x", data[i] & 0xff));
	            }        
	        } else {
	            for (int i = 1; i < count; i++) {      
	                sb.append(seprator);
	                sb.append(String.format("%02x", data[i] & 0xff));
	            }    
	        }
	        result = sb.toString();
	    }
	    return result;
	}
	
	// 计算中文字符或字符串的长度 ( 一个中文 形似 = 2 ) 
	public static int calChineseStringLength( String source ){
		
		// Each char above 255 counts 2 and every other char counts 1, so "ab中" gives 1+1+2 = 4,
		// and null or empty gives 0. The test runs per UTF-16 char, so a character stored as a
		// surrogate pair counts 4.
		int sum = 0;
		if (source!=null && source.length()!=0) {
			char[] ary = source.toCharArray(); 
			for ( char a : ary ){
				
				if ( a> 255 ){
					sum ++;
				}
				sum ++;
			}
		}
		
		return sum;
	}
	
	// 判断 EMail 格式
	public static boolean isEmailFormat( String test ){
		Pattern p = Pattern.compile( "\\w([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*" );
		Matcher m = p.matcher(test);
		return m.find();
	}
	
	// 获取 字符串 中首个数字
	public static int getNumberFromString( String test ){
		int getvalue = 0;
		if ( test != null ){
			// This takes the first run of 1 to 9 digits, with an optional sign, anywhere in the
			// text: "ab-12cd" gives -12. The 9-digit cap keeps parseInt within int range, so a
			// longer run is cut and "1234567890" yields 123456789. No match, or null, gives 0.
			Pattern pt = Pattern.compile( "[-+]?\\d{1,9}" ); // 整型范围 : -2147483648 - +2147483647
			Matcher mc = pt.matcher(test);
			if ( mc.find() ){
				getvalue = Integer.parseInt( mc.group() );
			}
		}
		return getvalue;
	}
	
	// 将 “整数”字符串 转成 整型
	public static int getIntFromString( String test ){
		int getvalue = 0;
		if ( test != null ){
			// The ^ and $ anchors require the whole string to be a signed integer of at most 9
			// digits: "+42" gives 42, while "42a", " 42" or a 10-digit value give 0.
			Pattern pt = Pattern.compile( "^[-+]?\\d{1,9}$" ); // 整型范围 : -2147483648 - +2147483647
			Matcher mc = pt.matcher(test);
			if ( mc.find() ){
				getvalue = Integer.parseInt( mc.group() );
			}
		}
		return getvalue;
	}
	
	// 将 数字串 转成 数值 ( 字符串可带D/d后缀 )
	public static double getDoubleFromString( String test ){
		double getvalue = 0;
		if ( test != null ){
			// The whole string must be a plain decimal such as "3", "3.", ".5" or "-2.5d".
			// Exponents and surrounding spaces are rejected and give 0. Double.parseDouble accepts
			// the trailing d or D itself, so the matched text is passed on unchanged.
			Pattern pt = Pattern.compile("^[-+]?(\\d+(\\.\\d*)?|\\.\\d+)[dD]?$");
			Matcher mc = pt.matcher(test);
			if ( mc.find() ){
				getvalue = Double.parseDouble( mc.group() );
			}
		}
		return getvalue;
	}

	// 提取文本中所有连续的数字串, 没有时返回 null
	public static String[] getTextNumberArray( String test ){

		Pattern pt = Pattern.compile( "\\d+" );
		// A null argument makes matcher() throw. Signs and decimal points are not part of a run,
		// so "-1.5" gives {"1","5"}, and "a12b3" gives {"12","3"} in text order.
		Matcher mc = pt.matcher(test);

		int nStart = 0;
		ArrayList<String> lst = new ArrayList<String>();
		while ( mc.find(nStart) ){
			String match = mc.group(); 
			// The next search restarts at the end of this match, so digits of the same run are not
			// found again.
			nStart = mc.end();
			lst.add( match );
		}

		if ( lst.size() != 0 ){
			String[] result = new String[lst.size()];
			for ( int i=0; i<lst.size(); ++i ){ result[i] = lst.get(i); }
			return result;
		}

		return null;
	}
	
	/**
	 * Long.decode accepts decimal, hex with a 0x, 0X or # prefix, and octal with a leading 0, so
	 * "0x10" gives 16 and "010" gives 8. Null, empty or unparsable input gives 0, and unparsable
	 * input also prints a stack trace.
	 */
	public static long stringToLong( String src ){
		
		long result = 0;
		if ( src!=null && src.length()!=0 ){
			try {
				result = Long.decode(src);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				result = 0;
			}
		}
		
		return result;
	}

	// 从M个中选出N个的组合数=A(M,N)/A(N,N) ( A ＝排列 C = 组合 ) // 
	public static long getFactorial( int m, int n ){
		// This computes C(m, n), the number of ways to choose n of m items. After step i the
		// running value equals C(i, n), so each division is exact. For m=5, n=2: i=3 gives 3, i=4
		// gives 6, i=5 gives 10. Zero or negative inputs, or n > m, give 0, and m == n gives 1.
		// The intermediate product sum*i must fit in a long.
		long result = 0;
		if ( m>0 && n>0 && m>=n ){
			int max = Math.max(m, n);
			int min = Math.min(m, n);
			long sum = 1;
			for ( int i=min+1; i<=max; ++i ){ sum = sum*i/(i-min); }
			result = sum;
		}
		return result;
	}
	
	// 随机选择数 ( 需要 n 时,选出的数量 ) // 
	public static ArrayList<Integer> getSrand( int m, int n ){
		// When n < m, n values are drawn from 1..m without repetition and returned in draw order.
		// When n >= m the full list 1..m comes back in ascending order, unshuffled. m < 2 or n < 1
		// gives null.
		if (m >= 2 && n >= 1) {
			ArrayList<Integer> lstSrc = new ArrayList<Integer>();
			for ( int i=1; i<=m;i++ ){ lstSrc.add(i); }
			if (m > n) {
				Random random = new Random();
				ArrayList<Integer> result = new ArrayList<Integer>();
				int count = 0;
				while (lstSrc.size() > 0 && count++ < n) {
					// 取集合类中的随机数
					int index = Math.abs(random.nextInt()) % lstSrc.size();
					int val = lstSrc.remove(index).intValue();
					result.add(val);
				}
				lstSrc = result;
			}
			return lstSrc;
		}
		return null;
	}
	
	/***************************************************************************
	 *  函数名称   : getSrand - 从 {1-m} 的集合中取 n 个数字
	 *  功 能      : 特殊：当 m<2 或 n<1 时返回 null
	 *  参 数      : m, n, split, fromZero
	 *               m: 最大值  n: 取几个数  split: 结果之间的分割字符串  fromZero: 起始值是否从 0 开始
	 *  返回值     : 取出的随机数 split 分隔
	 ***************************************************************************/
	public static String getSrand( int m, int n, String split, boolean fromZero ) {
		if (m >= 2 && n >= 1) {
			ArrayList<Integer> lstSrc = new ArrayList<Integer>();
			// The pool is 0..m when fromZero is set, otherwise 1..m. Once the pool is empty the
			// loop stops, even when n asks for more, so each value appears at most once.
			for ( int i= (fromZero? 0 : 1); i<=m;i++ ){ lstSrc.add(i); }
			StringBuilder sb = new StringBuilder();
			int count = 0;
			Random random = new Random();
			while (lstSrc.size() > 0 && count++ < n) {
				// 取集合类中的随机数
				int index = Math.abs(random.nextInt()) % lstSrc.size();
				int val = lstSrc.remove(index).intValue();
				// The separator goes before every value except the first, which is detected by the
				// builder still being empty. A null split concatenates the values directly.
				if (sb.length()>0 && split!=null) sb.append(split);
				// Values are zero-padded to at least two digits, so m=10, n=3 and split "," might
				// give "07,01,10".
				sb.append( String.format("%02d", val) );
			}
			return sb.toString();
		}
		return null;
	}
	
	// 随机选择数
	public static int getSrandInt( int m, int n ){
		
		int result = m;
		
		// When m >= n no draw is made and m is returned; otherwise one value from m..n inclusive
		// is returned.
		if ( m == n || m > n ){
		}else{
			ArrayList<Integer> lstSrc = new ArrayList<Integer>();
			// The whole candidate list is built just to pick one index, so its size grows with n -
			// m.
			for ( int i=m; i<=n;i++ ){ lstSrc.add(i);	}
			
			Random random = new Random();
			int index = Math.abs(random.nextInt()) % lstSrc.size();
			result = lstSrc.remove(index).intValue();
		}
		
		return result;
	}
	
	// 选择N个 各不相同 的数据( 如nFrom=1, nEnd=10, nNeed=3 )
	public static int[] getSrandIntArray( int nFrom, int nEnd, int nNeed ){
		
		// An empty or single-value range gives a one-element array holding nFrom, whatever nNeed
		// is.
		if ( nFrom == nEnd || nFrom > nEnd ){
			return new int[]{nFrom};
		}
		
		// The length is capped by the range size, so nFrom=1, nEnd=3, nNeed=5 gives 3 distinct
		// values, and nNeed=0 gives an empty array.
		int nLen = Math.min(nEnd-nFrom+1, nNeed);
		int[] result = new int[nLen];
		// 
		ArrayList<Integer> lstSrc = new ArrayList<Integer>();
		for ( int i=nFrom; i<=nEnd;i++ ){ lstSrc.add(i);	}
		//
		int count = 0;
		Random random = new Random();
		// Because nLen never exceeds the pool size, the pool cannot run empty before the array is
		// full, and each removal keeps the values distinct.
		while (count<nLen) {
			int index = Math.abs(random.nextInt()) % lstSrc.size();
			int val = lstSrc.remove(index).intValue();
			result[count++] = val;
		}
		
		return result;
	}

	public static Date stringToDate( String value ){
		// Text is parsed as "yyyy-MM-dd HH:mm:ss" in the default time zone. Parsing starts at the
		// beginning, so trailing text after a valid prefix is ignored. On ParseException the
		// current time is returned, so a failure looks the same as "now".
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		Date date;
		try {
			date = dateFormat.parse(value);
		} catch (ParseException e) {
			e.printStackTrace();
			date = new Date();
		}
		
		return date;
	}
	
	/***************************************************************************
	 *  函数名称   : readPreference
	 *  功 能      : 根据上下文相关信息读取本地的配置文件
	 *  参 数      : context 上下文  prefsFile 上下文配置文件名称
	 *  返回值     : 读取的配置结果
	 ***************************************************************************/	
    public static String readPreference(String key, String defValue,
    		Context context, String prefsFile){ 
        SharedPreferences sh; 
        // This opens the app-private preferences file named prefsFile and returns the string under
        // key, or defValue when the key is absent. If the key holds a non-string value, getString
        // throws ClassCastException.
        sh = context.getSharedPreferences( prefsFile, Context.MODE_PRIVATE);
        String value = sh.getString(key, defValue); 
        return value; 
    }
	
	public static void writePreference(String key, String value, Context context, String prefsFile){ 
        SharedPreferences sh=context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sh.edit();
        editor.putString(key,value); 
        // commit() writes synchronously on the calling thread, so the value is stored when the
        // method returns; its boolean result is ignored.
        editor.commit(); 
    } 
	
	public static void removePreference(String key, Context context, String prefsFile){
        SharedPreferences sh = context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sh.edit();
        // Removing a key that is not present has no effect; the removal is also committed
        // synchronously.
        editor.remove(key);
        editor.commit();
	}
	
	/**
	 * Computes the MD5 hash of a string as a lowercase hex string.
	 */
	public static String md5(String string) {
		MessageDigest md;
		byte[] hash;
		try {
			md = MessageDigest.getInstance("MD5");
			// The string is hashed as UTF-8 bytes, so the result does not depend on the platform's
			// default charset. A null string throws. The 16-byte digest becomes 32 hex characters.
			hash = md.digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// Integer.toHexString drops leading zeros, so bytes below 0x10 get a "0" first: 0x05
			// becomes "05", not "5".
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	
	/***************************************************************************
	 *  函数名称   : savaBitmaptoJPGFile
	 *  功 能      : 以JPG的格式保持位图文件
	 ***************************************************************************/
	public static boolean savaBitmaptoJPGFile(Bitmap FormalBitmap,
			String strFileName, int nWidth, int nHeight) {

		boolean bResult=false;
		// Any existing file is deleted and recreated before writing. The result is true only when
		// no IOException occurred; for example, a missing parent directory makes createNewFile
		// throw and gives false.
		File myCaptureFile = new File(strFileName);
		try {
			// 重建结果文件
			if(myCaptureFile.exists()){
				myCaptureFile.delete();
			}
			myCaptureFile.createNewFile();
			
			FileOutputStream filestream;
			filestream = new FileOutputStream(myCaptureFile);
		 	// The bitmap is scaled to nWidth by nHeight without filtering into a new bitmap, and
		 	// that copy is written as JPEG at quality 50; the source bitmap is left as it was.
		 	Bitmap newBitmap = Bitmap.createScaledBitmap(FormalBitmap,nWidth,nHeight,false);
			newBitmap.compress(Bitmap.CompressFormat.JPEG, 50, filestream);
			filestream.flush();
			filestream.close();
			bResult = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// System.gc() only asks the runtime to reclaim memory and does not affect the result.
		System.gc();
		return bResult;
	}

	public static boolean savaBitmaptoJPGFile(Bitmap FormalBitmap,
			String strFileName) {

		boolean bResult=false;
		// Same as the scaled variant, but the bitmap is written at its own size as JPEG at quality
		// 50.
		File myCaptureFile = new File(strFileName);
		try {
			// 重建结果文件
			if(myCaptureFile.exists()){
				myCaptureFile.delete();
			}
			myCaptureFile.createNewFile();
			
			FileOutputStream filestream;
			filestream = new FileOutputStream(myCaptureFile);
			FormalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, filestream);
			filestream.flush();
			filestream.close();
			bResult = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.gc();
		return bResult;
	}

	/***************************************************************************
	 *  函数名称   : savaBitmaptoGifFile
	 *  功 能      : 以Jpg的格式保持位图文件
	 ***************************************************************************/
	public static boolean savaBitmaptoGifFile(Bitmap FormalBitmap,
			String strFileName) {

		boolean bResult=false;
		File myCaptureFile = new File(strFileName);
		try {
			// 重建结果文件
			if(myCaptureFile.exists()){
				myCaptureFile.delete();
			}
			myCaptureFile.createNewFile();
			
			FileOutputStream filestream;
			filestream = new FileOutputStream(myCaptureFile);
			// The data is written as JPEG at quality 100, whatever extension strFileName carries.
			FormalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, filestream);
			filestream.flush();
			filestream.close();
			bResult = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.gc();
		return bResult;
	}

	/**************************************************************************
	 *  函数名称   : getURLFilename
	 *  功 能      : 得到文件的地址
	 ***************************************************************************/
	public final static String getURLFilename( String URL ){
		if ( URL == null ){
			return null;
		}

		// This returns the text after the last '/': "a/b/c.mp3" gives "c.mp3" and a trailing slash
		// gives "". A string with no slash is returned whole, and query strings are kept.
		int nIndex = URL.lastIndexOf('/');
		String str = URL;
		if ( nIndex >= 0 ){
			if ( nIndex == URL.length() - 1 ){
				str = "";
			}else{
				str = URL.substring(nIndex+1);
			}
		}
		return str;
	}
	

	/**************************************************************************
	 *  函数名称   : getURLExtname
	 *  功 能      : 文件请求中的扩展名称
	 ***************************************************************************/

	public final static String getURLExtname( String URL ){
		if ( URL == null ){
			return null;
		}
		int nIndex = URL.lastIndexOf('.');
		String str = URL;
		if ( nIndex >= 0 ){
			if ( nIndex == URL.length() - 1 ){
				str = "";
			}else{
				str = URL.substring(nIndex);
			}
		}
		return str;
	}

	/**************************************************************************
	 *  函数名称   : GetURLPath
	 *  功 能      : 文件的请求地址
	 ***************************************************************************/
	public final static String GetURLPath( String URL ){
		if ( URL == null ){
			return null;
		}

		// This drops the last '/' and everything after it: "a/b/c.mp3" gives "a/b", "/x" gives "",
		// and a string with no slash is returned unchanged.
		int nIndex = URL.lastIndexOf('/');
		String str = URL;
		if ( nIndex >= 0 ){
			str = URL.substring(0,nIndex);
		}
		return str;
	}

	/**************************************************************************
	 *  函数名称   : copyFile
	 *  功 能      : 拷贝文件
	 ***************************************************************************/
	public static void copyFile(String strSourceFile, String strDstFile){
		
		// Nothing happens when the source is missing. An existing destination is deleted first,
		// then the data is copied in 1 KB chunks. Errors are only printed, so the caller gets no
		// signal, and a failed copy can leave a partial or missing destination.
		File fsource = new File(strSourceFile);
		if(fsource.exists()){
			File fdest = new File(strDstFile);
			if(fdest.exists()){
				fdest.delete();
			}
			InputStream is = null;
			OutputStream ou = null;
			try {
				is = new FileInputStream(fsource);
				ou = new FileOutputStream(fdest);
				int len;
				byte[] buf = new byte[1024];
				while(true){
					len = is.read(buf);
					// read() returns -1 at end of stream, and a blocking file read into a
					// non-empty buffer does not return 0 before that, so len > 0 serves as the
					// loop test.
					if(len >0){
						ou.write(buf, 0, len);
					}else{
						break;
					}
				}
				is.close();
				ou.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The finally block closes both streams whether or not the copy failed; closing a
				// file stream that is already closed has no effect.
				try { if (is != null) is.close(); } catch (IOException e) { e.printStackTrace(); }
				try { if (ou != null) ou.close(); } catch (IOException e) { e.printStackTrace(); }
			}
			
		}
	}

	/**
	 * 读入TXT文件
	 */
	public static String loadTextfile(String filename) {
		if ( filename == null ){
			return null;
		}
		// When the file is missing, its parent directories are created, then FileReader throws
		// FileNotFoundException and null is returned. Null is also returned for a null name or any
		// read error. Lines are joined with no separator.
		File file = new File(filename);
		if ( !file.exists() ){
			if ( file.getParentFile() != null ) file.getParentFile().mkdirs();
		}

        String result = null;
        
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			StringBuffer sb = new StringBuffer();
			
			String temp = null;
			
			while (true) {
				temp = br.readLine();
				if (temp == null) {
					break;
				}
				
				sb.append(temp);
			}
			
			br.close();
			
			result = sb.toString();
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 输出TXT文件
	 */
	public static void saveTextfile(String filename, String text) {
		
		System.out.println( "filename = " + filename );
		// A null filename returns before anything is written. Otherwise the file is overwritten
		// using the default charset, and IO errors are printed rather than thrown. A null text
		// makes write throw a NullPointerException, which is not caught here.
		if ( filename == null ){
			return;
		}
		
		//创建FileWriter对象，用来写入字符流   
        BufferedWriter writer;
        
		try {
			writer = new BufferedWriter(new FileWriter(filename));
			try {
				writer.write(text);
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// This close also runs after the close above; closing a BufferedWriter that is
				// already closed has no effect.
				writer.close();
			}
			
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        
	}

	public static String getFileDir( String filename ){
		if ( filename==null ){
			return null;
		}
		
        // This returns the path before the last '/': "/sdcard/a/b.txt" gives "/sdcard/a". A name
        // with no slash is returned unchanged.
        int nIndex = filename.lastIndexOf('/');
        String str=filename;
        if ( nIndex >= 0 ){
        	str = filename.substring(0,nIndex);
        }
        
        return str;
	}
	
	// 执行简单的 http 请求 ( 针对简单的网关应答 )
	public static String httpGetText(String url) {
		// The calling thread blocks until the request ends, so this belongs off the main thread.
		// Only a 200 response body is returned; it is decoded with the entity's declared charset,
		// or UTF-8 when none is declared. Any other status or any exception leaves the result "".
		String result = "";

		HttpGet httpGet = new HttpGet(url); 
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
            // 发送GET请求  
            HttpResponse httpResponse = httpClient.execute(httpGet);  

            if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {  
            	// 得到服务器响应的内容  
         	    result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");  
            } 
            
        } catch (ClientProtocolException e) {  

            e.printStackTrace();  
        } catch (IOException e) {  

        	e.printStackTrace();  

        } catch (Exception e) {  
            
        	e.printStackTrace();  
        } finally {
        	// The client is created per call, so its connection manager is shut down here on every
        	// path, including after exceptions.
        	httpClient.getConnectionManager().shutdown();
        }  
        
		return result;
	}
	
	// 获取图片资源大小
	public static Rect getImageReourceSize(Context context, int nResId){
		
		Rect rcPic = null;
		BitmapFactory.Options options;
		
		if (context != null && nResId != 0) {
			
			options = new BitmapFactory.Options();
			// inJustDecodeBounds makes decodeResource fill only outWidth and outHeight without
			// allocating pixels, so measuring is cheap. A null context or resource id 0 gives
			// null.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), nResId, options);
			rcPic = new Rect(0, 0, options.outWidth, options.outHeight);
		}
		return rcPic;
	}
	/**
	 * 日期转换
	 */
	public static String dataFormat(long time) {
		
		// This formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone, the
		// same layout that stringToDate and formateStringToLong parse.
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dataFormat.format(new Date(time));
	}

	public static String dateFormat(String nowTime) {
		// The input string is compared with the current time to build a relative label for
		// display.
		SimpleDateFormat stringToTime = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date();// 时间记录时间
		try {
			date = stringToTime.parse(nowTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Date nowDate = new Date();
		String showDate = null;
		// Year, month and day of month are compared. A parse failure leaves date as
		// now, which shows "半分钟前".
		if (date.getYear() == nowDate.getYear() && date.getMonth() == nowDate.getMonth()
				&& date.getDate() == nowDate.getDate()) {
			// 比较数据是否为今天或昨天的
			if (nowDate.getTime() - date.getTime() < 60000L) {
				showDate = "半分钟前";
			} else if (nowDate.getTime() - date.getTime() >= 60000L
					&& nowDate.getTime() - date.getTime() < 1800000L) {
				showDate = ((nowDate.getTime() - date.getTime()) / 1000 / 60)
						+ "分钟前";
			} else if (nowDate.getTime() - date.getTime() >= 1800000L
					&& nowDate.getTime() - date.getTime() < 2000000L) {
				showDate = "半小时前";
			} else if (nowDate.getTime() - date.getTime() >= 2000000L
					&& nowDate.getTime() - date.getTime() < 3600000L) {
				showDate = ((nowDate.getTime() - date.getTime()) / 1000 / 60)
						+ "分钟前";
			} else {
				// 当天时间显示格式
				SimpleDateFormat dataFormat = new SimpleDateFormat("HH:mm");
				String dataString = dataFormat.format(date);
				showDate = "今天: " + dataString;
			}
		} else {
			// The day-of-month difference counts only within the same year and month, so 30 April
			// seen on 1 May falls through to the "MM/dd HH:mm" form, not the yesterday label.
			if (date.getYear() == nowDate.getYear() && date.getMonth() == nowDate.getMonth()
					&& nowDate.getDate() - date.getDate() == 1) {
				// 非今天日期记录显示格式
				SimpleDateFormat dataFormat = new SimpleDateFormat("HH:mm");
				String dataString = dataFormat.format(date);
				showDate = "昨天: " + dataString;
			} else {
				if (date.getYear() == nowDate.getYear() && date.getMonth() == nowDate.getMonth()
						&& nowDate.getDate() - date.getDate() == 2) {
					// 非今天日期记录显示格式
					SimpleDateFormat dataFormat = new SimpleDateFormat("HH:mm");
					String dataString = dataFormat.format(date);
					showDate = "前天: " + dataString;
				} else {
					// 非今天日期记录显示格式
					SimpleDateFormat dataFormat = new SimpleDateFormat(
							"MM/dd HH:mm");
					String dataString = dataFormat.format(date);
					showDate = dataString;
				}
			}
		}
		return showDate;
	}

	/**
	 * 获得移动终端的IMSI码
	 * 
	 * @param context 程序的上下文
	 *            environment
	 * @return 返回找到的IMSI字符串，如无则返回空
	 */
	public static String getImsi(Context context) {
		// getSubscriberId requires the READ_PHONE_STATE permission.
		TelephonyManager telephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String myImsi = telephonyMgr.getSubscriberId();
		return myImsi;
	}
	
	//获取手机号
	public static String getPhoneNumber(Context context) {
		TelephonyManager telephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number requires phone-state permission and may return null or an empty string.
		return telephonyMgr.getLine1Number();
	}

	/**
	 * 解析xml
	 */
	public static String getPhoneFromXml(String str) {
		String result = null;
		// All spaces are removed first, so spaced values come back joined. The <phoneNumber> text
		// is returned only when the <code> text is exactly "0000"; otherwise the result is null.
		// Both patterns match within a single line, because . does not match line breaks.
		str = str.replaceAll(" ", "");
		String reg = "<code>.*</code>";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(str);
		if (m.find() && m.group().replaceAll("<code>", "").replaceAll("</code>", "").equals("0000")) {
			reg = "<phoneNumber>.*</phoneNumber>";
			p = Pattern.compile(reg);
			m = p.matcher(str);
			if (m.find()) {
				result = m.group().replaceAll("<phoneNumber>", "").replaceAll("</phoneNumber>", "");
			}
		}
		
		return result;
	}
	
	/**
	 * 获取屏幕宽度和高度
	 * 
	 * @param m_context 须为 Activity
	 * 
	 * @return [宽, 高]
	 */
	public static int[] getScreenDisplay(Context m_context) {
		int[] w_h = new int[2];
		// The cast throws ClassCastException for any Context that is not an Activity. Values are
		// in pixels for the default display.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) m_context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		w_h[1] = dm.heightPixels;
		w_h[0] = dm.widthPixels;
		return w_h;
	}

	public static String sqliteEscape(String keyWord){
		   if (keyWord == null) {
			   return "";
		   }
		   // Text is escaped for use with '/' as the LIKE escape character, and quotes are doubled
		   // for a string literal. '/' is doubled first so that the slashes added by later
		   // replacements are not escaped again. "50%_a'" becomes "50/%/_a''", and null gives "".
		   keyWord = keyWord.replace("/", "//");
		   keyWord = keyWord.replace("'", "''");
		   keyWord = keyWord.replace("[", "/[");
		   keyWord = keyWord.replace("]", "/]");
		   keyWord = keyWord.replace("%", "/%");
		   keyWord = keyWord.replace("&","/&");
		   keyWord = keyWord.replace("_", "/_");
		   keyWord = keyWord.replace("(", "/(");
		   keyWord = keyWord.replace(")", "/)");
		   return keyWord;
		}
	/**
	 * 获取北京时间
	 */
	public static Date getBeiJingTime() {
		Date date = null;
		try {
			// Only the Date header of the response is read, not the body, and the calling thread
			// blocks while it connects. Any exception, including no network, returns null. When
			// the header is absent, getDate() returns 0, which becomes the epoch rather than null.
			URL url = new URL("http://www.bjtime.cn");// 取得资源对象
			URLConnection uc = url.openConnection();// 生成连接对象
			uc.connect();// 发出连接
			long ld = uc.getDate();// 取得网站日期时间
			date = new Date(ld);// 转换为标准时间对象
		} catch (Exception e) {
		}
		return date;
	}
	/**
	 * 获取软件的版本号
	 */
	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		// The fallback is returned only when the lookup throws NameNotFoundException; versionName
		// can still be null if the package declares none.
		String version = "1.0.1";
		try {
			packInfo = packageManager
					.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return version;
	}
	/**
	 * 将 yyyy-MM-dd HH:mm:ss 格式的时间 ( 如 2012-06-27 09:21:10 ) 转成 long 毫秒值
	 */
	public static long formateStringToLong(String src) {
		// Text is parsed in the default time zone. Unparsable text gives 0, which cannot be told
		// apart from the epoch itself.
		SimpleDateFormat stringToTime = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		long result = 0;
		try {
			result = stringToTime.parse(src).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return result;
		
	}
	/**
	 * 
	 * 图片压缩
	 * 
	 */
	
	public static Bitmap smallBitmap(Bitmap bitmap,float scale) {

		
		Matrix matrix = new Matrix();
		// Both axes are scaled by the same factor with filtering, so 0.5 turns a 200x100 bitmap
		// into 100x50, and a factor above 1 enlarges it.
		matrix.postScale(scale, scale); //长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);

		return resizeBmp;
	}
	
	//判断是否有网络 无论是WiFi/GPRS
	public static boolean isNetOn(Context context)
	{
	    // The result is true when either Wi-Fi or mobile data is connected. Mobile info is
	    // null-checked because a device without a mobile network reports none.
	    ConnectivityManager manager= (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    //检测WIFI是否连接
	    NetworkInfo wifiInfo=manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    //检测手机网络是否连接
	    NetworkInfo mobileInfo=manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	  
	    return wifiInfo.isConnected()||(mobileInfo != null && mobileInfo.isConnected());  
	}


	/**
	 * 判断当前活动网络是否为非 WIFI 网络
	 */
	public static boolean isNetMobile(Context context){

		boolean isMobile = false;

		// Any active network that is not Wi-Fi counts, by case-insensitive comparison of the type
		// name. No active network, or no connectivity service, gives false.
		ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn!=null) {
			NetworkInfo info = conn.getActiveNetworkInfo();
			if (info!=null && !info.getTypeName().equalsIgnoreCase("WIFI")) {
				isMobile = true;
			}
		}

		return isMobile;
	}
	
	// 图片切成圆角
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {  
		// ARGB_4444 keeps an alpha channel, which the transparent corners need, but stores only 4
		// bits per channel.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap  
				.getHeight(), Bitmap.Config.ARGB_4444);  
		Canvas canvas = new Canvas(output);  

		Paint paint = new Paint();  
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
		RectF rectF = new RectF(rect);  
		float roundPx = pixels;  

		paint.setAntiAlias(true);  
		canvas.drawARGB(0, 0, 0, 0);  
		int color = 0xff424242;  
		paint.setColor(color);  
		// The rounded rectangle acts as a mask. Only its coverage matters, so the paint needs full
		// alpha and its RGB never shows.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  

		// SRC_IN keeps the bitmap's pixels only where the mask was drawn, leaving the corners
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
		canvas.drawBitmap(bitmap, rect, rect, paint);  

		return output;  
	}
	
	/**************************************************************************
	 * 函数名称 : recursive 
	 * 功 能 : 对象属性遍历 核心
	 ***************************************************************************/
	static void recursive(Object object, Class _class){

		// Fields declared by _class are printed after those of its superclasses, because the
		// recursion up the chain runs first. The walk stops at Object or a null object. A field
		// that cannot be read prints a stack trace, and the loop moves on.
		if (_class==null || object==null || "Object".equals(_class.getSimpleName())) {
			return;
		}

		System.out.println("[" + _class.getSimpleName() + "]--->");
		recursive(object,  _class.getSuperclass());
		for (Field f : _class.getDeclaredFields()) {
			try {
				Object fO = f.get(object);
				if (fO!=null && fO.getClass().isArray()) {
					int count = Array.getLength(fO);
					// An empty array is printed as "null". A non-empty array recurses into each
					// element's runtime class; null elements print nothing.
					if (count == 0) {
						System.out.println(f.getType().getSimpleName() + " : " + f.getName() + " : " + "null");
					}else{
						for(int i = 0;i < count;i ++){
							Object objAry = Array.get(fO, i);
							recursive(objAry, objAry == null ? null : objAry.getClass());
						}
					}
				}else{
					// getPackage() is null for primitive field types, so primitives and java.lang
					// types print their value. Other types recurse into the value's runtime class.
					if (f.getType().getPackage()!=null && !f.getType().getName().startsWith("java.lang")) {
						System.out.println(f.getType().getSimpleName() + " : " + f.getName());
						recursive(fO, fO == null ? null : fO.getClass());
					}else{
						System.out.println(f.getType().getSimpleName() + " : " + f.getName() + " : " + (fO==null ? "null" : fO.toString()));
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		System.out.println("[" + _class.getSimpleName() + "]---<");
	}

	/**************************************************************************
	 * 函数名称 : object_print 
	 * 功 能 : 对象属性遍历测试
	 ***************************************************************************/
	public static void object_print(Object object){

		if (object!=null) {
			// The walk starts at the runtime class, so subclass fields are included; a null object
			// prints nothing.
			Class cz = object.getClass();
			recursive(object, cz);
		}
	}
	
	/***************************************************************************
	 *  函数名称   : getLocalIpAddress
	 *  功 能      : 获取IP地址
	 ***************************************************************************/
	public static String getLocalIpAddress(){
		String result = null;
	        try {
	            // The first address, IPv4 or IPv6, that is neither loopback nor link-local is
	            // returned in interface enumeration order. The result is null when none is found
	            // or enumeration throws SocketException.
	            for (Enumeration<NetworkInterface> en = NetworkInterface
	                    .getNetworkInterfaces(); en.hasMoreElements();) {
	                NetworkInterface intf = en.nextElement();
	                for (Enumeration<InetAddress> enumIpAddr = intf
	                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                    InetAddress inetAddress = enumIpAddr.nextElement();
	                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
	                        result = inetAddress.getHostAddress().toString();
	                        return result;
	                    }
	                }
	            }
	        } catch (SocketException ex) {
	        }
	      return result;
	  }
	/**
     * 获取mac地址
     */
    public static String getMACAddress() {
        byte[] mac=null;
        try {
            // The address from getLocalIpAddress is resolved back to its interface to read the
            // hardware address. Exceptions are printed, and when no hardware address is obtained
            // the result is "".
            java.net.NetworkInterface ne = java.net.NetworkInterface
                    .getByInetAddress(java.net.InetAddress
                            .getByName(getLocalIpAddress()));
            mac=ne.getHardwareAddress();
        } catch (Exception e) {
                e.printStackTrace();
        }
        //把mac字节数组格式化为以 - 分隔的大写字符串
        if(mac!=null){
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                        sb.append("-");
                }
                // 将每个字节转化为两位十六进制
                String s = Integer.toHexString(mac[i] & 0xFF);
                if(s.length()==1){
                    // 0 + s concatenates an int with a String, giving a "0" prefix, so byte 0x0A
                    // prints as "0A" after upper-casing. Output looks like "0A-1B-2C-3D-4E-5F".
                    s=0+s;
                }
                sb.append(s);
        }
        return sb.toString().toUpperCase();
        }else{
        return "";
        }
    }
    /**
     * 获取IMEI码
     */
    public static String getDeviceId(Context context) {
        // A null or restricted context gives "" without querying. getDeviceId requires
        // READ_PHONE_STATE and may return null.
        if (context != null && !context.isRestricted()) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        }
        return "";
    }
    
    /**
     * 获取 CPUid
     */
    public static String getCPUId(){
    	String result = "";
    	
	    try{
		    // The command output is read line by line until the first line starting with "Serial".
		    // The text after its first colon is trimmed and returned; without such a line the
		    // result stays "".
		    Process  pp=Runtime.getRuntime().exec("cat /proc/cpuinfo");
		    InputStreamReader ir=new InputStreamReader(pp.getInputStream());
		    LineNumberReader input=new LineNumberReader(ir);
		    String str = "";
		    for(;;){
			    // str starts as "" so the first pass reads; once readLine returns null at end of
			    // output, this check ends the loop.
			    if (str == null) {
			    	break ;
			    }
			    str = input.readLine();
			    if (str != null) {
			    	if(str.startsWith("Serial")) {
			    		result = str.substring(str.indexOf(":") + 1, str.length()).trim();
				    	break;
			    	}
			    }
		    }
		    input.close();
		    pp.destroy();
	    }catch(IOException ex){
	    	Log.i("my tag", "获取IP信息错误");
		    //赋予默认值
		    result="";
	    }
	    
	    return result;
	}
	
	

}
