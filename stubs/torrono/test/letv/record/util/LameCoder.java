// Stand-in for the record-test library's LAME coder (its native LAME is not served): turns a WAV
// file into an MP3 through jump3r, a Java port of LAME from Maven Central.
package torrono.test.letv.record.util;

import java.io.IOException;

public class LameCoder {
    /** Writes the MP3 of the WAV file; false when it could not be read or written. */
    public boolean mp3FromWav(String wavPath, String mp3Path) {
        try {
            return new de.sciss.jump3r.Main().run(new String[]{"--silent", wavPath, mp3Path}) == 0;
        } catch (IOException e) {
            return false;
        }
    }
}
