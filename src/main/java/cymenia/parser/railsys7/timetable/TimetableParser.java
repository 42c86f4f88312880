/*
 * Turns timetable data into Trip and CirculationDefinition objects held by the timetable service.
 * parse() indexes the network's stations by name and lets TimetableReader load train records and
 * circulations. Each train becomes a Trip with one TripSection, built from the train's entries and
 * its train definition. A trip is stored only if its paths join end to start. Circulations are
 * then assembled by looking up the stored trips by number, so trips must be stored first, and a
 * train whose trip was rejected is left out of its circulation.
 */
package cymenia.parser.railsys7.timetable;

import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cymenia.infrastructure.dto.Station;
import cymenia.infrastructure.element.dto.RelativePosition;
import cymenia.infrastructure.path.dto.IEdge;
import cymenia.infrastructure.path.dto.LinkPath;
import cymenia.infrastructure.service.IInfrastructureServiceUtility;
import cymenia.rollingstock.dto.TrainDefinition;
import cymenia.rollingstock.service.IRollingStockServiceUtility;
import cymenia.timetable.dto.CirculationDefinition;
import cymenia.timetable.dto.Trip;
import cymenia.timetable.dto.TripElement;
import cymenia.timetable.dto.TripSection;
import cymenia.timetable.service.ITimetableServiceUtility;
import cymenia.units.Length;

public class TimetableParser
{
	public static TimetableParser getInstance(Path timetablePath, ITimetableServiceUtility timetableServiceUtility,
			IInfrastructureServiceUtility infraServiceUtility, IRollingStockServiceUtility rollingStockServiceUtility)
	{
		return new TimetableParser(timetablePath, timetableServiceUtility, infraServiceUtility,
				rollingStockServiceUtility);
	}

	private TimetableParser(Path timetablePath, ITimetableServiceUtility serviceUtility,
			IInfrastructureServiceUtility infraServiceUtility, IRollingStockServiceUtility rollingStockServiceUtility)
	{
		this.timetablePath = timetablePath;
		this.timetableServiceUtility = serviceUtility;
		this.infraServiceUtility = infraServiceUtility;
		this.rollingStockServiceUtility = rollingStockServiceUtility;
		this.stationMap = new HashMap<String, Station>();
	}

	public void parse()
	{
		// read stations from network
		Collection<Station> stations = this.infraServiceUtility.getNetworkService().allStations();
		// Stations are keyed by name, and a later station with the same name overwrites an earlier
		// one.
		for (Station station : stations)
			this.stationMap.put(station.getName(), station);
		// read timetable files
		TimetableReader reader = TimetableReader.getInstance(this.timetablePath);
		reader.read(this.infraServiceUtility);
		for (TrainInfo trainInfo : reader.getTrainInfo().values())
		{
			Trip trip = this.convertToTrip(trainInfo);
			// Null trips, which come from a missing train definition or section, are dropped here
			// along with trips that fail the path checks.
			if (this.isValid(trip))
				this.timetableServiceUtility.getTimetableService().storeTrip(trip);
		}
		// read circulations
		for (Map.Entry<String, List<String>> entry : reader.getCirculations().entrySet())
		{
			CirculationDefinition circulationDef = CirculationDefinition.create(entry.getKey(),
					null);
			for (String trainNumber : entry.getValue())
			{
				// Train numbers with no stored trip are skipped. The circulation is stored even if
				// it ends up empty.
				Trip trip = this.timetableServiceUtility.getTimetableService().findTripByNumber(trainNumber);
				if (trip != null)
					circulationDef.addTrip(trip);
			}
			this.timetableServiceUtility.getTimetableService().storeCirculationDefinition(circulationDef);
		}
	}

	/**
	 * A trip is valid only if it is non-null, has at least one section, and every section passes
	 * the path check.
	 */
	private boolean isValid(Trip trip)
	{
		if (trip == null)
			return false;
		if (trip.getTripSections().size() == 0)
			return false;
		for (TripSection section : trip.getTripSections())
		{
			if (!this.isValid(section))
				return false;
		}
		return true;
	}

	/**
	 * Checks continuity in two ways. Each element's path must start exactly where the previous
	 * element's path ended. Inside such a path, each edge must start at the previous edge's end,
	 * at that end's reverse, or at distance 0 on a link that the previous link's end port leads
	 * to, provided the previous edge ended at the full link length. For example, an edge ending at
	 * 250 m on a 250 m link, followed by one starting at 0 m on the neighbouring link, is
	 * accepted.
	 */
	private boolean isValid(TripSection section)
	{
		List<TripElement> course = section.getTripElements();
		RelativePosition lastReferencePointEndPosition = null;
		for (TripElement element : course)
		{
			LinkPath path = element.getPath();
			// The first element has no predecessor, so its own edges are never checked.
			if (lastReferencePointEndPosition != null)
			{
				if (lastReferencePointEndPosition.equals(path.getStartPosition()))
				{
					// This is reset for every element, so edge joins are only checked within one
					// path, not across paths.
					RelativePosition lastEdgeEndPosition = null;
					for (IEdge edge : path.getEdges())
					{
						if (lastEdgeEndPosition != null && !lastEdgeEndPosition.equals(edge.getStartPosition())
								&& !lastEdgeEndPosition.getReverse().equals(edge.getStartPosition())
								&& !(lastEdgeEndPosition.getLink().getEndPort().getNeighbour()
										.equals(edge.getStartPosition().getLink().getStartPort())
										&& lastEdgeEndPosition.getDistance()
												.equals(lastEdgeEndPosition.getLink().getTotalLength())
										&& edge.getStartPosition().getDistance().equals(Length.fromMeter(0.0))))
							return false;
						lastEdgeEndPosition = edge.getEndPosition();
					}
				} else
					return false;
			}
			lastReferencePointEndPosition = path.getEndPosition();
		}
		return true;
	}

	/**
	 * Returns null if no train definition matches the train's type number, or if no section can be
	 * built from the entries.
	 */
	private Trip convertToTrip(TrainInfo trainInfo)
	{
		Trip trip = Trip.createTrip(trainInfo.getNumber(), trainInfo.getPattern());
		TrainDefinition trainDef = this.rollingStockServiceUtility.getRollingStockService()
				.findTrainDefinitionByCode(trainInfo.getTrainTypeNumber());
		if (trainDef == null)
			return null;
		// All of the train's entries go into a single section.
		TripSection section = TripSection.createTripSection(trainDef, trainInfo.getEntries(), infraServiceUtility);
		if (section != null)
		{
			trip.addTripSection(section);
			return trip;
		} else
			return null;
	}

	private Path timetablePath;
	private ITimetableServiceUtility timetableServiceUtility;
	private IInfrastructureServiceUtility infraServiceUtility;
	private IRollingStockServiceUtility rollingStockServiceUtility;
	private Map<String, Station> stationMap;
}
