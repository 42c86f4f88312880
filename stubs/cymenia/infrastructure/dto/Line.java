// Stand-in for the host framework's line: a named line.
package cymenia.infrastructure.dto;

public class Line {
    private final String name;

    public Line(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
