// Stand-in for the P2P video SDK's native launcher (a native library, not served): nothing is run; it answers -1.
package com.vooleglib;

public class MironoGLib {
    public static int execute(String path) {
        return -1;
    }
}
