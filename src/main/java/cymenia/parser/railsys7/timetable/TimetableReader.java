/*
 * Reads timetable XML with StAX into TrainInfo records and circulation lists. read() looks under
 * the timetable path for "dat/<line name>.rst" for each network line, and then for
 * "dat/circulations.xml". Missing files are skipped without notice. Trains are keyed by number
 * plus an optional "_" variant suffix, and the map is shared across all line files. A train that
 * appears in several line files therefore keeps one TrainInfo, and the entries from each file are
 * appended to it in reading order. IOException and XMLStreamException are printed, and reading
 * moves on to the next file.
 */
package cymenia.parser.railsys7.timetable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import cymenia.infrastructure.dto.Line;
import cymenia.infrastructure.service.IInfrastructureServiceUtility;
import cymenia.timetable.dto.EntryInfo;
import cymenia.units.Duration;
import cymenia.units.Time;

public class TimetableReader
{
	public static TimetableReader getInstance(Path timetablePath)
	{
		return new TimetableReader(timetablePath);
	}

	private TimetableReader(Path timetablePath)
	{
		this.timetablePath = timetablePath;
	}

	public void read(IInfrastructureServiceUtility infraServiceUtil)
	{
		for (Line line : infraServiceUtil.getNetworkService().allLines())
		{
			// A line named "A" is looked up as timetablePath/dat/A.rst.
			String rstFileName = this.timetablePath.resolve("dat/" + line.getName() + ".rst").toString();
			readTimetableForLine(rstFileName);
		}
		String circulationFileName = this.timetablePath.resolve("dat/circulations.xml").toString();
		this.readCirculations(circulationFileName);
	}

	public Map<String, TrainInfo> getTrainInfo()
	{
		return Collections.unmodifiableMap(this.trainInfoMap);
	}

	public Map<String, List<String>> getCirculations()
	{
		return Collections.unmodifiableMap(this.circulationMap);
	}

	private void readCirculations(String circulationFileName)
	{
		try
		{
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			// This property turns off the resolution of external entities for the parser.
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			File file = new File(circulationFileName);
			if (!file.exists())
				return;
			InputStream in = new FileInputStream(file);
			XMLEventReader eventReader = inputFactory.createXMLEventReader(in);
			String id = null;
			List<String> trainList = new ArrayList<String>();
			while (eventReader.hasNext())
			{
				XMLEvent event = eventReader.nextEvent();
				if (event.isStartElement())
				{
					StartElement startElement = event.asStartElement();
					String localPart = startElement.getName().getLocalPart();
					// Each "circulation" start stores the list gathered for the previous one.
					// "train" elements that come before the first circulation go into a list that
					// is discarded here, because id is still null.
					if (localPart.equals("circulation"))
					{
						if (id != null)
							this.circulationMap.put(id, trainList);
						// create new circulation
						id = startElement.getAttributeByName(new QName("ID")).getValue();
						trainList = new ArrayList<String>();
					}
					// A train number is added to whichever circulation was opened last, in
					// document order.
					if (localPart.equals("train"))
					{
						String number = startElement.getAttributeByName(new QName("number")).getValue();
						trainList.add(number);
					}
				}
			}
			// The final circulation has no later start element to trigger its store, so it is
			// stored here. A duplicate ID replaces the earlier list.
			if (id != null) // last circulation
				this.circulationMap.put(id, trainList);
			eventReader.close();
			in.close();
		} catch (final IOException e)
		{
			e.printStackTrace();
		} catch (final XMLStreamException e)
		{
			e.printStackTrace();
		}
	}

	private void readTimetableForLine(String rstFileName)
	{
		try
		{
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			File file = new File(rstFileName);
			if (!file.exists())
				return;
			InputStream in = new FileInputStream(file);
			XMLEventReader eventReader = inputFactory.createXMLEventReader(in);
			TrainInfo trainInfo = null;
			while (eventReader.hasNext())
			{
				XMLEvent event = eventReader.nextEvent();
				if (event.isStartElement())
				{
					StartElement startElement = event.asStartElement();
					String localPart = startElement.getName().getLocalPart();
					// processTrain may return a TrainInfo already read from an earlier file, so
					// the entries that follow are appended to it.
					if (localPart.equals("train")) // we have entered a new
													// train
						trainInfo = this.processTrain(startElement);
					if (localPart.equals("entry"))
					{
						EntryInfo entryInfo = this.processEntry(startElement);
						// Entries outside a train, or under a train without its number or
						// typeNumber, are ignored, as are entries missing a required attribute.
						if (trainInfo != null && entryInfo != null)
							trainInfo.addEntry(entryInfo);
					}
				}
				// At the end of a train the record is put back under its number, and the current
				// train is cleared, so stray entries before the next train start are not attached
				// to it.
				if (event.isEndElement() && event.asEndElement().getName().getLocalPart().equals("train"))
				{
					if (trainInfo != null)
					{
						this.trainInfoMap.put(trainInfo.getNumber(), trainInfo);
						trainInfo = null;
					}
				}
			}
			eventReader.close();
			in.close();
		} catch (final IOException e)
		{
			e.printStackTrace();
		} catch (final XMLStreamException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A number and a typeNumber are both required. For example, number "123" with numbervar "2"
	 * gives the key "123_2". For a train that already exists, the pattern and class from later
	 * elements are ignored.
	 */
	private TrainInfo processTrain(StartElement element)
	{
		TrainInfo trainInfo = null;
		Attribute numberAttr = element.getAttributeByName(new QName("number"));
		Attribute numberVarAttr = element.getAttributeByName(new QName("numbervar"));
		Attribute patternAttr = element.getAttributeByName(new QName("pattern"));
		Attribute classAttr = element.getAttributeByName(new QName("class"));
		Attribute typeNumberAttr = element.getAttributeByName(new QName("typeNumber"));
		if (numberAttr != null && typeNumberAttr != null)
		{
			String trainNumber = numberVarAttr == null ? numberAttr.getValue()
					: numberAttr.getValue() + "_" + numberVarAttr.getValue();
			trainInfo = this.trainInfoMap.get(trainNumber);
			if (trainInfo == null)
			{
				trainInfo = new TrainInfo(trainNumber, typeNumberAttr.getValue());
				if (patternAttr != null)
					trainInfo.setPattern(patternAttr.getValue());
				if (classAttr != null)
					trainInfo.setTrainClass(classAttr.getValue());
			}
		}
		return trainInfo;
	}

	private EntryInfo processEntry(StartElement element)
	{
		Attribute stationIDAttr = element.getAttributeByName(new QName("stationID"));
		Attribute trackIDAttr = element.getAttributeByName(new QName("trackID"));
		Attribute bstfahrwegAttr = element.getAttributeByName(new QName("bstfahrweg"));
		Attribute typeAttr = element.getAttributeByName(new QName("type"));
		Attribute lineIDAttr = element.getAttributeByName(new QName("lineID"));
		Attribute stopTimeAttr = element.getAttributeByName(new QName("stopTime"));
		Attribute minStopTimeAttr = element.getAttributeByName(new QName("minStopTime"));
		Attribute departureTimeAttr = element.getAttributeByName(new QName("departure"));
		// Entries need a station, track, bstfahrweg, type and departure time. Stop times, given in
		// seconds, are set only when both stopTime and minStopTime are present, and lineID is
		// optional.
		if (stationIDAttr != null && trackIDAttr != null && bstfahrwegAttr != null && typeAttr != null
				&& departureTimeAttr != null)
		{
			EntryInfo entryInfo;
			if (stopTimeAttr != null && minStopTimeAttr != null)
				entryInfo = EntryInfo.create(stationIDAttr
						.getValue(), trackIDAttr
							.getValue(), bstfahrwegAttr.getValue(), typeAttr
								.getValue(), parseTime(departureTimeAttr.getValue()), Duration
									.fromTotalSecond(Integer.parseInt(stopTimeAttr
											.getValue())), Duration
												.fromTotalSecond(Integer.parseInt(minStopTimeAttr
														.getValue())));
			else
				entryInfo = EntryInfo.cretate(stationIDAttr
						.getValue(), trackIDAttr
							.getValue(), bstfahrwegAttr.getValue(), typeAttr
								.getValue(), parseTime(departureTimeAttr.getValue()));
			if (lineIDAttr != null)
				entryInfo.setLineId(lineIDAttr.getValue());
			return entryInfo;
		} else
			return null;
	}

	/**
	 * Parses "H:M:S" and carries any hours of 24 or more into days. For example, "49:05:10" gives
	 * day 2, hour 1, minute 5 and second 10. A string with fewer than three parts throws an
	 * ArrayIndexOutOfBoundsException.
	 */
	private Time parseTime(String timeStr)
	{
		String[] timeComponents = timeStr.split(":");
		int day = 0;
		int hour = Integer.parseInt(timeComponents[0]);
		int minute = Integer.parseInt(timeComponents[1]);
		int second = Integer.parseInt(timeComponents[2]);
		if (hour >= 24)
		{
			day = hour / 24;
			hour = hour - 24 * day;
		}
		return Time.getInstance(day, hour, minute, second, 0);
	}

	private Path timetablePath;
	/**
	 * Train records keyed by train number with its optional variant suffix, shared across every
	 * line file read.
	 */
	private Map<String, TrainInfo> trainInfoMap = new HashMap<String, TrainInfo>();
	private Map<String, List<String>> circulationMap = new HashMap<String, List<String>>();
}
