// Stand-in for the host framework's station: a named station.
package cymenia.infrastructure.dto;

public class Station {
    private final String name;

    public Station(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
