package cymenia.parser.railsys7.rollingstock;

import cymenia.units.Length;
import cymenia.units.Mass;
import cymenia.units.Velocity;

/**
 * A vehicle of a train definition, as read from a "Wg" line or a locomotive file.
 */
public class VehicleInfo
{
	public VehicleInfo(Length length, Velocity vMax, Mass mass)
	{
		this.length = length;
		this.vMax = vMax;
		this.mass = mass;
	}

	public Length getLength()
	{
		return this.length;
	}

	public Velocity getVMax()
	{
		return this.vMax;
	}

	public Mass getMass()
	{
		return this.mass;
	}

	private Length length;
	private Velocity vMax;
	private Mass mass;
}
