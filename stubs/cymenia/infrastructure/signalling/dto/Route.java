// Stand-in for the host framework's route: a path between two signals with its protection system.
package cymenia.infrastructure.signalling.dto;

import cymenia.atp.ATPSystem;
import cymenia.infrastructure.path.dto.LinkPath;

public class Route {
    private final ISignal startSignal;
    private final ISignal endSignal;
    private final LinkPath path;
    private final IDistantSignal distantSignal;
    private final ATPSystem atpSystem;

    private Route(ISignal startSignal, ISignal endSignal, LinkPath path, IDistantSignal distantSignal, ATPSystem atpSystem) {
        this.startSignal = startSignal;
        this.endSignal = endSignal;
        this.path = path;
        this.distantSignal = distantSignal;
        this.atpSystem = atpSystem;
    }

    public static Route create(ISignal start, ISignal end, LinkPath path, IDistantSignal distant, ATPSystem atp) {
        return new Route(start, end, path, distant, atp);
    }

    public ISignal getStartSignal() {
        return startSignal;
    }

    public ISignal getEndSignal() {
        return endSignal;
    }

    public LinkPath getPath() {
        return path;
    }

    public IDistantSignal getDistantSignal() {
        return distantSignal;
    }

    public ATPSystem getATPSystem() {
        return atpSystem;
    }
}
