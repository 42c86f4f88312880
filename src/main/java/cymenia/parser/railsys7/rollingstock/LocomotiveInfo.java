/*
 * Holds a locomotive's id and ATP systems on top of the vehicle data passed to VehicleInfo. Its
 * resistance coefficient and tractive effort segments are set afterwards through setters.
 */
package cymenia.parser.railsys7.rollingstock;

import java.util.List;

import cymenia.atp.ATPSystem;
import cymenia.rollingstock.dto.ResistanceCoefficient;
import cymenia.rollingstock.dto.TractiveEffect;
import cymenia.units.Length;
import cymenia.units.Mass;
import cymenia.units.Velocity;

/**
 * A locomotive read from a file in "lok", with its ATP systems, resistance coefficient and
 * tractive effort segments.
 */
public class LocomotiveInfo extends VehicleInfo
{
	public LocomotiveInfo(String id, Length length, Velocity vMax, List<ATPSystem> atps, Mass mass)
	{
		// Length, top speed and mass are kept by VehicleInfo; this class keeps only the id and the
		// ATP systems.
		super(length, vMax, mass);
		this.id = id;
		this.atps = atps;
	}

	public String getId()
	{
		return this.id;
	}

	public List<ATPSystem> getATPSystems()
	{
		// Returns the list passed to the constructor, not a copy.
		return this.atps;
	}

	public ResistanceCoefficient getResistanceCoefficient()
	{
		return this.resistanceCoefficient;
	}

	public void setResistanceCoefficient(ResistanceCoefficient resistanceCoefficient)
	{
		this.resistanceCoefficient = resistanceCoefficient;
	}

	public List<TractiveEffect> getTractiveEfforts()
	{
		return this.tractiveEfforts;
	}

	public void setTractiveEfforts(List<TractiveEffect> tractiveEfforts)
	{
		this.tractiveEfforts = tractiveEfforts;
	}

	private String id;
	private List<ATPSystem> atps;
	/**
	 * Null until setResistanceCoefficient is called.
	 */
	private ResistanceCoefficient resistanceCoefficient;
	/**
	 * Null until setTractiveEfforts is called.
	 */
	private List<TractiveEffect> tractiveEfforts;
}
