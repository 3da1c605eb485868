/*
 * Static helpers: a Base64-text check that strips blanks and line breaks, whole-file read and
 * write, and a close that ignores errors. MachineCryption calls checkPEM so it can accept either
 * raw bytes or Base64 text.
 */
package ccit.security;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class MiscTools {
	
	// Returns the token without blanks and line breaks if it only holds Base64 characters, otherwise null.
	public static byte[] checkPEM(byte[] token)
	{
		StringBuffer sb2=null;
		
		// Each byte is looked up as a char code. Bytes above 0x7F are negative in Java, match
		// nothing and make the method return null.
		for (int i=0;i<token.length;i++)
		{
			String KeyBase64="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789/+= \r\n";
            if (KeyBase64.indexOf(token[i])==-1)
            	return null;
		}
		// An empty token passes the check and yields an empty array, not null. For the text QUJD
		// followed by CR LF, the result is the bytes of QUJD.
		sb2=new StringBuffer(token.length);
		String stemp = new String(token);
		for (int i=0;i<stemp.length();i++)
		{
			if ((stemp.charAt(i) != ' ') && (stemp.charAt(i) != '\r') && (stemp.charAt(i) != '\n'))
			{
				sb2.append(stemp.charAt(i));
			}
		}
		return sb2.toString().getBytes();
	}
	
	public static byte[] readfile(String file)
	{
		File file1 = new File(file);
		// The buffer is sized from the file length cast to int, and one read call fills it; any
		// I/O error gives null.
		byte buf[] = new byte[(int) file1.length()];
		FileInputStream fin=null;
		try{
			 fin = new FileInputStream(file1);
			 fin.read(buf);
			 fin.close();
		}
		catch (Exception e)
		{
    	   e.printStackTrace(); 
    	   return null;
		}
		finally
		{
             try { fin.close(); } catch (Exception e2) { }			
		}
		return buf;
	}
	
	public static void writefile(String file, byte[] buf)
	{
		File file1 = new File(file);
		FileOutputStream fout=null;
		try{
			 fout = new FileOutputStream(file1);
			 fout.write(buf);
			 fout.close();
		}
		catch (Exception e)
		{
    	   e.printStackTrace(); 
    	   // Errors are printed and rethrown unchecked, so callers need no throws clause.
    	   throw new RuntimeException(e);
		}
		finally
		{
             try { fout.close(); } catch (Exception e2) { }			
		}		
	}
	
	public static void closeQuietly(Closeable c)
	{
		if(c != null)
		{
			// A null argument is skipped and close errors are swallowed, so this can be called
			// from finally blocks.
			try { c.close(); } catch(Exception e) { }
		}
	}

}
