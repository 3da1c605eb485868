/*
 * Encrypts and decrypts byte data with a 128-bit IDEA-style block cipher in ECB mode, and wraps
 * such data in an RSA envelope. The public encrypt and decrypt calls first digest the given key,
 * or a key derived from a password, through Digest. They then cut the data into 4096-byte segments
 * tagged FIRST, MID, LAST or ONLY. Each segment passes a length check, a segment handler, and an
 * ECB loop that expands the key and calls the round function once per 8-byte block. Only the final
 * segment is padded, with a 0x01 byte and then zeros up to a multiple of 8, and decryption strips
 * that padding from the final segment. EnvelopProc seals data under a fresh random key that is
 * RSA-encrypted with a public key, and opens such an envelope with the matching private key.
 */
package ccit.security.bssp.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEREncodableVector;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUnknownTag;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

public class Encrypt{

    /**
     * Prime modulus 2^16+1 used by mul and inv; in that arithmetic the 16-bit value 0 stands for
     * 65536.
     */
    private static int maxim = 65537;
	private static char ENC_MSG_LAST_ECB = 's';

	/**
	 * Segment tags passed as state; the numbers must match the case labels 1 to 4 in
	 * enc_message_da and dec_message_da.
	 */
	private static int FIRST = 1,
	                   MID = 2,
					   LAST = 3,
					   ONLY = 4 ;

	/**
	 * MAX_TEXT_LEN*2 and MAX_BLOCK_LEN both give the 4096-byte segment size, and MAX_TEXT_LEN/4 =
	 * 512 is the number of 8-byte blocks in a full segment.
	 */
	private static int MAX_TEXT_LEN = 2048,
					   MAX_BLOCK_LEN = 4096;
	/**
	 * Flag values for EnvelopProc: SEAL builds an envelope and OPEN reads one back.
	 */
	private static int OPEN = 1,
	                   SEAL = 0;

	/**
	 * Splits ciphertext into 4096-byte pieces, decrypts them in order and concatenates the
	 * results; if any piece fails, the whole call returns null. Each 8-byte block is decrypted on
	 * its own, so these cut points need not match the ones used when encrypting. Only the final
	 * piece, passed as LAST or ONLY, has its padding removed. Example: 8200 bytes decrypt as FIRST
	 * 4096, MID 4096, LAST 8.
	 */
	private byte[] CSP_DADecrypt(byte[] Text,byte[] Key)
	/*******************************说明***************************/
	//分块解密封装函数
	//
	//Text:你要解密的密文
	//Key:解密的密钥

	{
    	int dlen;
    	byte[] pDecr_curr;
    	byte[] pDebuff=null;

    	dlen=Text.length;

    	if (dlen<=MAX_BLOCK_LEN){
        				pDecr_curr = Dec_Message_DA(ONLY, Text, Key);
						if(pDecr_curr!=null){
							return pDecr_curr;
						}else{
							return null;
						}
    	}else{
			byte[] tmp = subset(Text,0,MAX_BLOCK_LEN);
	       	pDecr_curr = Dec_Message_DA(FIRST, tmp, Key);

	       	if(pDecr_curr!=null){
				dlen-=MAX_BLOCK_LEN ;
				Text = subset(Text,MAX_BLOCK_LEN);

				pDebuff = append(pDebuff,pDecr_curr);
	       		// The test is strictly greater, so a remainder of exactly 4096 bytes goes to the
	       		// LAST call, and the LAST piece is never empty.
	       		while(dlen>MAX_BLOCK_LEN){

	       			tmp = subset(Text,0,MAX_BLOCK_LEN);
	       			pDecr_curr = Dec_Message_DA(MID,tmp ,Key);
	       	   		if(pDecr_curr !=null){
	       		  		dlen-=MAX_BLOCK_LEN;
						Text = subset(Text,MAX_BLOCK_LEN);
						pDebuff = append(pDebuff,pDecr_curr);
	      			}else{
			  			return null;
	       			}
	    		}

	    		tmp = subset(Text,0,dlen);

		    	pDecr_curr = Dec_Message_DA(LAST, tmp, Key);

       			if(pDecr_curr!=null){

					pDebuff = append(pDebuff,pDecr_curr);
		 			return pDebuff;
       			}else{
		    		return null;
				}
			}else{
				return null;
			}
    	}
	}
	/**
	 * Data of up to 4096 bytes is one padded ONLY segment. Longer data becomes a FIRST segment,
	 * then MID segments while more than 4096 bytes remain, then a padded LAST remainder of 1 to
	 * 4096 bytes. Example: 10000 bytes become FIRST 4096, MID 4096 and LAST 1808; the LAST output
	 * is 1816 bytes because 1808 is already a multiple of 8.
	 */
	private byte[] CSP_DAEncrypt(byte[] Text,byte[] Key)
	{
		int dlen;
    	byte[] pEncr_curr,pEncr_curr_enc;
    	byte[] pEdebuff=null;

    	dlen=Text.length;
		// The key must already be 16 bytes, the size gen_i_enckey requires; encrypt passes the
		// digest of the caller's key here.
		if(Key.length!=16){
			return null;
		}
    	if (dlen<=MAX_BLOCK_LEN)
    	{
       		pEncr_curr_enc = Enc_Message_DA(ONLY, Text, Key);

       		if(pEncr_curr_enc!=null){
				return pEncr_curr_enc;
       		}else{
				return null;
       		}
    	}
    	else
    	{
			byte[] tmp = subset(Text,0,MAX_BLOCK_LEN);
    		pEncr_curr_enc= Enc_Message_DA(FIRST, tmp, Key);

       		if(pEncr_curr_enc!=null)
       		{
		  		dlen-=MAX_BLOCK_LEN;
		  		Text = subset(Text,MAX_BLOCK_LEN);
			   	pEdebuff = append(pEdebuff,pEncr_curr_enc);

			   	while(dlen>MAX_BLOCK_LEN)
			  	{
            			tmp = subset(Text,0,MAX_BLOCK_LEN);
	            		pEncr_curr = Enc_Message_DA(MID, tmp, Key);

	            		if(pEncr_curr!=null){
		            		dlen-=MAX_BLOCK_LEN;
		            		Text = subset(Text,MAX_BLOCK_LEN);
					  		pEdebuff = append(pEdebuff,pEncr_curr);
				  		}else{
						  return null;
				  		}
			  	}

			  	tmp = subset(Text,0,dlen);

			   	pEncr_curr = Enc_Message_DA(LAST,tmp, Key);

			   	if(pEncr_curr!=null){
					pEdebuff=append(pEdebuff,pEncr_curr);
					return pEdebuff;
			   	}else{
		          	return null;
          		}
       		}else{
				return null;
			}
       	}
	}
    /**
     * Builds DATA as the low byte of each password character followed by the first 8 salt bytes,
     * and digests it with the algorithm chosen by DigestID. It then digests the result nCount-1
     * more times, so nCount counts the total digest rounds and values below 2 give one round.
     * Passwords over 1016 characters, or any digest that returns null, yield null; salt must hold
     * at least 8 bytes.
     */
    private byte[] Create_PKCS5_PasswordKey(int DigestID,String password,byte[] salt,int nCount)
	/*******************************说明***************************/
	//通过密码来派生密钥函数，参照PKCS5规定来实现
	//
	//DigestID:摘要算法的标识
	//password:验证口令
	//salt:8字节的盐值
	//nCount:摘要迭代次数
	/*************************定义变量************************/
	{

		int iBlockSizeBytes = password.length() + 8;
		int i;
		byte[] result = null;

		if(iBlockSizeBytes  > 1024)
			return null;
		byte[] DATA = new byte[iBlockSizeBytes];

		for(i = 0; i < password.length(); i++){
			// The cast keeps only the low 8 bits, so characters above 255 lose their high bits.
			DATA[i] = (byte)password.charAt(i);
		}

		for(int j=0;j<8;j++){
			DATA[i+j] = salt[j];

		}

		result = Digest.digest(DATA,DigestID);

		if(result!=null){

	   		for ( i=nCount-1; i>0; i--){
				result = Digest.digest(result,DigestID);

				if(result==null){
			   		return null;
				}
			}

		}else{
			return null;
		}

		return result;
	}

	/**
	 * Rejects with null any segment that breaks the size rules below, before any key expansion is
	 * done.
	 */
	private byte[] Dec_Message_DA(int state,byte[] Text_Input,byte[] Rsh_key)
	/*******************************说明***************************/
	//解密模块最外层函数
	//
	//state:密文分段信息
	//Text_Input:要解密的密文
	//Rsh_Key:解密密钥
	{
		// 数据分段: 这里要求输入的分段一定要连续, 长度必须是8的倍数
		// FIRST,                , 数据长度一定为 4096
		// MID,                  , 数据长度一定为 4096
		// LAST                  , 数据长度一定小于或者等于4096
		// ONLY	                 , 数据长度一定小于或者等于4096
		// 每段输入的长度可以不一样,但是如果要合在一起传输的话,务必要注意先后次序的顺序

		if((Text_Input.length % 8) != 0)
		{
			return null;
		}
	    else if( ( (state == MID) || (state == FIRST) ) &&
	         ( Text_Input.length != (MAX_TEXT_LEN * 2) ) )
		{
		    return null;
		}
	    else if( ( (state == LAST) || (state == ONLY) )&&
	         ( Text_Input.length > (MAX_TEXT_LEN * 2) ) )
		{
		    return null;
		}
		return dec_message_da(state,Text_Input,Rsh_key);
	}
	/**
	 * Applies the same segment size rules to plaintext but has no multiple-of-8 check, since LAST
	 * and ONLY segments are padded afterwards.
	 */
	private byte[] Enc_Message_DA(int state,byte[] Text_Input,byte[] Dsh_key)

	/*******************************说明***************************/
	//加密模块最外层函数
	//
	//state:明文分段信息
	//Text_Input:要加密的文本明文
	//Dsh_Key:加密密钥

	{
		// 加密的明文分段: 这里要求输入的的明文分段一定要连续
		// FIRST,                , 要加密的数据长度一定为 4096
		// MID,                  , 要加密的数据长度一定为 4096
		// LAST                  , 要加密的数据长度一定小于或者等于4096
		// ONLY	                 , 要加密的数据长度一定小于或者等于4096
		// 每段输入的长度可以不一样,但是如果要合在一起传输的话,务必要注意先后次序的顺序

	    if( ( (state == MID) || (state == FIRST) ) &&
	         ( Text_Input.length != MAX_TEXT_LEN+MAX_TEXT_LEN ) )
		{
			return null;
		}
	    else if( ( (state == LAST) || (state == ONLY) ) &&
	         ( Text_Input.length > MAX_TEXT_LEN+MAX_TEXT_LEN ) )
		{
		    return null;
		}
		return enc_message_da(state,Text_Input,Dsh_key);
	}

	/**
	 * Concatenates two arrays into a new one, treating null as empty. When either side is null the
	 * other array itself is returned, and both null gives null, which the block loops use as their
	 * starting value.
	 */
	private byte[] append(byte[] a,byte[] b){

		if(a!=null){

			if(b!=null){

				byte[] c =new byte[a.length+b.length];

				for(int i=0; i<a.length;i++){
					c[i] = a[i];
				}
				for(int j=0;j<b.length;j++)
					c[a.length+j] = b[j];
				return c;

			}else{
				return a;
			}
		}else{
			return b;
		}
	}

	/**
	 * Runs one 8-byte block through eight IDEA rounds and a final output step. The first 8 bytes
	 * of inbuf become four big-endian 16-bit words, and DES2_ek supplies 52 subkeys as big-endian
	 * word pairs, six per round plus four at the end. The same function both encrypts and
	 * decrypts; only the subkey schedule passed in differs.
	 */
	private byte[] cip(byte[] inbuf,byte[] DES2_ek)
	/*******************************说明***************************/
	//idea算法主程序(标准IDEA)
	//
	//inbuf:明文输入
	//DES2_ek:密钥
	{

		char []x = new char[4];
		byte []outbuf;
		int i;
		char[] inbuf1 = idea_uchar_to_ushort(subset(inbuf , 0,8));
		char ckey[] = idea_uchar_to_ushort(DES2_ek);

		char x1,x2,x3,t1,t2,t3,r1,s2,s3,s6;
		x1 = inbuf1[0];
	    x2 = inbuf1[1];
		x3 = inbuf1[2];
		r1 = inbuf1[3];

		for(i = 0; i < 8 ; i++)
		{
	    	// Each round mixes three operations on 16-bit words: mul modulo 65537, char addition
	    	// that wraps modulo 65536, and XOR.
	    	s2 = mul(x1,ckey[0]);
	    	s3 = (char)(x2 + ckey[1]);
	    	t3 = (char)(x3 + ckey[2]);
			t1 = mul(r1,ckey[3]) ;
	    	t2 = mul((char)(s2 ^ t3),ckey[4]) ;
	    	s6 = mul((char)((s3 ^ t1) + t2),ckey[5]) ;
	    	t2 = (char)(t2 + s6) ;
	    	// The new x2 and x3 are built crosswise from t3 and s3, which swaps the middle words
	    	// between rounds.
	    	x1 = ((char)(s2 ^ s6));
	    	r1 = ((char)(t1 ^ t2));
	    	x3 = ((char)(t2 ^ s3));
	    	x2 = ((char)(t3 ^ s6)) ;
	    	// Drops the six subkeys just used so that ckey[0] starts the next round's group.
	    	ckey = subset( ckey,6);
		}
		// 末轮撤销中间两个字的交换
		x[0] = mul(x1,ckey[0]);
		x[1] = (char)(x3 + ckey[1]);
		x[2] = (char)(ckey[2] + x2);
		x[3] = mul(r1,ckey[3]);
		outbuf=idea_ushort_to_uchar(x);
		return outbuf;

	}

	/**
	 * Decrypts len consecutive 8-byte blocks of text independently and concatenates them; text
	 * must hold at least 8*len bytes. The decryption schedule is rebuilt from the expanded
	 * encryption key on every call.
	 */
	private byte[] ecb_decry_proc(byte[] text,int len,byte[] keys)
	/*******************************说明***************************/
	//ECB方式解密主程序函数
	//
	//text:解密的密文输入
	//len:要解密的8字节块数
	//keys:密钥
	{
			byte[] DK_OUT,dk_keys,outbuf;
			byte[] outcomp = null;
			dk_keys = gen_i_deckey(gen_i_enckey(keys));

			int i;
			for(i=0 ; i < len ; i++) {
				outbuf = cip(text,dk_keys);
				// subset returns null once the last block is consumed; the loop ends at that
				// point, so the null is never read.
				text = subset(text,8);
				outcomp = append(outcomp,outbuf);

			}
	     	DK_OUT = outcomp;
	   	 	return  DK_OUT;
	}


	/**
	 * Encrypts len consecutive 8-byte blocks independently with the expanded key and concatenates
	 * the outputs, 8*len bytes in all.
	 */
	private byte[] ecb_encry_proc(byte[] text,int len,byte[] keys)

	/*******************************说明***************************/
	//加密主程序输出函数
	//
	//text:要加密的明文
	//len:要加密的8字节块数
	//keys:加密密钥
	{
			byte[] EK_IN,ek_keys,outbuf;
			byte[] outcomp = null;

			ek_keys = gen_i_enckey(keys);
			for(int i=0 ; i < len ; i++){
				outbuf = cip(text,ek_keys);
				outcomp =  append(outcomp,outbuf);
				text = subset(text,8) ;
	      	}


	     	EK_IN = outcomp;

	   	 	return  EK_IN;
	}

	/**
	 * Builds the decryption schedule by walking the encryption rounds backwards. Each
	 * multiplicative subkey becomes its inverse modulo 65537 via inv, each additive one its
	 * negation modulo 65536, and the two MA subkeys are copied unchanged in reverse round order.
	 * ek must hold at least 52 words; the result is 52 words as 104 bytes.
	 */
	private byte[]  gen_i_deckey(byte[] ek)
	/*******************************说明***************************/
	// 从密钥推导出用于解密的子密钥
	//
	//ek:idea加密用密钥
	{

		int i;
		char[]ek1 = idea_uchar_to_ushort(ek);
		char[] dk_keys =new char[52];
		char p = 1;
		dk_keys[0] = inv(ek1[48]);
		dk_keys[p++] = (char) (0 - ek1[49]);
		dk_keys[p++] = (char) (0 - ek1[50]);
		dk_keys[p++] = inv(ek1[51]);
		dk_keys[p++] = ek1[46];
		dk_keys[p++] = ek1[47];
		// The middle groups swap the two additive subkeys (offsets +4 and +3) to match the
		// middle-word swap in cip; the first and last groups keep them in order because the output
		// step has no swap.
		for(i=0;i<6;i++)
		{						                                // 送入ek[]的中间各轮子密钥
			dk_keys[p++] = inv(ek1[40-6*i+2]);
			dk_keys[p++] = (char) (0 - ek1[40-6*i+4]);
			dk_keys[p++] = (char) (0 - ek1[40-6*i+3]);
			dk_keys[p++] = inv(ek1[40-6*i+5]);
			dk_keys[p++] = ek1[40-6*i+0];
			dk_keys[p++] = ek1[40-6*i+1];
		}

		dk_keys[p++] = inv(ek1[6]);
		dk_keys[p++] = (char) (0 - ek1[8]);
		dk_keys[p++] = (char) (0 - ek1[7]);
		dk_keys[p++] = inv(ek1[9]);
		dk_keys[p++] = ek1[4];
		dk_keys[p++] = ek1[5];

		dk_keys[p++] = inv(ek1[0]);
		dk_keys[p++] = (char) (0 - ek1[1]);
		dk_keys[p++] = (char) (0 - ek1[2]);
		dk_keys[p++] = inv(ek1[3]);
		byte[] out = idea_ushort_to_uchar(dk_keys);
		return out;

	}

	/**
	 * Expands a 16-byte key into encryption subkeys. The first 8 words are the key itself as
	 * big-endian 16-bit words, and each following group of 8 is the previous group's 128 bits
	 * rotated left by 25. Returns 56 words as 112 bytes, of which cip reads the first 52; a key of
	 * any other length returns null.
	 */
	private byte[] gen_i_enckey(byte[] uckey)
	/*******************************说明***************************/
	//此函数将01[128]的系统用户密钥扩展为系统子密钥。
	//
	//uckey[128]   01[128]的idea用户密钥
	//ek[52]的idea加密子密钥
	{
		//扩展idea密钥
		//uckey[]是用户密钥。
		//ek[]是扩展后的加密子密钥
		char[] ek =new char[56];
		int uck_p=0,ek_p=0,j;

		if(uckey.length != 16){
			return null;
		}

		char[] uckey1 = idea_uchar_to_ushort(uckey);
		for(int i=0;i<8;i++)
		{
			ek[ek_p]=(char) uckey1[uck_p];
			ek_p++;uck_p++;
		}
		// 每组8个子密钥由上一组循环左移25位得到
		for(j=0;j<6;j++)
		{
			// Each new word joins the low 7 bits of one word, shifted up by 9, with the top 9 bits
			// of the next word. The char cast drops bits pushed past 16, and the wrap back to
			// index j*8+0 closes the 128-bit rotation.
			ek[ek_p] = (char) ((ek[j*8+1]<<9) | (ek[j*8+2]>>7));
			ek_p++;
			ek[ek_p] = (char) ((ek[j*8+2]<<9) | (ek[j*8+3]>>7));
			ek_p++;
			ek[ek_p] = (char) ((ek[j*8+3]<<9) | (ek[j*8+4]>>7));
			ek_p++;
			ek[ek_p] = (char) ((ek[j*8+4]<<9) | (ek[j*8+5]>>7));
			ek_p++;
			ek[ek_p] = (char) ((ek[j*8+5]<<9) | (ek[j*8+6]>>7));
			ek_p++;
			ek[ek_p] = (char) ((ek[j*8+6]<<9) | (ek[j*8+7]>>7));
			ek_p++;
			ek[ek_p] = (char) ((ek[j*8+7]<<9) | (ek[j*8+0]>>7));
			ek_p++;
			ek[ek_p] = (char) ((ek[j*8+0]<<9) | (ek[j*8+1]>>7));
			ek_p++;
		}
		byte[] out = idea_ushort_to_uchar(ek);
		return	out;
	}

//	将byte数组转化为char数组

	private char[] idea_uchar_to_ushort(byte[] x)
	{
		// Packs byte pairs big-endian into 16-bit chars and ignores a trailing odd byte. Casting a
		// negative byte to char sign-extends it, but the final cast keeps only the intended 16
		// bits.
		int len=x.length/2;
		int j=0;

		char[] out=new char[len];

		for(int i=0;i<len;i++,j+=2)
			out[i]=(char)(((char)x[j]<<8)+((char)x[j+1]&0xff));

		return out;
	}

//将char数组转化为byte数组

	private byte[] idea_ushort_to_uchar(char[] x)
	{
		// Writes each char as its high byte and then its low byte, the inverse of
		// idea_uchar_to_ushort, so the output is twice the input length.
		int len=x.length;
		byte[] out=new byte[len*2];
		int j=0;

		for(int i=0;i<len;i++)
		{
			out[j++]=(byte)(x[i]/256);
			out[j++]=(byte)(x[i]);
		}

		return out;
	}

	/**
	 * Runs extended Euclid on (65537, x), tracking only the coefficient of x in y2. Example x=2:
	 * 65537 = 32768*2+1 gives y2 = -32768, then 2 = 2*1 leaves remainder 0, so y2 becomes 32769,
	 * and 2*32769 = 65538 ≡ 1. Since 0 stands for 65536, which is its own inverse, returning 0 for
	 * 0 keeps that convention.
	 */
	private char inv(char x)                        //求x模65537的乘法逆元
	{
		int x2, t, y2, q, r, y, n;
		x2 = 0; y2 = 1;
		y = x;
		if ( y == 0 ) return((char)0);                       // 0没有逆元, 返回0
		n = maxim;

		while (true)
		{
			q = n / y;
			r = n % y;
			if (r==0)
			{
				 if (y2<0) y2= y2+maxim;
				 break;
			}
		    n=y;
		    y=r;
		    t = y2;
		    y2= x2 - q * y2;
		    x2= t;
		}
		return( (char)y2 );
	}

	/**
	 * A zero operand stands for 65536, so 65536*b ≡ -b = 65537-b, which as a 16-bit value is 1-b.
	 * Otherwise ab = hi*65536+lo ≡ lo-hi, plus 65537 (+1 after the 16-bit wrap) when lo<hi.
	 * Example a=b=65535: the low word is 1 and the high word 65534, so the result 1-65534+1 wraps
	 * to 4, and (-2)^2 = 4.
	 */
	private char mul(char a,char b)         	//a*b modulo 65537
	{
		int p;
		char lo,hi;
		if (a==0)                             //*******if a or b is zero ,then the result is
			return((char) (1-b));             //*******(0-(a or b) +1)mod 65537
		if (b==0)
			return((char) (1-a));
		// For large operands the int product wraps negative, but lo and hi still take bits 0-15
		// and 16-31 of it, so the split stays exact.
		p = a*b;
		lo = (char)p;
		hi = (char)(p>>16);
		if (lo<hi)
			return((char)(lo-hi+1));
		else
			return((char)(lo-hi));
	}
	/**
	 * Round-trip demo that reads a public and a private key from fixed local files, seals a short
	 * string with the public key and opens the result with the private key. It writes the envelope
	 * and the recovered bytes to two files; any exception only prints its message.
	 */
	public static void main(String args[]) {

		Encrypt f = new Encrypt();

			File file = new File("e:/envolop.der");
			File file1 = new File("e:/openenvo.txt");
			File fpub = new File("e:/zhengshu/sample_pubkey.der");
			File fpri = new File("E:/zhengshu/sample_私钥.der");


			byte [] olddata = new byte[(int)file.length()];
			byte [] olds = new byte[(int)fpri.length()];


			byte [] pubkey = new byte[(int)fpub.length()];


			try{
				File file2 = new File("E:\\envo.der");
				byte[] olddata1 = new byte[(int)file2.length()];
				FileInputStream fin = new FileInputStream(file2);
				fin.read(olddata1);
				fin.close();

				FileInputStream fis = new FileInputStream(fpri);
				fis.read(olds);
				fis.close();


				FileInputStream fin1 = new FileInputStream(fpub);
				fin1.read(pubkey);
				fin1.close();

				byte[] enolop =f.EnvelopProc(pubkey, SEAL, "123");
				byte[] randomkey = f.EnvelopProc(olds,OPEN,enolop);

				FileOutputStream fos = new FileOutputStream(file);

				fos.write(enolop );
				fos.close();

				FileOutputStream fos1 =new FileOutputStream(file1);

				fos1.write(randomkey);

				fos1.close();
			}catch(Exception e){
				System.out.println(e.getMessage());
			}


	}

	/**
	 * Reads a whole file with a single read call into a buffer sized from File.length(); any
	 * exception yields null.
	 */
	private byte[] readfile(String filename){

		File f = new File(filename);
		byte []d= null;
		byte []b = new byte[(int)f.length()];
		try{
			FileInputStream fin = new FileInputStream(f);
			fin.read(b);
			fin.close();
			d=b;
		}catch(Exception e){
			d=null;
		}
		return d;

	}
	/**
	 * Copies len bytes starting at begin; the range must lie inside a, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	protected byte[] subset(byte[] a,int begin,int len){

		byte[] b = new  byte[len];

		for(int i=begin; i<begin +len;i++){
			b[i-begin] = a[i];
		}
		return b;
	}
	/**
	 * Returns the tail from begin on as a new array; a begin of 0 or less returns a itself, and a
	 * begin at or past the end returns null.
	 */
	private char[] subset(char[] a,int begin){
		char[] b = null;

		if(begin>0){
			if(begin>=a.length){
				return null;
			}

			b=new  char[a.length-begin];

			for(int i=begin; i<a.length;i++){
				b[i-begin] = a[i];
			}

			return b;

		}else{
			return a;
		}
	}
	/**
	 * Follows the same rules as the char version: the same array when begin is 0 or less, null
	 * when nothing remains.
	 */
	private byte[] subset(byte[] a,int begin){
		byte[] b = null;

		if(begin>0){
			if(begin>=a.length){
				return null;
			}

			b=new  byte[a.length-begin];

			for(int i=begin; i<a.length;i++){
				b[i-begin] = a[i];
			}

			return b;

		}else{
			return a;
		}
	}

	/**
	 * Writes b to the named file, replacing its contents, and returns false if opening or writing
	 * throws.
	 */
	private boolean writefile(String filename,byte[] b){
		File  f = new File(filename);

		try{
			FileOutputStream out = new FileOutputStream(f);
			out.write(b);
			out.close();
			return true;
		}catch(Exception e){
			return false;
		}
	}
    /**
     * Takes the salt as Digest.digestWithMD5 of the password, then runs Create_PKCS5_PasswordKey
     * with DigestID 2 and three rounds; returns null if the salt digest fails.
     */
    protected byte[] CreateKeyFromPassword(String password){

    	byte salt[] = Digest.digestWithMD5(password);

    	if(salt==null)
    		return null;

    	return Create_PKCS5_PasswordKey(2,password,salt,3);
     }


	/**
	 * Converts the text with the platform default charset before delegating.
	 */
	protected byte[] EnvelopProc(byte[] key,int Flag,String inputData){
		return EnvelopProc(key ,Flag,inputData.getBytes());
	}
	//信封处理(公钥加密)
	//key:公钥或者私钥
	//Flag:操作标志   SEAL(0),OPEN(1)
	//inputData：输入数据，对于加密为明文/分离的信封,对于解密,为封装后的信封
	protected byte[] EnvelopProc(byte[] key,int Flag,byte[] inputData){

         // SEAL reads key as a DER sequence of modulus and then public exponent, RSA-encrypts a
         // random key with PKCS#1 padding and encrypts the data under that key. OPEN reads key as
         // version, modulus, public and private exponents, p, q, two CRT exponents and the
         // coefficient, then reverses the steps. Any parse or cipher exception prints a stack
         // trace and returns null.
         DEREncodableVector vector = new DEREncodableVector();
         byte[] s = null,p=null;
         try{
			if( Flag==SEAL){
            		 ByteArrayInputStream bis = new ByteArrayInputStream(key);
            		 ASN1InputStream dis = new ASN1InputStream(bis);
            		 ASN1Sequence seq = (ASN1Sequence)dis.readObject();
            		 bis.close();

            		 BigInteger modulus = DERInteger.getInstance(seq.getObjectAt(0)).getValue(); 
            		 BigInteger pubExp = DERInteger.getInstance(seq.getObjectAt(1)).getValue();

                     byte[] randomkey = creatRandomKey();

                     RSAKeyParameters rsakp = new RSAKeyParameters(false,modulus,pubExp);		
                     RSAEngine re = new RSAEngine();
                     AsymmetricBlockCipher blockCipher = new PKCS1Encoding(re);
                     blockCipher.init(true, rsakp);
                     s = blockCipher.processBlock(randomkey,0,randomkey.length);

                     // encrypt digests randomkey again before use, and decrypt does the same at
                     // OPEN, so both ends derive the same cipher key.
                     p = encrypt(randomkey ,inputData);

                     // Envelope layout: version 1, a fixed tag-7 value, the RSA-wrapped key, then
                     // the data ciphertext; OPEN reads the last two by position.
                     vector.add(new DERInteger(1) );
                     vector.add(new DERUnknownTag(7, new byte[] {73,68,69,65,45,82,83,65} ) );
                     vector.add(new DEROctetString(s));
                     vector.add(new DEROctetString(p));

                     DERSequence sequence = new DERSequence(vector);

          			 // The bit string wraps the sequence's DER encoding, and getBytes hands those
          			 // bytes back; OPEN parses them with readObject as an ASN1Sequence.
          			 return  new DERBitString(sequence).getBytes();

         }else if(Flag==OPEN){
          	 
          	 ByteArrayInputStream bis = new ByteArrayInputStream(key);
    		 ASN1InputStream dis = new ASN1InputStream(bis);
    		 ASN1Sequence seq = (ASN1Sequence)dis.readObject();
    		 BigInteger modulus = DERInteger.getInstance(seq.getObjectAt(1)).getValue();
    		 BigInteger pubExp = DERInteger.getInstance(seq.getObjectAt(2)).getValue();
    		 BigInteger privExp = DERInteger.getInstance(seq.getObjectAt(3)).getValue();
    		 BigInteger p1 = DERInteger.getInstance(seq.getObjectAt(4)).getValue();
    		 BigInteger q1 = DERInteger.getInstance(seq.getObjectAt(5)).getValue();
    		 BigInteger dp = DERInteger.getInstance(seq.getObjectAt(6)).getValue();
    		 BigInteger dq = DERInteger.getInstance(seq.getObjectAt(7)).getValue();
    		 BigInteger qinv = DERInteger.getInstance(seq.getObjectAt(8)).getValue();
    		 bis.close();
    		
    		 bis = new ByteArrayInputStream(inputData);
    		 dis = new ASN1InputStream(bis);
    		 seq = (ASN1Sequence)dis.readObject();
    		 // Element 2 is the RSA-wrapped random key and element 3 the data ciphertext, the
    		 // order SEAL writes them in.
    		 s = ASN1OctetString.getInstance(seq.getObjectAt(2)).getOctets();
    		 p  = ASN1OctetString.getInstance(seq.getObjectAt(3)).getOctets();

    		 // 私钥指数由公钥指数与(p-1)(q-1)重新计算
    		 BigInteger one = new BigInteger("1", 16);
             privExp = pubExp.modInverse((p1.subtract(one)).multiply(q1.subtract(one)));

    		 RSAPrivateCrtKeyParameters rkp = new RSAPrivateCrtKeyParameters(modulus,pubExp,privExp,p1,q1,dp,dq,qinv);
             RSAEngine re = new RSAEngine();
             AsymmetricBlockCipher blockCipher = new PKCS1Encoding(re);
             blockCipher.init(false, rkp);
             // PKCS#1 decryption recovers the random key bytes exactly as SEAL passed them to
             // processBlock.
             byte[] randomKey = blockCipher.processBlock(s, 0, s.length);

             return decrypt(randomKey,p);
             
         }else {
         	return null;
         }

		}catch(Exception e){
			e.printStackTrace();
			return null;
		}

	}
  	/**
  	 * Draws 100 bytes from SecureRandom and returns their digestWithMD5 result as the envelope's
  	 * session key.
  	 */
  	public byte[] creatRandomKey() {
  		Digest df = new Digest();
  		byte[] riner=new byte[100];
		Random r=new SecureRandom();
		r.nextBytes(riner);
		riner=df.digestWithMD5(riner);

		return riner; 
  	}
	/**
	 * Decrypts one segment. FIRST and MID must be exactly 4096 bytes and are decrypted as 512
	 * blocks with nothing removed; ONLY and LAST decrypt every block and then drop the padding.
	 */
	protected byte[] dec_message_da(int state,byte[] Text_Input,byte[] Dsh_key)
	/*******************************说明***************************/
	//解密最外层函数
	//
	//state:流程状态
	//Text_Input:输入的密文
	//Dsh_key:解密密钥
	{
		byte[] DVOUT;
	   	switch(state)
		{
    	case 1: // FIRST
			if(Text_Input.length != (MAX_TEXT_LEN * 2))
			{
        		return null;
			}
			DVOUT = ecb_decry_proc(Text_Input,MAX_TEXT_LEN/4,Dsh_key);
			break;
		case 2: // MID
			if(Text_Input.length != (MAX_TEXT_LEN * 2))
			{
         		return null;
			}
			DVOUT = ecb_decry_proc(Text_Input,MAX_TEXT_LEN/4,Dsh_key);
			break;
		case 4: // ONLY
			if(Text_Input.length > (MAX_TEXT_LEN * 2))
			{
        		return null;
			}

			int dlen = Text_Input.length/8;
 			byte[] pInbuff;
			byte[] padtext=null;

			pInbuff = ecb_decry_proc(Text_Input,dlen,Dsh_key);

			dlen = Text_Input.length - 1;                  //取得最后一个字节
			int num=0;
			// Scans back from the last byte to the 0x01 marker, skipping the zero bytes after it;
			// the marker's index is the plaintext length. Example: a segment ending 41 01 00 00
			// keeps everything up to and including 41. If no 0x01 lies in the last 8 bytes, the
			// segment is rejected with null.
			while(pInbuff[dlen]!=1){
				dlen--;
				num++;
				if(num>=8){
	        		return null;
				}
		   	}
			padtext = new byte[dlen];

		    for(int k=0;k<dlen;k++){
				padtext[k] = pInbuff[k];
	        }

    		DVOUT = padtext;
			break;
		case 3: // LAST
			if(Text_Input.length > (MAX_TEXT_LEN *2))
			{
         		return null;
			}

			dlen = Text_Input.length/8;
			byte[] pInbuff1;

			pInbuff1 = ecb_decry_proc(Text_Input,dlen,Dsh_key);

			dlen = Text_Input.length - 1;                  //取得最后一个字节
			num = 0;
			// Uses the same padding scan as the ONLY case.
			while(pInbuff1[dlen]!=1){
				dlen--;
				num++;
				if(num>=8){
	        		return null;
				}
		   	}
			padtext = new byte[dlen];

		    for(int k=0;k<dlen;k++){
				padtext[k] = pInbuff1[k];
	        }

    		DVOUT = padtext;

			break;
		default:
			return null;
		}
	  	return DVOUT;
	}


	/**
	 * Converts text with the platform default charset before decrypting.
	 */
	protected byte[] decrypt(String password,String text){
		return decrypt(password,text.getBytes());
	}

	/**
	 * Turns the password into key bytes with CreateKeyFromPassword, then follows the byte-key
	 * path.
	 */
	public byte[] decrypt(String password,byte[] text){

		return decrypt(CreateKeyFromPassword(password),text);
	}
	/**
	 * The segments are decrypted under the digestWithMD5 of key, the same digest encrypt derives
	 * from the same key.
	 */
	public byte[] decrypt(byte[]key,byte[] text){

		byte[] Key = Digest.digestWithMD5(key);
		if(Key==null){
			return null;
		}
		return CSP_DADecrypt(text, Key);
	}


	/**
	 * Encrypts one segment; FIRST and MID must be exactly 4096 bytes and are encrypted as 512
	 * unchanged blocks. ONLY and LAST append nPad = 8 - len%8 bytes (1 to 8), a 0x01 and then
	 * zeros, and work in 16-bit words. SzOut[0] holds the padded word count plus one and SzOut[1]
	 * is a header slot. The data words start at index 2, followed by the padding words, and both
	 * header slots are cut off before encryption.
	 */
	protected byte[] enc_message_da(int state,byte[] Text_Input,byte[] Dsh_key)

	/*******************************说明***************************/
	//加密最外层函数
	//
	//state:流程状态
	//Text_Input:输入的明文
	//Dsh_key:加密密钥
	{
		byte[] DVOUT;
    	byte[] InBuff;
    	char SzInOver[],SzOut[];
	   	int len = Text_Input.length;
		switch(state)
		{
    		case 1: // FIRST
				if(len!=MAX_TEXT_LEN+MAX_TEXT_LEN)
				{
			  		return null;
    		   	}
			   	DVOUT = ecb_encry_proc(Text_Input,MAX_TEXT_LEN/4,Dsh_key);
    			break;

		    case 2: // MID
		 	   	if(len != MAX_TEXT_LEN+MAX_TEXT_LEN)
			   	{
			      	return null;
			   	}
			  	DVOUT = ecb_encry_proc(Text_Input,MAX_TEXT_LEN/4,Dsh_key);
			   	break;

    		case 4: // ONLY
        		if(len > (MAX_TEXT_LEN+MAX_TEXT_LEN))
         		{
        		  	return null;
        		}

				// Example ONLY with 13 bytes: nPad = 3 pads to 16. The 13th byte moves into InBuff
				// as [b, 01, 00, 00], and the first 12 bytes give dlen = 6 words. SzOut has 6+2+2
				// = 10 slots and SzOut[0] = 1+8 = 9, so (9-1)/4 = 2 blocks are encrypted.
				int nPad =8  - Text_Input.length%8;
    			int temps = nPad - 1;

    			int inlen = Text_Input.length;
    			int dlen = inlen >>1;
    			SzOut = new char[dlen+2+((nPad+1)>>1)] ;        //多出的位置用来填充 01 00 ...

		   		SzOut[0] = (char)(1+((inlen+nPad)>>1)) ;        //填充后的字数加1

				// With an odd length the last data byte cannot fill a word alone, so it moves into
				// InBuff ahead of the 0x01; the word conversion of Text_Input drops it from the
				// data words.
				if(inlen % 2 == 1){

					InBuff = new byte[nPad+1];

					InBuff[0] = Text_Input[--len] ;
				    InBuff[1] = 1;

					for(int i=0;i<temps;i++)
    					InBuff[i+2] = 0;

				}else{
    				// Even example, 10 bytes: nPad = 6 and InBuff is 01 followed by five zeros,
    				// giving 5 data words plus 3 padding words, 16 bytes in all. A length already
    				// a multiple of 8 gets a whole extra block of 01 and seven zeros.
    				InBuff = new byte[nPad];

				 	InBuff[0] = 1;
    				for(int i=0;i<temps;i++)
	 	   	   			InBuff[i+1] = 0;

				}

			    char[] tmp = idea_uchar_to_ushort(Text_Input);
			   	for(int i=0;i<dlen;i++)
			      	SzOut[i+2] = tmp[i];

			   	byte[] pUbOutBuff;
			   	int len2 = InBuff.length>>1;
			   	char[] tmp1 = idea_uchar_to_ushort(InBuff);
			   	for(int i=0;i<len2;i++)
			      	SzOut[i + 2 + dlen] = tmp1[i];

			   	SzInOver = subset(SzOut,2);

			   	pUbOutBuff = idea_ushort_to_uchar(SzInOver);

			   	// SzOut[0]-1 is the padded length in words, so dividing it by 4 gives the number
			   	// of 8-byte blocks.
			   	DVOUT = ecb_encry_proc(pUbOutBuff,(SzOut[0]-1)/4,Dsh_key);
    			break;

    		// LAST pads exactly like ONLY and differs only in what it writes to SzOut[1], which is
    		// removed before encryption.
    		case 3: // LAST
				if(len > (MAX_TEXT_LEN+MAX_TEXT_LEN))
			    {
			      	return null;
			    }

				nPad = (8 - Text_Input.length%8) ;
    			temps = nPad - 1;

    			inlen = Text_Input.length;
    			dlen = inlen >>1;
    			SzOut = new char[dlen+2+((nPad+1)>>1)] ;        //多出的位置用来填充 01 00 ...
		    	SzOut[0] = (char)(1+((inlen+nPad)>>1)) ;        //填充后的字数加1
		    	SzOut[1] = ENC_MSG_LAST_ECB;
				if((inlen%2) ==1){
			       	InBuff = new byte[nPad+1];

    		   		InBuff[0] = Text_Input[--len];
				   	InBuff[1] = 1;

		   			for(int i=0;i<temps;i++){
			 			InBuff[i+2] = 0;
					}
				}else{
					InBuff = new byte[nPad];

 			    	InBuff[0]=1;
		   			for(int i=0;i<temps;i++)
	 	   			   	InBuff[i+1] = 0;
				}
			    char[] tmp2 = idea_uchar_to_ushort(Text_Input);
			   	for(int i=0;i<dlen;i++){
			      	SzOut[i+2] = tmp2[i];
			    }

			   	byte[] pUbOutBuff1;
		    	int len3 = InBuff.length>>1;
    			char[] tmp3 = idea_uchar_to_ushort(InBuff);
			    for(int i=0;i<len3;i++){
					SzOut[i + 2 + dlen] = tmp3[i];
			    }
			    char[] tmp4 = subset(SzOut,2);
			    pUbOutBuff1 = idea_ushort_to_uchar(tmp4);


			   	DVOUT = ecb_encry_proc(pUbOutBuff1,(SzOut[0]-1)/4,Dsh_key);
				break;
		    default:
				return null;
		}
	  	return DVOUT;
	}

	//加密接口函数

	protected byte[] encrypt(String password,String text){

		// Converts the text with the platform default charset before encrypting.
		return encrypt(password,text.getBytes());
	}

	/**
	 * CreateKeyFromPassword derives the key, which encrypt(byte[],byte[]) then digests again.
	 */
	public byte[] encrypt(String password,byte[] text){

		return encrypt(CreateKeyFromPassword(password),text);
	}

	/**
	 * CSP_DAEncrypt returns null unless the digestWithMD5 of key is 16 bytes long. The output is
	 * the input length rounded up to the next multiple of 8, or a full 8 bytes longer when the
	 * length is already a multiple of 8.
	 */
	public byte[] encrypt(byte[]key,byte[] text){

		byte[] Key = Digest.digestWithMD5(key);
		if(Key==null){
			return null;
		}
		return CSP_DAEncrypt(text, Key);
	}

}
