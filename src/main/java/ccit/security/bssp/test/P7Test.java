/*
 * Runs a set of manual checks against the library's signing, signature-decoding and envelope
 * helpers, using fixed base64 inputs and printing the outcomes. Each check method builds its own
 * inputs from hard-coded base64 text, turns a key into a PrivateKey through DERToObj where one is
 * needed, and hands the inputs to CAUtility or P7Tool. The methods share no state, so they can run
 * in any order. main runs only the signing check and then the second signature-decoding check,
 * while the envelope checks return byte arrays for a caller to use.
 */
package ccit.security.bssp.test;

import java.security.PrivateKey;

import ccit.security.bssp.CAUtility;
import ccit.security.bssp.bean.DecP7SignOutInfo;
import ccit.security.bssp.ex.CCITSecurityException;
import ccit.security.bssp.ex.CrypException;
import ccit.security.bssp.util.DERToObj;
import ccit.security.bssp.util.P7Tool;

public class P7Test {

    public P7Test() {
    }

    /**
     * Runs the two checks in sequence inside one try, so an exception from testEncodeSign skips
     * testDecodeSign2. Either exception type is only printed, and the array that testEncodeSign
     * returns is discarded.
     */
    public static void main(String[] args) {
        P7Test test = new P7Test();
        try {
            test.testEncodeSign();
            test.testDecodeSign2();

        } catch (CCITSecurityException e) {
            e.printStackTrace();
        } catch (CrypException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an enveloped message with a fixed private key. rawMsg goes to P7Tool.decodeEnvelope
     * unchanged, while the key and certificate are base64-decoded first. The result is printed and
     * then returned.
     */
    public byte[] testDecodeEnvelopedData(byte[] rawMsg) throws CCITSecurityException, CrypException {
        // Held as the bytes of base64 text and decoded only at the decodeEnvelope call below, so
        // this array is not DER until then.
        byte[] originStr = ("MIIC8jCCAdqgAwIBAgIRALZLvODWoQycH8NgkbmPVXMwDQYJKoZIhvcNAQEFBQAwaDELMAkGA1UEBhMCQ04xDTALBgNVBAoMBGNjaXQxEDAOBgNVBAMMB2NhZ3JvdXAxFDASBgNVBAsMC2RldmVsb3BtZW50MRAwDgYDVQQHDAdoYWlkaWFuMRAwDgYDVQQIDAdiZWlqaW5nMB4XDTA2MTEyODAxNTI0OVoXDTA3MTEyODAxNTI0OVowaTELMAkGA1UEBhMCQ04xFjAUBgkqhkiG9w0BCQEWB2NAYy5jb20xCzAJBgNVBAgMAkJKMQswCQYDVQQHDAJCSjENMAsGA1UECgwEQ0NJVDELMAkGA1UECwwCQ0ExDDAKBgNVBAMMA1lCSDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAwcnKnuYH8yB2sdak9cgA0hV4D4ouVmxiGdqEO237VcLrNwyaYNrdj6QwF2fAku1SKvfba87VYM/G6jBXOe4Tu8iaa9ne2/kA5FndcSW6L6oYslOPQLibfba3W/asIreO3mfuuWCLhv6hTEsu0cm2FeOI2kMH0M1NyJiMGE42HGMCAwEAAaMaMBgwCwYDVR0PBAQDAgEGMAkGA1UdEwQCMAAwDQYJKoZIhvcNAQEFBQADggEBABEHhtznc0FPTR8pzcT/MijSMWQqz+pxFGsInT3P6HF5VuJ7JWZy3bnEggQLshVsHUAN1Ww5Z/Dh26neZeGZQ5mZ5bY7f4cWDFIK8PSM9AQj8OgG/I7JYpgh4lXb9B3V+hbAfFyRL02uARs4426etqVjnR1SnULtasYHc6XMV6Y+kTP9CGUSXpfg1jqzyrzcwp9Dm/pb96Cyi1Wpp15n8r0NEmU+1TNApbG5p2ZtDTJRqkF+X1zQu7yXn4vCu9Gb2XiLY2fCnWU4NcXxCb4/IR1HWyo3bPoaURncENTJ8aSyF/jDJbSZaKezZL5A8nPKRkguk3ntfNN4+GbdKls6RuA=".getBytes());

        byte[] private_key = CAUtility.base64Decode("MIICXQIBAAKBgQDBycqe5gfzIHax1qT1yADSFXgPdn3RlNHL0vX5bqtUflx2AXyp6y1CgHHER4AW0SYz48oivbDew4wrBHj80yW6tAsc7x6z+JEvMb5oIzlnflvvW32HlFr7kout9pnvv02qM+62EJqA/uPIWz9AwpTZ70amGvuHoO8VkKmWPfEsDmTQMFVMHgRXTfF4GYeWG+GYdlvDmxUCuEuGpL51l29tby0ySKJVZWzKDGF8sQN+PqLuZwL1BEeIc2CTKNGZIIXR4a5U94MX7jB4+P4TBDBN+ykfZXm+2LaPzYevBYDMRHugIukxczQam1SZy6OYBzOrkSukDmQH3VU+ptZVsClHgZM3lQ/242aDPGWzRJLJoPNtSozcfn24nz6GKlK48/ywYEK0OaouxTmABnAUaGoGOUNrlFxs40+NV/bkYg2YiUrbHOU+UiV6W3DaGvJZ5lwOKhYace6eTckM4+/3jYSr1tpi9aIDVDdCICtth7m9o0yZxAEi5177cFsGjluqq8LZoz2NNFTsys+e2PQcjqRGChslUCKWlI0O38eW646tk9xPUvBIVIFjmeEu29wVdqyR+q9o7IHxfKqjkpYFiOWKC8SgdY07BBx+wxiTGRrWLNVTZEAIcJaJQGySUQSGkxrYGcl/E0RY2IelFUZHB03lkFBJEYRqXyxH0vHz316d6Z6aHKvXBfiPj4Y8RaEMNAehBJwBHNKgz7h2SGwrptxV9oMyQhDxLQYvDSxMt3H5hB8GAu2MkmBdImlGr8AVs4Shkh0l2VND3o+Mjl9U7d4IX87DDfMc".getBytes());
        // Parses the decoded DER bytes into a PrivateKey; testEncodeSign builds its key from the
        // same base64 text.
        PrivateKey privateKey = DERToObj.getPrivateKeyFromDer(private_key);
        // The third argument is the decoded certificate, built from the same base64 text that
        // testEncodeSign uses as its certificate.
        byte[] decodedStr = P7Tool.decodeEnvelope(rawMsg, privateKey, CAUtility.base64Decode(originStr));
        // new String uses the platform default charset, so binary output may print garbled, but
        // the returned bytes are unaffected.
        System.out.println("testDecodeEnvelopedData ret :" + new String(decodedStr));
        return decodedStr;
    }

    /**
     * 测试DecodeSign方法
     * 
     * @throws CCITSecurityException
     */
    public void testDecodeSign() throws CCITSecurityException {
        // The message is handed over as the bytes of its base64 text rather than as decoded DER.
        byte[] data = "MIIESgIBATELMAkGBSsOAwIaBQAwFwYJKoZIhvcNAQcBoAoECDEyMzQ1Njc4oIIC9jCCAvIwggHaoAMCAQICEQC2S7zg1qEMnB/DYJG5j1VzMA0GCSqGSIb3DQEBBQUAMGgxCzAJBgNVBAYTAkNOMQ0wCwYDVQQKDARjY2l0MRAwDgYDVQQDDAdjYWdyb3VwMRQwEgYDVQQLDAtkZXZlbG9wbWVudDEQMA4GA1UEBwwHaGFpZGlhbjEQMA4GA1UECAwHYmVpamluZzAeFw0wNjExMjgwMTUyNDlaFw0wNzExMjgwMTUyNDlaMGkxCzAJBgNVBAYTAkNOMRYwFAYJKoZIhvcNAQkBFgdjQGMuY29tMQswCQYDVQQIDAJCSjELMAkGA1UEBwwCQkoxDTALBgNVBAoMBENDSVQxCzAJBgNVBAsMAkNBMQwwCgYDVQQDDANZQkgwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMHJyp7mB/MgdrHWpPXIANIVeA+KLlZsYhnahDtt+1XC6zcMmmDa3Y+kMBdnwJLtUir322vO1WDPxuowVznuE7vImmvZ3tv5AORZ3XElui+qGLJTj0C4m322t1v2rCK3jt5n7rlgi4b+oUxLLtHJthXjiNpDB9DNTciYjBhONhxjAgMBAAGjGjAYMAsGA1UdDwQEAwIBBjAJBgNVHRMEAjAAMA0GCSqGSIb3DQEBBQUAA4IBAQARB4bc53NBT00fKc3E/zIo0jFkKs/qcRRrCJ09z+hxeVbieyVmct25xIIEC7IVbB1ADdVsOWfw4dup3mXhmUOZmeW2O3+HFgxSCvD0jPQEI/DoBvyOyWKYIeJV2/Qd1foWwHxckS9NrgEbOONunralY50dUp1C7WrGB3OlzFemPpEz/QhlEl6X4NY6s8q83MKfQ5v6W/egsotVqadeZ/K9DRJlPtUzQKWxuadmbQ0yUapBfl9c0Lu8l5+LwrvRm9l4i2Nnwp1lODXF8Qm+PyEdR1sqN2z6GlEZ3BDUyfGkshf4wyW0mWins2S+QPJzykZILpN57XzTePhm3SpbOkbgMYIBIzCCAR8CAQEwfTBoMQswCQYDVQQGEwJDTjENMAsGA1UECgwEY2NpdDEQMA4GA1UEAwwHY2Fncm91cDEUMBIGA1UECwwLZGV2ZWxvcG1lbnQxEDAOBgNVBAcMB2hhaWRpYW4xEDAOBgNVBAgMB2JlaWppbmcCEQC2S7zg1qEMnB/DYJG5j1VzMAkGBSsOAwIaBQAwDQYJKoZIhvcNAQEBBQAEgYBb6Uo89/ZtNscPEtZGtLOvAXRzOZZxpkOc2QOAI/URLjNrhjsqjvYifMMq36OFRWdtctet0S7LQy/+4tns28WsA/SnHbtYknAO2YPoYwNfk2GbJ0Cog3X/D7KVbwVqrTg9EhK9ek8qAByYMX0RpigIwbyHqrrfKsNuMM0zWZQq9g==".getBytes();
        DecP7SignOutInfo dpsoi = CAUtility.decodeSign(data);
        // Only the boolean flag of the result is reported; no other part of the DecP7SignOutInfo
        // is inspected.
        System.out.println("testDecodeSign flag :" + dpsoi.isFlag());
    }

    /**
     * 测试DecodeSign方法
     * 
     * @throws CCITSecurityException
     */
    public void testDecodeSign2() throws CCITSecurityException {
        // A second, different message in the same base64-text form as in testDecodeSign, so both
        // checks feed decodeSign input of the same shape.
        byte[] data = "MIIEPQYJKoZIhvcNAQcCoIIELjCCBCoCAQExDDAKBggqhkiG9w0CBTAlBgkqhkiG9w0BBwGgGAQWMjAwOTAyMTmy4srUU1DUrdPQx6nD+6CCAskwggLFMIICLqADAgECAgYgAxIiElgwDQYJKoZIhvcNAQEEBQAwcjELMAkGA1UEBhMCQ04xDDAKBgNVBAoTA01JSTENMAsGA1UECxMEQ0NJVDEQMA4GA1UECBMHQmVpamluZzERMA8GA1UEAxMIQ0NJVFJPT1QxEDAOBgNVBAcTB0JlaWppbmcxDzANBgNVBBETBjEwMDA4MzAeFw0wMzEyMjMwMzAxMDhaFw0xMzEyMjMwMzAxMDhaMF0xCzAJBgNVBAYTAkNOMREwDwYDVQQKEwhuZXR2aXJzdDEOMAwGA1UECxMFYmpiYm4xEDAOBgNVBAgTB0JlaUppbmcxGTAXBgNVBAMTEG5ldHZpcnN0X2JlaWppbmcwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAMTt+hYQOGVoQMaTW3HEDYbyJjBOj7h+UbxrMob87qW8CuStwEJkaGM9lH68KBohdyGt+eSoh0/0TvNtgrzemFGiILcmt6Q69kvYGdKCiKqVrZ91xr5QkRLb9xGICGepPlEOJ99kkqfOD6Irkp9xXlNKvvPg7P1m2JSrbn+i9Qb3AgMBAAGjezB5MAsGA1UdDwQEAwIB9jAPBgNVHRMBAf8EBTADAQH/MFkGA1UdJQRSMFAGCCsGAQUFBwMBBggrBgEFBQcDAgYIKwYBBQUHAwMGCCsGAQUFBwMFBggrBgEFBQcDBgYIKwYBBQUHAwcGCCsGAQUFBwMIBggrBgEFBQcDCTANBgkqhkiG9w0BAQQFAAOBgQBBBkG3MOROurdvW7u3u70jjdS5AL+4e5byxVAVBPN2cdmcxi4HM2INHWORaR0FqBG8LEd2EDp1Z7f+a7F56xbJwoCi4tEVVGms2LzfoJiiFstQy4ZeuS0WZgVV9NGWUgEqmP/9BYEP4+dHullz06/oJoBPskYt7bs2jp92CJy2tzGCASEwggEdAgEBMHwwcjELMAkGA1UEBhMCQ04xDDAKBgNVBAoTA01JSTENMAsGA1UECxMEQ0NJVDEQMA4GA1UECBMHQmVpamluZzERMA8GA1UEAxMIQ0NJVFJPT1QxEDAOBgNVBAcTB0JlaWppbmcxDzANBgNVBBETBjEwMDA4MwIGIAMSIhJYMAoGCCqGSIb3DQIFMAsGCSqGSIb3DQEBAQSBgEZucME3P4O2SbOiBZ1e3mrqM4t8xd3j2HJFf2E6HPH0uAvY/IQ3dzRFlqL3TNC0V370xn9d2EXLZuaNEOHdTXg/w2JmKgBFA2qmJc4zxxc44gs90BLQ93XdliCMNfVSYj6hcfqaYdwRuOTx5u+KkiB7DiNup/P6I4oJ0xUb67Fp".getBytes();
        DecP7SignOutInfo dpsoi = CAUtility.decodeSign(data);
        // Same report as testDecodeSign, and the printed label does not tell the two checks apart.
        System.out.println("testDecodeSign flag :" + dpsoi.isFlag());
    }

    /**
     * Calls encodeEnvelopedData with a fixed certificate and returns the raw result, printing a
     * base64 copy of it.
     */
    public byte[] testEncodeEnvelopedData() throws CCITSecurityException, CrypException {
        // Unlike testEncodeSign, this certificate is passed as undecoded base64 text bytes, not as
        // DER.
        byte[] userCert = "MIIC8jCCAdqgAwIBAgIRALZLvODWoQycH8NgkbmPVXMwDQYJKoZIhvcNAQEFBQAwaDELMAkGA1UEBhMCQ04xDTALBgNVBAoMBGNjaXQxEDAOBgNVBAMMB2NhZ3JvdXAxFDASBgNVBAsMC2RldmVsb3BtZW50MRAwDgYDVQQHDAdoYWlkaWFuMRAwDgYDVQQIDAdiZWlqaW5nMB4XDTA2MTEyODAxNTI0OVoXDTA3MTEyODAxNTI0OVowaTELMAkGA1UEBhMCQ04xFjAUBgkqhkiG9w0BCQEWB2NAYy5jb20xCzAJBgNVBAgMAkJKMQswCQYDVQQHDAJCSjENMAsGA1UECgwEQ0NJVDELMAkGA1UECwwCQ0ExDDAKBgNVBAMMA1lCSDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAwcnKnuYH8yB2sdak9cgA0hV4D4ouVmxiGdqEO237VcLrNwyaYNrdj6QwF2fAku1SKvfba87VYM/G6jBXOe4Tu8iaa9ne2/kA5FndcSW6L6oYslOPQLibfba3W/asIreO3mfuuWCLhv6hTEsu0cm2FeOI2kMH0M1NyJiMGE42HGMCAwEAAaMaMBgwCwYDVR0PBAQDAgEGMAkGA1UdEwQCMAAwDQYJKoZIhvcNAQEFBQADggEBABEHhtznc0FPTR8pzcT/MijSMWQqz+pxFGsInT3P6HF5VuJ7JWZy3bnEggQLshVsHUAN1Ww5Z/Dh26neZeGZQ5mZ5bY7f4cWDFIK8PSM9AQj8OgG/I7JYpgh4lXb9B3V+hbAfFyRL02uARs4426etqVjnR1SnULtasYHc6XMV6Y+kTP9CGUSXpfg1jqzyrzcwp9Dm/pb96Cyi1Wpp15n8r0NEmU+1TNApbG5p2ZtDTJRqkF+X1zQu7yXn4vCu9Gb2XiLY2fCnWU4NcXxCb4/IR1HWyo3bPoaURncENTJ8aSyF/jDJbSZaKezZL5A8nPKRkguk3ntfNN4+GbdKls6RuA=".getBytes();

        String pin = "12345678";
        // 1282 is passed through as given, and encodeEnvelopedData sets its meaning. The pin goes
        // in as its default-charset bytes, which for "12345678" is eight bytes.
        byte[] cipherText = CAUtility.encodeEnvelopedData(userCert, 1282, pin.getBytes());

        // Only the printed form is base64; the returned array is the unencoded output of
        // encodeEnvelopedData.
        System.out.println("testEncodeEnvelopedData ret :" + new String(CAUtility.base64Encode(cipherText)));
        return cipherText;
    }

    /**
     * Calls P7Tool.encodeSign with the fixed key, the certificate, 259 and the bytes of
     * "12345678". It returns the result without printing it, and any declared exception reaches
     * the caller.
     */
    public byte[] testEncodeSign() throws CCITSecurityException, CrypException {
        // Same key text as in testDecodeEnvelopedData; base64Decode turns it into DER before
        // DERToObj parses it.
        byte[] private_key = CAUtility.base64Decode("MIICXQIBAAKBgQDBycqe5gfzIHax1qT1yADSFXgPdn3RlNHL0vX5bqtUflx2AXyp6y1CgHHER4AW0SYz48oivbDew4wrBHj80yW6tAsc7x6z+JEvMb5oIzlnflvvW32HlFr7kout9pnvv02qM+62EJqA/uPIWz9AwpTZ70amGvuHoO8VkKmWPfEsDmTQMFVMHgRXTfF4GYeWG+GYdlvDmxUCuEuGpL51l29tby0ySKJVZWzKDGF8sQN+PqLuZwL1BEeIc2CTKNGZIIXR4a5U94MX7jB4+P4TBDBN+ykfZXm+2LaPzYevBYDMRHugIukxczQam1SZy6OYBzOrkSukDmQH3VU+ptZVsClHgZM3lQ/242aDPGWzRJLJoPNtSozcfn24nz6GKlK48/ywYEK0OaouxTmABnAUaGoGOUNrlFxs40+NV/bkYg2YiUrbHOU+UiV6W3DaGvJZ5lwOKhYace6eTckM4+/3jYSr1tpi9aIDVDdCICtth7m9o0yZxAEi5177cFsGjluqq8LZoz2NNFTsys+e2PQcjqRGChslUCKWlI0O38eW646tk9xPUvBIVIFjmeEu29wVdqyR+q9o7IHxfKqjkpYFiOWKC8SgdY07BBx+wxiTGRrWLNVTZEAIcJaJQGySUQSGkxrYGcl/E0RY2IelFUZHB03lkFBJEYRqXyxH0vHz316d6Z6aHKvXBfiPj4Y8RaEMNAehBJwBHNKgz7h2SGwrptxV9oMyQhDxLQYvDSxMt3H5hB8GAu2MkmBdImlGr8AVs4Shkh0l2VND3o+Mjl9U7d4IX87DDfMc".getBytes());

        // Decoded here, so encodeSign receives the DER certificate bytes rather than the base64
        // text that testEncodeEnvelopedData passes.
        byte[] userCert = CAUtility.base64Decode("MIIC8jCCAdqgAwIBAgIRALZLvODWoQycH8NgkbmPVXMwDQYJKoZIhvcNAQEFBQAwaDELMAkGA1UEBhMCQ04xDTALBgNVBAoMBGNjaXQxEDAOBgNVBAMMB2NhZ3JvdXAxFDASBgNVBAsMC2RldmVsb3BtZW50MRAwDgYDVQQHDAdoYWlkaWFuMRAwDgYDVQQIDAdiZWlqaW5nMB4XDTA2MTEyODAxNTI0OVoXDTA3MTEyODAxNTI0OVowaTELMAkGA1UEBhMCQ04xFjAUBgkqhkiG9w0BCQEWB2NAYy5jb20xCzAJBgNVBAgMAkJKMQswCQYDVQQHDAJCSjENMAsGA1UECgwEQ0NJVDELMAkGA1UECwwCQ0ExDDAKBgNVBAMMA1lCSDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAwcnKnuYH8yB2sdak9cgA0hV4D4ouVmxiGdqEO237VcLrNwyaYNrdj6QwF2fAku1SKvfba87VYM/G6jBXOe4Tu8iaa9ne2/kA5FndcSW6L6oYslOPQLibfba3W/asIreO3mfuuWCLhv6hTEsu0cm2FeOI2kMH0M1NyJiMGE42HGMCAwEAAaMaMBgwCwYDVR0PBAQDAgEGMAkGA1UdEwQCMAAwDQYJKoZIhvcNAQEFBQADggEBABEHhtznc0FPTR8pzcT/MijSMWQqz+pxFGsInT3P6HF5VuJ7JWZy3bnEggQLshVsHUAN1Ww5Z/Dh26neZeGZQ5mZ5bY7f4cWDFIK8PSM9AQj8OgG/I7JYpgh4lXb9B3V+hbAfFyRL02uARs4426etqVjnR1SnULtasYHc6XMV6Y+kTP9CGUSXpfg1jqzyrzcwp9Dm/pb96Cyi1Wpp15n8r0NEmU+1TNApbG5p2ZtDTJRqkF+X1zQu7yXn4vCu9Gb2XiLY2fCnWU4NcXxCb4/IR1HWyo3bPoaURncENTJ8aSyF/jDJbSZaKezZL5A8nPKRkguk3ntfNN4+GbdKls6RuA=".getBytes());

        PrivateKey privateKey = DERToObj.getPrivateKeyFromDer(private_key);
        // 259 is passed through unchanged, and P7Tool.encodeSign sets its meaning.
        byte[] signData = P7Tool.encodeSign(privateKey, userCert, 259, "12345678".getBytes());
        return signData;
    }

}
