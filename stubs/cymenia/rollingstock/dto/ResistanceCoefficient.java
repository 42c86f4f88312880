// Stand-in for the host framework's running resistance: the coefficients a, b and c.
package cymenia.rollingstock.dto;

public class ResistanceCoefficient {
    private final double a;
    private final double b;
    private final double c;

    public ResistanceCoefficient(double a, double b, double c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public double getB() {
        return b;
    }
}
