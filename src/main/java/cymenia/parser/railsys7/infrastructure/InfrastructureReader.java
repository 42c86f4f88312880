package cymenia.parser.railsys7.infrastructure;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cymenia.parser.railsys7.project.InfrastructureVariant;
import cymenia.parser.railsys7.project.LineInformation;

/**
 * The InfrastructureReader class is a high-level class.
 * An InfrastructureReader instance acts as a facade for the reading processing.
 */
public class InfrastructureReader {

    private InfrastructureVariant variant;
    private Map<String,LineInformation> globalLines = new HashMap<>();
    private Map<String,LineInformation> localLines = new HashMap<>();
    private RSLData rslData;

    /**
     * Creates a new InfrastructureReader for the given variant.
     *
     * @param variant the infrastructure variant
     * @return a new reader
     */
    public static InfrastructureReader getInstance(InfrastructureVariant variant) {
        return new InfrastructureReader(variant);
    }

    /**
     * Constructor.
     *
     * @param variant the infrastructure variant
     */
    private InfrastructureReader(InfrastructureVariant variant) {
        this.variant = variant;
    }

    /**
     * Returns the parent directory of the infrastructure variant path.
     *
     * @return the path.
     */
    public Path getPath() {
        return variant.getPath().getParent();
    }

    /**
     * Returns the read RSL database.
     *
     * @return the RSL database
     */
    public RSLData getRSLDatabase() {
        return rslData;
    }

    /**
     * Returns the global lines.
     *
     * @return the lines
     */
    public Collection<LineInformation> getGlobalLines() {
        // The view is read-only, but it reflects later changes made by Read.
        return Collections.unmodifiableCollection(globalLines.values());
    }

    /**
     * Returns the local lines.
     *
     * @return the local lines
     */
    public Collection<LineInformation> getLocalLines() {
        return Collections.unmodifiableCollection(localLines.values());
    }

    /**
     * Reads the line information and preloads the *.rsl file of each line.
     */
    public void Read() {
        // Line information is read from the parent of the variant path, while the rsl files are
        // resolved below the variant path itself.
        Map<String, LineInformation> lines = LineInformationReader.read(getPath());

        // Each call replaces the RSL data. The line maps keep entries from earlier calls, with the
        // same id overwritten.
        rslData = new RSLData();

        for (LineInformation line : lines.values()) {
            // type 0 marks a local line
            if (line.getType() == 0) {
                localLines.put(line.getId(), line);
            } else {
                globalLines.put(line.getId(), line);
            }
        }

        // Global lines are preloaded before local ones.
        for (LineInformation line : globalLines.values()) {
            // The file is dat/<line id>.rsl below the variant.
            String rslFileName = variant.getPath().resolve("dat/" + line.getId() + ".rsl").toString();
            rslData.preLoad(rslFileName, line);
        }

        for (LineInformation line : localLines.values()) {
            String rslFileName = variant.getPath().resolve("dat/" + line.getId() + ".rsl").toString();
            rslData.preLoad(rslFileName, line);
        }
    }
}
