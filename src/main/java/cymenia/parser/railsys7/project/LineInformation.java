package cymenia.parser.railsys7.project;

/**
 * A line of the project. Type 0 marks a local line, any other type a global one.
 */
public class LineInformation {

    private String id;
    private int type;

    public LineInformation(String id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
