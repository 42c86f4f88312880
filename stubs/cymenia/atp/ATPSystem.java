// Stand-in for the host framework's train protection systems: the kinds a route can use.
package cymenia.atp;

public enum ATPSystem {
    LZB, PZB
}
