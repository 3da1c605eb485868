package app.data.model;

/**
 * A key of the nine-key pinyin keyboard: its number and the three letters it stands for.
 */
public class ScoreItem {

    public int number;
    public String letters;

    public ScoreItem(int number, String letters) {
        this.number = number;
        this.letters = letters;
    }

    public int getNumber() {
        return number;
    }

    public String getLetters() {
        return letters;
    }
}
