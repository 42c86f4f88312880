package cymenia.parser.railsys7.project;

import java.nio.file.Path;

/**
 * An infrastructure variant of a project: its folder holds "dat/<line id>.rsl", and its parent
 * folder holds the line information.
 */
public class InfrastructureVariant {

    private Path path;

    public InfrastructureVariant(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }
}
