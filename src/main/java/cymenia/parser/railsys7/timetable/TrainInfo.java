/*
 * Holds one train's identity and timetable entries. The number and type number are fixed by the
 * constructor, while pattern and class stay null until their setters are called.
 */
package cymenia.parser.railsys7.timetable;

import java.util.ArrayList;
import java.util.List;

import cymenia.timetable.dto.EntryInfo;

/**
 * A train read from the timetable files, with its entries in the order read.
 */
public class TrainInfo
{
	public TrainInfo(String number, String trainTypeNumber)
	{
		this.number = number;
		this.trainTypeNumber = trainTypeNumber;
	}

	public String getNumber()
	{
		return this.number;
	}

	public String getTrainTypeNumber()
	{
		return this.trainTypeNumber;
	}

	public String getPattern()
	{
		return this.pattern;
	}

	public void setPattern(String pattern)
	{
		this.pattern = pattern;
	}

	public String getTrainClass()
	{
		return this.trainClass;
	}

	public void setTrainClass(String trainClass)
	{
		this.trainClass = trainClass;
	}

	/**
	 * Returns the backing list itself, so adding or removing entries through it changes this
	 * train. addEntry appends to that same list.
	 */
	public List<EntryInfo> getEntries()
	{
		return this.entries;
	}

	public void addEntry(EntryInfo entry)
	{
		this.entries.add(entry);
	}

	private String number;
	private String trainTypeNumber;
	private String pattern;
	private String trainClass;
	private List<EntryInfo> entries = new ArrayList<EntryInfo>();
}
