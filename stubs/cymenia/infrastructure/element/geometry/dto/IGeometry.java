// Stand-in for the host framework's geometry: a piece of a link with a length.
package cymenia.infrastructure.element.geometry.dto;

import cymenia.units.Length;

public interface IGeometry {
    Length getLength();
}
