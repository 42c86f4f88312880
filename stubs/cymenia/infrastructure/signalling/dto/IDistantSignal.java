// Stand-in for the host framework's distant signal marker: a signal that announces the next one.
package cymenia.infrastructure.signalling.dto;

public interface IDistantSignal extends ISignal {
}
