package com.pribelio.kruso.lib.log

/** A log file LoggerActivity lists: its name and where it lies. */
data class LogFile(val name: String, val path: String)
