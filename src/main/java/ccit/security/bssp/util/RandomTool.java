/*
 * Produces random strings of a requested length from fixed character sets using Commons Lang
 * RandomStringUtils. Each generator runs the shared length check first, so only positive lengths
 * reach the library.
 */
package ccit.security.bssp.util;

import ccit.security.bssp.ex.CCITSecurityException;

import org.apache.commons.lang.RandomStringUtils;

public class RandomTool {
    /**
     * Rejects zero and negative lengths with CCITSecurityException; RandomStringUtils would
     * otherwise return nothing useful for 0 or throw its own exception for a negative count.
     */
    private static void checkLength(int length) throws CCITSecurityException {
        if (length <= 0) {
            throw new CCITSecurityException("Random Length must be bigger than 0!");
        }
    }
    /**
     * 产生包含26个英文字母的字符串，包括大写和小写字母
     */
    public static String generateRandomAlphabetic(int length) throws CCITSecurityException{
	    checkLength(length);
	    return RandomStringUtils.randomAlphabetic(length);
    }
    /**
     * 产生包含26个英文字母和10个阿拉伯数字的字符串组成的字符串
     */
    public static String generateRandomAlphanumeric(int length)throws CCITSecurityException{
	    checkLength(length); 
	    return RandomStringUtils.randomAlphanumeric(length);
    }
    /**
     * 生成给定长度的ascii码表范围内字符组成的字符串
     */
    public static  String generateRandomAscii(int length)throws CCITSecurityException{
	    checkLength(length);
	    // randomAscii draws from the printable ASCII codes 32 to 126 inclusive, so the result may
	    // contain spaces and punctuation.
	    return RandomStringUtils.randomAscii(length);
    }
    /**
     * 生成包含10个阿拉伯数字(0-9)的字符串
     */
    public static String generateRandomNumeric(int length)throws CCITSecurityException{
	    checkLength(length);
	    return RandomStringUtils.randomNumeric(length);
    }
   
}
