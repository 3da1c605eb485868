package com.torrono.tv.lib.grade.lt;

/**
 * Scores a song from the PCM that the phone's microphone sends: each buffer is handed to the
 * PcmGrader with the player's position at that moment, and the grader reports each line's score.
 */
public class GradeManager {

    private final PcmGrader.GradeCallabck gradeCallabck;
    private PcmGrader pcmGrader;
    private GradeMediaAgent mediaAgent;

    public GradeManager(PcmGrader.GradeCallabck gradeCallabck) {
        this.gradeCallabck = gradeCallabck;
    }

    public void startGrade(String kscUrl, GradeMediaAgent mediaAgent, int bufferSize) {
        stopGrade();
        this.mediaAgent = mediaAgent;
        PcmGrader grader = new PcmGrader();
        grader.setMobileMic(true);
        grader.startGrade(PcmGrader.TYPE_AUTO, kscUrl, bufferSize, gradeCallabck);
        pcmGrader = grader;
    }

    public void addMobileMicPcm(byte[] buffer) {
        PcmGrader grader = pcmGrader;
        if (grader != null && buffer != null) {
            grader.addPcm(buffer, buffer.length, mediaAgent.getMediaPosition());
        }
    }

    public void stopGrade() {
        if (pcmGrader != null) {
            pcmGrader.stopGrade();
            pcmGrader = null;
        }
    }

    /**
     * Gives the grader the player's position, in milliseconds.
     */
    public interface GradeMediaAgent {
        int getMediaPosition();
    }
}
