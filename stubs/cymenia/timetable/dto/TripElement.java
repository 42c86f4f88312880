// Stand-in for the host framework's trip element: an entry, its point and the path leading to it.
package cymenia.timetable.dto;

import cymenia.infrastructure.object.dto.InfrastructureObject;
import cymenia.infrastructure.path.dto.LinkPath;

public class TripElement {
    private final EntryInfo entry;
    private final InfrastructureObject point;
    private final LinkPath path;

    TripElement(EntryInfo entry, InfrastructureObject point, LinkPath path) {
        this.entry = entry;
        this.point = point;
        this.path = path;
    }

    public EntryInfo getEntry() {
        return entry;
    }

    public InfrastructureObject getPoint() {
        return point;
    }

    public LinkPath getPath() {
        return path;
    }
}
