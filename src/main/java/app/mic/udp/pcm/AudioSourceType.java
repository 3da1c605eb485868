/*
 * Global recording-source choice read by PcmRecorder; 2 selects the alternate source.
 */
package app.mic.udp.pcm;

public class AudioSourceType {

    public static  int source = 1;
    public static int getSource(){
        return source;
    }
}
