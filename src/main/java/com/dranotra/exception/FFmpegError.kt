/*
 * Exception subclass that passes its error string on as the message.
 */
package com.dranotra.exception

class FFmpegError(error: String) : Exception(error)
