// Stand-in for the host framework's mass unit: a value in tons.
package cymenia.units;

public final class Mass {
    private final double ton;

    private Mass(double ton) {
        this.ton = ton;
    }

    public static Mass fromTon(double ton) {
        return new Mass(ton);
    }

    public double getTon() {
        return ton;
    }
}
