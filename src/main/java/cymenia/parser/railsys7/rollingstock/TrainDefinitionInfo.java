/*
 * Holds a train definition's id plus settable description, train class, acceleration, braking and
 * two ETCS flags. Its vehicles are appended in order through addRollingStock and read back as one
 * list.
 */
package cymenia.parser.railsys7.rollingstock;

import java.util.ArrayList;
import java.util.List;

import cymenia.units.Acceleration;

/**
 * A train definition read from a file in "zug": its vehicles in order, locomotives included.
 */
public class TrainDefinitionInfo
{
	public TrainDefinitionInfo(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return this.id;
	}

	public String getDescription()
	{
		return this.description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getTrainClass()
	{
		return this.trainClass;
	}

	public void setTrainClass(String trainClass)
	{
		this.trainClass = trainClass;
	}

	public Acceleration getAcceleration()
	{
		return this.acceleration;
	}

	public void setAcceleration(Acceleration acceleration)
	{
		this.acceleration = acceleration;
	}

	public Acceleration getBraking()
	{
		return this.braking;
	}

	public void setBraking(Acceleration braking)
	{
		this.braking = braking;
	}

	public boolean isETCS2()
	{
		return this.isETCS2;
	}

	public void setETCS2(boolean isETCS2)
	{
		this.isETCS2 = isETCS2;
	}

	public boolean isETCS3()
	{
		return this.isETCS3;
	}

	public void setETCS3(boolean isETCS3)
	{
		this.isETCS3 = isETCS3;
	}

	public List<VehicleInfo> getRollingStocks()
	{
		// Returns the live list that addRollingStock appends to.
		return this.rollingStocks;
	}

	public void addRollingStock(VehicleInfo rollingStock)
	{
		this.rollingStocks.add(rollingStock);
	}

	private String id;
	/**
	 * Null until setDescription is called; SampleProject passes this value on unchecked.
	 */
	private String description;
	private String trainClass;
	private Acceleration acceleration;
	private Acceleration braking;
	/**
	 * Both ETCS flags are false until set.
	 */
	private boolean isETCS2;
	private boolean isETCS3;
	/**
	 * Starts empty, so a definition with no added vehicles returns an empty list, not null.
	 */
	private List<VehicleInfo> rollingStocks = new ArrayList<VehicleInfo>();
}
