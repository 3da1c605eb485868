/*
 * Holds the fields of an authentication result as a mutable bean: int values beside byte arrays,
 * grouped by the s, d, i and signing prefixes. Every setter stores its argument as given and every
 * getter returns it unchanged, so byte arrays are shared by reference with whoever set them.
 */
package com.draroren.sdk.model;

public class WUHBleAuthenticationInfo {

    private int status;
    /**
     * connHandle is kept as raw bytes here, while WUHATTReadResponse and WUHBleCharacteristicInfo
     * hold an int connHandler, so callers matching them must convert.
     */
    private byte[] connHandle;
    private int authState;
    private int secInfo;
    /**
     * sLTKSize and dLTKSize are set apart from sLTK and dLTK; nothing here ties a size to its
     * array's length, so whoever fills the object must keep them in step.
     */
    private int sLTKSize;
    private byte[] sLTK;
    private byte[] sDiv;
    private byte[] sRand;
    private int devSecInfo;
    private int dLTKSize;
    private byte[] dLTK;
    private byte[] dDiv;
    private byte[] dRand;
    private int identityInfo;
    private byte[] iIRK;
    private byte[] iBD_ADDR;
    private int signingInfo;
    private byte[] sIRK;
    private byte[] signCounter;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public byte[] getConnHandle() {
        return connHandle;
    }

    public void setConnHandle(byte[] connHandle) {
        this.connHandle = connHandle;
    }

    public int getAuthState() {
        return authState;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public int getSecInfo() {
        return secInfo;
    }

    public void setSecInfo(int secInfo) {
        this.secInfo = secInfo;
    }

    /**
     * Accessor names keep the lowercase field prefix after get or set (getsLTK, setdDiv, getiIRK),
     * so callers and any name-based mapping must use these exact spellings.
     */
    public int getsLTKSize() {
        return sLTKSize;
    }

    public void setsLTKSize(int sLTKSize) {
        this.sLTKSize = sLTKSize;
    }

    public byte[] getsLTK() {
        return sLTK;
    }

    public void setsLTK(byte[] sLTK) {
        this.sLTK = sLTK;
    }

    public byte[] getsDiv() {
        return sDiv;
    }

    public void setsDiv(byte[] sDiv) {
        this.sDiv = sDiv;
    }

    public byte[] getsRand() {
        return sRand;
    }

    public void setsRand(byte[] sRand) {
        this.sRand = sRand;
    }

    public int getDevSecInfo() {
        return devSecInfo;
    }

    public void setDevSecInfo(int devSecInfo) {
        this.devSecInfo = devSecInfo;
    }

    public int getdLTKSize() {
        return dLTKSize;
    }

    public void setdLTKSize(int dLTKSize) {
        this.dLTKSize = dLTKSize;
    }

    public byte[] getdLTK() {
        return dLTK;
    }

    public void setdLTK(byte[] dLTK) {
        this.dLTK = dLTK;
    }

    public byte[] getdDiv() {
        return dDiv;
    }

    public void setdDiv(byte[] dDiv) {
        this.dDiv = dDiv;
    }

    public byte[] getdRand() {
        return dRand;
    }

    public void setdRand(byte[] dRand) {
        this.dRand = dRand;
    }

    public int getIdentityInfo() {
        return identityInfo;
    }

    public void setIdentityInfo(int identityInfo) {
        this.identityInfo = identityInfo;
    }

    public byte[] getiIRK() {
        return iIRK;
    }

    public void setiIRK(byte[] iIRK) {
        this.iIRK = iIRK;
    }

    public byte[] getiBD_ADDR() {
        return iBD_ADDR;
    }

    public void setiBD_ADDR(byte[] iBD_ADDR) {
        this.iBD_ADDR = iBD_ADDR;
    }

    public int getSigningInfo() {
        return signingInfo;
    }

    public void setSigningInfo(int signingInfo) {
        this.signingInfo = signingInfo;
    }

    public byte[] getsIRK() {
        return sIRK;
    }

    public void setsIRK(byte[] sIRK) {
        this.sIRK = sIRK;
    }

    /**
     * The signing counter is held as a byte array, not a number; nothing here fixes its byte
     * order.
     */
    public byte[] getSignCounter() {
        return signCounter;
    }

    public void setSignCounter(byte[] signCounter) {
        this.signCounter = signCounter;
    }


}
