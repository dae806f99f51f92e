/*
 * Sorts LogFile entries by the plain string order of their names.
 */
package com.pribelio.kruso.lib.log

/** Orders log files by name, which for the logger's yyyy-MM-dd.txt files is by day. */
class LogFileComparator : Comparator<LogFile> {
    override fun compare(a: LogFile, b: LogFile) = a.name.compareTo(b.name)
}
