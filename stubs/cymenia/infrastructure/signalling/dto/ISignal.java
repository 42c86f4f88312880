// Stand-in for the host framework's signal: anything with a signal name.
package cymenia.infrastructure.signalling.dto;

public interface ISignal {
    String getName();
}
