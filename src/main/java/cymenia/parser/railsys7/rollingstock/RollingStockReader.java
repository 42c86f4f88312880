/*
 * Reads a rolling-stock directory in two passes: the text files under "lok" become LocomotiveInfo
 * records, then the files under "zug" become TrainDefinitionInfo records. A train definition
 * refers back to its locomotives by id. read() must run before the getters return anything.
 * Locomotives are read first, so "Tfz" lines in train definitions can find their entries in
 * locomotiveMap. An IOException on one file is printed and that file is skipped, but a number that
 * fails to parse is not caught and leaves read().
 */
package cymenia.parser.railsys7.rollingstock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cymenia.atp.ATPSystem;
import cymenia.rollingstock.dto.ResistanceCoefficient;
import cymenia.rollingstock.dto.TractiveEffect;
import cymenia.units.Acceleration;
import cymenia.units.Force;
import cymenia.units.Length;
import cymenia.units.Mass;
import cymenia.units.Velocity;

public class RollingStockReader
{
	/**
	 * Each call builds a new reader with empty maps, so results from an earlier instance are never
	 * shared.
	 */
	public static RollingStockReader getInstance(Path rollingStockPath)
	{
		return new RollingStockReader(rollingStockPath);
	}

	private RollingStockReader(Path rollingStockPath)
	{
		this.rollingStockPath = rollingStockPath;
	}

	/**
	 * The order matters: readTrainDefinitions resolves "Tfz" references through locomotiveMap,
	 * which only readLocomotives fills.
	 */
	public void read()
	{
		this.readLocomotives();
		this.readTrainDefinitions();
	}

	private void readLocomotives()
	{
		// If "lok" is not a directory, listFiles() returns null and the for loop throws a
		// NullPointerException.
		File locomotivePath = this.rollingStockPath.resolve("lok").toFile();
		for (final File fileEntry : locomotivePath.listFiles())
		{
			try (InputStream in = new FileInputStream(fileEntry))
			{
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(in)))
				{
					// The id is the file name up to its first dot, so "abc.x.y" gives "abc". A
					// name without a dot makes indexOf return -1, and substring then throws.
					String id = fileEntry.getName().substring(0, fileEntry.getName().indexOf("."));
					String line = null;
					Length length = null;
					Velocity vMax = null;
					List<ATPSystem> atps = new ArrayList<ATPSystem>();
					Mass mass = null;
					ResistanceCoefficient coefficient = null;
					List<TractiveEffect> tractiveEfforts = new ArrayList<TractiveEffect>();
					while ((line = reader.readLine()) != null)
					{
						// Tokens are split on runs of whitespace, and the value fields are read
						// from index 2 on. A line with leading whitespace gets an empty token 0,
						// which shifts every index.
						String infoArray[] = line.split("\\s+");
						// The substring offsets equal the lengths of the key prefixes: "Loklaenge
						// [m]" has 13 characters, "Vmax [km/h]" has 11 and "Lokmasse [t]" has 12.
						// The value starts right after the prefix, and trim removes the padding.
						if (line.startsWith("Loklaenge [m]"))
							length = Length.fromMeter(Double.parseDouble(line.substring(13).trim()));
						if (line.startsWith("Vmax [km/h]"))
							vMax = Velocity.fromKilometerPerHour(Double.parseDouble(line.substring(11).trim()));
						// The checks are independent and not exclusive, so every matching line
						// adds its system again and duplicates can build up in atps.
						if (line.contains("linien") && line.contains("Zugbeeinflussung") && infoArray[2].equals("ja"))
							atps.add(ATPSystem.LZB);
						if (line.contains("punkt") && line.contains("Zugbeeinflussung") && infoArray[2].equals("ja"))
							atps.add(ATPSystem.PZB);
						if (line.startsWith("Lokmasse [t]"))
							mass = Mass.fromTon(Double.parseDouble(line.substring(12).trim()));
						if (line.startsWith("LW"))
						{
							// Only the last "LW" line counts, because each one replaces the
							// coefficient.
							coefficient = new ResistanceCoefficient(Double.parseDouble(infoArray[2]),
									Double.parseDouble(infoArray[3]), Double.parseDouble(infoArray[4]));
						}
						if (line.startsWith("ST"))
						{
							// The token order differs from the argument order: tokens 2 and 4 are
							// passed as the two velocities, and tokens 3 and 5 as the two forces.
							tractiveEfforts.add(new TractiveEffect(
									Velocity.fromKilometerPerHour(Double.parseDouble(infoArray[2])),
									Velocity.fromKilometerPerHour(Double.parseDouble(infoArray[4])),
									Force.fromKilonewton(Double.parseDouble(infoArray[3])),
									Force.fromKilonewton(Double.parseDouble(infoArray[5]))));
						}
					}
					// Only length and vMax are required. Mass and the coefficient may still be
					// null, and the effort list may be empty.
					if (length != null && vMax != null)
					{
						LocomotiveInfo info = new LocomotiveInfo(id, length, vMax, atps, mass);
						info.setResistanceCoefficient(coefficient);
						info.setTractiveEfforts(tractiveEfforts);
						// A later file with the same id replaces the earlier entry.
						locomotiveMap.put(id, info);
					}
				}
			} catch (IOException ex)
			{
				System.err.println(ex);
			}
		}
	}

	private void readTrainDefinitions()
	{
		File trainDefPath = this.rollingStockPath.resolve("zug").toFile();
		// The directory here is "zug", and it is handled the same way as "lok": a non-directory
		// gives a null listFiles() result.
		for (final File fileEntry : trainDefPath.listFiles())
		{
			try (InputStream in = new FileInputStream(fileEntry))
			{
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(in)))
				{
					TrainDefinitionInfo trainDefInfo = new TrainDefinitionInfo(
							fileEntry.getName().substring(0, fileEntry.getName().indexOf(".")));
					String line = null;
					Velocity vMax = null;
					// vMax is kept across lines, so a "Wg" line gets whatever Vmax was last read
					// above it, or null if none was.
					while ((line = reader.readLine()) != null)
					{
						String infoArray[] = line.split("\\s+");
						// split never returns null, and a blank line yields a single empty token,
						// so blank lines match no key.
						if (infoArray != null && infoArray[0].equals("Vmax"))
							vMax = Velocity.fromKilometerPerHour(Double.parseDouble(infoArray[2]));
						if (infoArray != null && infoArray[0].equals("Bremsen"))
						{
							// The value in the file is stored with its sign flipped, so "Bremsen x
							// 0.5" becomes -0.5 m/s².
							trainDefInfo.setBraking(Acceleration.fromMeterPerSquareSecond(-1.0 * Double.parseDouble(infoArray[2])));
						}
						if (infoArray != null && infoArray[0].equals("Klasse"))
							trainDefInfo.setTrainClass(infoArray[1]);
						if (infoArray != null && infoArray[0].equals("Bezeichnung"))
						{
							StringBuffer descriptionBF = new StringBuffer();
							// The description is every token after the key joined by single
							// spaces, so runs of whitespace collapse to one space.
							for (int i = 1; i < infoArray.length; i++)
							{
								descriptionBF.append(infoArray[i]);
								descriptionBF.append(" ");
							}
							trainDefInfo.setDescription(descriptionBF.toString().trim());
						}
						if (infoArray != null && infoArray[0].equals("MaximaleBeschleunigung"))
						{
							trainDefInfo.setAcceleration(Acceleration.fromMeterPerSquareSecond(Double.parseDouble(infoArray[1])));
						}
						if (infoArray != null && infoArray[0].equals("Tfz"))
						{
							// A "Tfz" id with no matching locomotive file is dropped without
							// notice.
							LocomotiveInfo locomotiveInfo = this.locomotiveMap.get(infoArray[1]);
							if (locomotiveInfo != null)
								trainDefInfo.addRollingStock(locomotiveInfo);
						}
						if (infoArray != null && infoArray[0].equals("Wg"))
						{
							Length length = Length.fromMeter(Double.parseDouble(infoArray[2]));
							Mass mass = Mass.fromTon(Double.parseDouble(infoArray[3]));
							// A wagon whose length is exactly 0.01 m is not added to the train.
							if (!length.equals(Length.fromMeter(0.01)))
								trainDefInfo.addRollingStock(new VehicleInfo(length, vMax, mass));
						}
						if (infoArray != null && infoArray[0].equals("LZB"))
						{
							// ETCS2 is true for any value except exactly "F", including values
							// that are missing from the check.
							trainDefInfo.setETCS2(!infoArray[1].equals("F"));
						}
						if (infoArray != null && infoArray[0].equals("MovingBlock"))
						{
							// ETCS3 is true for any value except exactly "aus".
							trainDefInfo.setETCS3(!infoArray[1].equals("aus"));
						}
					}
					// The definition is stored even if no line matched. A duplicate id replaces
					// the earlier definition.
					this.trainDefMap.put(trainDefInfo.getId(), trainDefInfo);
				}
			} catch (IOException ex)
			{
				System.err.println(ex);
			}
		}
	}

	public Collection<LocomotiveInfo> getLocomotives()
	{
		// The view is read-only but live, so it reflects any later read().
		return Collections.unmodifiableCollection(locomotiveMap.values());
	}

	public Collection<TrainDefinitionInfo> getTrainDefinitions()
	{
		return Collections.unmodifiableCollection(trainDefMap.values());
	}

	private Path rollingStockPath;
	private Map<String, LocomotiveInfo> locomotiveMap = new HashMap<String, LocomotiveInfo>();
	private Map<String, TrainDefinitionInfo> trainDefMap = new HashMap<String, TrainDefinitionInfo>();
}
