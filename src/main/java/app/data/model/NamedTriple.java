/*
 * Holds three strings set by the constructor; only the third has a setter, though all three fields
 * are public.
 */
package app.data.model;

public class NamedTriple {

    public String firstText;
    public String secondText;
    public String thirdText;

    public NamedTriple(String firstText, String secondText, String thirdText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
    }

    public String getFirstText() {
        return firstText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public String getSecondText() {
        return secondText;
    }
}
