/*
 * Collects per-note sums for PitchScorer: weighted scores, the weights themselves as confidence,
 * and raw values whose mean fills in unsampled weight.
 */
package app.pitch.scoring;

public class NoteScoreAccumulator {
    private float scoreTotal = 0;
    private float confidenceTotal = 0;
    private float valueTotal = 0;

    private int count = 0;

    public void addScore(float score) {
        scoreTotal += score;
    }

    public float getScoreTotal() {
        return scoreTotal;
    }

    public float getConfidenceTotal() {
        return confidenceTotal;
    }

    /**
     * Mean of the added values; with none added, 0f/0 gives NaN.
     */
    public float getAverage() {
        return valueTotal / count;
    }

    public void addValue(float value) {
        valueTotal += value;
        count++;
    }

    public void addConfidence(float confidence) {
        confidenceTotal += confidence;
    }
}
