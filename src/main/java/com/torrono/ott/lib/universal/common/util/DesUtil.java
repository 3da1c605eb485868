/*
 * Encrypts and decrypts UTF-8 text with DES in ECB mode without cipher padding, wrapping the
 * ciphertext in Android Base64. Both public methods derive the key from the first eight characters
 * of the key string; encryption pads the plaintext with zero bytes to a whole block and decryption
 * strips trailing NUL characters, so the two calls work as a pair.
 */
package com.torrono.ott.lib.universal.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {
	/**
     * @param stringMin 明文
     * @param key 密钥  8个字符
     * @return String 密文
     * @throws UnsupportedEncodingException 
     * @throws BadPaddingException 
     * @throws IllegalBlockSizeException 
     * @throws NoSuchPaddingException 
     * @throws NoSuchAlgorithmException 
     * @throws InvalidKeyException 
     */
    public static String getEncodeString( String stringMin ,String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException
    {
       String mi = null;  
       if(stringMin!=null && key!=null){  
    	   SecretKeySpec skey = getSecretKeyFromString(key);
           byte[] byteMin = stringMin.getBytes("utf-8");
           byte[] byteMi  = getEncCode(byteMin,skey);
           mi = Base64.encodeToString(byteMi, Base64.DEFAULT);
       }
       return mi;
    }
    
    /**
     * @param stringMi 密文
     * @param key 密钥 8个字符
     * @return  String 明文
     * @throws UnsupportedEncodingException 
     * @throws BadPaddingException 
     * @throws IllegalBlockSizeException 
     * @throws NoSuchPaddingException 
     * @throws NoSuchAlgorithmException 
     * @throws InvalidKeyException 
     */
    public static String getDecodeString(String stringMi,String key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException
    {
        String strMing = null;
        if(stringMi!=null && key!=null){
        	SecretKeySpec skey = getSecretKeyFromString(key);	
            byte[] byteMi =  Base64.decode(stringMi , Base64.DEFAULT);      
            byte[] byteMing = getDesCode(byteMi,skey);
            // Removes the zero bytes added by getEncCode, and with them any NUL characters that
            // really ended the original text.
            strMing = new String(byteMing,"UTF-8").replaceAll("\0+$", ""); 
        }
        return strMing;
    }
    
    private static SecretKeySpec getSecretKeyFromString(String key) {
    	SecretKeySpec secretKey = null;
        if (key != null) {
        	// The key needs at least eight characters or substring throws
        	// StringIndexOutOfBoundsException; characters after the eighth are ignored, and the
        	// bytes come from the platform default charset.
        	String skey = key.substring(0,8);
        	secretKey = new SecretKeySpec(skey.getBytes(),"DES");
		}
        return secretKey;
	}

	private static byte[] getEncCode(byte[] bytes,SecretKeySpec key) throws NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidKeyException
    {
        byte[] byteFina = null;
        if(bytes != null && key != null)
        {
	       Cipher cipher =  Cipher.getInstance("DES/ECB/NOPadding");
	       cipher.init(Cipher.ENCRYPT_MODE,key);
	       // NoPadding needs a multiple of the 8-byte block, so copyOf extends with zero bytes: 13
	       // bytes gives rem 5 and a length of 13 + 8 - 5 = 16.
	       int rem = bytes.length % 8;
	       byteFina = cipher.doFinal(rem == 0 ? bytes : Arrays.copyOf(bytes, bytes.length + 8 - rem));
        }
       return byteFina;
    }      
    
    private static byte[] getDesCode(byte[] bytes,SecretKeySpec key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException
    {
       // No padding is removed here; input whose length is not a multiple of 8 makes doFinal throw
       // IllegalBlockSizeException.
       Cipher cipher = Cipher.getInstance("DES/ECB/NOPadding");
       cipher.init(Cipher.DECRYPT_MODE,key);
       return cipher.doFinal(bytes);
    }
}
