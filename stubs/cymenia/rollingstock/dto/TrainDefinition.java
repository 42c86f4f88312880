// Stand-in for the host framework's train definition: a train type code and description.
package cymenia.rollingstock.dto;

public class TrainDefinition {
    private final String code;
    private final String description;

    public TrainDefinition(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
