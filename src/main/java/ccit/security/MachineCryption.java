/*
 * Bridges CryptionInterface operations to a native library: encryption, enveloping, signing and
 * key-pair generation with keys held by number in a MachineKey. Each public method checks the key
 * type and picks an integer code from the algorithm name. It then calls one native procedure and
 * reads the output from a per-thread slot, which the native side fills through the static setters.
 * The file-signing methods hash the file in Java in 4096-byte chunks with Bouncy Castle MD5 or
 * SHA-1 and pass only the digest to the native cipher call. The library loads when the class
 * initializes, and init and release wrap the native environment setup and teardown.
 */
package ccit.security;

import ccit.security.key.KeyData;
import ccit.security.key.MachineKey;
import ccit.security.key.RSAKey;

import java.io.File;
import java.io.FileInputStream;

import org.bouncycastle.crypto.digests.GeneralDigest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.util.encoders.Base64;

public class MachineCryption extends CryptionInterface
{
	/**
	 * Status and direction codes. A native call succeeded when it returns RTN_OK (0). ENCRY and
	 * DENCRY go as the third argument of CryptionProc to choose encryption or decryption.
	 */
	int RTN_OK=0;
	int RTN_ERR=1;
	int ENCRY=1;
	int DENCRY=0;
	
	/**
	 * Per-thread output slots. Each native call is expected to store its result through the
	 * matching setter, and the caller reads it with get() on the same thread, so concurrent
	 * threads don't see each other's results. A slot keeps its last value until that thread sets
	 * it again.
	 */
	private static final ThreadLocal<byte[]> crydata = new ThreadLocal<byte[]>();
	private static final ThreadLocal<byte[]> decrydata = new ThreadLocal<byte[]>();
	private static final ThreadLocal<byte[]> envelopdata = new ThreadLocal<byte[]>();
	private static final ThreadLocal<byte[]> opendata = new ThreadLocal<byte[]>();
	private static final ThreadLocal<byte[]> privatekey = new ThreadLocal<byte[]>();
	private static final ThreadLocal<byte[]> publickey = new ThreadLocal<byte[]>();
	private static final ThreadLocal<byte[]> signeddata = new ThreadLocal<byte[]>();
	
	/**
	 * Native entry points. The int arguments are the algorithm code, the key number and, where
	 * present, a mode flag. Each returns a status that callers compare against RTN_OK.
	 */
	private native int CryptionProc(int i , int j , int k , byte[] data);
	private native int EnvelopProc(int i , int j , int k , byte[] data);
	private native int SignProc(int i , int j , byte[] data);
	private native int VerifyProc(int i , int j , byte[] data , byte[] signdata);
	protected static native int initEnvironment();
	protected static native int releaseEnvironment();
	private native int CreatePariKey();
	
	static
	{   
	      // Runs once when the class is initialized. If the library can't be found, an
	      // UnsatisfiedLinkError is raised and the class can't be used.
	      System.loadLibrary("MachineCryption");
	}
	
	// The setters below receive the results of the native calls, kept for the calling thread.
	private static void Setcrydata(byte[] data)
	{
		// Each setter stores a clone, so later writes to the array passed in don't change the
		// stored result.
		crydata.set(data.clone());
	}
	
	private static void Setdecrydata(byte[] data)
	{
		decrydata.set(data.clone());
	}
	
	private static void Setenvelopdata(byte[] data)
	{
		envelopdata.set(data.clone());
	}
	
	private static void Setopendata(byte[] data)
	{
		opendata.set(data.clone());
	}
	
	private static void Setprivatekey(byte[] data)
	{
		privatekey.set(data.clone());
	}
	
	private static void Setpublickey(byte[] data)
	{
		publickey.set(data.clone());
	}
	
	private static void Setsigneddata(byte[] data)
	{
		signeddata.set(data.clone());
	}
	
	Base64 base = new Base64();
		
	protected static void init() throws Exception 
	{
      // Any nonzero native status becomes a CryptionException with code 2007; release below uses
      // the same code and message.
      if( MachineCryption.initEnvironment() != 0 )
          throw new CryptionException(2007, "init or release return error");
	}
	
	protected static void release() throws Exception 
	{
      if( MachineCryption.releaseEnvironment() != 0 )
          throw new CryptionException(2007, "init or release return error");
	}
		
	
	@Override
	public void BigFileDecrypt(String algorithm, String originFile, String targetFile, KeyData keyData) throws Exception 
	{
		throw new UnsupportedOperationException("Method BigFileDecrypt() not yet implemented.");
	}

	
	@Override
	public void BigFileEncrypt(String algorithm, String originFile, String targetFile, KeyData keyData) throws Exception 
	{
		throw new UnsupportedOperationException("Method BigFileEncrypt() not yet implemented.");

	}

	
	@Override
	public void BigFileEnvelop(String algorithm, String originFile, String targetFile, KeyData keyData) throws Exception 
	{
		throw new UnsupportedOperationException("Method BigFileEnvelop() not yet implemented.");

	}

	
	@Override
	public void BigFileOpen(String algorithm, String originFile, String targetFile, KeyData keyData) throws Exception 
	{
		throw new UnsupportedOperationException("Method BigFileOpen() not yet implemented.");

	}

	
	@Override
	public byte[] BigFileSign(String algorithm, String originFile, KeyData keyData, boolean wantBase64) throws Exception 
	{
		MachineKey signKey;
		byte[] signBytes = null;
		
		try
   	    {
	       // Only a MachineKey carries the key number the native side needs. Other key types are
	       // rejected here, and the catch block below turns that exception into a null return.
	       if (keyData instanceof MachineKey)
	    	   signKey=(MachineKey)keyData;
		   else
		       throw new CryptionException(4, "wrong sign algorithm or key type not match");; 
	        
	       int keyNumber = signKey.getKeyNumber();
	       // Reusable read buffer. Each chunk is copied into an array of exactly the bytes read
	       // before it is hashed.
	       byte[] databuf = new byte[4096];
	    
		   File signfile = new File(originFile);
		   FileInputStream input = new FileInputStream(signfile);
		   long length = signfile.length();
		      
		   if (algorithm.equals("MD5_WITH_RSA"))
		   {       
		      byte[] hashedByte;
		      hashedByte = new byte[16];
		      GeneralDigest GD = (GeneralDigest)new MD5Digest();
			  GD.reset();   
              // Chunks the file by its length. For 10000 bytes, i=0 and i=1 read 4096 each, i=2
              // reads the remaining 1808, and i=3 stops because 12288 is not below 10000. An empty
              // file runs zero times and hashes no input.
              for (int i=0;i*4096<length;i++)
              {
                 int rlen=0;
                 if (length-i*4096<4096) 
                     rlen = input.read(databuf,0,(int)(length-i*4096));
                 else rlen = input.read(databuf,0,4096);
		         byte[] tempByte = new byte[rlen];
				 System.arraycopy(databuf, 0, tempByte, 0, tempByte.length);
				 GD.update(tempByte,0,tempByte.length); 
	          }
			  input.close();
			  input = null;	    
              // Writes the 16-byte MD5 digest into hashedByte and resets the digest state.
              GD.doFinal(hashedByte,0);
			  // Code 18 is the one encrypt uses for ATTRIB_RSA_PRIVATE_KEY. Only the digest, not
			  // the file, goes to the native side, and the result arrives in crydata for this
			  // thread.
			  if(CryptionProc(18, keyNumber, ENCRY, hashedByte) == RTN_OK)
			  {
		         signBytes = crydata.get();
		         if (wantBase64)
                	 signBytes = Base64.encode(signBytes);
		         return signBytes;
		      }
	   	      else
	   	      {
	   	         throw new CryptionException(2006, "JNI function return error");	   	    
	   	      }			     
		   }
		   else if (algorithm.equals("SHA1_WITH_RSA"))
		   {
		      byte[] hashedByte;
		      // SHA-1 gives a 20-byte digest; apart from that, this branch repeats the MD5 one
		      // step for step.
		      hashedByte = new byte[20];
		      GeneralDigest GD = (GeneralDigest)new SHA1Digest();
			  GD.reset();   
              for (int i=0;i*4096<length;i++)
              {
                 int rlen=0;
                 if (length-i*4096<4096) 
                     rlen = input.read(databuf,0,(int)(length-i*4096));
                 else rlen = input.read(databuf,0,4096);
		         byte[] tempByte = new byte[rlen];
				 System.arraycopy(databuf, 0, tempByte, 0, tempByte.length);
				 GD.update(tempByte,0,tempByte.length); 
	          }
			  input.close();
			  input = null;	    
              GD.doFinal(hashedByte,0);
			  if(CryptionProc(18, keyNumber, ENCRY, hashedByte) == RTN_OK)
			  {
		         signBytes = crydata.get();
		         if (wantBase64)
                	 signBytes = Base64.encode(signBytes);
		         return signBytes;
		      }
	   	      else
	   	      {
	   	         throw new CryptionException(2006, "JNI function return error");	   	    
	   	      }	   	      		      
	      }
		  else
		     throw new CryptionException(4, "wrong sign algorithm or key type not match");
		}
		catch (Exception e)
		{
		       // Every failure, including the CryptionExceptions thrown above, is printed and
		       // reported as a null signature instead of propagating to the caller.
		       e.printStackTrace();
		       return null;
		}
	}

	
	@Override
    public boolean BigFileVerify(String algorithm, String originFile, KeyData keyData, byte[] bytesSignature) throws Exception 
	{
		MachineKey signKey;
		
		try
   	    {
	   	    byte[] decode = null;
	        // A signature given as Base64 text, possibly with spaces or line breaks, is decoded to
	        // raw bytes. Raw binary fails the check and is used as is.
	        decode = MiscTools.checkPEM(bytesSignature);
            if (decode != null)
            	bytesSignature = Base64.decode(decode);
            	
	       if (keyData instanceof MachineKey)
	    	   signKey=(MachineKey)keyData;
		   else
		       throw new CryptionException(4, "wrong sign algorithm or key type not match");;; 
	        
	       int keyNumber = signKey.getKeyNumber();
	       byte[] databuf = new byte[4096];
	    
		   File signfile = new File(originFile);
		   FileInputStream input = new FileInputStream(signfile);
		   long length = signfile.length();
		      
		   if (algorithm.equals("MD5_WITH_RSA"))
		   {       
		      byte[] hashedByte;
		      hashedByte = new byte[16];
		      GeneralDigest GD = (GeneralDigest)new MD5Digest();
			  GD.reset();   
              for (int i=0;i*4096<length;i++)
              {
                 int rlen=0;
                 if (length-i*4096<4096) 
                     rlen = input.read(databuf,0,(int)(length-i*4096));
                 else rlen = input.read(databuf,0,4096);
		         byte[] tempByte = new byte[rlen];
				 System.arraycopy(databuf, 0, tempByte, 0, tempByte.length);
				 GD.update(tempByte,0,tempByte.length); 
	          }
			  input.close();
			  input = null;	    
              GD.doFinal(hashedByte,0);
              // Code 17 matches ATTRIB_RSA_PUBLIC_KEY in encrypt. The native call decrypts the
              // signature into decrydata, which must then equal the digest recomputed from the
              // file.
              if(CryptionProc(17, keyNumber, DENCRY, bytesSignature) == RTN_OK)
              {
            	  boolean bl = true;
            	  // The length is checked first so the byte loop can't run past the shorter array.
            	  // The loop stops at the first differing byte, so j reaches hashedByte.length
            	  // only on a full match.
            	  if (decrydata.get().length != hashedByte.length)
            		  bl = false;
            	  else
            	  {
            		  int j;
            		  for (j=0;j<hashedByte.length;j++)
	            	  {
	            		  if (decrydata.get()[j] != hashedByte[j])
	            			  break;
	            	  }
	            	  if (j != hashedByte.length) 
	            		  bl = false;
            	  }
            	  return bl;
              }
	   	      else
	   	      {
	   	         throw new CryptionException(2006, "JNI function return error");	   	    
	   	      }	   	      
		   }
		   else if (algorithm.equals("SHA1_WITH_RSA"))
		   {
		      byte[] hashedByte;
		      hashedByte = new byte[20];
		      GeneralDigest GD = (GeneralDigest)new SHA1Digest();
			  GD.reset();   
              for (int i=0;i*4096<length;i++)
              {
                 int rlen=0;
                 if (length-i*4096<4096) 
                     rlen = input.read(databuf,0,(int)(length-i*4096));
                 else rlen = input.read(databuf,0,4096);
		         byte[] tempByte = new byte[rlen];
				 System.arraycopy(databuf, 0, tempByte, 0, tempByte.length);
				 GD.update(tempByte,0,tempByte.length); 
	          }
			  input.close();
			  input = null;	    
              GD.doFinal(hashedByte,0);
              // Same comparison as the MD5 branch, here against a 20-byte SHA-1 digest.
              if(CryptionProc(17, keyNumber, DENCRY, bytesSignature) == RTN_OK)
              {
            	  boolean bl = true;
            	  if (decrydata.get().length != hashedByte.length)
            		  bl = false;
            	  else
            	  {
            		  int j;
            		  for (j=0;j<hashedByte.length;j++)
	            	  {
	            		  if (decrydata.get()[j] != hashedByte[j])
	            			  break;
	            	  }
	            	  if (j != hashedByte.length) 
	            		  bl = false;
            	  }
            	  return bl;
              }
	   	      else
	   	      {
	   	         throw new CryptionException(2006, "JNI function return error");	   	    
	   	      }	   	      	      
	      }
		  else
		     throw new CryptionException(4, "wrong sign algorithm or key type not match");
		}
		catch (Exception e)
		{
		       // Any failure, including a native error or an unknown algorithm, reads as a failed
		       // verification rather than an exception.
		       e.printStackTrace();
		       return false;
		}
	}

	
	@Override
	public byte[] decrypt(String encAlgorithm, KeyData encKey, byte[] bytedata) throws Exception 
	{
		MachineKey cryptionKey=null;
		if ((encKey instanceof MachineKey))
		     cryptionKey = (MachineKey)encKey;
	    else			
             throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		int algNumber=0;
	    // ATTRIB_RSA_PUBLIC_KEY selects code 17 and ATTRIB_RSA_PRIVATE_KEY code 18. These are the
	    // same pairs encrypt and the file-signing methods use.
	    if (encAlgorithm.equals("ATTRIB_RSA_PUBLIC_KEY"))
            algNumber=17;
		else if (encAlgorithm.equals("ATTRIB_RSA_PRIVATE_KEY"))
			algNumber=18;
		if (CryptionProc(algNumber, cryptionKey.getKeyNumber(), DENCRY, bytedata)==RTN_OK)
		{
		     // Returns the array the native side stored for this thread; the setter has already
		     // made it a copy.
		     return decrydata.get();
		}
		else
		     throw new CryptionException(2006, "JNI function return error");
	}

	
	@Override
	public byte[] encrypt(String encAlgorithm, KeyData encKey, byte[] bytedata) throws Exception 
	{
		MachineKey cryptionKey=null;
		if ((encKey instanceof MachineKey))
		     cryptionKey = (MachineKey)encKey;
	    else			
             throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		int algNumber=0;
	    // Same name-to-code mapping as decrypt, but any other name is rejected before the native
	    // call.
	    if (encAlgorithm.equals("ATTRIB_RSA_PUBLIC_KEY"))
            algNumber=17;
		else if (encAlgorithm.equals("ATTRIB_RSA_PRIVATE_KEY"))
			algNumber=18;
		else 
		    throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		if (CryptionProc(algNumber, cryptionKey.getKeyNumber(), ENCRY, bytedata)==RTN_OK)
		{
		     return crydata.get();
		}
		else
		     throw new CryptionException(2006, "JNI function return error");
	}

	
	@Override
    public byte[] envelop(String encAlgorithm, KeyData encKey, byte[] bytedata, boolean wantBase64) throws Exception 
	{
		MachineKey cryptionKey=null;
		if ((encKey instanceof MachineKey))
		     cryptionKey = (MachineKey)encKey;
	    else			
             throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		int algNumber=0;
		// The envelope code is fixed, so encAlgorithm doesn't affect the result. Mode 0 seals;
		// open passes 1 with the same code.
		algNumber=513;
		if (EnvelopProc(algNumber, cryptionKey.getKeyNumber(), 0, bytedata)==RTN_OK)
		{
		     byte[] bytedata1=envelopdata.get();
		     // Base64 output has no line breaks; open accepts either raw or Base64 input through
		     // checkPEM.
		     if (wantBase64)
				 bytedata1 = Base64.encode(bytedata1);
			return bytedata1;
		}
		else
		     throw new CryptionException(2006, "JNI function return error");
		
	}

	
	@Override
	public void generateKey(KeyData keyData) throws Exception 
	{
		if (! (keyData instanceof  RSAKey) )
		    throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		// On success the native side has filled both the publickey and privatekey slots of this
		// thread. Both are then handed to the RSAKey, the private key with a null second argument.
		if (CreatePariKey()==RTN_OK)
		{
		    ((RSAKey)keyData).setPublickey(publickey.get());
		    ((RSAKey)keyData).setPrivatekey(privatekey.get(),null);
		}
		else
		    throw new CryptionException(2006, "JNI function return error");
		
	}

	
	@Override
	public byte[] open(String decrAlgorithm, KeyData decrKey, byte[] bytedata) throws Exception 
	{
		byte[] decode = null;
		// Base64-text envelopes, such as envelop output with wantBase64 set, are decoded first;
		// raw bytes pass through unchanged.
		decode = MiscTools.checkPEM(bytedata);
        if (decode != null)
        	bytedata = Base64.decode(decode);
		
		MachineKey cryptionKey=null;
		if ((decrKey instanceof MachineKey))
		     cryptionKey = (MachineKey)decrKey;
	    else			
             throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		int algNumber=0;
		algNumber=513;
		if (EnvelopProc(algNumber, cryptionKey.getKeyNumber(), 1, bytedata)==RTN_OK)
		{
		     // The opened data comes from the opendata slot, filled by EnvelopProc in mode 1.
		     return opendata.get();
		}
		else
		     throw new CryptionException(2006, "JNI function return error");
	}

	
	@Override
    public byte[] sign(String algorithm, KeyData signKey, byte[] bytedata, boolean wantBase64) throws Exception 
	{
		MachineKey cryptionKey=null;
		if ((signKey instanceof MachineKey))
		     cryptionKey = (MachineKey)signKey;
	    else			
             throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		int algNumber=0;
	    // SHA1_WITH_RSA maps to 259 and MD5_WITH_RSA to 258, and verify uses the same mapping. The
	    // whole buffer goes to SignProc, unlike BigFileSign, which hashes in Java first.
	    if (algorithm.equals("SHA1_WITH_RSA"))
            algNumber=259;
		else if (algorithm.equals("MD5_WITH_RSA"))
			algNumber=258;
		else
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		if (SignProc(algNumber, cryptionKey.getKeyNumber(), bytedata)==RTN_OK)
		{
		     byte[] bytedata1=signeddata.get();
		     if (wantBase64)
				 bytedata1 = Base64.encode(bytedata1);
			return bytedata1;
		}
		else
		     throw new CryptionException(2006, "JNI function return error");
	}

	
	@Override
	public boolean verify(String algorithm, KeyData keyPublic, byte[] bytedata, byte[] bytesSignature) throws Exception 
	{
		byte[] decode = null;
        decode = MiscTools.checkPEM(bytesSignature);
        if (decode != null)
        	bytesSignature = Base64.decode(decode);

        MachineKey cryptionKey=null;
		if ((keyPublic instanceof MachineKey))
		     cryptionKey = (MachineKey)keyPublic;
	    else			
             throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		int algNumber=0;
	    if (algorithm.equals("SHA1_WITH_RSA"))
            algNumber=259;
		else if (algorithm.equals("MD5_WITH_RSA"))
			algNumber=258;
		else 
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
		// Unlike the other native calls, a non-OK status here gives a false result rather than an
		// exception.
		if (VerifyProc(algNumber, cryptionKey.getKeyNumber(), bytedata, bytesSignature)==RTN_OK)
		{
		     return true;
		}
		else
		     return false;
	}


}
