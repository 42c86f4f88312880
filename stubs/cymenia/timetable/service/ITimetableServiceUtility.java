// Stand-in for the host framework's timetable service access: hands out the timetable service.
package cymenia.timetable.service;

public interface ITimetableServiceUtility {
    TimetableService getTimetableService();
}
